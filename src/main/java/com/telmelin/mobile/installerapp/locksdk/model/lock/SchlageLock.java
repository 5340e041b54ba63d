/*
 * Holds a lock's six JSON-mapped fields and its runtime-only Bluetooth state, and runs its
 * activation over BLE. activate first reports STARTED to the attached ProcessListener. A lock that
 * is not discovered is rejected at once. Otherwise it builds an EngageSession on the caller's
 * PeripheralHolder, points the peripheral manager at the lock's BluetoothDevice and starts a
 * connection. Each direct report goes through one handler that turns the exception, if any, into a
 * BleError before the listener sees it. discovered and bluetoothDevice must be set before activate
 * is called; with no listener the method still runs but reports nothing.
 */
package com.telmelin.mobile.installerapp.locksdk.model.lock;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import app.sdk.engage.EngageSession;
import ble.connection.BlePeripheralManager;
import app.ble.error.BleCheckedException;
import app.ble.error.BleError;
import app.ble.error.BleErrorType;
import app.ble.error.BleUtil;
import app.ble.error.ConnectionException;
import app.ble.error.ProtocolException;
import app.ble.error.ScanException;
import app.ble.callback.ProcessListener;
import app.ble.callback.ProcessStep;
import app.log.BleLogger;
import app.events.EngageUnlockSequenceEvent;
import app.ble.listener.EventForwarder;
import app.ble.listener.PeripheralHolder;
import app.unlock.model.DeviceUnlockCredentials;
import app.unlock.model.LockInfo;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public class SchlageLock implements Parcelable
{
    // <editor-fold defaultstate="collapsed" desc="Variables">
    public static final Parcelable.Creator<SchlageLock> CREATOR = new CreatorImpl();

    @Json(name = "attributes") public Attributes attributes;
    @Json(name = "display_name") public String displayName;
    @Json(name = "name") public String name;
    @Json(name = "point_type") public PointType pointType;
    @Json(name = "property_id") public String propertyId;
    @Json(name = "unit_id") public String unitId;

    // transient holds are used to prevent these from being converted to/from json
    public transient boolean discovered;
    /**
     * Only set at run time; activate reads it through the session's lock, and a null value ends
     * activation with a ScanException reported as ERROR.
     */
    public transient BluetoothDevice bluetoothDevice;
    public transient Number signalStrength;
    public transient DeviceUnlockCredentials credentials;
    public transient LockInfo lockInfo;
    /**
     * Target of every update from activate; when null the updates are simply dropped, not queued.
     */
    public transient ProcessListener listener;
    public final transient BleUtil errorMapper = new BleUtil();
    // </editor-fold>

    public SchlageLock() {}

    /**
     * A lock that is not discovered never touches Bluetooth and never replaces the holder's
     * session; only a discovered lock with a device reaches connect().
     */
    public final void activate(PeripheralHolder deviceActivationService) {
        // Emit .Started event for activation
        ProcessStep step = ProcessStep.STARTED;
        ProcessListener listener = this.listener;
        if (listener != null) {
            listener.onProcessUpdate(this, step, null);
        }

        // Bound reference to the activation completion handler of this lock
        final class UnlockSequenceHandler extends FunctionReference implements Function2
        {
            /**
             * Binds this lock as the receiver, so invoke reads the lock's listener when it runs,
             * not when the handler is built.
             */
            UnlockSequenceHandler(SchlageLock lock) {
                super(2, lock, SchlageLock.class, "unlockSequenceHandler",
                        "unlockSequenceHandler(Lcom/telmelin/mobile/installerapp/locksdk/listener/DeviceActivationEvent;Lcom/telmelin/mobile/installerapp/locksdk/error/DeviceActivationServiceError;)V",
                        0);
            }

            /**
             * Maps the failure to a BleError. ScanException or ConnectionException gives
             * DEVICE_ACTIVATION_FAILED and ProtocolException gives DEVICE_DISCOVERY_REQUIRED, both
             * with the original message; anything else gives UNKNOWN with a fixed message, and a
             * null failure passes a null error. For example, the undiscovered case below arrives
             * as ERROR plus a ProtocolException and reaches the listener as
             * DEVICE_DISCOVERY_REQUIRED.
             */
            @Override
            public Object invoke(Object event, Object failure) {
                ProcessStep activationEvent = (ProcessStep) event;
                BleCheckedException error = (BleCheckedException) failure;
                // A null step throws here, before the listener is reached.
                Intrinsics.checkNotNullParameter(activationEvent, "p1");
                SchlageLock lock = (SchlageLock) receiver;
                BleError e = null;
                if (error != null) {
                    Objects.requireNonNull(lock.errorMapper);
                    Intrinsics.checkNotNullParameter(error, "error");
                    if ((error instanceof ScanException) || (error instanceof ConnectionException)) {
                        e = new BleError(BleErrorType.DEVICE_ACTIVATION_FAILED, error.getMessage());
                    } else if (error instanceof ProtocolException) {
                        e = new BleError(BleErrorType.DEVICE_DISCOVERY_REQUIRED,error.getMessage());
                    } else {
                        e = new BleError(BleErrorType.UNKNOWN, "An unknown activation error has occurred.");
                    }
                }
                ProcessListener listener = lock.listener;
                if (listener != null) {
                    listener.onProcessUpdate(lock, activationEvent, e);
                }
                return Unit.INSTANCE;
            }
        }

        Function2<ProcessStep, BleCheckedException, Unit> completion = new UnlockSequenceHandler(this);
        ProcessStep errorStep = ProcessStep.ERROR;
        if (!discovered) {
            completion.invoke(errorStep, new ProtocolException("This device must be discovered before it can be activated"));
        } else {
            EngageSession session = new EngageSession(this, deviceActivationService.peripheralManager);
            // Stores the new session on the holder, replacing whatever session it held before.
            deviceActivationService.session = session;
            EventForwarder callback = new EventForwarder(completion);
            BleLogger.INSTANCE.logInfo(EngageUnlockSequenceEvent.Started.info, session);
            session.onEngageResult = callback;
            BluetoothDevice device = session.lock.bluetoothDevice;
            if (device != null) {
                BlePeripheralManager manager = session.blePeripheralManager;
                // The manager's listener and device are both assigned before connect() is called;
                // autoConnect is cleared just before the call.
                manager.listener = session;
                manager.device = device;
                device.getAddress();
                BlePeripheralManager peripheralManager = session.blePeripheralManager;
                peripheralManager.autoConnect = false;
                peripheralManager.connect();
            } else {
                // A missing device ends activation here with ERROR; the early return skips the
                // second STARTED report below.
                callback.invoke(errorStep, new ScanException("bluetoothDevice is null."));
                return;
            }
            // On the connect path STARTED is sent a second time, now through the forwarder and
            // with no error.
            callback.invoke(step, null);
        }
    }



    // <editor-fold defaultstate="collapsed" desc="Parcelable">
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one int flag of 1 and nothing else; createFromParcel returns a freshly constructed
     * lock when the flag is non-zero and null when it is zero.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(1);
    }

    public static final class CreatorImpl implements Parcelable.Creator<SchlageLock>
    {
        public SchlageLock createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            return parcel.readInt() != 0 ? new SchlageLock() : null;
        }

        public SchlageLock[] newArray(int size) {
            return new SchlageLock[size];
        }
    }
    // </editor-fold>

}
