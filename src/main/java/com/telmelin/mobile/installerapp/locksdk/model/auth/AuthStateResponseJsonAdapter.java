/*
 * Converts AuthStateResponse to and from a JSON object with seven keys, using Moshi adapters for
 * String, Long, AdditionalParameters and Request. A single String adapter handles all four string
 * fields. Reading fills a local for each recognised key and skips unknown keys. It then builds the
 * response with nulls for absent keys and no checks for required fields. Writing always emits all
 * seven names in the same order as the options list.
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

public final class AuthStateResponseJsonAdapter extends JsonAdapter {
    public final JsonAdapter<AdditionalParameters> additionalParametersAdapter;
    public final JsonAdapter<Long> longAdapter;
    /**
     * The order of these keys fixes the selectName indices used in fromJson, from 0 access_token
     * to 6 token_type. Inserting or reordering a name shifts every case after it.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<Request> requestAdapter;
    public final JsonAdapter<String> stringAdapter;

    public AuthStateResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options readerOptions = JsonReader.Options.of("access_token", "additionalParameters", "expires_at", "id_token", "refresh_token", "request", "token_type");
        Intrinsics.checkNotNullExpressionValue(readerOptions, "JsonReader.Options.of(\"a… \"request\", \"token_type\")");
        this.options = readerOptions;
        // The String adapter is fetched once and shared by accessToken, idToken, refreshToken and
        // tokenType in both directions.
        JsonAdapter<String> stringsAdapter = moshi.adapter(String.class, (Set<? extends Annotation>) EmptySet.INSTANCE, "accessToken");
        Intrinsics.checkNotNullExpressionValue(stringsAdapter, "moshi.adapter(String::cl…mptySet(), \"accessToken\")");
        this.stringAdapter = stringsAdapter;
        // AdditionalParameters and Request get their adapters from the same Moshi instance, so
        // nested objects are converted by whatever adapter that instance resolves for those types.
        JsonAdapter<AdditionalParameters> parametersAdapter = moshi.adapter(AdditionalParameters.class, (Set<? extends Annotation>) EmptySet.INSTANCE, "additionalParameters");
        Intrinsics.checkNotNullExpressionValue(parametersAdapter, "moshi.adapter(Additional…, \"additionalParameters\")");
        this.additionalParametersAdapter = parametersAdapter;
        JsonAdapter<Long> longsAdapter = moshi.adapter(Long.class, (Set<? extends Annotation>) EmptySet.INSTANCE, "expiresAt");
        Intrinsics.checkNotNullExpressionValue(longsAdapter, "moshi.adapter(Long::clas… emptySet(), \"expiresAt\")");
        this.longAdapter = longsAdapter;
        JsonAdapter<Request> requestsAdapter = moshi.adapter(Request.class, (Set<? extends Annotation>) EmptySet.INSTANCE, "request");
        Intrinsics.checkNotNullExpressionValue(requestsAdapter, "moshi.adapter(Request::c…   emptySet(), \"request\")");
        this.requestAdapter = requestsAdapter;
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        AuthStateResponse authStateResponse = (AuthStateResponse) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // Only the response object itself must be non-null; null fields are handed to their
        // adapters unchanged.
        Objects.requireNonNull(authStateResponse, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("access_token");
        this.stringAdapter.toJson(jsonWriter, authStateResponse.accessToken);
        jsonWriter.name("additionalParameters");
        this.additionalParametersAdapter.toJson(jsonWriter, authStateResponse.additionalParameters);
        jsonWriter.name("expires_at");
        this.longAdapter.toJson(jsonWriter, authStateResponse.expiresAt);
        jsonWriter.name("id_token");
        this.stringAdapter.toJson(jsonWriter, authStateResponse.idToken);
        jsonWriter.name("refresh_token");
        this.stringAdapter.toJson(jsonWriter, authStateResponse.refreshToken);
        jsonWriter.name("request");
        this.requestAdapter.toJson(jsonWriter, authStateResponse.request);
        jsonWriter.name("token_type");
        this.stringAdapter.toJson(jsonWriter, authStateResponse.tokenType);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(45);
        sb.append("GeneratedJsonAdapter(");
        sb.append("AuthStateResponse");
        sb.append(')');
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
        return result;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        String accessToken = null;
        AdditionalParameters additionalParameters = null;
        Long expiresAt = null;
        String idToken = null;
        String refreshToken = null;
        Request request = null;
        String tokenType = null;
        // The loop runs until the object's closing brace. Keys may appear in any order, and a
        // repeated key overwrites the earlier value.
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                // -1 marks a key that is not in options. Skipping both its name and value leaves
                // the reader on the next key, so extra keys are ignored.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    accessToken = this.stringAdapter.fromJson(jsonReader);
                    break;
                case 1:
                    additionalParameters = this.additionalParametersAdapter.fromJson(jsonReader);
                    break;
                case 2:
                    // expires_at is read through the Long adapter, so a JSON number such as 3600
                    // becomes the Long 3600.
                    expiresAt = this.longAdapter.fromJson(jsonReader);
                    break;
                case 3:
                    idToken = this.stringAdapter.fromJson(jsonReader);
                    break;
                case 4:
                    refreshToken = this.stringAdapter.fromJson(jsonReader);
                    break;
                case 5:
                    request = this.requestAdapter.fromJson(jsonReader);
                    break;
                case 6:
                    tokenType = this.stringAdapter.fromJson(jsonReader);
                    break;
            }
        }
        jsonReader.endObject();
        // Any field may be null here because a missing key is not an error, so an empty object {}
        // yields a response with all seven fields null.
        return new AuthStateResponse(accessToken, additionalParameters, expiresAt, idToken, refreshToken, request, tokenType);
    }
}
