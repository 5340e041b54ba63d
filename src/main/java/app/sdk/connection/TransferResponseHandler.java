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
    public void onJsonStatus(JSONObject d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public void onBytesReceived(byte[] b) {
        Intrinsics.checkNotNullParameter(b, "b");
    }

    /**
     * Whatever the JSON holds, the transfer completes with NoError and only the first collected
     * packet; later packets are never delivered.
     */
    @Override
    public void onJsonResponse(JSONObject r) {
        Intrinsics.checkNotNullParameter(r, "r");
        TransferContext transferContext = this.transfer;
        transferContext.finishedCallback.invoke(transferContext.packets.get(0), BleErrorCode.NoError);
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject e) {
        Intrinsics.checkNotNullParameter(e, "e");
        String message = "Error: " + e;
        System.out.print((Object) message);
    }
}
