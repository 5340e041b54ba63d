/*
 * Lets the fragment component inject dependencies into an AboutLockFragment.
 */
package app.lock.ui;

import com.telmelin.mobile.installerapp.ui.lock.AboutLockFragment;

public interface AboutLockInjector {

    void injectAboutLock(AboutLockFragment fragment);
}
