/*
 * Lets the fragment component inject dependencies into a LockDiscoveryFragment.
 */
package app.lock.ui;

import com.telmelin.mobile.installerapp.ui.lock.LockDiscoveryFragment;

public interface LockDiscoveryInjector {
    void injectLockDiscovery(LockDiscoveryFragment fragment);
}
