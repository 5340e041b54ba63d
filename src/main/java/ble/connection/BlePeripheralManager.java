/*
 * Keeps one GATT connection to a BLE peripheral and runs GATT operations one at a time through a
 * command queue. connect opens the link. onConnectionStateChange then either retries once, reports
 * failure to the listener, or starts service discovery. onServicesDiscovered tells the listener
 * the peripheral is ready. Callers then enqueue CharacteristicRef commands for writes,
 * notification registration and reads. processCommandQueue starts one and sets commandInProgress,
 * and the matching GATT callback or a failure path calls onCommandFinished to start the next.
 * Results go to the ProtocolHandler held in pendingWrite or pendingRead, while notification bytes
 * reach handlers looked up by characteristic UUID in notifyHandlers.
 */
package ble.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;

import app.ble.gatt.CharacteristicRef;
import app.ble.gatt.GattUtil;
import app.sdk.connection.ProtocolHandler;
import app.ble.error.BleCheckedException;
import app.ble.error.ConnectionException;
import app.log.BleLogger;
import app.events.BleEvent;
import app.util.StringUtils;

import common.util.environment.EnvironmentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class BlePeripheralManager extends BluetoothGattCallback {
    /**
     * Descriptor fetched from a characteristic when registering for notifications;
     * processCommandQueue writes it with the enable-notification or enable-indication value.
     */
    public final UUID clientConfigUuid;
    public final Context context;

    /**
     * Must be set before connect; with no device, connect only logs a connection failure and
     * returns.
     */
    public BluetoothDevice device;
    /**
     * Passed to connectGatt and true by default; when false, a final disconnect in
     * onConnectionStateChange also closes and drops the gatt.
     */
    public boolean autoConnect;
    /**
     * Replaced by the object each connection-state callback supplies and set to null whenever it
     * is closed; every command branch checks it for null.
     */
    public BluetoothGatt gatt;
    /**
     * Optional; every report to it is guarded by a null check.
     */
    public PeripheralCallbacks listener;
    /**
     * Counts disconnect callbacks: the first one before any connection triggers one reconnect, and
     * a later one gives up and resets it to 0.
     */
    public int retryCount;

    /**
     * True from the start of a command until onCommandFinished; while set, enqueue only adds to
     * the queue and processCommandQueue returns at once.
     */
    public boolean commandInProgress;
    /**
     * clearCommandQueue replaces it with a fresh queue rather than emptying it.
     */
    public ConcurrentLinkedQueue<CharacteristicRef> commandQueue;
    /**
     * Handler for the read in flight, answered and cleared in onCharacteristicRead.
     */
    public ProtocolHandler pendingRead;
    /**
     * Handler for the write in flight, answered in onCharacteristicWrite or failed by
     * failPendingWrite.
     */
    public ProtocolHandler pendingWrite;
    public final GattUtil commandBuilder;
    /**
     * Looked up by characteristic UUID in onCharacteristicChanged to deliver notification bytes.
     */
    public HashMap<UUID, ProtocolHandler> notifyHandlers;

    /**
     * Set on the first successful connection and not cleared in this class; once true, any later
     * disconnect is reported without a retry.
     */
    public boolean connectionEstablished;

    public BlePeripheralManager(Context context) {
        this.context = context;
        this.autoConnect = true;
        this.commandQueue = new ConcurrentLinkedQueue<>();
        this.commandBuilder = new GattUtil();
        this.notifyHandlers = new HashMap<>();
        this.clientConfigUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    }

    /**
     * The prior gatt is disconnected and closed first so only one is open; the outcome arrives
     * later in onConnectionStateChange.
     */
    public final void connect() {
        BluetoothGatt currentGatt = this.gatt;
        if (currentGatt != null) {
            currentGatt.disconnect();
            currentGatt.close();
            this.gatt = null;
        }

        // The queue is emptied before the pending write is failed, because failPendingWrite calls
        // onCommandFinished, which would otherwise start the next queued command.
        clearCommandQueue();
        failPendingWrite();

        BluetoothDevice device = this.device;
        if (device == null) {
            BleLogger.INSTANCE.logInfo(BleEvent.ConnectionFailure.info, this);
            return;
        }

        // The connectGatt overload that selects the LE transport exists only from API 23, so older
        // versions use the three-argument form.
        if (Build.VERSION.SDK_INT < 23) {
            this.gatt = device.connectGatt(this.context, autoConnect, this);
            return;
        }
        this.gatt = device.connectGatt(this.context, autoConnect, this, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Tears the connection down and always reports onConnectionFailed with a generic
     * ConnectionException, so the listener hears of a requested disconnect the same way as a
     * failure.
     */
    public final void disconnect() {
        BleLogger.INSTANCE.logInfo(BleEvent.DisconnectRequested.info, this);
        BluetoothGatt currentGatt = this.gatt;
        if (currentGatt != null) {
            currentGatt.disconnect();
            currentGatt.close();
            this.gatt = null;
        }
        // Same order as in connect: the queue is emptied before failPendingWrite advances it, so
        // no command starts on the closed connection.
        clearCommandQueue();
        failPendingWrite();
        BleCheckedException error = new ConnectionException("BleConnectionFailed");
        PeripheralCallbacks peripheralCallbacks = this.listener;
        if (peripheralCallbacks != null) {
            peripheralCallbacks.onConnectionFailed(this, error);
        }
    }

    /**
     * Only logs and ends the current command; the RSSI value and status are not passed on.
     */
    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        BleLogger.INSTANCE.logInfo(BleEvent.DidReadRSSI.info, this);
        onCommandFinished();
    }

    /**
     * Three outcomes follow. Connected starts service discovery. A newState of 133 reports failure
     * at once. Any other state either retries or gives up.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        this.gatt = gatt;
        if (newState != BluetoothProfile.STATE_CONNECTED) {
            // This path does not close the gatt, touch the queue or the pending write, or change
            // retryCount.
            if (newState == 133) {
                BleCheckedException error = new ConnectionException("BLEGatt status: " + newState);
                BleLogger.INSTANCE.logError(BleEvent.ConnectionFailure.info, this, error);
                PeripheralCallbacks peripheralCallbacks = listener;
                if (peripheralCallbacks == null) {
                    return;
                }
                peripheralCallbacks.onConnectionFailed(this, error);
                return;
            }

            // Example: the first disconnect before any connection makes retryCount 1 with
            // connectionEstablished false, so connect runs again; a second makes it 2 and gives
            // up. After a connection has succeeded, the first drop already gives up.
            this.retryCount++;
            boolean retriesExhausted = this.retryCount > 1 || this.connectionEstablished;
            if (!retriesExhausted) {
                BleLogger.INSTANCE.logInfo(BleEvent.ConnectionRetry.info, "Retry number " + this.retryCount);
                connect();
                return;
            }

            BleLogger.INSTANCE.logInfoDetail(BleEvent.ConnectionFailure.info, this, "GATT_STATE: " + newState);
            this.retryCount = 0;
            // With autoConnect the gatt is left open so the stack can reconnect it later;
            // otherwise it is disconnected, closed and dropped.
            if (!this.autoConnect && this.gatt != null) {
                BluetoothGatt bluetoothGatt = this.gatt;
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                this.gatt = null;
            }
            BleLogger.INSTANCE.logInfo(BleEvent.Disconnected.info, this);
            // Queued commands and the pending write are failed before the listener hears of the
            // disconnect.
            clearCommandQueue();
            failPendingWrite();
            BleCheckedException error = new ConnectionException("BLEGatt status: " + newState);
            PeripheralCallbacks peripheralCallbacks = listener;
            if (peripheralCallbacks == null) {
                return;
            }
            peripheralCallbacks.onConnectionFailed(this, error);
            return;
        }

        // Discovery completes asynchronously in onServicesDiscovered.
        BleLogger.INSTANCE.logInfo(BleEvent.ConnectionSuccess.info, this);
        this.connectionEstablished = true;
        gatt.discoverServices();
    }

    /**
     * On success only the listener is told. On failure, disconnect itself reports a generic
     * failure, and a second onConnectionFailed then carries the discovery status.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BleLogger.INSTANCE.logInfo(BleEvent.DidDiscoverServices.info, this);
            PeripheralCallbacks peripheralCallbacks = this.listener;
            if (peripheralCallbacks != null) {
                peripheralCallbacks.onServicesDiscovered(this);
                return;
            }
            return;
        }

        disconnect();
        BleCheckedException error = new ConnectionException("BLEGatt status: " + status);
        BleLogger.INSTANCE.logError(BleEvent.DidDiscoverServices.info, this, error);
        PeripheralCallbacks peripheralCallbacks = this.listener;
        if (peripheralCallbacks != null) {
            peripheralCallbacks.onConnectionFailed(this, error);
        }
    }

    /**
     * Starts processing at once only when idle; otherwise the command waits until
     * onCommandFinished reaches it.
     */
    public final void enqueue(CharacteristicRef commandRef) {
        this.commandQueue.add(commandRef);
        if (!this.commandInProgress) {
            processCommandQueue();
        }
    }

    /**
     * Takes one command and dispatches on its type. Each branch sets commandInProgress before the
     * GATT call, and the queue moves on only when a GATT callback or a failure path calls
     * onCommandFinished. A busy state or an empty queue makes it return without doing anything.
     */
    public final void processCommandQueue() {
        if (this.commandInProgress) {
            return;
        }
        CharacteristicRef command = this.commandQueue.poll();
        if (command == null) {
            return;
        }
        // 1 and 2 are used as write types, 10001 registers for notifications, 10002 reads.
        if (ArraysKt.asList(new Integer[]{BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE}).contains(command.type)) {
            this.commandInProgress = true;
            BluetoothGatt gatt = this.gatt;
            if (gatt == null) {
                System.out.print("gatt is null");
                failCommand(command);
            } else {
                BluetoothGattService service = gatt.getService(command.serviceUuid);
                if (service != null) {
                    UUID characteristicUuid = command.characteristicUuid;
                    int type = command.type;
                    // The write type fixes the property a match must have: WRITE_TYPE_NO_RESPONSE
                    // needs PROPERTY_WRITE_NO_RESPONSE, and WRITE_TYPE_DEFAULT needs
                    // PROPERTY_WRITE.
                    int requiredProperty = type == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE ? BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE : BluetoothGattCharacteristic.PROPERTY_WRITE;
                    // Prefers a characteristic of the service with that property and the wanted
                    // UUID; if none qualifies, getCharacteristic supplies one by UUID alone.
                    Iterator<BluetoothGattCharacteristic> it = service.getCharacteristics().iterator();
                    BluetoothGattCharacteristic candidate;
                    while (true) {
                        if (!it.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = it.next();
                        if ((candidate.getProperties() & requiredProperty) != 0) {
                            if (characteristicUuid.equals(candidate.getUuid())) {
                                break;
                            }
                        }
                    }
                    if (candidate == null) {
                        candidate = service.getCharacteristic(characteristicUuid);
                    }
                    BluetoothGattCharacteristic characteristic = candidate;
                    if (characteristic != null) {
                        // pendingWrite is set before writeCharacteristic so onCharacteristicWrite
                        // finds it; if the write is refused at once, it is cleared, the handler
                        // gets an error and the queue moves on.
                        this.pendingWrite = command.handler;
                        characteristic.setValue(command.value);
                        characteristic.setWriteType(command.type);
                        if (!gatt.writeCharacteristic(characteristic)) {
                            this.pendingWrite = null;
                            ProtocolHandler handler = command.handler;
                            if (handler != null) {
                                handler.onJsonError(new JSONObject());
                            }
                            onCommandFinished();
                        }
                    } else {
                        failCommand(command);
                    }
                } else {
                    failCommand(command);
                }
            }
        } else if (command.type == 10001) {
            this.commandInProgress = true;
            BluetoothGatt gatt = this.gatt;
            if (gatt != null) {
                BluetoothGattService service = gatt.getService(command.serviceUuid);
                UUID characteristicUuid = command.characteristicUuid;
                // A missing service gives an empty list, so no characteristic is found and the
                // command fails in the outer else branch.
                List<BluetoothGattCharacteristic> characteristics = service != null ? service.getCharacteristics() : new ArrayList<>();
                BluetoothGattCharacteristic characteristic = null;
                // Prefer a NOTIFY characteristic, then an INDICATE one.
                for (BluetoothGattCharacteristic candidate : characteristics) {
                    if ((candidate.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 && Intrinsics.areEqual(characteristicUuid, candidate.getUuid())) {
                        characteristic = candidate;
                        break;
                    }
                }
                if (characteristic == null) {
                    for (BluetoothGattCharacteristic candidate : characteristics) {
                        if ((candidate.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0 && Intrinsics.areEqual(characteristicUuid, candidate.getUuid())) {
                            characteristic = candidate;
                            break;
                        }
                    }
                    if (characteristic == null && service != null) {
                        characteristic = service.getCharacteristic(characteristicUuid);
                    }
                }
                if (characteristic != null) {
                    // setCharacteristicNotification enables delivery on this side and the
                    // descriptor write informs the peripheral; the command ends in
                    // onDescriptorWrite.
                    if (gatt.setCharacteristicNotification(characteristic, true)) {
                        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(this.clientConfigUuid);
                        if (descriptor != null) {
                            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            } else {
                                // Reached when the getCharacteristic fallback returns a
                                // characteristic with neither property; this is only logged, and
                                // the descriptor is still written.
                                BleLogger.INSTANCE.logErrorDetail(BleEvent.CharacteristicInvalid.info, this, "Characteristic " + command.characteristicUuid + " does not have NOTIFY or INDICATE property set");
                            }
                            // Here onCommandFinished runs before the handler hears of the failure,
                            // so the next command may already have started.
                            if (!gatt.writeDescriptor(descriptor)) {
                                onCommandFinished();
                                BleLogger.INSTANCE.logErrorDetail(BleEvent.CharacteristicInvalid.info, this, "Failed to set client characteristic notification for " + command.characteristicUuid);
                                ProtocolHandler handler = command.handler;
                                if (handler != null) {
                                    handler.onJsonError(new JSONObject());
                                }
                            }
                        } else {
                            failCommand(command);
                        }
                    } else {
                        BleLogger.INSTANCE.logErrorDetail(BleEvent.CharacteristicInvalid.info, this, "Failed to register notification for " + command.characteristicUuid);
                        ProtocolHandler handler = command.handler;
                        if (handler != null) {
                            handler.onJsonError(new JSONObject());
                        }
                        onCommandFinished();
                    }
                } else {
                    failCommand(command);
                }
            } else {
                failCommand(command);
            }
        } else if (command.type == 10002) {
            this.commandInProgress = true;
            BluetoothGatt gatt = this.gatt;
            if (gatt == null) {
                System.out.print("gatt is null");
                failCommand(command);
            } else {
                BluetoothGattService service = gatt.getService(command.serviceUuid);
                if (service != null) {
                    UUID characteristicUuid = command.characteristicUuid;
                    BluetoothGattCharacteristic characteristic = null;
                    Iterator<BluetoothGattCharacteristic> it = service.getCharacteristics().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            BluetoothGattCharacteristic candidate = it.next();
                            if ((candidate.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0 && Intrinsics.areEqual(characteristicUuid, candidate.getUuid())) {
                                characteristic = candidate;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (characteristic == null) {
                        characteristic = service.getCharacteristic(characteristicUuid);
                    }
                    if (characteristic != null) {
                        // pendingRead is set before readCharacteristic so onCharacteristicRead can
                        // answer it; a refused read clears it and fails the command.
                        this.pendingRead = command.handler;
                        if (!gatt.readCharacteristic(characteristic)) {
                            this.pendingRead = null;
                            failCommand(command);
                        }
                    } else {
                        failCommand(command);
                    }
                } else {
                    failCommand(command);
                }
            }
        } else {
            // The command has already been taken off the queue and commandInProgress was not set,
            // so the queue stays idle.
            throw new RuntimeException("Unexpected BLE Command type " + command.type);
        }
        // Logs how many commands are still waiting after this dispatch.
        BleLogger.INSTANCE.logInfoDetail(BleEvent.PendingCommands.info, this, String.valueOf(this.commandQueue.size()));
    }

    /**
     * Answers a command that could not be sent with an error, then goes on with the queue.
     */
    public final void failCommand(CharacteristicRef command) {
        if (command.handler != null) {
            command.handler.onJsonError(new JSONObject());
        }
        onCommandFinished();
    }

    /**
     * Acts only when a write is pending. That write gets an error and onReset, pendingRead is
     * dropped as well, and the queue advances. With no pending write, nothing changes.
     */
    public final void failPendingWrite() {
        ProtocolHandler pendingWrite = this.pendingWrite;
        if (pendingWrite != null) {
            pendingWrite.onJsonError(new JSONObject());
            pendingWrite.onReset();
            this.pendingWrite = null;
            this.pendingRead = null;
            onCommandFinished();
        }
    }

    /**
     * Drops the queued commands; the one in progress still completes.
     */
    public final void stop() {
        clearCommandQueue();
    }

    public final void clearCommandQueue() {
        // Resetting commandInProgress lets the next enqueue start at once even if a GATT operation
        // has not called back yet; a late callback then calls onCommandFinished and advances the
        // new queue.
        this.commandInProgress = false;
        this.commandQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Every path that ends a command comes here, which clears the busy flag and starts the next
     * queued command.
     */
    public final void onCommandFinished() {
        this.commandInProgress = false;
        processCommandQueue();
    }

    /**
     * Answers the pending write by status with an empty JSON object, then calls onReset; the queue
     * advances even when no write was pending.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        BleLogger.INSTANCE.logInfoDetail(BleEvent.CharacteristicWrite.info, this, String.valueOf(characteristic.getUuid()) + ", " + StringUtils.bytesToString(characteristic.getValue()));
        ProtocolHandler pendingWrite = this.pendingWrite;
        if (pendingWrite != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                pendingWrite.onJsonResponse(new JSONObject());
            } else {
                pendingWrite.onJsonError(new JSONObject());
            }
            pendingWrite.onReset();
            this.pendingWrite = null;
        }
        onCommandFinished();
    }

    /**
     * Notifications are not queue commands, so this does not call onCommandFinished; bytes for a
     * UUID with no registered handler are only logged.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        BleLogger.INSTANCE.logInfoDetail(BleEvent.CharacteristicChanged.info, this, StringUtils.bytesToString(characteristic.getValue()));
        ProtocolHandler customHandler = this.notifyHandlers.get(characteristic.getUuid());
        if (customHandler != null) {
            byte[] value = characteristic.getValue();
            customHandler.onBytesReceived(value);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        try {
            super.onCharacteristicRead(g, characteristic, status);
            BleLogger.INSTANCE.logInfoDetail(BleEvent.CharacteristicRead.info, this, characteristic.getUuid() + ", " + characteristic.getValue());
            // A failed read is answered as an error, so the handlers below see no pending read.
            if (status != BluetoothGatt.GATT_SUCCESS && this.pendingRead != null) {
                this.pendingRead.onJsonError(new JSONObject());
                this.pendingRead = null;
            }
            // Example: a read of this characteristic whose bytes spell "1.2" in UTF-8 answers the
            // handler with {"version":"Version 1.2"}.
            if (Intrinsics.areEqual(characteristic.getUuid(), EnvironmentUtil.uuidOf(1))) {
                ProtocolHandler pendingRead = this.pendingRead;
                if (pendingRead != null) {
                    pendingRead.onJsonResponse(new JSONObject().put("version", "Version " + new String(characteristic.getValue(), kotlin.text.Charsets.UTF_8)));
                }
                this.pendingRead = null;
            }
            // Reads of this characteristic hand the raw bytes to the handler; reads of any other
            // UUID leave pendingRead set.
            if (Intrinsics.areEqual(characteristic.getUuid(), EnvironmentUtil.extendedUuidOf(5))) {
                ProtocolHandler pendingRead = this.pendingRead;
                if (pendingRead != null) {
                    byte[] value = characteristic.getValue();
                    pendingRead.onBytesReceived(value);
                }
                this.pendingRead = null;
            }
            // Runs after every read, successful or not.
            onCommandFinished();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Ends the notification-registration command whatever the status; on success the command's
     * handler gets no reply.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        onCommandFinished();
    }

    /**
     * The new MTU is not stored, and the queue is not advanced.
     */
    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the unchecked cast passes and the
        // original throwable propagates; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
