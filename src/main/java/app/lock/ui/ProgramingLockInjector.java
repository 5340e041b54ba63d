/*
 * Lets the fragment component inject dependencies into a ProgramingLockFragment.
 */
package app.lock.ui;

import com.telmelin.mobile.installerapp.ui.lock.ProgramingLockFragment;

public interface ProgramingLockInjector {
    void injectProgramingLock(ProgramingLockFragment fragment);
}
