package app.sdk.transfer;

import android.bluetooth.BluetoothGattCharacteristic;

import app.sdk.connection.TransferResponseHandler;
import ble.connection.BlePeripheralManager;
import app.ble.gatt.CharacteristicRef;
import app.ble.error.BleErrorCode;
import app.log.BleLogger;
import app.events.EngageTransferEvent;

import common.util.environment.EnvironmentUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Context object that is used while transferring a variable length array of data using the
 * BLE encoding mechanism.
 */
public final class TransferContext {
    public final BlePeripheralManager blePeripheralManager;
    public final Function2<byte[], BleErrorCode, Unit> finishedCallback;
    public final int phase;
    public Byte commandId;
    public ArrayList<byte[]> packets;
    public int receivedBytes;
    public int totalLength;
    public byte[] currentPacket;
    /**
     * The packet list and buffer start empty, not null. commandId stays null and both counters
     * stay 0 until the transfer sets them.
     */
    public TransferContext(
            BlePeripheralManager blePeripheralManager,
            Function2<byte[], BleErrorCode, Unit> finishedCallback, int phase
    ) {
        this.blePeripheralManager = blePeripheralManager;
        this.finishedCallback = finishedCallback;
        this.phase = phase;

        this.packets = new ArrayList<>();
        this.currentPacket = new byte[0];
    }

    /**
     * Writes ack/nak bytes to characteristic C(4) on service 1. The response is routed to a
     * TransferResponseHandler bound to this context.
     */
    public final void sendResponse(byte[] ackNak) {
        BleLogger.INSTANCE.logInfo(EngageTransferEvent.SendTxAckNak.info, this);
        blePeripheralManager.enqueue(new CharacteristicRef(new TransferResponseHandler(this),
                EnvironmentUtil.serviceUuid(1),
                EnvironmentUtil.writeUuid(4), ackNak, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT));
    }
}
