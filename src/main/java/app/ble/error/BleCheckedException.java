/*
 * Checked exception at the base of the connection, protocol and scan exceptions; a null message is
 * rejected.
 */
package app.ble.error;

import kotlin.jvm.internal.Intrinsics;

public class BleCheckedException extends Exception {

  public BleCheckedException(String message) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
  }
}
