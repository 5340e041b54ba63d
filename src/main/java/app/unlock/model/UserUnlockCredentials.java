/*
 * Holds three required byte arrays for a user unlock: the device UID, the user UID and the
 * temporary key. The constructor takes them in that order and stores them by reference without
 * copying.
 */
package app.unlock.model;

import kotlin.jvm.internal.Intrinsics;

public final class UserUnlockCredentials {
    public final byte[] deviceUID;
    public final byte[] tempKey;
    public final byte[] userUID;

    public UserUnlockCredentials(byte[] deviceUID, byte[] userUID, byte[] tempKey) {
        Intrinsics.checkNotNullParameter(deviceUID, "deviceUID");
        Intrinsics.checkNotNullParameter(userUID, "userUID");
        Intrinsics.checkNotNullParameter(tempKey, "tempKey");
        this.deviceUID = deviceUID;
        this.userUID = userUID;
        this.tempKey = tempKey;
    }
}
