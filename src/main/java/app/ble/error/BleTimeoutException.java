/*
 * Timeout exception under BaseBleException; it is a sibling of BleException, not a subtype, so
 * catching BleException does not catch it.
 */
package app.ble.error;

import kotlin.jvm.internal.Intrinsics;

public final class BleTimeoutException extends BaseBleException {

  public BleTimeoutException(String message) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
  }
}
