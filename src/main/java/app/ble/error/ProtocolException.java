/*
 * BleCheckedException with a caller-given message, separate from the BaseBleException branch; a
 * null message is rejected.
 */
package app.ble.error;

import kotlin.jvm.internal.Intrinsics;

public final class ProtocolException extends BleCheckedException {

  public ProtocolException(String message) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
  }
}
