/*
 * Builds the Bluetooth helper, scanner, discovery manager and peripheral objects needed to find
 * and reach locks, and relays discovery events to one caller-supplied LockCallback. The
 * constructor creates each collaborator once. It passes the context to the helper, scanner and
 * peripheral manager, and wires the discovery manager and PeripheralHolder onto objects made
 * before them. DiscoveryCallback receives results from a discovery service and reads the enclosing
 * instance's listener at each event. It turns scan exceptions into BleError values before handing
 * them on.
 */
package app.mobile.installer.core.sdk;

import android.content.Context;

import ble.connection.BlePeripheralManager;
import app.bluetooth.BluetoothHolder;
import app.ble.discovery.BleScanner;
import app.ble.discovery.DeviceDiscoveryManager;
import app.ble.discovery.DiscoveryListener;
import app.ble.discovery.DiscoveryService;
import app.ble.listener.PeripheralHolder;
import app.ble.callback.LockCallback;
import app.ble.error.AccessCoarseLocationException;
import app.ble.error.BaseBleException;
import app.ble.error.BleError;
import app.ble.error.BleErrorType;
import app.ble.error.BleTimeoutException;
import app.ble.error.BleUtil;
import app.ble.error.RadioOffException;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class LockSdk {
    public final Context context;
    /**
     * Public and mutable, and read afresh on every discovery event, so it may be set or replaced
     * after construction; while it is null, every event is dropped.
     */
    public LockCallback listener;
    public final BluetoothHolder bluetoothHelper;
    public final DeviceDiscoveryManager discoveryManager;
    public final BleScanner bleScanner;
    public final BlePeripheralManager blePeripheralManager;
    public final PeripheralHolder connectionFactory;
    public final BleUtil errorMapper;

    public LockSdk(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.bluetoothHelper = new BluetoothHolder(context);
        this.bleScanner = new BleScanner(this.context);
        // The scanner and helper must exist before this line, since the discovery manager takes
        // both.
        this.discoveryManager = new DeviceDiscoveryManager(bleScanner, this.bluetoothHelper);
        blePeripheralManager = new BlePeripheralManager(this.context);
        // Wraps the peripheral manager built on the line above, so that order must be kept.
        connectionFactory = new PeripheralHolder(blePeripheralManager);
        errorMapper = new BleUtil();
    }

    public final class DiscoveryCallback implements DiscoveryListener {
        public final LockSdk sdk;

        public DiscoveryCallback(LockSdk sdk) {
            Intrinsics.checkNotNullParameter(sdk, "lockSDK");
            this.sdk = sdk;
        }

        @Override
        public void onDevicesFound(DiscoveryService discoveryService, Collection<? extends SchlageLock> devices) {
            Intrinsics.checkNotNullParameter(discoveryService, "discoveryService");
            Intrinsics.checkNotNullParameter(devices, "devices");
            // The listener comes from the enclosing LockSdk, while the sdk field is what the
            // listener is told the event came from.
            LockCallback lockCallback = LockSdk.this.listener;
            if (lockCallback == null) {
                return;
            }
            lockCallback.onLocksDiscovered(sdk, devices);
        }

        @Override
        public void onDiscoveryStopped(DiscoveryService discoveryService) {
            Intrinsics.checkNotNullParameter(discoveryService, "discoveryService");
            LockCallback lockCallback = LockSdk.this.listener;
            if (lockCallback == null) {
                return;
            }
            lockCallback.onDiscoveryStopped(sdk);
        }

        @Override
        public void onDiscoveryError(DiscoveryService discoveryService, BaseBleException error) {
            Intrinsics.checkNotNullParameter(discoveryService, "discoveryService");
            Intrinsics.checkNotNullParameter(error, "error");
            LockCallback lockCallback = LockSdk.this.listener;
            if (lockCallback == null) {
                return;
            }
            // Only the exception's type is used. A timeout maps to SCAN_FAILED, radio off to
            // POWERED_OFF, a coarse-location exception to PERMISSIONS_REQUIRED, and any other
            // BaseBleException to UNKNOWN, each with a fixed message, so the original error's
            // details are not forwarded.
            lockCallback.onDiscoveryError(sdk, error instanceof BleTimeoutException
                    ? new BleError(BleErrorType.BLUETOOTH_SCAN_FAILED, "The BLE discovery process has failed.")
                    : error instanceof RadioOffException
                    ? new BleError(BleErrorType.BLUETOOTH_POWERED_OFF, "The user has likely turned off their bluetooth.")
                    : error instanceof AccessCoarseLocationException
                    ? new BleError(BleErrorType.BLUETOOTH_PERMISSIONS_REQUIRED,
                    "The user needs to give the app bluetooth permissions.")
                    : new BleError(BleErrorType.UNKNOWN, "An unknown discovery error has occurred."));
        }
    }
}
