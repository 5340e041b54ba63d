package app.sdk.connection;

import app.common.base.ext.Extensions;
import app.ble.protocol.ResponseCode;

import java.util.Arrays;

import k.r.b.i_2;

import org.json.JSONObject;

public final class AckNakHandler implements ProtocolHandler {
    public final LockConnection connection;

    public AckNakHandler(LockConnection connection) {
        i_2.e(connection, "connection");
        this.connection = connection;
    }

    @Override
    public void onJsonStatus(JSONObject d) {
        i_2.e(d, "d");
    }

    /**
     * Each outgoing transfer accepts one reply. Without an outgoing transfer the reply is only
     * printed.
     */
    @Override
    public void onBytesReceived(byte[] b) {
        i_2.e(b, "b");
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
        i_2.e(r, "r");
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject e) {
        i_2.e(e, "e");
        String message = "error json rxacknak: " + e;
        System.out.print((Object) message);
    }
}
