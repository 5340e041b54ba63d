package app.base;

import android.content.Context;

import com.telmelin.mobile.installerapp.ui.MainActivity;

import h.a.d.b;

/**
 * Injects the activity at most once; the cast below throws for any BaseActivity other than
 * MainActivity.
 */
public class ActivityCallback implements b {
    public final BaseActivity activity;

    public ActivityCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        BaseActivity activity = this.activity;
        if (!(activity).injected) {
            activity.injected = true;
            ((ActivityInjector) activity.e()).inject((MainActivity) activity);
        }
    }
}
