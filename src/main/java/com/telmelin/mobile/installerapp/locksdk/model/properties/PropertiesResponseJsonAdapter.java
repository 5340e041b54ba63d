/*
 * Reads and writes PropertiesResponse as a JSON object with a single "properties" key. The list is
 * handed to a Moshi adapter for List<Property>, which reads and writes each element. The
 * constructor builds the name table and looks up that list adapter once. fromJson and toJson then
 * reuse both on every call.
 */
package com.telmelin.mobile.installerapp.locksdk.model.properties;

import java.io.IOException;

import com.squareup.moshi.Types;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class PropertiesResponseJsonAdapter extends JsonAdapter {

  /**
   * selectName returns a position in this table, and index 0 is "properties", so the branch in
   * fromJson must follow this order.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<List<Property>> propertiesAdapter;

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Stays null if the key never appears, because nothing here requires it.
    List<Property> properties = null;

    while(reader.hasNext()) {
      int index = reader.selectName(options);
      // -1 means the name is not in the table. A repeated "properties" key replaces the list read
      // before it.
      if (index != -1) {
        if (index == 0) {
          properties = propertiesAdapter.fromJson(reader);
        }
      } else {
        // skipName and skipValue drop the whole member, so unknown keys whose values are nested
        // objects or arrays do not break parsing.
        reader.skipName();
        reader.skipValue();
      }
    }

    // Runs only after hasNext reports no more members, so the whole object has been consumed
    // before it is closed.
    reader.endObject();
    return new PropertiesResponse(properties);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    // A value of another type fails this cast with ClassCastException. Null passes the cast and is
    // refused two lines below.
    PropertiesResponse v = (PropertiesResponse)value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    Objects.requireNonNull(v, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    // The key name is always handed to the writer, whatever the list holds.
    writer.name("properties");
    propertiesAdapter.toJson(writer, v.properties);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(38);

    builder.append("GeneratedJsonAdapter(" + "PropertiesResponse" + ')');
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
    return result;
  }

  public PropertiesResponseJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options readerOptions = JsonReader.Options.of(new String[]{"properties"});
    Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"properties\")");
    options = readerOptions;
    // The element adapter comes from the same Moshi instance, so Property elements use whatever
    // adapter that instance returns for Property.
    JsonAdapter adapter = moshi.adapter(Types.newParameterizedType(List.class, Property.class), EmptySet.INSTANCE, "properties");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…et(),\n      \"properties\")");
    propertiesAdapter = adapter;
  }
}
