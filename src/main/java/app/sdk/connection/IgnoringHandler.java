package app.sdk.connection;

import app.common.base.ext.Extensions;

import k.r.b.i_2;

import org.json.JSONObject;

/**
 * Drops every event. Only onReset does anything, by delegating to Extensions.resetHandler.
 */
public final class IgnoringHandler implements ProtocolHandler {

    @Override
    public void onJsonStatus(JSONObject d) {
        i_2.e(d, "d");
    }

    @Override
    public void onBytesReceived(byte[] b) {
        i_2.e(b, "b");
    }

    @Override
    public void onJsonResponse(JSONObject r) {
        i_2.e(r, "r");
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject e) {
        i_2.e(e, "e");
    }
}
