package app.unlock.model;

import kotlin.jvm.internal.Intrinsics;

public final class LockInfo {
    public final String serialNumber;
    public final byte kind;
    public final String label;

    /**
     * Only serialNumber is null-checked; label is stored without it. kind is a raw byte.
     */
    public LockInfo(String serialNumber, byte kind, String label) {
        Intrinsics.checkNotNullParameter(serialNumber, "serialNumber");
        this.serialNumber = serialNumber;
        this.kind = kind;
        this.label = label;
    }
}
