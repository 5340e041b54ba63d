/*
 * Holds the parsed reply of the refresh token call: an access token, the expiry as a nullable
 * Integer, a new refresh token, a status string and the token type. The Json annotations on the
 * constructor bind the snake_case keys to the parameters, and RefreshTokenResponseJsonAdapter
 * builds instances through that constructor. copy, equals, hashCode and toString cover all five
 * fields in the same order.
 */
package com.telmelin.mobile.installerapp.data.network;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class RefreshTokenResponse {

    public String accessToken;
    /**
     * Boxed and nullable, so a response without expires_in leaves this null rather than 0.
     */
    public Integer expiresIn;
    public String refreshToken;
    public String status;
    public String tokenType;

    public RefreshTokenResponse(@Json(name = "access_token") String accessToken,
                                @Json(name = "expires_in") Integer expiresIn,
                                @Json(name = "refresh_token") String refreshToken,
                                @Json(name = "status") String status,
                                @Json(name = "token_type") String tokenType) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.refreshToken = refreshToken;
        this.status = status;
        this.tokenType = tokenType;
    }

    public final RefreshTokenResponse copy(
            @Json(name = "access_token") String accessToken,
            @Json(name = "expires_in") Integer expiresIn,
            @Json(name = "refresh_token") String refreshToken,
            @Json(name = "status")  String status,
            @Json(name = "token_type")  String tokenType) {
        return new RefreshTokenResponse(accessToken, expiresIn, refreshToken, status, tokenType);
    }

    @Override
    public boolean equals(Object other) {

        if(this == other){
            return true;
        }

        if (!(other instanceof RefreshTokenResponse)) {
            return false;
        }

        RefreshTokenResponse refreshTokenResponse = (RefreshTokenResponse) other;

        // Each field is compared with null-safe equality, and any single difference returns false.
        if (!Intrinsics.areEqual(accessToken, refreshTokenResponse.accessToken) ||
                !Intrinsics.areEqual(expiresIn, refreshTokenResponse.expiresIn) ||
                !Intrinsics.areEqual(refreshToken, refreshTokenResponse.refreshToken) ||
                !Intrinsics.areEqual(status, refreshTokenResponse.status) ||
                !Intrinsics.areEqual(tokenType, refreshTokenResponse.tokenType)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order, and each step multiplies the earlier result by 31, so
        // accessToken ends up weighted by 31^4. Example: only expiresIn set to 3600 gives 3600 *
        // 31^3 = 3600 * 29791 = 107247600. Larger values wrap silently in int arithmetic.
        int result = (accessToken != null) ? accessToken.hashCode() : 0;
        result = 31 * result;
        result += (expiresIn != null) ? expiresIn.hashCode() : 0;
        result = 31 * result;
        result += (refreshToken != null) ? refreshToken.hashCode() : 0;
        result = 31 * result;
        result += (status != null) ? status.hashCode(): 0;
        result = 31 * result;
        result += (tokenType != null) ? tokenType.hashCode(): 0;
        return result;
    }

    @Override
    public String toString() {
        // A null field is appended as the text null, e.g. tokenType=null.
        StringBuilder sb = new StringBuilder("RefreshTokenResponse(");
        sb.append("accessToken=");
        sb.append(accessToken);
        sb.append(", expiresIn=");
        sb.append(expiresIn);
        sb.append(", refreshToken=");
        sb.append(refreshToken);
        sb.append(", status=");
        sb.append(status);
        sb.append(", tokenType=");
        sb.append(tokenType);
        sb.append(")");
        return sb.toString();
    }
}
