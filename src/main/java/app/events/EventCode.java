package app.events;

import k.r.b.i_2;

/**
 * Immutable pair of a numeric event code and its text name; both fields are final.
 */
public final class EventCode {
    public final int code;
    public final String message;

    public EventCode(int code, String message) {
        i_2.e(message, "message");
        this.code = code;
        this.message = message;
    }
}
