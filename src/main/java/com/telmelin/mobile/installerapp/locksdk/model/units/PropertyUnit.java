/*
 * Holds one unit record as it is read from or written to JSON, with every field public, mutable
 * and nullable. The `@Json` names on the constructor parameters map the snake_case keys to fields,
 * and `PropertyUnitJsonAdapter` builds instances through this constructor and reads the fields
 * directly. `equals` and `hashCode` both cover all eight fields, with null handled as a value of
 * its own, so two units match only when each field matches. Because the fields can be reassigned,
 * changing one after the unit has been put in a hash-based set or map changes its hash.
 */
package com.telmelin.mobile.installerapp.locksdk.model.units;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PropertyUnit {

    public Integer id;

    public Integer unitGroups;

    public String name;

    public Integer lockCount;

    public String lockType;

    /**
     * The constructor stores the list reference it is given, so later changes to that list show
     * through this unit.
     */
    public List<PropertyLocks> locks;

    public String type;

    /**
     * Unlike the other keys, this one is read and written under the camelCase name `isDownloaded`.
     */
    public Boolean isDownloaded;

    public PropertyUnit(@Json(name = "id") Integer id,
                        @Json(name = "unit_groups") Integer unitGroups,
                        @Json(name = "name") String name,
                        @Json(name = "lock_count") Integer lockCount,
                        @Json(name = "lock_type") String lockType,
                        @Json(name = "locks") List<PropertyLocks> locks,
                        @Json(name = "type") String type,
                        @Json(name = "isDownloaded") Boolean isDownloaded) {
        this.id = id;
        this.unitGroups = unitGroups;
        this.name = name;
        this.lockCount = lockCount;
        this.lockType = lockType;
        this.locks = locks;
        this.type = type;
        this.isDownloaded = isDownloaded;
    }

    /**
     * Every field must be passed explicitly, since there are no defaults; to keep a value, pass
     * the current field. A list passed in is shared with the new instance.
     */
    public final PropertyUnit copy(@Json(name = "id") Integer id,
                                   @Json(name = "unit_groups") Integer unitGroups,
                                   @Json(name = "name") String name,
                                   @Json(name = "lock_count") Integer lockCount,
                                   @Json(name = "lock_type") String lockType,
                                   @Json(name = "locks") List<PropertyLocks> locks,
                                   @Json(name = "type") String type,
                                   @Json(name = "isDownloaded") Boolean isDownloaded) {
        return new PropertyUnit(id, unitGroups, name, lockCount, lockType, locks, type, isDownloaded);
    }

    @Override
    public String toString() {
        // Some labels use the JSON key spelling (unit_groups, lock_count, lock_type) rather than
        // the field names.
        return "PropertyUnit(id=" + this.id + ", unit_groups=" + this.unitGroups + ", name=" + this.name + ", lock_count=" + this.lockCount + ", lock_type=" + this.lockType + ", locks=" + this.locks + ", type=" + this.type + ", isDownloaded=" + this.isDownloaded + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in constructor order, multiplying by 31 before adding each next hash,
        // and a null field adds 0; an all-null unit hashes to 0. Int arithmetic wraps on overflow.
        int idHash = this.id != null ? this.id.hashCode() : 0;
        int result = (idHash * 31 + (this.unitGroups != null ? this.unitGroups.hashCode() : 0)) * 31 + (this.name != null ? this.name.hashCode() : 0);
        result = (result * 31 + (this.lockCount != null ? this.lockCount.hashCode() : 0)) * 31 + (this.lockType != null ? this.lockType.hashCode() : 0);
        result = (result * 31 + (this.locks != null ? this.locks.hashCode() : 0)) * 31 + (this.type != null ? this.type.hashCode() : 0);
        return result * 31 + (this.isDownloaded != null ? this.isDownloaded.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once; otherwise the other object must be a `PropertyUnit` whose
        // fields all match under `Intrinsics.areEqual`, which treats two nulls as equal.
        if (this != other) {
            if (other instanceof PropertyUnit) {
                PropertyUnit unit = (PropertyUnit)other;
                if (Intrinsics.areEqual(this.id, unit.id) && Intrinsics.areEqual(this.unitGroups, unit.unitGroups) && Intrinsics.areEqual(this.name, unit.name) && Intrinsics.areEqual(this.lockCount, unit.lockCount) && Intrinsics.areEqual(this.lockType, unit.lockType) && Intrinsics.areEqual(this.locks, unit.locks) && Intrinsics.areEqual(this.type, unit.type) && Intrinsics.areEqual(this.isDownloaded, unit.isDownloaded)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


}
