/*
 * Request body carrying a layout version and a site id, both nullable, serialized under the keys
 * layout_version and site_id. Equality, hashing and text form use both fields.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PropertyLayoutUnitRequest {
  public Integer layoutVersion;

  public String siteId;

  /**
   * siteId is a String here, whereas LockProgram reads site_id as an Integer.
   */
  public PropertyLayoutUnitRequest(@Json(name = "layout_version") Integer layoutVersion, @Json(name = "site_id") String siteId) {
    this.layoutVersion = layoutVersion;
    this.siteId = siteId;
  }

  public final PropertyLayoutUnitRequest copy(@Json(name = "layout_version") Integer layoutVersion, @Json(name = "site_id") String siteId) {
    return new PropertyLayoutUnitRequest(layoutVersion, siteId);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof PropertyLayoutUnitRequest) {
        PropertyLayoutUnitRequest request = (PropertyLayoutUnitRequest) o;
        if (Intrinsics.areEqual(layoutVersion, request.layoutVersion) && Intrinsics.areEqual(siteId, request.siteId)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * The hash is 31 times the version hash plus the site id hash, with null counting as 0. For
   * example, version 2 with a null site id gives 62.
   */
  @Override
  public int hashCode() {
    Integer layoutVersion = this.layoutVersion;
    int result = (layoutVersion != null ? layoutVersion.hashCode() : 0) * 31;
    String siteId = this.siteId;
    return result + (siteId != null ? siteId.hashCode() : 0);
  }

  @Override
  public String toString() {
    return new StringBuilder("PropertyLayoutUnitRequest(layoutVersion=").append(layoutVersion).append(", siteId=")
        .append(siteId).append(")").toString();
  }
}
