/*
 * Relays discovery callbacks to one optional listener and reports itself as the source, so the
 * listener sees a single discovery service. Found devices and errors go on at once when a listener
 * is set. A stop goes on only when the tracked set of services is empty. The constructor builds a
 * main-looper handler, an empty lock list and an empty service set, and StopDiscoveryRunnable
 * reaches into the scanner held here to stop scanning.
 */
package app.ble.discovery;

import android.os.Handler;
import android.os.Looper;

import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import app.ble.error.BaseBleException;
import app.bluetooth.BluetoothHolder;
import app.unlock.model.LockCollection;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceDiscoveryManager implements DiscoveryService, DiscoveryListener {
    /**
     * May be null. Every forwarding method checks it first, so callbacks that arrive while it is
     * unset are dropped.
     */
    public DiscoveryListener listener;
    public LockCollection lockList;
    public final BleScanner discoveryService;
    public final BluetoothHolder permissionService;
    /**
     * Bound to the main looper at construction, so runnables posted here run on the UI thread.
     */
    public final Handler handler;
    /**
     * A LinkedHashSet keeps services in insertion order and holds each service at most once.
     */
    public final Set<DiscoveryService> discoveryServices;

    @Override
    public void onDiscoveryStopped(DiscoveryService discoveryService) {
        Intrinsics.checkNotNullParameter(discoveryService, "discoveryService");

        Set<DiscoveryService> discoveryServices = this.discoveryServices;
        // Copy of the set without the first occurrence of the stopped service; the copy is not used.
        SetsKt.minus(discoveryServices, discoveryService);
        // The listener hears of the stop only when no services remain tracked, and it receives
        // this manager rather than the service that stopped.
        if (this.discoveryServices.isEmpty()) {
            DiscoveryListener listener = this.listener;
            if (listener != null) {
                listener.onDiscoveryStopped(this);
            }
        }
    }

    @Override
    public void onDiscoveryError(DiscoveryService discoveryService, BaseBleException error) {
        Intrinsics.checkNotNullParameter(discoveryService, "discoveryService");
        Intrinsics.checkNotNullParameter(error, "error");
        DiscoveryListener listener = this.listener;
        if (listener != null) {
            listener.onDiscoveryError(this, error);
        }
    }

    public DeviceDiscoveryManager(BleScanner bleDeviceDiscoveryService, BluetoothHolder blePermissionService) {
        Intrinsics.checkNotNullParameter(bleDeviceDiscoveryService, "bleDeviceDiscoveryService");
        Intrinsics.checkNotNullParameter(blePermissionService, "blePermissionService");
        this.discoveryService = bleDeviceDiscoveryService;
        this.permissionService = blePermissionService;
        this.handler = new Handler(Looper.getMainLooper());
        // Starts as an empty collection rather than null, so readers can iterate it before any
        // lock is found.
        this.lockList = new LockCollection(CollectionsKt.emptyList());
        this.discoveryServices = new LinkedHashSet<>();
    }

    @Override
    public void onDevicesFound(DiscoveryService discoveryService, Collection<? extends SchlageLock> devices) {
        Intrinsics.checkNotNullParameter(discoveryService, "discoveryService");
        Intrinsics.checkNotNullParameter(devices, "devices");
        DiscoveryListener listener = this.listener;
        if (listener != null) {
            listener.onDevicesFound(this, devices);
        }
    }
}
