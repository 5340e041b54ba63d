/*
 * Turns lock SDK callbacks into LiveData streams for the UI. The constructor registers this view
 * model as the SDK's listener, so discovery results land in scanResults and JSON responses that
 * carry a version land in version. connectDevice makes this view model the chosen lock's listener
 * and activates the lock. Progress then returns through onProcessUpdate, which posts each step to
 * commandStatus, sets currentDevice on COMPLETE and clears it on ERROR. selectedDevice is the lock
 * that was asked for; currentDevice is the one whose connection completed.
 */
package com.telmelin.mobile.installerapp.viewmodel;

import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;

import app.network.Resource;
import app.network.Result;
import app.mobile.installer.core.sdk.LockSdk;
import app.sdk.connection.ProtocolHandler;
import app.ble.callback.LockCallback;
import app.ble.callback.ProcessListener;
import app.ble.callback.ProcessStep;
import app.ble.error.BleError;
import app.ble.error.BleErrorType;
import app.ui.base.BaseViewModel;
import app.analytics.CrashAnalytics;

import androidx.lifecycle.MutableLiveData;

import java.util.Collection;

import app.common.base.ext.Extensions;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class BLEPeripheralViewModel extends BaseViewModel implements LockCallback, ProcessListener, ProtocolHandler {
    public final LockSdk lockSdk;
    public final MutableLiveData<Result<Collection<? extends SchlageLock>>> scanResults = new MutableLiveData<>();
    public final MutableLiveData<Result<Object>> commandStatus = new MutableLiveData<>();
    public final MutableLiveData<String> version = new MutableLiveData<>();
    public final MutableLiveData<Resource<ProgramedData>> programmingResult = new MutableLiveData<>();
    public final MutableLiveData<Result<AuditData>> auditResult = new MutableLiveData<>();
    public CrashAnalytics crashAnalytics;
    public SchlageLock selectedDevice;
    public SchlageLock currentDevice;

    public BLEPeripheralViewModel(LockSdk schlageLockSDK) {
        super();
        Intrinsics.checkNotNullParameter(schlageLockSDK, "schlageLockSDK");
        lockSdk = schlageLockSDK;
        // The SDK now holds a reference to this view model, so its callbacks can arrive as soon as
        // construction ends.
        lockSdk.listener = this;
    }

    @Override
    public void onBytesReceived(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public void onJsonResponse(JSONObject response) {
        try {
            Intrinsics.checkNotNullParameter(response, "response");
            // Responses without a "version" key are ignored, and postValue accepts calls from any
            // thread.
            if (response.has("version")) version.postValue(response.getString("version"));
        } catch (Throwable thrown) {
            // getString throws the checked JSONException, and this override declares no throws
            // clause, so sneakyThrow rethrows it unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onJsonError(JSONObject error) {
        Intrinsics.checkNotNullParameter(error, "error");
    }

    @Override
    public void onDiscoveryError(LockSdk sdk, BleError error) {
        Intrinsics.checkNotNullParameter(sdk, "exampleLockSDK");
        Intrinsics.checkNotNullParameter(error, "error");
        // setValue requires the main thread, so the discovery callbacks must arrive on it.
        scanResults.setValue(new Result.Error(error));
    }

    @Override
    public void onLocksDiscovered(LockSdk sdk, Collection<? extends SchlageLock> devices) {
        Intrinsics.checkNotNullParameter(sdk, "exampleLockSDK");
        Intrinsics.checkNotNullParameter(devices, "devices");
        scanResults.setValue(new Result.Success<>(devices));
    }

    @Override
    public void onDiscoveryStopped(LockSdk sdk) {
        Intrinsics.checkNotNullParameter(sdk, "exampleLockSDK");
        // Idle tells observers that the scan ended, which differs from a success holding an empty
        // collection.
        scanResults.setValue(Result.Idle.INSTANCE);
    }

    @Override
    public void onProcessUpdate(SchlageLock device, ProcessStep event, BleError error) {
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(event, "event");
        // Only these three steps are handled; any other step falls through with no effect.
        switch (event) {
            case COMPLETE:
                currentDevice = device;
                selectedDevice = device;
                commandStatus.postValue(Result.Connected.INSTANCE);
                break;
            case ERROR:
                // Logs currentDevice's signalStrength under the "Rssi" label, or "0" when there is
                // no current device or its strength is null; crashAnalytics is not assigned here,
                // so it must be set before any ERROR step arrives.
                crashAnalytics.logEvent(currentDevice != null && currentDevice.signalStrength != null ? currentDevice.signalStrength.toString() : "0", "Rssi");
                if (error != null) {
                    commandStatus.postValue(new Result.ErrorDisconnected(error));
                } else {
                    // A null error still yields ErrorDisconnected, wrapping an UNKNOWN BleError,
                    // so observers always receive an error object.
                    commandStatus.postValue(new Result.ErrorDisconnected(new BleError(BleErrorType.UNKNOWN, "Unknown error occurred")));
                }
                // Dropping the listener stops the failed lock from calling back into this view
                // model; selectedDevice is left unchanged.
                if (currentDevice!=null) {
                    currentDevice.listener = null;
                }
                currentDevice = null;
                break;
            case STARTED:
                // STARTED posts Empty, which replaces any earlier Connected or error status.
                commandStatus.postValue(Result.Empty.INSTANCE);
                break;
        }
    }

    @Override
    public void onJsonStatus(JSONObject status) {
        Intrinsics.checkNotNullParameter(status, "status");
    }

    @Override
    public void onReset() {
        Extensions.resetHandler(this);
    }

    /**
     * Attempts to activate the connection to the lock and listen for its events.
     */
    public final void connectDevice(SchlageLock lockDevice) {
        Intrinsics.checkNotNullParameter(lockDevice, "lockDevice");
        this.selectedDevice = lockDevice;
        // The previous lock is detached before the new one is attached, so only one lock reports
        // here; currentDevice itself changes only when COMPLETE arrives.
        if (currentDevice != null) currentDevice.listener = null;
        lockDevice.listener = this;
        // The lock connects through the SDK's connection factory, and the result returns through
        // onProcessUpdate.
        lockDevice.activate(lockSdk.connectionFactory);
    }

    /**
     * Attempts to deactivate the active connection to the lock.
     */
    public final void disconnectDevice() {
        selectedDevice = null;
        // The disconnect goes through the SDK's shared peripheral manager rather than a single
        // lock; the old lock's listener is then dropped so its later callbacks do not reach here.
        lockSdk.blePeripheralManager.disconnect();
        if (currentDevice != null) currentDevice.listener = null;
        currentDevice = null;
    }

    /**
     * Forgets the locks found by the last scan.
     */
    public final void clearLocks() {
        // Observers receive null here, not Idle, so they must handle a null result.
        scanResults.postValue(null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is; the
        // return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
