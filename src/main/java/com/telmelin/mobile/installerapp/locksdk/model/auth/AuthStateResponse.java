/*
 * Holds the parts of an authorization state: access, ID and refresh tokens, a token type, an
 * expiresAt value stored as a Long, nested AdditionalParameters and a Request. Every field is
 * public, mutable and nullable, and the constructor stores its arguments without checks. Equality
 * compares all seven fields using a comparison that tolerates null. Hashing combines the fields in
 * the same order, and toString prints every field.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import app.util.StringUtils;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AuthStateResponse {
    public String accessToken;
    public AdditionalParameters additionalParameters;
    public Long expiresAt;
    public String idToken;
    public String refreshToken;
    public Request request;
    public String tokenType;

    /**
     * Each argument's Json annotation names its JSON key; for example, access_token maps to
     * accessToken and expires_at maps to expiresAt.
     */
    public AuthStateResponse(@Json(name = "access_token") String accessToken, @Json(name = "additionalParameters") AdditionalParameters additionalParameters, @Json(name = "expires_at") Long expiresAt, @Json(name = "id_token") String idToken, @Json(name = "refresh_token") String refreshToken, @Json(name = "request") Request request, @Json(name = "token_type") String tokenType) {
        this.accessToken = accessToken;
        this.additionalParameters = additionalParameters;
        this.expiresAt = expiresAt;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.request = request;
        this.tokenType = tokenType;
    }

    /**
     * Builds a new object from the seven given values only and does not read the receiver's
     * fields, so a caller changing one field must pass all the others.
     */
    public final AuthStateResponse copy(@Json(name = "access_token") String accessToken, @Json(name = "additionalParameters") AdditionalParameters additionalParameters, @Json(name = "expires_at") Long expiresAt, @Json(name = "id_token") String idToken, @Json(name = "refresh_token") String refreshToken, @Json(name = "request") Request request, @Json(name = "token_type") String tokenType) {
        return new AuthStateResponse(accessToken, additionalParameters, expiresAt, idToken, refreshToken, request, tokenType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AuthStateResponse) {
                AuthStateResponse other = (AuthStateResponse) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals. So two
                // objects whose expiresAt is 5 match even when the Long boxes are distinct
                // objects.
                if (Intrinsics.areEqual(this.accessToken, other.accessToken) && Intrinsics.areEqual(this.additionalParameters, other.additionalParameters) && Intrinsics.areEqual(this.expiresAt, other.expiresAt) && Intrinsics.areEqual(this.idToken, other.idToken) && Intrinsics.areEqual(this.refreshToken, other.refreshToken) && Intrinsics.areEqual(this.request, other.request) && Intrinsics.areEqual(this.tokenType, other.tokenType)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String accessToken = this.accessToken;
        int lastHash = 0;
        // Each step multiplies the running hash by 31 before adding the next field, and a null
        // field adds 0. With only tokenType set to "b" the result is 98. With only accessToken set
        // to "a" it is 97 times 31 to the sixth power, wrapped to int.
        int hashAfterAccessToken = (accessToken != null ? accessToken.hashCode() : 0) * 31;
        AdditionalParameters additionalParameters = this.additionalParameters;
        int hashAfterAdditionalParameters = (hashAfterAccessToken + (additionalParameters != null ? additionalParameters.hashCode() : 0)) * 31;
        Long expiresAt = this.expiresAt;
        int hashAfterExpiresAt = (hashAfterAdditionalParameters + (expiresAt != null ? expiresAt.hashCode() : 0)) * 31;
        String idToken = this.idToken;
        int hashAfterIdToken = (hashAfterExpiresAt + (idToken != null ? idToken.hashCode() : 0)) * 31;
        String refreshToken = this.refreshToken;
        int hashAfterRefreshToken = (hashAfterIdToken + (refreshToken != null ? refreshToken.hashCode() : 0)) * 31;
        Request request = this.request;
        int hashAfterRequest = (hashAfterRefreshToken + (request != null ? request.hashCode() : 0)) * 31;
        String tokenType = this.tokenType;
        if (tokenType != null) {
            lastHash = tokenType.hashCode();
        }
        return hashAfterRequest + lastHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("AuthStateResponse(accessToken=");
        builder.append(this.accessToken);
        builder.append(", additionalParameters=");
        builder.append(this.additionalParameters);
        builder.append(", expiresAt=");
        builder.append(this.expiresAt);
        builder.append(", idToken=");
        builder.append(this.idToken);
        builder.append(", refreshToken=");
        builder.append(this.refreshToken);
        builder.append(", request=");
        builder.append(this.request);
        builder.append(", tokenType=");
        return StringUtils.appendAndBuild(builder, this.tokenType, ")");
    }
}
