/*
 * Holds a peripheral manager, which is required and fixed at construction, and an engage session
 * field that starts null and can be set later.
 */
package app.ble.listener;

import app.sdk.engage.EngageSession;
import ble.connection.BlePeripheralManager;

import kotlin.jvm.internal.Intrinsics;

public final class PeripheralHolder {
    public EngageSession session;
    public final BlePeripheralManager peripheralManager;

    public PeripheralHolder(BlePeripheralManager blePeripheralManager) {
        Intrinsics.checkNotNullParameter(blePeripheralManager, "blePeripheralManager");
        this.peripheralManager = blePeripheralManager;
    }
}
