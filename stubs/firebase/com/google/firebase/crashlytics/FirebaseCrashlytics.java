/*
 * Stand-in for Google's Firebase Crashlytics SDK (com.google.firebase:firebase-crashlytics).
 * Only the members the app calls; log lines go to logcat under the tag "FirebaseCrashlytics"
 * instead of Google's servers.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.i("FirebaseCrashlytics", message);
    }
}
