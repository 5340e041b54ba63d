/*
 * Lets the fragment component inject dependencies into a ConnectingLockFragment.
 */
package app.lock.ui;

import com.telmelin.mobile.installerapp.ui.lock.ConnectingLockFragment;

public interface ConnectingLockInjector {
    void injectConnectingLock(ConnectingLockFragment fragment);
}
