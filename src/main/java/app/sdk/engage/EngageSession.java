/*
 * Binds one lock to a BLE peripheral manager and passes lock-connection events on to whichever
 * optional callbacks the caller has set. When services are discovered, it builds the
 * LockConnection, maps four notify UUIDs to handlers that share that connection, and queues an
 * entry for each. sendHandshake then writes an encrypted frame and starts a timeout on that
 * connection. Each event method reads its callback field once and does nothing when that field is
 * null, so events arriving before a callback is set are dropped.
 */
package app.sdk.engage;

import android.bluetooth.BluetoothGattCharacteristic;

import app.sdk.connection.AckNakHandler;
import app.sdk.connection.ConnectionListener;
import app.sdk.connection.IgnoringHandler;
import app.sdk.connection.LockConnection;
import app.sdk.connection.TxCrcHandler;
import app.sdk.connection.TxDataHandler;
import app.sdk.connection.TxLengthHandler;
import ble.connection.BlePeripheralManager;
import ble.connection.PeripheralCallbacks;
import app.ble.gatt.CharacteristicRef;
import app.sdk.transfer.CrcCalculator;
import app.ble.error.BleCheckedException;
import app.log.BleLogger;
import app.events.EngageUnlockSequenceEvent;
import app.ble.callback.ProcessStep;

import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import common.util.environment.EnvironmentUtil;

import java.util.HashMap;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A single engage transaction.
 */
public final class EngageSession implements PeripheralCallbacks, ConnectionListener {
    public final SchlageLock lock;
    public final BlePeripheralManager blePeripheralManager;
    /**
     * Receives COMPLETE with a null exception from onConnectionReady, or ERROR with an exception
     * from either onConnectionFailed overload.
     */
    public Function2<? super ProcessStep, ? super BleCheckedException, Unit> onEngageResult;
    public Function3<? super LockConnection, ? super SchlageLock, ? super String, Unit> onProgramFile;
    public Function1<? super String, Unit> onConfigData;
    /**
     * Replaced on every sendHandshake call, so only the most recent handshake's audit callback
     * receives onResponse data.
     */
    public Function1<? super String, Unit> onAuditData;
    public LockConnection connection;
    /**
     * The connection stays null until onServicesDiscovered runs, so sendHandshake sends nothing before
     * that.
     */
    public EngageSession(SchlageLock lock, BlePeripheralManager blePeripheralManager) {
        this.lock = lock;
        this.blePeripheralManager = blePeripheralManager;
    }

    /**
     * Register the characteristics that this session is going to be using.
     * @param blePeripheralManager The device that will be sending/receiving data.
     */
    @Override
    public void onServicesDiscovered(BlePeripheralManager blePeripheralManager) {
        // Passing this session as the listener routes the connection's ready, failure, message,
        // status and response events back into the methods below.
        final LockConnection connection = new LockConnection(this.lock, blePeripheralManager, this);
        this.connection = connection;
        UUID ackNakUuid = EnvironmentUtil.notifyUuid(1);
        AckNakHandler ackNakHandler = new AckNakHandler(connection);
        Pair[] pairs = {new Pair(ackNakUuid, ackNakHandler), new Pair(EnvironmentUtil.notifyUuid(2), new TxLengthHandler(connection)), new Pair(EnvironmentUtil.notifyUuid(3), new TxDataHandler(connection)), new Pair(EnvironmentUtil.notifyUuid(4), new TxCrcHandler(connection))};
        // Assigning the field replaces any earlier map on the manager; UUIDs 1 to 4 each key a
        // handler bound to the connection just created.
        blePeripheralManager.notifyHandlers = MapsKt.hashMapOf(pairs);

        // Queues the four characteristics in UUID order 1 to 4 under service 1, each with a null
        // payload and the same final argument 10001.
        blePeripheralManager.enqueue(new CharacteristicRef(new AckNakHandler(connection),
                EnvironmentUtil.serviceUuid(1), EnvironmentUtil.notifyUuid(1), null, 10001));
        blePeripheralManager.enqueue(new CharacteristicRef(new TxLengthHandler(connection),
                EnvironmentUtil.serviceUuid(1), EnvironmentUtil.notifyUuid(2), null, 10001));
        blePeripheralManager.enqueue(new CharacteristicRef(new TxDataHandler(connection),
                EnvironmentUtil.serviceUuid(1), EnvironmentUtil.notifyUuid(3), null, 10001));
        blePeripheralManager.enqueue(new CharacteristicRef(new TxCrcHandler(connection),
                EnvironmentUtil.serviceUuid(1), EnvironmentUtil.notifyUuid(4), null, 10001));

    }

    // Sends the handshake response on service 3, characteristic 2
    public void sendHandshake(final Function1<? super String, Unit> onAudit) {
        // Stored even when the connection is still null, so a later onResponse still reaches this
        // callback although no handshake was written.
        this.onAuditData = onAudit;

        LockConnection connection = this.connection;
        if (connection != null) {
            // With the single payload byte 0x02, the frame becomes {3, crc[0], crc[1], 0x02}
            // before encryption.
            byte[] data = {0x02};
            CrcCalculator calculator = new CrcCalculator();
            byte[] calc = calculator.calculate(data);

            // Command byte, two CRC bytes, then the data
            byte[] plainText = new byte[4];
            plainText[0] = (byte) 3;
            plainText[1] = calc[0];
            plainText[2] = calc[1];
            ArraysKt.copyInto(data, plainText, 3, 0, data.length);


            // Only the encrypted bytes are written; the plain frame never leaves this method.
            byte[] encryptedData = connection.cipher.encrypt(plainText);
            // The connection state is updated before the write is queued, so it is already set
            // when a reply arrives.
            connection.state = 6;
            connection.peripheralManager.enqueue(new CharacteristicRef(new IgnoringHandler(),
                    EnvironmentUtil.serviceUuid(3), EnvironmentUtil.uuidOf(2),
                    encryptedData, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT));
            // Removing any pending timeout first keeps a single timer: each handshake restarts the
            // 10000 ms window instead of adding a second run.
            connection.handler.removeCallbacks(connection.timeoutTask);
            connection.handler.postDelayed(connection.timeoutTask, 10000L);
        }
    }

    @Override
    public void onConnectionFailed(BlePeripheralManager blePeripheralManager,
            BleCheckedException exception) {
        // A null localized message is logged as an empty string.
        BleLogger.INSTANCE.logErrorDetail(EngageUnlockSequenceEvent.Failure.info, this,
                exception.getLocalizedMessage() == null ? "" : exception.getLocalizedMessage());
        Function2<? super ProcessStep, ? super BleCheckedException, Unit>
                result = this.onEngageResult;
        if (result != null) {
            // The exception from the manager is passed on unchanged.
            result.invoke(ProcessStep.ERROR, exception);
        }
    }

    @Override
    public void onConnectionFailed(LockConnection engageConnection,
            SchlageLock lock) {
        BleLogger.INSTANCE.logInfo(EngageUnlockSequenceEvent.Failure.info, this);
        Function2<? super ProcessStep, ? super BleCheckedException, Unit>
                onEngageResult = this.onEngageResult;
        if (onEngageResult != null) {
            // This overload receives no exception, so it builds one with a fixed message to report
            // the disconnect as ERROR.
            onEngageResult.invoke(
                    ProcessStep.ERROR, new BleCheckedException("ConnectionDisconnectedFromLock"));
        }
    }

    @Override
    public void onConnectionReady(LockConnection engageConnection,
            SchlageLock lock) {
        BleLogger.INSTANCE.logInfo(EngageUnlockSequenceEvent.Success.info, this);
        Function2<? super ProcessStep, ? super BleCheckedException, Unit>
                onEngageResult = this.onEngageResult;
        if (onEngageResult != null) {
            onEngageResult.invoke(ProcessStep.COMPLETE, null);
        }
    }

    @Override
    public void onMessageReceived(LockConnection engageConnection,
            SchlageLock lock, String programFile) {
        Function3<? super LockConnection, ? super SchlageLock, ? super String, Unit>
                onProgramFile = this.onProgramFile;
        if (onProgramFile != null) {
            // Forwards the connection and lock it receives as arguments, not this session's own
            // fields.
            onProgramFile.invoke(engageConnection, lock, programFile);
        }
    }

    @Override
    public void onStatusMessage(String configData) {
        Function1<? super String, Unit> onConfigData = this.onConfigData;
        if (onConfigData != null) {
            // The status text is passed through unparsed to the config-data callback.
            onConfigData.invoke(configData);
        }
    }

    @Override
    public void onResponse(String auditData) {
        Function1<? super String, Unit> onAuditData = this.onAuditData;
        if (onAuditData != null) {
            onAuditData.invoke(auditData);
        }
    }
}
