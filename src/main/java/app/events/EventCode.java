/*
 * Immutable pair of a numeric event code and a required message. Each enum in this package wraps
 * one per constant.
 */
package app.events;

import kotlin.jvm.internal.Intrinsics;

public final class EventCode {
    public final int code;
    public final String message;

    public EventCode(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }
}
