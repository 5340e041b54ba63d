/*
 * Turns LockProgramFileRequest into a JSON object with site_id and unit_id, and back. The
 * constructor resolves a String adapter and a List<Integer> adapter from the Moshi instance.
 * fromJson routes each recognised key to one of those adapters and skips any other key. toJson
 * writes both keys in a fixed order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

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

public final class LockProgramFileRequestJsonAdapter extends JsonAdapter {

  /**
   * site_id is index 0 and unit_id is index 1, the numbers fromJson tests.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<List<Integer>> listOfIntAdapter;

  @Override
  public Object fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");
    reader.beginObject();
    String siteId = null;
    // Both stay null when their key is absent.
    List<Integer> unitId = null;

    while(reader.hasNext()) {
      int index = reader.selectName(options);
      // With two names, selectName can only return -1, 0 or 1. -1 skips the member, 0 reads siteId
      // and 1 reads unitId.
      if (index != -1) {
        if (index != 0) {
          if (index == 1) {
            unitId = listOfIntAdapter.fromJson(reader);
          }
        } else {
          siteId = stringAdapter.fromJson(reader);
        }
      } else {
        // Dropping both the name and its value lets unexpected keys with object or array values
        // pass without error.
        reader.skipName();
        reader.skipValue();
      }
    }

    // A repeated key leaves the last value read, since each branch simply reassigns.
    reader.endObject();
    return new LockProgramFileRequest(siteId, unitId);
  }

  @Override
  public void toJson(JsonWriter writer, Object value) throws IOException {
    LockProgramFileRequest v = (LockProgramFileRequest)value;
    Intrinsics.checkNotNullParameter(writer, "writer");
    // The cast above accepts null, so this is the line where a null value is refused.
    Objects.requireNonNull(v, "value was null! Wrap in .nullSafe() to write nullable values.");
    writer.beginObject();
    // Output key order is fixed, site_id first, regardless of the order in which the keys were
    // read.
    writer.name("site_id");
    stringAdapter.toJson(writer, v.siteId);
    writer.name("unit_id");
    listOfIntAdapter.toJson(writer, v.unitId);
    writer.endObject();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder(44);

    builder.append("GeneratedJsonAdapter(" + "LockProgramFileRequest" + ')');
    String result = builder.toString();
    Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
    return result;
  }

  public LockProgramFileRequestJsonAdapter(Moshi moshi) {
    super();
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options readerOptions = JsonReader.Options.of(new String[]{"site_id", "unit_id"});
    Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"site_id\", \"unit_id\")");
    options = readerOptions;
    JsonAdapter adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "siteId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…    emptySet(), \"siteId\")");
    stringAdapter = adapter;
    // Types.newParameterizedType builds the List<Integer> type, so Moshi supplies a list adapter
    // whose elements go through its Integer adapter.
    adapter = moshi.adapter(Types.newParameterizedType(List.class, Integer.class), EmptySet.INSTANCE, "unitId");
    Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP…    emptySet(), \"unitId\")");
    listOfIntAdapter = adapter;
  }
}
