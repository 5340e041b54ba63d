/*
 * BleException whose fixed message says the device's BLE radio is off.
 */
package app.ble.error;

public final class RadioOffException extends BleException {

  public RadioOffException() {
    super("The BLE radio on this device is not turned on.");
  }
}
