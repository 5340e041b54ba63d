package app.injection;

import android.app.Application;

import com.telmelin.mobile.installerapp.InstallerApp;

public abstract class BaseInstallerApp extends Application implements i.a.b.b {
    public final i.a.a.c.c.c component;

    public BaseInstallerApp() {
        this.component = new i.a.a.c.c.c(new i.a.a.c.c.d_2() { });
    }
    /**
     * Injection runs before super.onCreate(), and the cast means this class only works as an
     * InstallerApp.
     */
    @Override
    public void onCreate() {
        ((InstallerAppInjector) e()).injectApp(((InstallerApp) this));
        super.onCreate();
    }
    @Override
    public final Object e() {
        return component.e();
    }

}
