package app.sdk.connection;

import app.common.base.ext.Extensions;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Advances a LockConnection when a write succeeds. The other events are ignored or only printed.
 */
public final class ConnectionStateHandler implements ProtocolHandler {
    public final LockConnection connection;

    public ConnectionStateHandler(LockConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        this.connection = connection;
    }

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
        LockConnection lockConnection = connection;
        int i = lockConnection.phase;
        // Phase 2 is entered once the challenge has been answered. A status in that phase promotes
        // the connection to phase 3 and reports it ready.
        if (i == 2 && lockConnection.state == 1) {
            lockConnection.phase = 3;
            lockConnection.listener.onConnectionReady(lockConnection, lockConnection.lock);
            return;
        }
        // State returns to 1 before pendingText is delivered, so the listener may start another
        // exchange from the callback.
        if (i == 3 && lockConnection.state == 3) {
            lockConnection.state = 1;
            lockConnection.listener.onMessageReceived(lockConnection, lockConnection.lock, lockConnection.pendingText);
        }
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject error) {
        Intrinsics.checkNotNullParameter(error, "error");
        String message = error.toString();
        System.out.print(message);
    }
}
