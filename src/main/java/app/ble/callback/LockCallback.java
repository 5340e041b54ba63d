/*
 * Callbacks for a lock discovery run: the locks found, the stop of discovery, or a failure as a
 * BleError, each with the LockSdk that raised it.
 */
package app.ble.callback;

import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;

import app.mobile.installer.core.sdk.LockSdk;
import app.ble.error.BleError;

import java.util.Collection;

public interface LockCallback {

  void onDiscoveryStopped(LockSdk sdk);

  void onLocksDiscovered(LockSdk sdk, Collection<? extends SchlageLock> locks);

  void onDiscoveryError(LockSdk sdk, BleError error);
}
