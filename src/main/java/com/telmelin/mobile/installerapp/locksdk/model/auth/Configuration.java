/*
 * Holds two optional strings, authorizationEndpoint and tokenEndpoint, in a mutable value object
 * whose equality, hash and text form use both fields.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import app.util.StringUtils;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Configuration {
    public String authorizationEndpoint;
    public String tokenEndpoint;

    /**
     * Arguments are stored without null checks. Each Json annotation gives the JSON key for its
     * argument, which here is the same as the field name.
     */
    public Configuration(@Json(name = "authorizationEndpoint") String authorizationEndpoint, @Json(name = "tokenEndpoint") String tokenEndpoint) {
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
    }

    /**
     * Returns a new object built from the two arguments alone, ignoring the receiver's values.
     */
    public final Configuration copy(@Json(name = "authorizationEndpoint") String authorizationEndpoint, @Json(name = "tokenEndpoint") String tokenEndpoint) {
        return new Configuration(authorizationEndpoint, tokenEndpoint);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Configuration) {
                Configuration configuration = (Configuration) obj;
                if (Intrinsics.areEqual(this.authorizationEndpoint, configuration.authorizationEndpoint) && Intrinsics.areEqual(this.tokenEndpoint, configuration.tokenEndpoint)) {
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
        String authorizationEndpoint = this.authorizationEndpoint;
        int lastHash = 0;
        // The hash is 31 times the first field's hash plus the second field's hash, with 0 for
        // null. For "a" (97) and "b" (98) that is 97*31+98 = 3105.
        int hashAfterAuthorizationEndpoint = (authorizationEndpoint != null ? authorizationEndpoint.hashCode() : 0) * 31;
        String tokenEndpoint = this.tokenEndpoint;
        if (tokenEndpoint != null) {
            lastHash = tokenEndpoint.hashCode();
        }
        return hashAfterAuthorizationEndpoint + lastHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("Configuration(authorizationEndpoint=");
        builder.append(this.authorizationEndpoint);
        builder.append(", tokenEndpoint=");
        return StringUtils.appendAndBuild(builder, this.tokenEndpoint, ")");
    }
}
