/*
 * Holds one lock program record of eleven nullable fields. There are two Booleans, five Integers
 * (an entry count and lock device, lock, lock program and site ids) and four Strings. Every field
 * is public and mutable, set by the constructor or by direct assignment. copy, toString, hashCode
 * and equals all follow the constructor's field order. JSON mapping goes through
 * LockProgramFileXJsonAdapter via @JsonClass.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class LockProgramFileX {

  /**
   * Boxed, so null marks a missing value distinct from false.
   */
  public Boolean access2;

  public Integer accessEntryCount;

  public Boolean cached;

  public String doorProgramFile;

  public Integer lockDeviceId;

  public Integer lockId;

  public String lockName;

  /**
   * Kept as the raw JSON string; nothing here parses it into a time type.
   */
  public String lockProgramCreationTime;

  public Integer lockProgramId;

  public String lockType;

  /**
   * An Integer here, while LockProgramFileRequest carries its site id as a String.
   */
  public Integer siteId;

  public LockProgramFileX(@Json(name = "access2") Boolean access2, @Json(name = "access_entry_count") Integer accessEntryCount, @Json(name = "cached") Boolean cached, @Json(name = "door_program_file") String doorProgramFile, @Json(name = "lock_device_id") Integer lockDeviceId, @Json(name = "lock_id") Integer lockId, @Json(name = "lock_name") String lockName, @Json(name = "lock_program_creation_time") String lockProgramCreationTime, @Json(name = "lock_program_id") Integer lockProgramId, @Json(name = "lock_type") String lockType, @Json(name = "site_id") Integer siteId) {
    this.access2 = access2;
    this.accessEntryCount = accessEntryCount;
    this.cached = cached;
    this.doorProgramFile = doorProgramFile;
    this.lockDeviceId = lockDeviceId;
    this.lockId = lockId;
    this.lockName = lockName;
    this.lockProgramCreationTime = lockProgramCreationTime;
    this.lockProgramId = lockProgramId;
    this.lockType = lockType;
    this.siteId = siteId;
  }

  /**
   * Builds only from the arguments, so omitting a value means passing null, not keeping the
   * current one.
   */
  public final LockProgramFileX copy(@Json(name = "access2") Boolean access2, @Json(name = "access_entry_count") Integer accessEntryCount, @Json(name = "cached") Boolean cached, @Json(name = "door_program_file") String doorProgramFile, @Json(name = "lock_device_id") Integer lockDeviceId, @Json(name = "lock_id") Integer lockId, @Json(name = "lock_name") String lockName, @Json(name = "lock_program_creation_time") String lockProgramCreationTime, @Json(name = "lock_program_id") Integer lockProgramId, @Json(name = "lock_type") String lockType, @Json(name = "site_id") Integer siteId) {
    return new LockProgramFileX(access2, accessEntryCount, cached, doorProgramFile, lockDeviceId, lockId, lockName, lockProgramCreationTime, lockProgramId, lockType, siteId);
  }

  @Override
  public String toString() {
    return "LockProgramFileX(access2=" + this.access2 + ", accessEntryCount=" + this.accessEntryCount + ", cached=" + this.cached + ", doorProgramFile=" + this.doorProgramFile + ", lockDeviceId=" + this.lockDeviceId + ", lockId=" + this.lockId + ", lockName=" + this.lockName + ", lockProgramCreationTime=" + this.lockProgramCreationTime + ", lockProgramId=" + this.lockProgramId + ", lockType=" + this.lockType + ", siteId=" + this.siteId + ")";
  }

  @Override
  public int hashCode() {
    Boolean flag = this.access2;
    // Holds siteId's hash apart because it is added last, without the final multiply by 31.
    int lastHash = 0;
    // Each field adds its hash and the sum is multiplied by 31, with null as 0, and int arithmetic
    // wraps on overflow. With only lockId = 2 set, the value is 62 after lockId. It is then
    // multiplied by 31 for each of lockName, lockProgramCreationTime, lockProgramId and lockType,
    // giving 2 * 31^5 = 57258302.
    int result = (flag != null ? flag.hashCode() : 0) * 31;
    Integer number = this.accessEntryCount;
    result = (result + (number != null ? number.hashCode() : 0)) * 31;
    flag = this.cached;
    result = (result + (flag != null ? flag.hashCode() : 0)) * 31;
    String text = this.doorProgramFile;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    number = this.lockDeviceId;
    result = (result + (number != null ? number.hashCode() : 0)) * 31;
    number = this.lockId;
    result = (result + (number != null ? number.hashCode() : 0)) * 31;
    text = this.lockName;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.lockProgramCreationTime;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    number = this.lockProgramId;
    result = (result + (number != null ? number.hashCode() : 0)) * 31;
    text = this.lockType;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    number = this.siteId;
    if (number != null) {
      lastHash = number.hashCode();
    }

    return result + lastHash;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof LockProgramFileX) {
        LockProgramFileX other = (LockProgramFileX)o;
        // All eleven fields must be equal. Two nulls count as equal, and Integers compare by
        // value, not by reference.
        if (Intrinsics.areEqual(this.access2, other.access2) && Intrinsics.areEqual(this.accessEntryCount, other.accessEntryCount) && Intrinsics.areEqual(this.cached, other.cached) && Intrinsics.areEqual(this.doorProgramFile, other.doorProgramFile) && Intrinsics.areEqual(this.lockDeviceId, other.lockDeviceId) && Intrinsics.areEqual(this.lockId, other.lockId) && Intrinsics.areEqual(this.lockName, other.lockName) && Intrinsics.areEqual(this.lockProgramCreationTime, other.lockProgramCreationTime) && Intrinsics.areEqual(this.lockProgramId, other.lockProgramId) && Intrinsics.areEqual(this.lockType, other.lockType) && Intrinsics.areEqual(this.siteId, other.siteId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
