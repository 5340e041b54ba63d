package app.sdk.connection;

import app.common.base.ext.Extensions;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Drops every event. Only onReset does anything, by delegating to Extensions.resetHandler.
 */
public final class NoOpHandler implements ProtocolHandler {

    @Override
    public void onJsonStatus(JSONObject d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onBytesReceived(byte[] b) {
        Intrinsics.checkNotNullParameter(b, "b");
    }

    @Override
    public void onJsonResponse(JSONObject r) {
        Intrinsics.checkNotNullParameter(r, "r");
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }
}
