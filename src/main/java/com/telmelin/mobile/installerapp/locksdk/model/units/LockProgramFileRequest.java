/*
 * Carries a site id string and a list of integer unit ids, mapped to the JSON keys site_id and
 * unit_id through LockProgramFileRequestJsonAdapter. Beyond the constructor it only offers copy,
 * toString, hashCode and equals over these two fields.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class LockProgramFileRequest {

  public String siteId;

  /**
   * Holds a whole list despite the singular name; it may be null or empty.
   */
  public List<Integer> unitId;

  public LockProgramFileRequest(@Json(name = "site_id") String siteId, @Json(name = "unit_id") List<Integer> unitId) {
    this.siteId = siteId;
    this.unitId = unitId;
  }

  public final LockProgramFileRequest copy(@Json(name = "site_id") String siteId, @Json(name = "unit_id") List<Integer> unitId) {
    return new LockProgramFileRequest(siteId, unitId);
  }

  @Override
  public String toString() {
    return "LockProgramFileRequest(siteId=" + this.siteId + ", unitId=" + this.unitId + ")";
  }

  @Override
  public int hashCode() {
    String siteId = this.siteId;
    int result = (siteId != null ? siteId.hashCode() : 0) * 31;
    List<Integer> unitId = this.unitId;
    // For example, siteId null and unitId [1] give 0 * 31 + 32 = 32, because a one-element list
    // hashes to 31 + 1.
    return result + (unitId != null ? unitId.hashCode() : 0);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof LockProgramFileRequest) {
        LockProgramFileRequest other = (LockProgramFileRequest)o;
        // Lists compare element by element in order, so [1, 2] and [2, 1] are not equal.
        if (Intrinsics.areEqual(this.siteId, other.siteId) && Intrinsics.areEqual(this.unitId, other.unitId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
