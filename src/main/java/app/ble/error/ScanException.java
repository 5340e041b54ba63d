/*
 * BleCheckedException with a caller-given message, outside the BaseBleException branch; a null
 * message is rejected.
 */
package app.ble.error;

import kotlin.jvm.internal.Intrinsics;

public final class ScanException extends BleCheckedException {

  public ScanException(String message) {
      super(message);
    Intrinsics.checkNotNullParameter(message, "message");
  }
}
