/*
 * Converts PropertyLayoutUnitRequest to and from a two-key JSON object, layout_version and
 * site_id, using one Moshi adapter per value type. toJson always writes both keys in that order.
 * fromJson fills two locals, skips unknown keys and passes both straight to the constructor, so
 * either may end up null.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import java.io.IOException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyLayoutUnitRequestJsonAdapter extends JsonAdapter<PropertyLayoutUnitRequest> {

  /**
   * Positions 0 and 1 are the case labels fromJson switches on.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<Integer> intAdapter;

  public final JsonAdapter<String> stringAdapter;

  public PropertyLayoutUnitRequestJsonAdapter(Moshi moshi) {
    Intrinsics.checkNotNullParameter(moshi, "moshi");
    JsonReader.Options options = JsonReader.Options.of("layout_version", "site_id");
    Intrinsics.checkNotNullExpressionValue(options, "JsonReader.Options.of(\"layout_version\", \"site_id\")");
    this.options = options;

    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.class, EmptySet.INSTANCE, "layoutVersion");
    Intrinsics.checkNotNullExpressionValue(intAdapter, "moshi.adapter(Int::class\u2026tySet(), \"layoutVersion\")");
    this.intAdapter = intAdapter;

    JsonAdapter<String> stringAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "siteId");
    Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl\u2026    emptySet(), \"siteId\")");
    this.stringAdapter = stringAdapter;

  }

  /**
   * Throws for a null request instead of writing JSON null; wrap with nullSafe() if null must be
   * allowed.
   */
  @Override
  public void toJson(JsonWriter writer, PropertyLayoutUnitRequest value) throws IOException {
    Intrinsics.checkNotNullParameter(writer, "writer");

    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    writer.beginObject();
    writer.name("layout_version");
    intAdapter.toJson(writer, value.layoutVersion);

    writer.name("site_id");
    stringAdapter.toJson(writer, value.siteId);

    writer.endObject();
  }

  /**
   * A missing key leaves its value null, and a repeated key keeps the last one. For example
   * {"site_id":"12","layout_version":3,"x":true} yields version 3 and site id "12", with the
   * unknown key x skipped.
   */
  @Override
  public PropertyLayoutUnitRequest fromJson(JsonReader reader) throws IOException {
    Intrinsics.checkNotNullParameter(reader, "reader");

    reader.beginObject();

    Integer layoutVersion = null;
    String siteId = null;

    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          continue;
        case 0:
          layoutVersion = intAdapter.fromJson(reader);
          continue;
        case 1:
          siteId = stringAdapter.fromJson(reader);
          continue;
      }
    }

    // Consumes the closing brace so the reader is left after this object.
    reader.endObject();
    return new PropertyLayoutUnitRequest(
        layoutVersion,
        siteId);
  }

  @Override
  public String toString() {
    StringBuilder builderAction = new StringBuilder(40);
    builderAction.append("GeneratedJsonAdapter(").append("PropertyLayoutUnitRequest").append(')');
    String sb = builderAction.toString();
    Intrinsics.checkNotNullExpressionValue(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
    return sb;
  }
}
