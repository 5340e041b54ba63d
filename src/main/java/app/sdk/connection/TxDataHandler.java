/*
 * Copies each data chunk the lock sends into the current packet of the incoming transfer and
 * advances its receivedBytes count. A chunk that does not fit fails the transfer, and data with no
 * transfer open disconnects.
 */
package app.sdk.connection;

import app.common.base.ext.Extensions;
import app.sdk.transfer.TransferContext;
import app.ble.error.BleErrorCode;
import app.log.BleLogger;
import app.events.EngageConnectionEvent;
import app.events.EngageTransferEvent;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TxDataHandler implements ProtocolHandler {
    public final LockConnection connection;

    public TxDataHandler(LockConnection connection) {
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
        String message = "ReceiveTxDataCb : " + data;
        System.out.print(message);
        TransferContext transferContext = connection.incomingTransfer;
        if (transferContext != null) {
            byte[] packet = transferContext.currentPacket;
            // Bounds check before copying. Example: a 20-byte packet with 16 bytes received takes
            // a 4-byte chunk, filling indexes 16 to 19 and leaving receivedBytes at 20, which the
            // CRC handler then requires. A 6-byte chunk would exceed the 4 left and fail with
            // DataTransferFailed.
            if (packet == null || transferContext.receivedBytes < 0
                    || data.length > packet.length - transferContext.receivedBytes) {
                BleLogger.INSTANCE.logError(EngageTransferEvent.Failed.info, transferContext,
                        new Exception("receiveTxData error: 252"));
                transferContext.finishedCallback.invoke(null, BleErrorCode.DataTransferFailed);
                return;
            }
            ArraysKt.copyInto(data, packet, transferContext.receivedBytes, 0, data.length);
            transferContext.receivedBytes += data.length;
        } else {
            // Data arriving before any length packet has no buffer to go into, so the connection
            // is returned to state 1 and dropped.
            BleLogger.INSTANCE.logError(EngageConnectionEvent.ReceiveTxDataInvalidState.info, connection,
                    new Exception("no current incoming transfer for data: " + Extensions.toDisplayString(data)));
            connection.state = 1;
            connection.peripheralManager.disconnect();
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
        String message = "error json txdata: " + error;
        System.out.print(message);
    }
}
