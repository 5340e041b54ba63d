/*
 * Holds one property entry: display name, name, time zone name and offset as strings, plus a
 * nullable Integer localDbId. Any of these may be null. getSegment derives a value from name by
 * splitting on "/". copy, toString, hashCode and equals all work over the five fields in
 * constructor order. JSON mapping goes through PropertyJsonAdapter by way of @JsonClass.
 */
package com.telmelin.mobile.installerapp.locksdk.model.properties;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

@JsonClass(generateAdapter = true)
public final class Property {

  public String displayName;

  public String name;

  public String timezoneName;

  public String timezoneOffset;

  public Integer localDbId;

  /**
   * Second "/"-separated segment of the name, or an empty string if there is none.
   */
  public final String getSegment() {
    String name = this.name;
    String segment = "";
    if (name != null) {
      // Kotlin's split with limit 0 keeps empty pieces. "a/b/c" gives [a, b, c] and returns "b".
      // "/x" gives ["", "x"] and returns "x". "a/" gives ["a", ""] and returns an empty string.
      List<String> parts = StringsKt.split(name, new String[]{"/"}, false, 0);
      if (parts.size() > 1) {
        segment = parts.get(1);
      }
    }
    return segment;
  }
  
  public Property(@Json(name = "display_name") String displayName, @Json(name = "name") String name, @Json(name = "timezone_name") String timezoneName, @Json(name = "timezone_offset") String timezoneOffset, Integer localDbId) {
    this.displayName = displayName;
    this.name = name;
    this.timezoneName = timezoneName;
    this.timezoneOffset = timezoneOffset;
    this.localDbId = localDbId;
  }

  /**
   * Reads no field of this instance, so every value must be passed again to keep it.
   */
  public final Property copy(@Json(name = "display_name") String displayName, @Json(name = "name") String name, @Json(name = "timezone_name") String timezoneName, @Json(name = "timezone_offset") String timezoneOffset, Integer localDbId) {
    return new Property(displayName, name, timezoneName, timezoneOffset, localDbId);
  }
  
  @Override
  public String toString() {
    return "Property(displayName=" + this.displayName + ", name=" + this.name + ", timezoneName=" + this.timezoneName + ", timezoneOffset=" + this.timezoneOffset + ", localDbId=" + this.localDbId + ")";
  }

  @Override
  public int hashCode() {
    String text = this.displayName;
    // Each field's hash is added and the sum multiplied by 31, with null counting as 0. With only
    // localDbId = 5 set, every step stays 0 and the result is 5.
    int result = (text != null ? text.hashCode() : 0) * 31;
    text = this.name;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.timezoneName;
    result = (result + (text != null ? text.hashCode() : 0)) * 31;
    text = this.timezoneOffset;
    return (result + (text != null ? text.hashCode() : 0)) * 31 + (this.localDbId != null ? this.localDbId.hashCode() : 0);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof Property) {
        Property other = (Property)o;
        // All five fields must match, and a null matches only another null.
        if (Intrinsics.areEqual(this.displayName, other.displayName) && Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.timezoneName, other.timezoneName) && Intrinsics.areEqual(this.timezoneOffset, other.timezoneOffset) && Intrinsics.areEqual(this.localDbId, other.localDbId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
