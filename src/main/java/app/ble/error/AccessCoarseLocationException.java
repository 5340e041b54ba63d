/*
 * BleException whose fixed message says the coarse location permission is not granted.
 */
package app.ble.error;

public final class AccessCoarseLocationException extends BleException {

  public AccessCoarseLocationException() {
    super("ACCESS_COARSE_LOCATION permission is not granted.");
  }
}
