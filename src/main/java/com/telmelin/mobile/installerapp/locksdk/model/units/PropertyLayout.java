/*
 * Holds a property layout with an id, name, type and list of PropertyUnit entries, plus a local
 * database id. Every field is nullable and public, and equals, hashCode and toString are built
 * from all five fields in declaration order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PropertyLayout {
  public Integer localDbId;

  public Integer id;

  public String name;

  public String type;

  public List<PropertyUnit> units;

  public PropertyLayout(Integer localDbId, @Json(name = "id") Integer id, @Json(name = "name") String name, @Json(name = "type") String type, @Json(name = "units") List<PropertyUnit> units) {
    this.localDbId = localDbId;
    this.id = id;
    this.name = name;
    this.type = type;
    this.units = units;
  }

  public final PropertyLayout copy(Integer localDbId, @Json(name = "id") Integer id, @Json(name = "name") String name, @Json(name = "type") String type, @Json(name = "units") List<PropertyUnit> units) {
    return new PropertyLayout(localDbId, id, name, type, units);
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof PropertyLayout) {
        PropertyLayout layout = (PropertyLayout) o;
        if (Intrinsics.areEqual(localDbId, layout.localDbId) && Intrinsics.areEqual(id, layout.id)
            && Intrinsics.areEqual(name, layout.name) && Intrinsics.areEqual(type, layout.type)
            && Intrinsics.areEqual(units, layout.units)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Folds the five hashes with multiplier 31, counting null as 0. For example, localDbId 1 with
   * all other fields null gives 1 × 31^4 = 923521. Units hash by list contents in order.
   */
  @Override
  public int hashCode() {
    Integer localDbId = this.localDbId;
    int result = (localDbId != null ? localDbId.hashCode() : 0) * 31;
    Integer id = this.id;
    result = (result + (id != null ? id.hashCode() : 0)) * 31;
    String name = this.name;
    result = (result + (name != null ? name.hashCode() : 0)) * 31;
    String type = this.type;
    result = (result + (type != null ? type.hashCode() : 0)) * 31;
    List<PropertyUnit> units = this.units;
    return result + (units != null ? units.hashCode() : 0);
  }

  @Override
  public String toString() {
    return new StringBuilder("PropertyLayout(localDbId=").append(localDbId).append(", id=").append(id)
        .append(", name=").append(name).append(", type=").append(type).append(", units=").append(units)
        .append(")").toString();
  }
}
