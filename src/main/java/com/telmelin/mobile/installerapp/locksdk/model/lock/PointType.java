/*
 * Holds a single nullable name that Moshi maps to the name key and that an Android Parcel carries
 * as one string. writeToParcel and PointTypeCreator.createFromParcel must stay in step, since
 * exactly one string is written and read. Equality and hashing depend only on the name.
 */
package com.telmelin.mobile.installerapp.locksdk.model.lock;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class PointType implements Parcelable {

    /**
     * Android finds the factory under this exact field name when it recreates instances from a
     * Parcel.
     */
    public static final Creator<PointType> CREATOR = new PointTypeCreator();

    public String name;

    public final PointType copy(@Json(name = "name") String name) {
        return new PointType(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final class PointTypeCreator implements Creator<PointType> {
        @Override
        public PointType createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads back the single string that writeToParcel wrote; a null name round-trips as
            // null.
            return new PointType(in.readString());
        }

        @Override
        public PointType[] newArray(int size) {
            return new PointType[size];
        }
    }

    public PointType(@Json(name = "name") String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PointType) {
                PointType type = (PointType) o;
                if (Intrinsics.areEqual(name, type.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // A null name hashes to 0, consistent with equals treating two null names as equal.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(StringUtils.newBuilder("PointType(name="), this.name, ")");
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        Intrinsics.checkNotNullParameter(dst, "parcel");
        // Must stay the only value written, in step with createFromParcel.
        dst.writeString(this.name);
    }
}
