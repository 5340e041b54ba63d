/*
 * Verifies the checksum the lock sends after a packet's data, and answers it. A matching CRC gets
 * AckOk. A short packet, a wrong CRC or a refused authentication is logged and ends the transfer
 * through its finishedCallback, with a null payload and an error code. It works on the incoming
 * TransferContext that the length and data handlers fill, reading how many bytes arrived and the
 * phase the transfer started in.
 */
package app.sdk.connection;

import app.common.base.ext.Extensions;
import app.sdk.transfer.CrcCalculator;
import app.sdk.transfer.TransferContext;
import app.ble.error.BleErrorCode;
import app.log.BleLogger;
import app.events.EngageTransferEvent;
import app.events.EventCode;
import app.ble.protocol.ResponseCode;

import java.nio.charset.Charset;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TxCrcHandler implements ProtocolHandler {
    public final LockConnection connection;

    public TxCrcHandler(LockConnection connection) {
        Intrinsics.checkNotNullParameter(connection, "connection");
        this.connection = connection;
    }

    @Override
    public void onJsonStatus(JSONObject status) {
        Intrinsics.checkNotNullParameter(status, "status");
    }

    /**
     * Checks the CRC sent in data against the assembled packet. With no incoming transfer the bytes
     * are ignored.
     */
    @Override
    public void onBytesReceived(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        TransferContext transferContext = this.connection.incomingTransfer;
        if (transferContext != null) {
            BleErrorCode errorCode;
            BleLogger logger;
            EventCode event;
            Exception error;
            // Checked first, since the CRC means nothing until every byte announced by the length
            // packet has been copied in by the data handler.
            if (transferContext.receivedBytes != transferContext.currentPacket.length) {
                transferContext.sendResponse(ResponseCode.NakNotEnoughBytes.bytes);
                errorCode = BleErrorCode.DataTransferFailed;
                logger = BleLogger.INSTANCE;
                event = EngageTransferEvent.Failed.info;
                error = new Exception("receiveTxCrc error: 252");
            } else {
                CrcCalculator crcCalculator = new CrcCalculator();
                byte[] packet = transferContext.currentPacket;
                // The whole reply must equal the computed CRC array, so a reply of any other size
                // fails as a wrong CRC.
                if (Arrays.equals(crcCalculator.calculate(packet), data)) {
                    // The transfer's phase is the connection phase captured when it was created,
                    // so phase 2 marks the lock's answer to the challenge reply. Success only
                    // sends AckOk and returns; finishedCallback is not called on this path.
                    if (transferContext.phase != 2) {
                        transferContext.sendResponse(ResponseCode.AckOk.bytes);
                        return;
                    }
                    byte[] authPacket = transferContext.currentPacket;
                    Charset charset = kotlin.text.Charsets.US_ASCII;
                    // a payload starting with "FAIL" means the authentication was refused
                    if (!new String(authPacket, charset).startsWith("FAIL")) {
                        transferContext.sendResponse(ResponseCode.AckOk.bytes);
                        return;
                    }
                    // Unlike the other two failures, no NAK is sent to the lock for a refused
                    // authentication.
                    errorCode = BleErrorCode.AuthenticationFailed;
                    logger = BleLogger.INSTANCE;
                    event = EngageTransferEvent.Failed.info;
                    error = new Exception("receiveTxCrc error: 251");
                } else {
                    transferContext.sendResponse(ResponseCode.NakWrongCrc.bytes);
                    errorCode = BleErrorCode.CrcError;
                    logger = BleLogger.INSTANCE;
                    event = EngageTransferEvent.Failed.info;
                    error = new Exception("receiveTxCrc error: 254");
                }
            }
            // The three failures share this tail, using the error code, event and exception chosen
            // in their branch.
            logger.logError(event, transferContext, error);
            transferContext.finishedCallback.invoke(null, errorCode);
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
        String message = "error json txcrc: " + error;
        System.out.print(message);
    }
}
