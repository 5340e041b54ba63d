/*
 * Listener interface through which BlePeripheralManager reports connection failures and completed
 * service discovery.
 */
package ble.connection;

import app.ble.error.BleCheckedException;

public interface PeripheralCallbacks {
    void onConnectionFailed(BlePeripheralManager blePeripheralManager, BleCheckedException exception);

    void onServicesDiscovered(BlePeripheralManager blePeripheralManager);
}
