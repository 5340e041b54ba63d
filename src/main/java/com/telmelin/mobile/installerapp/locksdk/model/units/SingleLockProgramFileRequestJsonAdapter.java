/*
 * Converts `SingleLockProgramFileRequest` to and from JSON with Moshi. The constructor resolves a
 * String adapter for `site_id` and a `List<String>` adapter for `unit_id`. `fromJson` reads keys
 * in any order, and `toJson` writes both keys in a fixed order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Types;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class SingleLockProgramFileRequestJsonAdapter extends JsonAdapter<SingleLockProgramFileRequest> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<List<String>> unitIdsAdapter;

    public SingleLockProgramFileRequestJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // Index 0 is `site_id` and index 1 is `unit_id`, matching the cases in `fromJson`.
        JsonReader.Options readerOptions = JsonReader.Options.of("site_id", "unit_id");
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"site_id\", \"unit_id\")");
        this.options = readerOptions;
        Class<String> stringType = String.class;
        Set<Annotation> noAnnotations = Collections.emptySet();
        JsonAdapter adapter = moshi.adapter(stringType, noAnnotations, "siteId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl\u2026    emptySet(), \"siteId\")");
        this.stringAdapter = adapter;
        // The parameterized `List<String>` type makes Moshi read each element as a string.
        adapter = moshi.adapter(Types.newParameterizedType(List.class, String.class), noAnnotations, "unitId");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Types.newP\u2026ptySet(),\n      \"unitId\")");
        this.unitIdsAdapter = adapter;
    }

    @Override
    public SingleLockProgramFileRequest fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        String siteId = null;
        // Both start null, so a missing key yields a null field; a repeated key keeps its last
        // value.
        List unitIds = null;

        while(reader.hasNext()) {
            switch(reader.selectName(this.options)) {
                // Unknown keys are skipped along with their values.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    siteId = this.stringAdapter.fromJson(reader);
                    break;
                case 1:
                    // This is the final case, so control exits the switch without a break.
                    unitIds = this.unitIdsAdapter.fromJson(reader);
            }
        }

        reader.endObject();
        // The decoded list is passed to the constructor as the request's own list.
        return new SingleLockProgramFileRequest(siteId, unitIds);
    }


    @Override
    public void toJson(JsonWriter writer, SingleLockProgramFileRequest value) throws IOException {
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null request throws here; its null fields are handed to the delegates.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("site_id");
        this.stringAdapter.toJson(writer, value.siteId);
        // The list is written as a JSON array of strings, or as null when the field is null.
        writer.name("unit_id");
        this.unitIdsAdapter.toJson(writer, value.unitId);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(SingleLockProgramFileRequest)";
    }

}
