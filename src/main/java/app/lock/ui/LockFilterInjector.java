/*
 * Lets the fragment component inject dependencies into a LockFilterFragment.
 */
package app.lock.ui;

import com.telmelin.mobile.installerapp.ui.lock.LockFilterFragment;

public interface LockFilterInjector {
    void injectLockFilter(LockFilterFragment fragment);
}
