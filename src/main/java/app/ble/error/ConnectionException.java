/*
 * BleCheckedException with a caller-given message; it is not a BaseBleException, so catch blocks
 * for that type skip it.
 */
package app.ble.error;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionException extends BleCheckedException {

  public ConnectionException(String message) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
  }
}
