/*
 * Lets the fragment component inject dependencies into a LockDetailFragment.
 */
package app.lock.ui;

import com.telmelin.mobile.installerapp.ui.lock.LockDetailFragment;

public interface LockDetailInjector {
    void injectLockDetail(LockDetailFragment fragment);
}
