/*
 * Carries the three values of a refresh token request, client id, grant type and refresh token, as
 * nullable strings. The Json annotations give their JSON keys client_id, grant_type and
 * refresh_token, which RefreshTokenRequestModelJsonAdapter uses to write and read the object.
 * copy, equals, hashCode and toString give it value semantics over all three fields.
 */
package com.telmelin.mobile.installerapp.data.network;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data Model for RefreshToken API Call
 */

@JsonClass(generateAdapter = true)
public final class RefreshTokenRequestModel {

    public String clientId;

    public String grantType;

    public String refreshToken;

    public RefreshTokenRequestModel(@Json(name = "client_id") String clientId,
                                    @Json(name = "grant_type") String grantType,
                                    @Json(name = "refresh_token") String refreshToken) {
        this.clientId = clientId;
        this.grantType = grantType;
        this.refreshToken = refreshToken;
    }

    public final RefreshTokenRequestModel copy(
            @Json(name = "client_id") String clientId,
            @Json(name = "grant_type") String grantType,
            @Json(name = "refresh_token") String refreshToken) {

        return new RefreshTokenRequestModel(clientId, grantType, refreshToken);
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof RefreshTokenRequestModel)) {
            return false;
        }

        RefreshTokenRequestModel refreshTokenRequestModel = (RefreshTokenRequestModel) other;
        // Fields are compared null-safely, and the first field that differs ends the check with
        // false.
        if (!Intrinsics.areEqual(clientId, refreshTokenRequestModel.clientId) ||
                !Intrinsics.areEqual(grantType, refreshTokenRequestModel.grantType) ||
                !Intrinsics.areEqual(refreshToken, refreshTokenRequestModel.refreshToken)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {

        // Combines ((clientId * 31) + grantType) * 31 + refreshToken, with null counting as 0.
        // Example: clientId "a" (hash 97) with the other two null gives 97 * 961 = 93217.
        int result = (clientId != null) ? clientId.hashCode() : 0;
        result = 31 * result;

        result = result + ((grantType != null) ? grantType.hashCode() : 0);
        result = 31 * result;

        result = result + ((refreshToken != null) ? refreshToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {

        return "RefreshTokenRequestModel(" +
                "clientId=" + clientId +
                ", grantType=" + grantType +
                ", refreshToken=" + refreshToken +
                ")";
    }
}
