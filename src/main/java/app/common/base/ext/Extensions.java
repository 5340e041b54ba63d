package app.common.base.ext;

import app.sdk.connection.ProtocolHandler;

/**
 * Shared helpers of the lock protocol handlers.
 */
public final class Extensions {

    private Extensions() {
    }

    /**
     * The default reset of a protocol handler: a handler keeps no state of its own to reset.
     */
    public static void resetHandler(ProtocolHandler handler) {
    }

    /**
     * Bytes as upper-case hex pairs separated by spaces, for log lines.
     */
    public static String toDisplayString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
