/*
 * Converts LockProgram objects to and from JSON objects with twelve named properties, using Moshi.
 * The constructor resolves one adapter per value type and a fixed name table. toJson writes all
 * twelve names in table order. fromJson matches incoming names against the same table and collects
 * values into locals. It then builds the object through a constructor found by reflection, which
 * is cached after first use. Any property may be absent or null on read, since no value is checked
 * before construction.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import java.io.IOException;

import com.squareup.moshi.internal.Util;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.Constructor;
import java.util.Calendar;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

/**
 * GeneratedJsonAdapter for {@link LockProgram}.
 */
public final class LockProgramJsonAdapter extends JsonAdapter<LockProgram> {
  /**
   * Positions 0 to 11 are the case labels in fromJson, so reordering or inserting a name here
   * needs the switch renumbered to match.
   */
  public final JsonReader.Options options;

  /**
   * One instance serves all five Integer properties: localDbId, access_entry_count,
   * lock_device_id, lock_program_id and site_id.
   */
  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  public final JsonAdapter<String> stringAdapter;

  /**
   * Empty until the first fromJson call stores the looked-up constructor. Being volatile makes the
   * stored reference visible to other threads, and a race only means the same constructor is
   * looked up more than once.
   */
  public volatile Constructor<LockProgram> constructorRef;

  public LockProgramJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("localDbId", "access2", "access_entry_count", "cached", "door_program_file",
        "lock_device_id", "lock_id", "lock_name", "lock_program_creation_time", "lock_program_id",
        "lock_type", "site_id");
    Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"l\u2026, \"lock_type\", \"site_id\")");
    this.options = options;
    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "localDbId");
    Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026 emptySet(), \"localDbId\")");
    this.intAdapter = intAdapter;
    JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.class, EmptySet.INSTANCE, "access2");
    Intrinsics.checkNotNullExpressionValue(booleanAdapter, "moshi.adapter(Boolean::c\u2026e, emptySet(), \"access2\")");
    this.booleanAdapter = booleanAdapter;
    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "doorProgramFile");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026Set(), \"doorProgramFile\")");
    this.stringAdapter = stringAdapter;
  }

  /**
   * Throws for a null value instead of writing JSON null, so a caller that may pass null must wrap
   * this adapter with nullSafe(). Keys go out in name-table order, each value through the shared
   * adapter for its type.
   */
  @Override
  public void toJson(JsonWriter writer, LockProgram value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");

    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    writer.beginObject();
    writer.name("localDbId");
    intAdapter.toJson(writer, value.localDbId);

    writer.name("access2");
    booleanAdapter.toJson(writer, value.access2);

    writer.name("access_entry_count");
    intAdapter.toJson(writer, value.accessEntryCount);

    writer.name("cached");
    booleanAdapter.toJson(writer, value.cached);

    writer.name("door_program_file");
    stringAdapter.toJson(writer, value.doorProgramFile);

    writer.name("lock_device_id");
    intAdapter.toJson(writer, value.lockDeviceId);

    writer.name("lock_id");
    stringAdapter.toJson(writer, value.lockId);

    writer.name("lock_name");
    stringAdapter.toJson(writer, value.lockName);

    writer.name("lock_program_creation_time");
    stringAdapter.toJson(writer, value.lockProgramCreationTime);

    writer.name("lock_program_id");
    intAdapter.toJson(writer, value.lockProgramId);

    writer.name("lock_type");
    stringAdapter.toJson(writer, value.lockType);

    writer.name("site_id");
    intAdapter.toJson(writer, value.siteId);

    writer.endObject();
  }

  /**
   * A missing key leaves its local null, and a repeated key keeps the last value read. For example
   * {"lock_id":"A1","extra":5} sets lockId to "A1", skips extra and leaves the other eleven null.
   * Any throwable, whether a reader IOException or a reflection error, is caught and handed to
   * sneakyThrow unchanged, so no throws clause is needed.
   */
  @Override
  public LockProgram fromJson(JsonReader reader) {
    try {
      Intrinsics.checkNotNullParameter(reader, "reader");

      reader.beginObject();

      Integer localDbId = null;
      Boolean accessFlag = null;
      Integer accessEntryCount = null;
      Boolean cached = null;
      String doorProgramFile = null;
      Integer lockDeviceId = null;
      String lockId = null;
      String lockName = null;
      String lockProgramCreationTime = null;
      Integer lockProgramId = null;
      String lockType = null;
      Integer siteId = null;

      while (reader.hasNext()) {
        // selectName gives the matched index in options or -1; a -1 name is skipped together with
        // its value, so unknown properties do not fail the read.
        switch (reader.selectName(options)) {
          case -1:
            reader.skipName();
            reader.skipValue();
            continue;
          case 0:
            localDbId = intAdapter.fromJson(reader);
            continue;
          case 1:
            accessFlag = booleanAdapter.fromJson(reader);
            continue;
          case 2:
            accessEntryCount = intAdapter.fromJson(reader);
            continue;
          case 3:
            cached = booleanAdapter.fromJson(reader);
            continue;
          case 4:
            doorProgramFile = stringAdapter.fromJson(reader);
            continue;
          case 5:
            lockDeviceId = intAdapter.fromJson(reader);
            continue;
          case 6:
            lockId = stringAdapter.fromJson(reader);
            continue;
          case 7:
            lockName = stringAdapter.fromJson(reader);
            continue;
          case 8:
            lockProgramCreationTime = stringAdapter.fromJson(reader);
            continue;
          case 9:
            lockProgramId = intAdapter.fromJson(reader);
            continue;
          case 10:
            lockType = stringAdapter.fromJson(reader);
            continue;
          case 11:
            siteId = intAdapter.fromJson(reader);
            continue;
          default:
            continue;
        }
      }

      // Consumes the closing brace so the reader is left just after this object.
      reader.endObject();
      // The synthetic constructor takes the default values (Calendar), a mask and a marker
      Constructor<LockProgram> localConstructor = this.constructorRef;
      // The parameter list must match LockProgram's declared constructor exactly: the twelve
      // property types, then Calendar, int and the marker class. Otherwise getDeclaredConstructor
      // throws NoSuchMethodException.
      if (localConstructor == null) {
        localConstructor = LockProgram.class.getDeclaredConstructor(Integer.class, Boolean.class, Integer.class,
            Boolean.class, String.class, Integer.class, String.class, String.class, String.class, Integer.class,
            String.class, Integer.class, Calendar.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructorRef = localConstructor;
        Intrinsics.checkNotNullExpressionValue(localConstructor, "LockProgram::class.java.\u2026his.constructorRef = it }");
      }
      // Values are passed in name-table order; the last three slots get null, -1 and null for the
      // Calendar, int and marker parameters.
      LockProgram result = localConstructor.newInstance(
          localDbId,
          accessFlag,
          accessEntryCount,
          cached,
          doorProgramFile,
          lockDeviceId,
          lockId,
          lockName,
          lockProgramCreationTime,
          lockProgramId,
          lockType,
          siteId,
          null,
          -1,
          null);
      Intrinsics.checkNotNullExpressionValue(result, "localConstructor.newInst\u2026mask0,\n        null\n    )");
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String toString() {
    // The capacity only sizes the first buffer; the builder grows when the text is longer.
    StringBuilder builderAction = new StringBuilder(31);
    builderAction.append("GeneratedJsonAdapter(").append("LockProgram").append(')');
    String sb = builderAction.toString();
    Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb;
  }

  // Rethrows checked reflection exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked after erasure, so the original throwable is thrown with its own type.
    // The RuntimeException return type lets the caller write throw sneakyThrow(...) and end the
    // path for the compiler.
    throw (T) thrown;
  }
}
