/*
 * Checked exception at the base of BleException and BleTimeoutException; a null message is
 * rejected right after the super call.
 */
package app.ble.error;

import kotlin.jvm.internal.Intrinsics;

public class BaseBleException extends Exception {

  public BaseBleException(String message) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
  }
}
