/*
 * Completes an incoming transfer when a JSON response arrives, handing the transfer's first
 * collected packet to its finishedCallback as a success; the response's contents are not read.
 */
package app.sdk.connection;

import app.common.base.ext.Extensions;
import app.sdk.transfer.TransferContext;
import app.ble.error.BleErrorCode;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TransferResponseHandler implements ProtocolHandler {
    public final TransferContext transfer;

    public TransferResponseHandler(TransferContext incomingTransfer) {
        Intrinsics.checkNotNullParameter(incomingTransfer, "incomingTransfer");
        this.transfer = incomingTransfer;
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
        // Only packet 0 is passed on, so later packets are not delivered here, and at least one
        // packet must have been collected before a response arrives.
        transfer.finishedCallback.invoke(transfer.packets.get(0), BleErrorCode.NoError);
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject error) {
        Intrinsics.checkNotNullParameter(error, "error");
        String message = "Error: " + error;
        System.out.print(message);
    }
}
