/*
 * Pairs a BleErrorType code with an optional debug text, and joins the two into a summary string
 * the first time debugSummary is read.
 */
package app.ble.error;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util.StringUtils;
import kotlin.LazyKt;

public final class BleError {

    public final BleErrorType code;
    /**
     * Mutable and nullable, unlike code.
     */
    public String debugMessage;
    public final Lazy debugSummary;

    public BleError(BleErrorType code, String debugMessage) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.debugMessage = debugMessage;
        final class DebugSummary extends Lambda implements Function0 {

            @Override
            public Object invoke() {
                // The string reads "code: " then the code, then ", debugMessage: " then the
                // current debug text, taken from the enclosing BleError when the summary is first
                // built.
                return StringUtils.newBuilder("code: ")
                        .append(BleError.this.code)
                        .append(", debugMessage: ")
                        .append(BleError.this.debugMessage)
                        .toString();
            }

            public DebugSummary() {
                super(0);
            }
        }

        // lazy runs DebugSummary once and caches its string, so setting debugMessage after
        // debugSummary has been read leaves the summary showing the old text.
        this.debugSummary = LazyKt.lazy(new DebugSummary());
    }
}
