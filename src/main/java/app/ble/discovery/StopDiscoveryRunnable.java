/*
 * When run, tells the given manager's scanner to stop scanning; it holds the manager rather than
 * the scanner.
 */
package app.ble.discovery;

public final class StopDiscoveryRunnable implements Runnable {

    public final DeviceDiscoveryManager owner;

    @Override
    public final void run() {
        this.owner.discoveryService.stopScanning();
    }

    public StopDiscoveryRunnable(DeviceDiscoveryManager deviceDiscoveryManager) {
        this.owner = deviceDiscoveryManager;
    }
}
