/*
 * Converts PropertyLocks to and from a nine-key JSON object with Moshi, enforcing the one required
 * property, lock_id. fromJson reads keys in any order into locals, skipping unknown ones. lock_id
 * is rejected as soon as it arrives as JSON null, and again after the object closes if it never
 * appeared, both times with a JsonDataException. The other eight values may be absent or null and
 * pass to the constructor unchanged. toJson writes all nine keys in name-table order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import java.io.IOException;

import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * GeneratedJsonAdapter for {@link PropertyLocks}.
 */
public final class PropertyLocksJsonAdapter extends JsonAdapter<PropertyLocks> {
  /**
   * Positions 0 to 8 are the case labels in fromJson. Case 3 carries the lock_id null check, so
   * its index must stay aligned with "lock_id".
   */
  public final JsonReader.Options options;

  /**
   * Shared by lock_device_id, a2_count and unit.
   */
  public final JsonAdapter<Integer> intAdapter;

  /**
   * Shared by name, point_id, opaque_id and type.
   */
  public final JsonAdapter<String> stringAdapter;

  /**
   * Kept apart from stringAdapter so lock_id has its own delegate, whose result is null-checked on
   * read.
   */
  public final JsonAdapter<String> lockIdAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  public PropertyLocksJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("lock_device_id", "a2_count", "name", "lock_id", "point_id", "opaque_id",
        "type", "unit", "isDownloaded");
    Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"l\u2026, \"unit\", \"isDownloaded\")");
    this.options = options;
    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "lock_device_id");
    Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026ySet(), \"lock_device_id\")");
    this.intAdapter = intAdapter;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026      emptySet(), \"name\")");
    this.stringAdapter = stringAdapter;
    JsonAdapter<String> lockIdAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "lock_id");
    Intrinsics.checkNotNullExpressionValue(lockIdAdapter, "moshi.adapter(String::cl\u2026tySet(),\n      \"lock_id\")");
    this.lockIdAdapter = lockIdAdapter;
    JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "isDownloaded");
    Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c\u2026ptySet(), \"isDownloaded\")");
    this.booleanAdapter = booleanAdapter;
  }

  /**
   * Throws for a null PropertyLocks instead of writing JSON null; wrap with nullSafe() when null
   * must be allowed.
   */
  @Override
  public void toJson(JsonWriter writer, PropertyLocks value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");

    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    writer.beginObject();
    writer.name("lock_device_id");
    intAdapter.toJson(writer, value.lockDeviceId);

    writer.name("a2_count");
    intAdapter.toJson(writer, value.a2Count);

    writer.name("name");
    stringAdapter.toJson(writer, value.name);

    writer.name("lock_id");
    lockIdAdapter.toJson(writer, value.lockId);

    writer.name("point_id");
    stringAdapter.toJson(writer, value.pointId);

    writer.name("opaque_id");
    stringAdapter.toJson(writer, value.opaqueId);

    writer.name("type");
    stringAdapter.toJson(writer, value.type);

    writer.name("unit");
    intAdapter.toJson(writer, value.unit);

    writer.name("isDownloaded");
    booleanAdapter.toJson(writer, value.isDownloaded);

    writer.endObject();
  }

  /**
   * A repeated key keeps its last value, but each occurrence of lock_id must be non-null. For
   * example {"lock_id":"L1","unit":4} gives lockId "L1", unit 4 and null for the other seven.
   */
  @Override
  public PropertyLocks fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    reader.beginObject();

    Integer lockDeviceId = null;
    Integer a2Count = null;
    String name = null;
    String lockId = null;
    String pointId = null;
    String opaqueId = null;
    String type = null;
    Integer unit = null;
    Boolean isDownloaded = null;

    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          lockDeviceId = intAdapter.fromJson(reader);
          continue;
        case 1:
          a2Count = intAdapter.fromJson(reader);
          continue;
        case 2:
          name = stringAdapter.fromJson(reader);
          continue;
        case 3:
          lockId = lockIdAdapter.fromJson(reader);
          // A JSON null for lock_id fails here through unexpectedNull, naming the property and the
          // reader's path, before any later keys are read.
          if (lockId == null) {
            JsonDataException exception = Util.unexpectedNull("lock_id", "lock_id", reader);
            Intrinsics.checkNotNullExpressionValue(exception, "Util.unexpectedNull(\"loc\u2026       \"lock_id\", reader)");
            throw exception;
          }
          continue;
        case 4:
          pointId = stringAdapter.fromJson(reader);
          continue;
        case 5:
          opaqueId = stringAdapter.fromJson(reader);
          continue;
        case 6:
          type = stringAdapter.fromJson(reader);
          continue;
        case 7:
          unit = intAdapter.fromJson(reader);
          continue;
        case 8:
          isDownloaded = booleanAdapter.fromJson(reader);
          continue;
      }
    }

    // The closing brace is consumed first, so the missing-property error is raised only after the
    // whole object has been read.
    reader.endObject();
    // Reached when no lock_id key was seen at all; for example {"name":"Door"} throws
    // missingProperty here. Because case 3 already rejects null, passing this point means the
    // constructor's own lock_id check cannot fail.
    if (lockId == null) {
      JsonDataException exception = Util.missingProperty("lock_id", "lock_id", reader);
      Intrinsics.checkNotNullExpressionValue(exception, "Util.missingProperty(\"lock_id\", \"lock_id\", reader)");
      throw exception;
    }

    return new PropertyLocks(
        lockDeviceId,
        a2Count,
        name,
        lockId,
        pointId,
        opaqueId,
        type,
        unit,
        isDownloaded);
  }

  @Override
  public String toString() {
    // The capacity is only an initial size; the builder grows as needed.
    StringBuilder builderAction = new StringBuilder(30);
    builderAction.append("GeneratedJsonAdapter(").append("PropertyLocks").append(')');
    String sb = builderAction.toString();
    Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb;
  }
}
