/*
 * Handles the length packet that opens each incoming transfer. It creates the connection's
 * TransferContext if none is open, reads the payload size and command id, and allocates the buffer
 * the data handler then fills. It also cancels the response timeout once the lock starts
 * answering.
 */
package app.sdk.connection;

import android.util.Log;

import app.common.base.ext.Extensions;
import app.sdk.transfer.TransferContext;
import app.ble.error.BleErrorCode;
import app.log.BleLogger;
import app.events.EngageTransferEvent;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TxLengthHandler implements ProtocolHandler {
    public final LockConnection connection;

    public TxLengthHandler(LockConnection connection) {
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
        String message = "ReceiveTxLengthCb : " + data;
        System.out.print(message);
        if (connection.incomingTransfer == null) {
            // Made only when none is open, so a following length packet adds to the same transfer;
            // the context records the connection's current phase and reports to its
            // responseCallback.
            connection.incomingTransfer = new TransferContext(connection.peripheralManager,
                    connection.responseCallback, connection.phase);
        }
        TransferContext transferContext = connection.incomingTransfer;
        if (transferContext != null) {
            // Four bytes are needed: two for the length, one at index 2, and the command id at
            // index 3.
            if (data.length < 4) {
                BleErrorCode errorCode = BleErrorCode.DataTransferFailed;
                BleLogger.INSTANCE.logError(EngageTransferEvent.Failed.info, transferContext,
                        new Exception("processLengthPacket error: 252"));
                transferContext.finishedCallback.invoke(null, errorCode);
            } else {
                // little-endian payload length in the first two bytes
                int length = ((data[1] & 0xff) << 8) + (data[0] & 0xff);
                byte reserved = data[2];
                // Each length packet overwrites the command id, so the response callback sees the
                // id from the last one.
                transferContext.commandId = data[3];
                // A zero length allocates nothing and leaves currentPacket as it was, but still
                // adds to the running total.
                if (length > 0) {
                    byte[] packet = transferContext.currentPacket = new byte[length];
                    transferContext.packets.add(packet);
                }
                transferContext.totalLength += length;
            }
        }
        // Runs whether or not the packet was valid, so in state 6 any length packet stops the
        // timeout from firing.
        if (connection.state == 6) {
            connection.handler.removeCallbacks(connection.timeoutTask);
            Log.e("Audit Remove Time out", "Yes");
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
        String message = "error json txlength: " + error;
        System.out.print(message);
    }
}
