/*
 * Application base that owns the app component: the constructor registers a supplier that builds
 * InstallerAppComponent from a new AppModule and this application, and onCreate fetches the
 * component through the manager and injects the app.
 */
package app.injection;

import android.app.Application;

import app.util.AppModule;

import com.telmelin.mobile.installerapp.InstallerApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseInstallerApp extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager component;

    public BaseInstallerApp() {
        this.component = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                return new InstallerAppComponent(new AppModule(), new ApplicationContextModule(BaseInstallerApp.this));
            }
        });
    }
    @Override
    public void onCreate() {
        ((InstallerAppInjector) generatedComponent()).injectApp(((InstallerApp) this));
        super.onCreate();
    }
    @Override
    public final Object generatedComponent() {
        return component.generatedComponent();
    }

}
