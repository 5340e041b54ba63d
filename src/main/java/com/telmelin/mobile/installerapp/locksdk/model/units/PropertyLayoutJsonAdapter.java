/*
 * Converts PropertyLayout to and from a JSON object with keys localDbId, id, name, type and units,
 * through Moshi. Integer and String values go through shared scalar adapters. units is delegated
 * to the adapter Moshi resolves for List<PropertyUnit>, so each element is read and written by
 * whatever adapter handles PropertyUnit. All five values may be absent or null, so fromJson calls
 * the public constructor directly without any checks.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.util.List;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyLayoutJsonAdapter extends JsonAdapter<PropertyLayout> {

  /**
   * Positions 0 to 4 must match the case labels in fromJson.
   */
  public final JsonReader.Options options;

  /**
   * Shared by localDbId and id.
   */
  public final JsonAdapter<Integer> intAdapter;

  /**
   * Shared by name and type.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<List<PropertyUnit>> unitsAdapter;

  public PropertyLayoutJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("localDbId", "id", "name", "type",
        "units");
    Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"l\u2026\", \"type\",\n      \"units\")");
    this.options = options;

    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "localDbId");
    Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026 emptySet(), \"localDbId\")");
    this.intAdapter = intAdapter;

    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026      emptySet(), \"name\")");
    this.stringAdapter = stringAdapter;

    JsonAdapter<List<PropertyUnit>> unitsAdapter = moshi.adapter(Types.newParameterizedType(List.class, PropertyUnit.class), EmptySet.INSTANCE, "units");
    Intrinsics.checkNotNullExpressionValue(unitsAdapter, "moshi.adapter(Types.newP\u2026     emptySet(), \"units\")");
    this.unitsAdapter = unitsAdapter;

  }

  /**
   * A null layout throws rather than writing JSON null; wrap with nullSafe() when null must be
   * allowed. The units list is written as a JSON array under the units key.
   */
  @Override
  public void toJson(JsonWriter writer, PropertyLayout value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");

    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    writer.beginObject();
    writer.name("localDbId");
    intAdapter.toJson(writer, value.localDbId);

    writer.name("id");
    intAdapter.toJson(writer, value.id);

    writer.name("name");
    stringAdapter.toJson(writer, value.name);

    writer.name("type");
    stringAdapter.toJson(writer, value.type);

    writer.name("units");
    unitsAdapter.toJson(writer, value.units);

    writer.endObject();
  }

  /**
   * Unlike the LockProgram reader, IOException propagates directly and no reflection is used.
   * Missing keys leave null, a repeated key keeps its last value, and unknown keys are skipped
   * with their value through the -1 branch. For example {"id":7,"units":[]} yields id 7, an empty
   * units list and null for the other three.
   */
  @Override
  public PropertyLayout fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    reader.beginObject();

    Integer localDbId = null;
    Integer id = null;
    String name = null;
    String type = null;
    List<PropertyUnit> units = null;

    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          localDbId = intAdapter.fromJson(reader);
          continue;
        case 1:
          id = intAdapter.fromJson(reader);
          continue;
        case 2:
          name = stringAdapter.fromJson(reader);
          continue;
        case 3:
          type = stringAdapter.fromJson(reader);
          continue;
        case 4:
          units = unitsAdapter.fromJson(reader);
          continue;
      }
    }

    // Consumes the closing brace so the caller's reader continues after this object.
    reader.endObject();
    return new PropertyLayout(
        localDbId,
        id,
        name,
        type,
        units);
  }

  @Override
  public String toString() {
    StringBuilder builderAction = new StringBuilder(32);
    builderAction.append("GeneratedJsonAdapter(").append("PropertyLayout").append(')');
    String sb = builderAction.toString();
    Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb;
  }
}
