/*
 * Request body that pairs one site id with a list of unit ids, serialized under the keys `site_id`
 * and `unit_id`. Equality and hashing cover both fields, and two nulls count as equal.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class SingleLockProgramFileRequest {

    public String siteId;

    /**
     * A list of id strings kept under a singular key; the constructor stores the caller's list
     * reference.
     */
    public List<String> unitId;

    public SingleLockProgramFileRequest(@Json(name = "site_id") String siteId,
                                        @Json(name = "unit_id") List<String> unitId) {
        this.siteId = siteId;
        this.unitId = unitId;
    }

    /**
     * Both values must be passed; the new request shares the list with the caller.
     */
    public final SingleLockProgramFileRequest copy(@Json(name = "site_id") String siteId,
                                         @Json(name = "unit_id") List<String> unitId) {
        return new SingleLockProgramFileRequest(siteId, unitId);
    }

    @Override
    public String toString() {
        return "SingleLockProgramFileRequest(siteId=" + this.siteId + ", unitId=" + this.unitId + ")";
    }

    @Override
    public int hashCode() {
        int siteIdHash = this.siteId != null ? this.siteId.hashCode() : 0;
        // For example, siteId "a" (hash 97) with a null unitId gives 97 * 31 + 0 = 3007.
        return siteIdHash * 31 + (this.unitId != null ? this.unitId.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true first; after that, both fields must match.
        if (this != other) {
            if (other instanceof SingleLockProgramFileRequest) {
                SingleLockProgramFileRequest request = (SingleLockProgramFileRequest)other;
                if (Intrinsics.areEqual(this.siteId, request.siteId) && Intrinsics.areEqual(this.unitId, request.unitId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


}
