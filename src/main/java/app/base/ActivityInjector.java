package app.base;

import com.telmelin.mobile.installerapp.ui.MainActivity;

/**
 * BaseActivity.generatedComponent() must return an implementation, or ActivityCallback's cast throws.
 */
public interface ActivityInjector {
    void inject(MainActivity activity);
}
