/*
 * Callbacks through which a handler receives JSON status, response and error messages, raw bytes,
 * and a reset.
 */
package app.sdk.connection;

import org.json.JSONObject;

public interface ProtocolHandler {
    public abstract void onJsonStatus(JSONObject status);

    public abstract void onBytesReceived(byte[] data);

    public abstract void onJsonResponse(JSONObject response);

    public abstract void onReset();

    public abstract void onJsonError(JSONObject error);
}
