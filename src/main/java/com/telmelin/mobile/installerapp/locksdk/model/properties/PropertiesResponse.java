/*
 * Holds the list of properties found under a JSON object's "properties" key. copy, toString,
 * hashCode and equals all depend on that one list. Moshi finds PropertiesResponseJsonAdapter
 * through @JsonClass and builds instances with the single constructor.
 */
package com.telmelin.mobile.installerapp.locksdk.model.properties;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PropertiesResponse {

  /**
   * May be null when the key is missing from the input. The field is public and mutable, so
   * reassigning it also changes hashCode.
   */
  public List<Property> properties;

  public PropertiesResponse(@Json(name = "properties") List<Property> properties) {
    this.properties = properties;
  }

  /**
   * Builds the new instance from the argument alone and never reads this one's list. The passed
   * list is shared by reference, not duplicated.
   */
  public final PropertiesResponse copy(@Json(name = "properties") List<Property> properties) {
    return new PropertiesResponse(properties);
  }

  @Override
  public String toString() {
    return "PropertiesResponse(properties=" + this.properties + ")";
  }

  @Override
  public int hashCode() {
    List<Property> properties = this.properties;
    // A null list hashes to 0 and an empty list to 1, so the two cases hash differently.
    return properties != null ? properties.hashCode() : 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof PropertiesResponse) {
        PropertiesResponse other = (PropertiesResponse)o;
        // areEqual treats two nulls as equal, so two responses without a list compare equal.
        if (Intrinsics.areEqual(this.properties, other.properties)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }
}
