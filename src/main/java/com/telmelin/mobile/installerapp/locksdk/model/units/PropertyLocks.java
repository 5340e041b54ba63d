/*
 * Describes one lock at a property: device id, a count, name, lock id, point and opaque ids, type,
 * unit number and a downloaded flag. lockId is the only field checked for null, both in the
 * constructor and in copy; all others are nullable. Equality, hashing and toString cover all nine
 * fields in declaration order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PropertyLocks {
  public Integer lockDeviceId;

  public Integer a2Count;

  public String name;

  public String lockId;

  public String pointId;

  public String opaqueId;

  public String type;

  public Integer unit;

  /**
   * Its JSON key is the camelCase isDownloaded, unlike the snake_case keys of the other fields.
   */
  public Boolean isDownloaded;

  /**
   * Throws from Intrinsics before any field is assigned when lock_id is null, so no half-built
   * object is returned. The parameter name lock_id is what the error message reports.
   */
  public PropertyLocks(@Json(name = "lock_device_id") Integer lockDeviceId, @Json(name = "a2_count") Integer a2Count, @Json(name = "name") String name, @Json(name = "lock_id") String lock_id, @Json(name = "point_id") String pointId, @Json(name = "opaque_id") String opaqueId, @Json(name = "type") String type, @Json(name = "unit") Integer unit, @Json(name = "isDownloaded") Boolean isDownloaded) {
    Intrinsics.checkNotNullParameter(lock_id, "lock_id");
    this.lockDeviceId = lockDeviceId;
    this.a2Count = a2Count;
    this.name = name;
    this.lockId = lock_id;
    this.pointId = pointId;
    this.opaqueId = opaqueId;
    this.type = type;
    this.unit = unit;
    this.isDownloaded = isDownloaded;
  }

  /**
   * Repeats the constructor's lock_id check, then builds a new instance from the given arguments
   * only; no field of this object is read.
   */
  public final PropertyLocks copy(@Json(name = "lock_device_id") Integer lockDeviceId, @Json(name = "a2_count") Integer a2Count, @Json(name = "name") String name, @Json(name = "lock_id") String lock_id, @Json(name = "point_id") String pointId, @Json(name = "opaque_id") String opaqueId, @Json(name = "type") String type, @Json(name = "unit") Integer unit, @Json(name = "isDownloaded") Boolean isDownloaded) {
    Intrinsics.checkNotNullParameter(lock_id, "lock_id");
    return new PropertyLocks(lockDeviceId, a2Count, name, lock_id, pointId, opaqueId, type, unit, isDownloaded);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof PropertyLocks) {
        PropertyLocks locks = (PropertyLocks) o;
        if (Intrinsics.areEqual(lockDeviceId, locks.lockDeviceId) && Intrinsics.areEqual(a2Count, locks.a2Count)
            && Intrinsics.areEqual(name, locks.name) && Intrinsics.areEqual(lockId, locks.lockId)
            && Intrinsics.areEqual(pointId, locks.pointId) && Intrinsics.areEqual(opaqueId, locks.opaqueId)
            && Intrinsics.areEqual(type, locks.type) && Intrinsics.areEqual(unit, locks.unit)
            && Intrinsics.areEqual(isDownloaded, locks.isDownloaded)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Folds nine hashes with multiplier 31, counting null as 0. lockId sits fourth and is multiplied
   * five more times, so with only lockId set to "A" the result is 65 × 31^5 = 65 × 28629151 =
   * 1860894815.
   */
  @Override
  public int hashCode() {
    Integer lockDeviceId = this.lockDeviceId;
    int result = (lockDeviceId != null ? lockDeviceId.hashCode() : 0) * 31;
    Integer a2Count = this.a2Count;
    result = (result + (a2Count != null ? a2Count.hashCode() : 0)) * 31;
    String name = this.name;
    result = (result + (name != null ? name.hashCode() : 0)) * 31;
    String lockId = this.lockId;
    result = (result + (lockId != null ? lockId.hashCode() : 0)) * 31;
    String pointId = this.pointId;
    result = (result + (pointId != null ? pointId.hashCode() : 0)) * 31;
    String opaqueId = this.opaqueId;
    result = (result + (opaqueId != null ? opaqueId.hashCode() : 0)) * 31;
    String type = this.type;
    result = (result + (type != null ? type.hashCode() : 0)) * 31;
    Integer unit = this.unit;
    result = (result + (unit != null ? unit.hashCode() : 0)) * 31;
    Boolean isDownloaded = this.isDownloaded;
    return result + (isDownloaded != null ? isDownloaded.hashCode() : 0);
  }

  /**
   * Labels use the snake_case JSON names rather than the Java field names, except isDownloaded.
   */
  @Override
  public String toString() {
    return new StringBuilder("PropertyLocks(lock_device_id=").append(lockDeviceId).append(", a2_count=").append(a2Count)
        .append(", name=").append(name).append(", lock_id=").append(lockId).append(", point_id=").append(pointId)
        .append(", opaque_id=").append(opaqueId).append(", type=").append(type).append(", unit=").append(unit)
        .append(", isDownloaded=").append(isDownloaded).append(")").toString();
  }
}
