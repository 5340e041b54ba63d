/*
 * Wraps a single optional status string in a mutable value object whose equality, hash and text
 * form depend on that string alone.
 */
package com.telmelin.mobile.installerapp.locksdk.model.auth;

import app.util.StringUtils;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class AdditionalParameters {
    public String status;

    public AdditionalParameters(@Json(name = "status") String status) {
        this.status = status;
    }

    /**
     * Returns a new instance holding the given status and ignores the current one.
     */
    public final AdditionalParameters copy(@Json(name = "status") String status) {
        return new AdditionalParameters(status);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AdditionalParameters) && Intrinsics.areEqual(this.status, ((AdditionalParameters) obj).status);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null status hashes to 0, which is consistent with equals treating two null statuses as
        // equal.
        String status = this.status;
        if (status != null) {
            return status.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(StringUtils.newBuilder("AdditionalParameters(status="), this.status, ")");
    }
}
