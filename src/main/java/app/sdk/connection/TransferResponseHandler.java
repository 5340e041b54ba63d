package app.sdk.connection;

import app.common.base.ext.Extensions;
import d.a.a.a.n.b.transfer.TransferContext;
import app.ble.error.BleErrorCode;

import k.r.b.i_2;

import org.json.JSONObject;

public final class TransferResponseHandler implements ProtocolHandler {
    public final TransferContext transfer;

    public TransferResponseHandler(TransferContext incomingTransfer) {
        i_2.e(incomingTransfer, "incomingTransfer");
        this.transfer = incomingTransfer;
    }

    @Override
    public void onJsonStatus(JSONObject d) {
        i_2.e(d, "d");
    }

    @Override
    public void onBytesReceived(byte[] b) {
        i_2.e(b, "b");
    }

    /**
     * Whatever the JSON holds, the transfer completes with NoError and only the first collected
     * packet; later packets are never delivered.
     */
    @Override
    public void onJsonResponse(JSONObject r) {
        i_2.e(r, "r");
        TransferContext transferContext = this.transfer;
        transferContext.finishedCallback.f(transferContext.packets.get(0), BleErrorCode.NoError);
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    @Override
    public void onJsonError(JSONObject e) {
        i_2.e(e, "e");
        String message = "Error: " + e;
        System.out.print((Object) message);
    }
}
