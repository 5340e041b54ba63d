package com.telmelin.mobile.installerapp.locksdk.model.properties;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes Property. Missing keys leave their field null, keys not in options are skipped,
 * and a repeated key keeps its last value.
 */
public final class PropertyJsonAdapter extends JsonAdapter {

  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> nullableIntAdapter;

  @Override
  public Object fromJson(JsonReader reader) {
    Intrinsics.e(reader, "reader");
    reader.b();
    String displayName = null;
    String name = null;
    String timezoneName = null;
    String timezoneOffset = null;
    Integer localDbId = null;

    while(reader.o()) {
      // Case numbers are positions in the options array built in the constructor. Reordering that
      // array without the cases assigns values to the wrong fields. -1 is what JsonReader.Options
      // gives for an unlisted key.
      switch(reader.M(options)) {
      case -1:
        reader.S();
        reader.Z();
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
        localDbId = nullableIntAdapter.fromJson(reader);
      }
    }

    reader.h();
    return new Property(displayName, name, timezoneName, timezoneOffset, localDbId);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) {
    Property v = (Property)value;
    Intrinsics.e(writer, "writer");
    // A null Property throws here instead of writing JSON null.
    Objects.requireNonNull(v, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.b();
    writer.s("display_name");
    stringAdapter.toJson(writer, v.displayName);
    writer.s("name");
    stringAdapter.toJson(writer, v.name);
    writer.s("timezone_name");
    stringAdapter.toJson(writer, v.timezoneName);
    writer.s("timezone_offset");
    stringAdapter.toJson(writer, v.timezoneOffset);
    // The only camel-case key. It matches "localDbId" in options, so a written object reads back
    // into the same field.
    writer.s("localDbId");
    nullableIntAdapter.toJson(writer, v.localDbId);
    writer.l();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(32);

    builder.append("GeneratedJsonAdapter(" + "Property" + ')');
    String result = builder.toString();
    Intrinsics.d(result, "StringBuilder(capacity).…builderAction).toString()");
    return result;
  }

  public PropertyJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.e(moshi, "moshi");
    JsonReader.Options readerOptions = JsonReader.Options.of(new String[]{"display_name", "name", "timezone_name", "timezone_offset", "localDbId"});
    Intrinsics.d(readerOptions, "JsonReader.Options.of(\"d…one_offset\", \"localDbId\")");
    options = readerOptions;
    // One String adapter serves all four string fields; the name passed is that of the first.
    JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "displayName");
    Intrinsics.d(adapter, "moshi.adapter(String::cl…mptySet(), \"displayName\")");
    stringAdapter = adapter;
    adapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "localDbId");
    Intrinsics.d(adapter, "moshi.adapter(Int::class… emptySet(), \"localDbId\")");
    nullableIntAdapter = adapter;
  }
}
