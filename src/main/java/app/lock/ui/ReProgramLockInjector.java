/*
 * Declares the callback a dependency component uses to inject a ReProgramLockFragment.
 */
package app.lock.ui;

import com.telmelin.mobile.installerapp.ui.lock.ReProgramLockFragment;

public interface ReProgramLockInjector { void inject(ReProgramLockFragment fragment); }
