/*
 * Injects the owning BaseActivity once, when its context becomes available: the first call sets
 * injected, then casts the activity's generated component to ActivityInjector and injects the
 * activity as a MainActivity; later calls do nothing.
 */
package app.base;

import android.content.Context;

import com.telmelin.mobile.installerapp.ui.MainActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public class ActivityCallback implements OnContextAvailableListener {
    public final BaseActivity activity;

    public ActivityCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        BaseActivity activity = this.activity;
        if (!activity.injected) {
            activity.injected = true;
            ((ActivityInjector) activity.generatedComponent()).inject((MainActivity) activity);
        }
    }
}
