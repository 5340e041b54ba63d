/*
 * Wraps a nullable list of SchlageLock values that Moshi maps to the access_points key. Equality
 * and hashing delegate to the list, so two instances are equal only when their lists hold equal
 * elements in the same order.
 */
package com.telmelin.mobile.installerapp.locksdk.model.lock;

import app.util.StringUtils;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PropertyAccessPoints {

    public List<? extends SchlageLock> accessPoints;

    /**
     * Builds a new instance that holds the list reference passed in.
     */
    public final PropertyAccessPoints copy(@Json(name = "access_points") List<? extends SchlageLock> accessPoints) {
        return new PropertyAccessPoints(accessPoints);
    }

    public PropertyAccessPoints(@Json(name = "access_points") List<? extends SchlageLock> accessPoints) {
        this.accessPoints = accessPoints;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PropertyAccessPoints) {
                PropertyAccessPoints points = (PropertyAccessPoints) o;
                if (Intrinsics.areEqual(accessPoints, points.accessPoints)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<? extends SchlageLock> accessPoints = this.accessPoints;
        // A null list hashes to 0; otherwise the List hash covers every element in order.
        return accessPoints != null ? accessPoints.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder newBuilder = StringUtils.newBuilder("PropertyAccessPoints(accessPoints=");
        // Uses StringBuilder.append(Object), so a null list prints as null and a list prints its
        // elements with their own toString.
        newBuilder.append(this.accessPoints);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
