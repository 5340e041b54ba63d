/*
 * Converts Configuration to and from a JSON object with the keys authorizationEndpoint and
 * tokenEndpoint, using one Moshi String adapter for both. Reading keeps the last value seen for
 * each known key and skips unknown keys. An absent key is left as null without raising an error.
 * Writing always emits both names in that order.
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

public final class ConfigurationJsonAdapter extends JsonAdapter {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public ConfigurationJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // In fromJson, index 0 is authorizationEndpoint and index 1 is tokenEndpoint, so the order
        // of the names here must match those branches.
        JsonReader.Options readerOptions = JsonReader.Options.of("authorizationEndpoint", "tokenEndpoint");
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"a…\",\n      \"tokenEndpoint\")");
        this.options = readerOptions;
        // This adapter is looked up with the authorizationEndpoint field name, but it also reads
        // and writes tokenEndpoint.
        JsonAdapter<String> stringsAdapter = moshi.adapter(String.class, (Set<? extends Annotation>) EmptySet.INSTANCE, "authorizationEndpoint");
        Intrinsics.checkNotNullExpressionValue(stringsAdapter, "moshi.adapter(String::cl… \"authorizationEndpoint\")");
        this.stringAdapter = stringsAdapter;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Configuration configuration = (Configuration) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Throws NullPointerException with this message for a null Configuration. A null endpoint
        // value is instead passed on to the String adapter.
        Objects.requireNonNull(configuration, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("authorizationEndpoint");
        this.stringAdapter.toJson(jsonWriter, configuration.authorizationEndpoint);
        jsonWriter.name("tokenEndpoint");
        this.stringAdapter.toJson(jsonWriter, configuration.tokenEndpoint);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter(");
        sb.append("Configuration");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String authorizationEndpoint = null;
        String tokenEndpoint = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // options holds two names, so only 0, 1 or -1 can come back, and -1 sends the key to
            // the skip branch.
            if (selectName != -1) {
                if (selectName == 0) {
                    authorizationEndpoint = this.stringAdapter.fromJson(jsonReader);
                } else if (selectName == 1) {
                    tokenEndpoint = this.stringAdapter.fromJson(jsonReader);
                }
            } else {
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // An empty object {} produces a Configuration with both endpoints null.
        return new Configuration(authorizationEndpoint, tokenEndpoint);
    }
}
