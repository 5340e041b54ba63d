/*
 * Reads and writes PointType as a JSON object with the single key name. fromJson skips any other
 * key and keeps the last name if the key repeats. It yields a PointType with a null name when the
 * key is missing or its value is null. toJson always writes the key, even for a null name.
 */
package com.telmelin.mobile.installerapp.locksdk.model.lock;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class PointTypeJsonAdapter extends JsonAdapter {
    /**
     * Holds only the name key, so selectName returns 0 for it and -1 for anything else.
     */
    public final JsonReader.Options options;

    /**
     * Fetched once in the constructor and reused for every read and write.
     */
    public final JsonAdapter<String> stringAdapter;

    public PointTypeJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("name");
        Intrinsics.checkNotNullExpressionValue(of, "JsonReader.Options.of(\"name\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "name");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…      emptySet(), \"name\")");
        this.stringAdapter = adapter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(32);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("PointType");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String str = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // Unknown keys and their values are skipped so that the reader stays aligned on
                // the next name.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    str = this.stringAdapter.fromJson(jsonReader);
                    break;
            }
        }
        // The closing brace is consumed before the object is built, leaving the reader after this
        // object.
        jsonReader.endObject();
        return new PointType(str);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        PointType pointType = (PointType) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null PointType fails here with NullPointerException before anything is written.
        Objects.requireNonNull(pointType, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("name");
        this.stringAdapter.toJson(jsonWriter, pointType.name);
        jsonWriter.endObject();
    }
}
