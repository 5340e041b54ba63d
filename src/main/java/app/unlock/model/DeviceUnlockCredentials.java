/*
 * Holds three required byte arrays for a device unlock: the token, the device UID and the
 * temporary key. The constructor takes them in a different order from the field order, and it
 * stores the arrays by reference without copying them.
 */
package app.unlock.model;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceUnlockCredentials {
    public final byte[] deviceUID;
    public final byte[] token;
    public final byte[] tempKey;

    public DeviceUnlockCredentials(byte[] token, byte[] deviceUID, byte[] tempKey) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(deviceUID, "deviceUID");
        Intrinsics.checkNotNullParameter(tempKey, "tempKey");
        this.deviceUID = deviceUID;
        this.token = token;
        this.tempKey = tempKey;
    }

}
