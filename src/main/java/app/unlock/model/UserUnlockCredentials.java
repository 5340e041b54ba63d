package app.unlock.model;

import k.r.b.i_2;

/**
 * Arrays are kept by reference, not copied; the caller's later writes are visible here.
 */
public final class UserUnlockCredentials {
    public final byte[] deviceUID;
    public final byte[] tempKey;
    public final byte[] userUID;

    /**
     * Argument order is deviceUID, userUID, tempKey.
     */
    public UserUnlockCredentials(byte[] deviceUID, byte[] userUID, byte[] tempKey) {
        i_2.e(deviceUID, "deviceUID");
        i_2.e(userUID, "userUID");
        i_2.e(tempKey, "tempKey");
        this.deviceUID = deviceUID;
        this.userUID = userUID;
        this.tempKey = tempKey;
    }
}
