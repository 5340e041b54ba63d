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
    public void onJsonStatus(JSONObject d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    /**
     * Each outgoing transfer accepts one reply. Without an outgoing transfer the reply is only
     * printed.
     */
    @Override
    public void onBytesReceived(byte[] b) {
        Intrinsics.checkNotNullParameter(b, "b");
        LockConnection lockConnection = this.connection;
        if (lockConnection.outgoingTransfer == null) {
            System.out.print((Object) "received ack with no current transfer");
        } else {
            // Anything other than AckOk, whether a known NAK or unrecognised bytes, fails the
            // connection.
            if (!Arrays.equals(b, ResponseCode.AckOk.bytes)) {
                if (!Arrays.equals(b, ResponseCode.NakUnauthorized.bytes)) {
                    Arrays.equals(b, ResponseCode.NakWrongCrc.bytes);
                }
                // The listener hears of the failure before the disconnect is issued.
                lockConnection.listener.onConnectionFailed(lockConnection, lockConnection.lock);
                lockConnection.peripheralManager.disconnect();
            }
            // Cleared on success and failure alike, so a repeated ack finds no transfer.
            lockConnection.outgoingTransfer = null;
        }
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
        String message = "error json rxacknak: " + e;
        System.out.print((Object) message);
    }
}
