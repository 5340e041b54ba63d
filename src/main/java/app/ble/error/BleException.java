/*
 * Checked exception under BaseBleException, and the base of the permission and radio-off
 * exceptions; null messages are rejected.
 */
package app.ble.error;

import kotlin.jvm.internal.Intrinsics;

public class BleException extends BaseBleException {

  public BleException(String message) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
  }
}
