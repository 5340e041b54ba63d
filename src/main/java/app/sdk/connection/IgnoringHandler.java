/*
 * Accepts every protocol event and does nothing with it beyond the non-null checks, passing reset
 * to the shared Extensions.resetHandler helper, so incoming events have no effect while it is
 * installed.
 */
package app.sdk.connection;

import app.common.base.ext.Extensions;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class IgnoringHandler implements ProtocolHandler {

    @Override
    public void onJsonStatus(JSONObject status) {
        Intrinsics.checkNotNullParameter(status, "status");
    }

    @Override
    public void onBytesReceived(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public void onJsonResponse(JSONObject response) {
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }
}
