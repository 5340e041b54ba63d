/*
 * Maps AdditionalParameters to and from a JSON object whose only known key is status, using one
 * Moshi String adapter for both directions. Reading never fails when status is missing: the key is
 * optional and an absent one leaves status null. Unknown keys are skipped. Writing always names
 * the status key and hands its value, null or not, to the String adapter.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class AdditionalParametersJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<String> statusAdapter;

    public AdditionalParametersJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of("status");
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"status\")");
        this.options = readerOptions;
        JsonAdapter<String> stringAdapter = moshi.adapter(String.class, (Set<? extends Annotation>) EmptySet.INSTANCE, "status");
        Intrinsics.checkNotNullExpressionValue(stringAdapter, "moshi.adapter(String::cl…    emptySet(), \"status\")");
        this.statusAdapter = stringAdapter;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        AdditionalParameters additionalParameters = (AdditionalParameters) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Only a null object is refused, with this message; a null status inside the object is
        // passed on to the String adapter.
        Objects.requireNonNull(additionalParameters, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("status");
        this.statusAdapter.toJson(jsonWriter, additionalParameters.status);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(47);
        sb.append("GeneratedJsonAdapter(");
        sb.append("AdditionalParameters");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String status = null;
        // If status appears more than once, the last value read is kept.
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // options holds one name, so selectName returns either 0 or -1, where -1 marks an
            // unrecognised key.
            if (selectName != -1) {
                if (selectName == 0) {
                    status = this.statusAdapter.fromJson(jsonReader);
                }
            } else {
                // Both the name and the value are skipped, so the next hasNext call sees the
                // following key.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // There is no missing-property check here, so an absent key or an empty object {} yields a
        // null status.
        return new AdditionalParameters(status);
    }
}
