/*
 * Holds six mutable, nullable values for a request, with equality, hashing and toString computed
 * from all six. Its @Json names repeat the property names unchanged. With generateAdapter set,
 * Moshi uses RequestJsonAdapter for it, which reads and writes the same keys in the same order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import app.util.StringUtils;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Request {
    public AdditionalParametersX additionalParameters;
    public String authorizationCode;
    public String clientId;
    public Configuration configuration;
    public String grantType;
    public String redirectUri;

    public Request(@Json(name = "additionalParameters") AdditionalParametersX additionalParameters,
            @Json(name = "authorizationCode") String authorizationCode, @Json(name = "clientId") String clientId,
            @Json(name = "configuration") Configuration configuration, @Json(name = "grantType") String grantType,
            @Json(name = "redirectUri") String redirectUri) {
        this.additionalParameters = additionalParameters;
        this.authorizationCode = authorizationCode;
        this.clientId = clientId;
        this.configuration = configuration;
        this.grantType = grantType;
        this.redirectUri = redirectUri;
    }

    /**
     * Builds a new instance purely from the arguments; nothing is taken from this object, and each
     * argument is stored as the reference passed in.
     */
    public final Request copy(@Json(name = "additionalParameters") AdditionalParametersX additionalParameters,
            @Json(name = "authorizationCode") String authorizationCode, @Json(name = "clientId") String clientId,
            @Json(name = "configuration") Configuration configuration, @Json(name = "grantType") String grantType,
            @Json(name = "redirectUri") String redirectUri) {
        return new Request(additionalParameters, authorizationCode, clientId, configuration, grantType, redirectUri);
    }

    @Override
    public boolean equals(Object o) {
        // Returns true at once for the same instance. Otherwise it needs a Request whose six
        // fields all match; Intrinsics.areEqual treats two nulls as equal.
        if (this != o) {
            if (o instanceof Request) {
                Request request = (Request) o;
                if (Intrinsics.areEqual(additionalParameters, request.additionalParameters)
                        && Intrinsics.areEqual(authorizationCode, request.authorizationCode)
                        && Intrinsics.areEqual(clientId, request.clientId)
                        && Intrinsics.areEqual(configuration, request.configuration)
                        && Intrinsics.areEqual(grantType, request.grantType)
                        && Intrinsics.areEqual(redirectUri, request.redirectUri)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AdditionalParametersX additionalParameters = this.additionalParameters;
        // Folds the six fields with a multiplier of 31, and a null field adds 0. Example: if only
        // redirectUri is set, every earlier term is 0, so the result is just
        // redirectUri.hashCode().
        int hashAfterAdditionalParameters = (additionalParameters != null ? additionalParameters.hashCode() : 0) * 31;
        String authorizationCode = this.authorizationCode;
        int hashAfterAuthorizationCode = (hashAfterAdditionalParameters + (authorizationCode != null ? authorizationCode.hashCode() : 0)) * 31;
        String clientId = this.clientId;
        int hashAfterClientId = (hashAfterAuthorizationCode + (clientId != null ? clientId.hashCode() : 0)) * 31;
        Configuration configuration = this.configuration;
        int hashAfterConfiguration = (hashAfterClientId + (configuration != null ? configuration.hashCode() : 0)) * 31;
        String grantType = this.grantType;
        int hashAfterGrantType = (hashAfterConfiguration + (grantType != null ? grantType.hashCode() : 0)) * 31;
        String redirectUri = this.redirectUri;
        return hashAfterGrantType + (redirectUri != null ? redirectUri.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The middle values go through StringBuilder.append(Object), so a null field prints as
        // null and nested objects use their own toString.
        return StringUtils.appendAndBuild(StringUtils.newBuilder("Request(additionalParameters=")
                .append(additionalParameters).append(", authorizationCode=").append(authorizationCode)
                .append(", clientId=").append(clientId).append(", configuration=").append(configuration)
                .append(", grantType=").append(grantType).append(", redirectUri="), redirectUri, ")");
    }
}
