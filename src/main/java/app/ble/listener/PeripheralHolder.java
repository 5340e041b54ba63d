package app.ble.listener;

import d.a.a.a.n.b.engage.EngageSession;
import app.peripheral.manager.BlePeripheralManager;

import k.r.b.i_2;

/**
 * session is not set in the constructor and stays null until assigned; the peripheral manager is
 * fixed.
 */
public final class PeripheralHolder {
    public EngageSession session;
    public final BlePeripheralManager peripheralManager;

    public PeripheralHolder(BlePeripheralManager blePeripheralManager) {
        i_2.e(blePeripheralManager, "blePeripheralManager");
        this.peripheralManager = blePeripheralManager;
    }
}
