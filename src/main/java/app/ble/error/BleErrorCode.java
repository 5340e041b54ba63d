/*
 * Numeric BLE status codes: NoError is 0, and each of the others lies between 249 and 255.
 */
package app.ble.error;

public enum BleErrorCode {

  NoError(0),
  NakError(249),
  Timeout(250),
  AuthenticationFailed(251),
  DataTransferFailed(252),
  MissingCrc(253),
  CrcError(254),
  ProtocolError(255);

  public final int code;

  BleErrorCode(int code) {
    this.code = code;
  }
}
