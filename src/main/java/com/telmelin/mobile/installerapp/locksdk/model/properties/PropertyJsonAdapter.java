/*
 * Converts Property to and from a JSON object with the keys display_name, name, timezone_name,
 * timezone_offset and localDbId. The constructor prepares the key table and fetches one String
 * adapter, shared by all four string fields, plus one Integer adapter. fromJson fills locals in
 * whatever order the keys arrive and builds the Property once the object closes. toJson writes all
 * five keys in a fixed order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.properties;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyJsonAdapter extends JsonAdapter {

  /**
   * Positions 0 to 4 match the switch cases in fromJson. Reordering the array without changing the
   * cases would put values into the wrong fields.
   */
  public final JsonReader.Options options;

  /**
   * Looked up once under the label displayName but used for every String field.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> nullableIntAdapter;

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // A key missing from the input leaves its local null, since no field is required.
    String displayName = null;
    String name = null;
    String timezoneName = null;
    String timezoneOffset = null;
    Integer localDbId = null;

    while(reader.hasNext()) {
      switch(reader.selectName(options)) {
      // Unknown keys are dropped together with their whole value, nested or not.
      case -1:
        reader.skipName();
        reader.skipValue();
        break;
      case 0:
        displayName = stringAdapter.fromJson(reader);
        break;
      case 1:
        name = stringAdapter.fromJson(reader);
        break;
      case 2:
        timezoneName = stringAdapter.fromJson(reader);
        break;
      case 3:
        timezoneOffset = stringAdapter.fromJson(reader);
        break;
      case 4:
        // The last case needs no break because the switch ends here. A repeated key overwrites the
        // value read earlier.
        localDbId = nullableIntAdapter.fromJson(reader);
      }
    }

    reader.endObject();
    return new Property(displayName, name, timezoneName, timezoneOffset, localDbId);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    // Null passes this cast and is refused by requireNonNull. Any other type throws
    // ClassCastException.
    Property v = (Property)value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(v, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    writer.name("display_name");
    stringAdapter.toJson(writer, v.displayName);
    writer.name("name");
    stringAdapter.toJson(writer, v.name);
    writer.name("timezone_name");
    stringAdapter.toJson(writer, v.timezoneName);
    writer.name("timezone_offset");
    stringAdapter.toJson(writer, v.timezoneOffset);
    // Uses the same key that fromJson reads, so a round trip keeps the value.
    writer.name("localDbId");
    nullableIntAdapter.toJson(writer, v.localDbId);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(32);

    builder.append("GeneratedJsonAdapter(" + "Property" + ')');
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
    return result;
  }

  public PropertyJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options readerOptions = JsonReader.Options.of(new String[]{"display_name", "name", "timezone_name", "timezone_offset", "localDbId"});
    Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"d…one_offset\", \"localDbId\")");
    options = readerOptions;
    JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "displayName");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…mptySet(), \"displayName\")");
    stringAdapter = adapter;
    // Integer.class gives boxed results that fit the nullable Integer field.
    adapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "localDbId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class… emptySet(), \"localDbId\")");
    nullableIntAdapter = adapter;
  }
}
