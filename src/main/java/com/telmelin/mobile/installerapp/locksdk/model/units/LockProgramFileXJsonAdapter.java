/*
 * Reads and writes LockProgramFileX as a JSON object with eleven keys. The constructor builds the
 * key table and fetches three adapters, for Boolean, Integer and String. fromJson and toJson reuse
 * each of these for every field of that type. fromJson collects values into locals as keys arrive,
 * in any order, and builds the object once the JSON object closes. toJson writes every key in
 * table order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class LockProgramFileXJsonAdapter extends JsonAdapter {

  /**
   * Index i of this table is case i in fromJson, running from 0 for access2 to 10 for site_id.
   * Inserting a key anywhere but at the end shifts every later case.
   */
  public final JsonReader.Options options;

  /**
   * Shared by access2 and cached.
   */
  public final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Shared by all five Integer fields, though it was looked up under the accessEntryCount label.
   */
  public final JsonAdapter<Integer> intAdapter;

  /**
   * Shared by all four String fields.
   */
  public final JsonAdapter<String> stringAdapter;

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    // Each local stays null if its key never appears, so a partial object still yields an
    // instance.
    Boolean access2 = null;
    Integer accessEntryCount = null;
    Boolean cached = null;
    String doorProgramFile = null;
    Integer lockDeviceId = null;
    Integer lockId = null;
    String lockName = null;
    String lockProgramCreationTime = null;
    Integer lockProgramId = null;
    String lockType = null;
    Integer siteId = null;

    while(reader.hasNext()) {
      switch(reader.selectName(options)) {
      // Unknown keys are dropped with their full value, including nested objects and arrays.
      case -1:
        reader.skipName();
        reader.skipValue();
        break;
      case 0:
        access2 = booleanAdapter.fromJson(reader);
        break;
      case 1:
        accessEntryCount = intAdapter.fromJson(reader);
        break;
      case 2:
        cached = booleanAdapter.fromJson(reader);
        break;
      case 3:
        doorProgramFile = stringAdapter.fromJson(reader);
        break;
      case 4:
        lockDeviceId = intAdapter.fromJson(reader);
        break;
      case 5:
        lockId = intAdapter.fromJson(reader);
        break;
      case 6:
        lockName = stringAdapter.fromJson(reader);
        break;
      case 7:
        lockProgramCreationTime = stringAdapter.fromJson(reader);
        break;
      case 8:
        lockProgramId = intAdapter.fromJson(reader);
        break;
      case 9:
        lockType = stringAdapter.fromJson(reader);
        break;
      case 10:
        // The last case needs no break. A repeated key overwrites the value read before it.
        siteId = intAdapter.fromJson(reader);
      }
    }

    // Runs only once hasNext is false, so no unread member remains when the object is closed.
    reader.endObject();
    return new LockProgramFileX(access2, accessEntryCount, cached, doorProgramFile, lockDeviceId, lockId, lockName, lockProgramCreationTime, lockProgramId, lockType, siteId);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    LockProgramFileX v = (LockProgramFileX)value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // The cast above lets null through, so this check is what refuses a null value.
    Objects.requireNonNull(v, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    // Keys are written in table order, so output key order is fixed whatever the input order was.
    writer.name("access2");
    booleanAdapter.toJson(writer, v.access2);
    writer.name("access_entry_count");
    intAdapter.toJson(writer, v.accessEntryCount);
    writer.name("cached");
    booleanAdapter.toJson(writer, v.cached);
    writer.name("door_program_file");
    stringAdapter.toJson(writer, v.doorProgramFile);
    writer.name("lock_device_id");
    intAdapter.toJson(writer, v.lockDeviceId);
    writer.name("lock_id");
    intAdapter.toJson(writer, v.lockId);
    writer.name("lock_name");
    stringAdapter.toJson(writer, v.lockName);
    writer.name("lock_program_creation_time");
    stringAdapter.toJson(writer, v.lockProgramCreationTime);
    writer.name("lock_program_id");
    intAdapter.toJson(writer, v.lockProgramId);
    writer.name("lock_type");
    stringAdapter.toJson(writer, v.lockType);
    writer.name("site_id");
    intAdapter.toJson(writer, v.siteId);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(38);

    builder.append("GeneratedJsonAdapter(" + "LockProgramFileX" + ')');
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
    return result;
  }

  public LockProgramFileXJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    // The position of each name here sets the index that fromJson's switch tests.
    JsonReader.Options readerOptions = JsonReader.Options.of(new String[]{"access2", "access_entry_count", "cached", "door_program_file", "lock_device_id", "lock_id", "lock_name", "lock_program_creation_time", "lock_program_id", "lock_type", "site_id"});
    Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"a…, \"lock_type\", \"site_id\")");
    options = readerOptions;
    // Each adapter is resolved once per instance of this class, and Boolean.class and
    // Integer.class give boxed values that match the nullable fields.
    JsonAdapter adapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "access2");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Boolean::c…e, emptySet(), \"access2\")");
    booleanAdapter = adapter;
    adapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "accessEntryCount");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Int::class…et(), \"accessEntryCount\")");
    intAdapter = adapter;
    adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "doorProgramFile");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…Set(), \"doorProgramFile\")");
    stringAdapter = adapter;
  }
}
