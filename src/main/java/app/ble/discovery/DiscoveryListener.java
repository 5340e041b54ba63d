package app.ble.discovery;

import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import app.ble.error.BaseBleException;

import java.util.Collection;

/**
 * Callbacks for found devices, errors and stops; each one receives the service that reports it,
 * which DeviceDiscoveryManager replaces with itself when relaying.
 */
public interface DiscoveryListener {
    void onDevicesFound(DiscoveryService discoveryService, Collection<? extends SchlageLock> devices);

    void onDiscoveryError(DiscoveryService discoveryService, BaseBleException error);

    void onDiscoveryStopped(DiscoveryService discoveryService);
}
