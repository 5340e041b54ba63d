/*
 * Handles the lock's acknowledgement of a transfer this side sent. It matches the reply bytes
 * against known response codes, ends the connection on anything but a plain acknowledgement, and
 * clears the pending outgoing transfer; JSON events are ignored or printed.
 */
package app.sdk.connection;

import app.common.base.ext.Extensions;
import app.ble.protocol.ResponseCode;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class AckNakHandler implements ProtocolHandler {
    public final LockConnection connection;

    public AckNakHandler(LockConnection connection) {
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
        // A reply while no send is pending is only printed, and the connection is left as it is.
        if (connection.outgoingTransfer == null) {
            System.out.print("received ack with no current transfer");
        } else {
            // Every reply other than AckOk, whether one of the known NAK codes or unrecognised
            // bytes, reports failure to the listener and then disconnects.
            if (!Arrays.equals(data, ResponseCode.AckOk.bytes)) {
                if (!Arrays.equals(data, ResponseCode.NakUnauthorized.bytes)) {
                    Arrays.equals(data, ResponseCode.NakWrongCrc.bytes);
                }
                connection.listener.onConnectionFailed(connection, connection.lock);
                connection.peripheralManager.disconnect();
            }
            // Cleared in both outcomes, so the next reply is not matched to a finished transfer.
            connection.outgoingTransfer = null;
        }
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
        String message = "error json rxacknak: " + error;
        System.out.print(message);
    }
}
