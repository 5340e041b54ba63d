/*
 * Reads and writes Request as a JSON object keyed by its six property names. The constructor
 * fetches one Moshi adapter per value type, and a single String adapter serves the four string
 * keys. fromJson keeps one local value per key, overwrites it whenever that key appears and skips
 * unknown keys. When the object ends it calls the plain Request constructor, so a missing key or a
 * JSON null becomes a null property with no error. toJson always writes all six keys in the same
 * order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.Objects;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class RequestJsonAdapter extends JsonAdapter {
    /**
     * Key names in the order selectName reports as 0 to 5, matching the case labels in fromJson.
     */
    public final JsonReader.Options options;

    public final JsonAdapter<AdditionalParametersX> additionalParametersAdapter;

    /**
     * Requested under the name authorizationCode but shared by authorizationCode, clientId,
     * grantType and redirectUri.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * Nested configuration objects are delegated entirely to the adapter Moshi supplies for
     * Configuration.
     */
    public final JsonAdapter<Configuration> configurationAdapter;

    public RequestJsonAdapter(Moshi moshi) {
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("additionalParameters", "authorizationCode", "clientId",
                "configuration", "grantType", "redirectUri");
        Intrinsics.checkNotNullExpressionValue(of, "JsonReader.Options.of(\"a…rantType\", \"redirectUri\")");
        this.options = of;
        JsonAdapter<AdditionalParametersX> adapter = moshi.adapter(AdditionalParametersX.class, EmptySet.INSTANCE, "additionalParameters");
        Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(Additional…, \"additionalParameters\")");
        this.additionalParametersAdapter = adapter;
        JsonAdapter<String> adapter2 = moshi.adapter(String.class, EmptySet.INSTANCE, "authorizationCode");
        Intrinsics.checkNotNullExpressionValue(adapter2, "moshi.adapter(String::cl…t(), \"authorizationCode\")");
        this.stringAdapter = adapter2;
        JsonAdapter<Configuration> adapter3 = moshi.adapter(Configuration.class, EmptySet.INSTANCE, "configuration");
        Intrinsics.checkNotNullExpressionValue(adapter3, "moshi.adapter(Configurat…tySet(), \"configuration\")");
        this.configurationAdapter = adapter3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(27);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("Request");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder(capacity).…builderAction).toString()");
        return sb2;
    }

    @Override
    public Object fromJson(JsonReader jsonReader) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        jsonReader.beginObject();
        AdditionalParametersX additionalParametersX = null;
        String str = null;
        String str2 = null;
        Configuration configuration = null;
        String str3 = null;
        String str4 = null;
        // Each pass first copies the current values into the second set of locals. Every branch
        // then stores the one key it read and copies the rest back, so values carry over unchanged
        // between passes; str4 is updated directly.
        while (true) {
            AdditionalParametersX additionalParametersX2 = additionalParametersX;
            String str5 = str;
            String str6 = str2;
            Configuration configuration2 = configuration;
            String str7 = str3;
            if (!jsonReader.hasNext()) {
                jsonReader.endObject();
                // This is the only normal exit. endObject consumes the closing brace before the
                // Request is built from whatever values were collected, with nulls for keys never
                // seen.
                return new Request(additionalParametersX2, str5, str6, configuration2, str7, str4);
            }
            switch (jsonReader.selectName(this.options)) {
                // An unknown key and its whole value, even a nested object or array, are skipped
                // so that the loop stays aligned on the next name.
                case -1:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    additionalParametersX = additionalParametersX2;
                    str = str5;
                    str2 = str6;
                    configuration = configuration2;
                    str3 = str7;
                    continue;
                case 0:
                    // A repeated key simply overwrites the earlier value, so the last occurrence
                    // wins.
                    additionalParametersX = this.additionalParametersAdapter.fromJson(jsonReader);
                    str = str5;
                    str2 = str6;
                    configuration = configuration2;
                    str3 = str7;
                    continue;
                case 1:
                    str = this.stringAdapter.fromJson(jsonReader);
                    additionalParametersX = additionalParametersX2;
                    str2 = str6;
                    configuration = configuration2;
                    str3 = str7;
                    continue;
                case 2:
                    str2 = this.stringAdapter.fromJson(jsonReader);
                    additionalParametersX = additionalParametersX2;
                    str = str5;
                    configuration = configuration2;
                    str3 = str7;
                    continue;
                case 3:
                    configuration = this.configurationAdapter.fromJson(jsonReader);
                    additionalParametersX = additionalParametersX2;
                    str = str5;
                    str2 = str6;
                    str3 = str7;
                    continue;
                case 4:
                    str3 = this.stringAdapter.fromJson(jsonReader);
                    additionalParametersX = additionalParametersX2;
                    str = str5;
                    str2 = str6;
                    configuration = configuration2;
                    continue;
                case 5:
                    str4 = this.stringAdapter.fromJson(jsonReader);
                    additionalParametersX = additionalParametersX2;
                    str = str5;
                    str2 = str6;
                    configuration = configuration2;
                    str3 = str7;
                    continue;
                // Any other result from selectName leaves every value as it was.
                default:
                    additionalParametersX = additionalParametersX2;
                    str = str5;
                    str2 = str6;
                    configuration = configuration2;
                    str3 = str7;
                    continue;
            }
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, Object obj) throws IOException {
        Request request = (Request) obj;
        Intrinsics.checkNotNullParameter(jsonWriter, "writer");
        // A null value fails here with NullPointerException before anything is written.
        Objects.requireNonNull(request, "value was null! Wrap in .nullSafe() to write nullable values.");
        jsonWriter.beginObject();
        jsonWriter.name("additionalParameters");
        // Null properties are handed to their adapters as they are; no key is left out by this
        // method.
        this.additionalParametersAdapter.toJson(jsonWriter, request.additionalParameters);
        jsonWriter.name("authorizationCode");
        this.stringAdapter.toJson(jsonWriter, request.authorizationCode);
        jsonWriter.name("clientId");
        this.stringAdapter.toJson(jsonWriter, request.clientId);
        jsonWriter.name("configuration");
        this.configurationAdapter.toJson(jsonWriter, request.configuration);
        jsonWriter.name("grantType");
        this.stringAdapter.toJson(jsonWriter, request.grantType);
        jsonWriter.name("redirectUri");
        this.stringAdapter.toJson(jsonWriter, request.redirectUri);
        jsonWriter.endObject();
    }
}
