/*
 * Reads and writes Attributes as a JSON object with the single key serial_number. fromJson skips
 * every other key and keeps the last serial_number if the key repeats. It yields an Attributes
 * with a null serial number when the key is missing or null. toJson always writes the key.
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

public final class AttributesJsonAdapter extends JsonAdapter {
    /**
     * Holds only serial_number, so selectName returns 0 for it and -1 for any other name.
     */
    public final JsonReader.Options options;

    /**
     * Fetched once here and reused for every read and write.
     */
    public final JsonAdapter<String> stringAdapter;

    public AttributesJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("serial_number");
        Intrinsics.checkNotNullExpressionValue(of, "JsonReader.Options.of(\"serial_number\")");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "serialNumber");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…ptySet(), \"serialNumber\")");
        this.stringAdapter = adapter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(30);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("Attributes");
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
                // Unknown keys and their values are skipped so that the loop stays aligned on the
                // next name.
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
        return new Attributes(str);
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Attributes attributes = (Attributes) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null Attributes fails here with NullPointerException before anything is written.
        Objects.requireNonNull(attributes, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("serial_number");
        this.stringAdapter.toJson(jsonWriter, attributes.serialNumber);
        jsonWriter.endObject();
    }
}
