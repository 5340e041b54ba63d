/*
 * BleException whose fixed message says the fine location permission is not granted.
 */
package app.ble.error;

public final class AccessFineLocationException extends BleException {

  public AccessFineLocationException() {
    super("ACCESS_FINE_LOCATION permission is not granted.");
  }
}
