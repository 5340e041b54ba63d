package app.analytics;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Logs events to Firebase Analytics and to the Crashlytics log.
 */
public final class CrashAnalytics {

    public final FirebaseCrashlytics crashlytics;
    public final FirebaseAnalytics analytics;

    /**
     * The Crashlytics instance comes from the SDK, while the analytics instance lives in a static
     * field so every CrashAnalytics uses the same one.
     */
    public CrashAnalytics() {
        crashlytics = FirebaseCrashlytics.getInstance();
        // Shared FirebaseAnalytics instance, created once under its lock
        analytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext());
    }

    /**
     * Stores the event text under the key named by status and always sends it as a
     * "select_content" event, then writes the same text to the Crashlytics log.
     */
    public final void logEvent(String event, String status) {
        Bundle bundle = new Bundle();
        bundle.putString(status, event);

        analytics.logEvent("select_content", bundle);

        crashlytics.log(event);

    }
}
