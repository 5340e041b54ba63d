/*
 * Converts AdditionalParametersX to and from JSON. Writing produces an empty object, and reading
 * accepts any object, discarding every key and value inside it. The option list is empty, so the
 * reader recognises no key at all.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AdditionalParametersXJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;

    public AdditionalParametersXJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of();
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of()");
        this.options = readerOptions;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        AdditionalParametersX additionalParametersX = (AdditionalParametersX) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null object throws before any output is written.
        Objects.requireNonNull(additionalParametersX, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(48);
        sb.append("GeneratedJsonAdapter(");
        sb.append("AdditionalParametersX");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Every key takes this branch because options is empty. Skipping both name and value
            // keeps the reader aligned, so input such as {"a":1} still yields an instance.
            if (jsonReader.selectName(this.options) == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Each call returns a fresh instance, and nothing from the input is kept.
        return new AdditionalParametersX();
    }
}
