/*
 * Moves a LockConnection forward when a JSON response arrives, using the connection's phase and
 * state to decide which listener call to make.
 */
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
        // Phase is read once, so a response that lifts phase 2 to 3 cannot also satisfy the second
        // check in the same call. Phase 2 in state 1 means the handshake reply was accepted, and
        // the connection becomes ready. Phase 3 in state 3 delivers pendingText and returns to
        // state 1. Every other combination is ignored.
        int phase = connection.phase;
        if (phase == 2 && connection.state == 1) {
            connection.phase = 3;
            connection.listener.onConnectionReady(connection, connection.lock);
            return;
        }
        if (phase == 3 && connection.state == 3) {
            connection.state = 1;
            connection.listener.onMessageReceived(connection, connection.lock, connection.pendingText);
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
