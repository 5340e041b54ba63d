/*
 * Holds the reply of the device auth token call, a numeric status and a token string, both
 * nullable. It also gives value-style copy, equality, hashing and a text form. The Json
 * annotations on the constructor bind the JSON keys status and token to the parameters, and
 * DeviceAuthResponseJsonAdapter does the reading and writing.
 */
package com.telmelin.mobile.installerapp.data.models.auth;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data Model returned from get Auth token API.
 */
@JsonClass(generateAdapter = true)
public final class DeviceAuthResponse {

    public Integer status;

    public String token;

    public DeviceAuthResponse(
            @Json(name = "status") Integer status,

            @Json(name = "token") String token) {

        this.status = status;
        this.token = token;
    }

    public final DeviceAuthResponse copy(
            @Json(name = "status") Integer status,

            @Json(name = "token") String token) {

        return new DeviceAuthResponse(status, token);
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        } else if (other instanceof DeviceAuthResponse) {
            DeviceAuthResponse deviceAuthResponse = (DeviceAuthResponse) other;
            // Intrinsics.areEqual compares null-safely, so two instances whose tokens are both
            // null and whose statuses match are equal.
            if (Intrinsics.areEqual(status, deviceAuthResponse.status) &&
                    Intrinsics.areEqual(token, deviceAuthResponse.token)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {

        // Example: status 1 and token null give 1 * 31 + 0 = 31, and both null give 0.
        int result = status != null ? status.hashCode() : 0;
        result = result * 31;
        result = result + (token != null ? token.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {

        return "DeviceAuthResponse(status=" + status + ", token=" + token + ")";
    }
}
