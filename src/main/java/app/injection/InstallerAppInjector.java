/*
 * Lets the application class request field injection from the app component.
 */
package app.injection;

import com.telmelin.mobile.installerapp.InstallerApp;

public interface InstallerAppInjector {
    void injectApp(InstallerApp app);
}
