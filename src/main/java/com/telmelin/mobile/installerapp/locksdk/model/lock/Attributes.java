/*
 * Holds a single nullable serial number that Moshi maps to the serial_number key and that an
 * Android Parcel carries as one string. writeToParcel and AttributesCreator.createFromParcel must
 * stay in step, since the one string written is the one read back. Equality and hashing depend
 * only on the serial number.
 */
package com.telmelin.mobile.installerapp.locksdk.model.lock;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.StringUtils;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class Attributes implements Parcelable {

    /**
     * Android finds the factory under this exact field name when it recreates instances from a
     * Parcel.
     */
    public static final Creator<Attributes> CREATOR = new AttributesCreator();

    public String serialNumber;

    public final Attributes copy(@Json(name = "serial_number") String serialNumber) {
        return new Attributes(serialNumber);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final class AttributesCreator implements Creator<Attributes> {
        @Override
        public Attributes createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads back the single string that writeToParcel wrote; a null serial number
            // round-trips as null.
            return new Attributes(in.readString());
        }

        @Override
        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    }

    public Attributes(@Json(name = "serial_number") String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Attributes) {
                Attributes attributes = (Attributes) o;
                if (Intrinsics.areEqual(serialNumber, attributes.serialNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String serialNumber = this.serialNumber;
        // A null serial number hashes to 0, which matches the null-tolerant equals.
        return serialNumber != null ? serialNumber.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(StringUtils.newBuilder("Attributes(serialNumber="), this.serialNumber, ")");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "parcel");
        // Must stay the only value written, in step with createFromParcel.
        dest.writeString(this.serialNumber);
    }
}
