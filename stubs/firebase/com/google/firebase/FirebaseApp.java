/*
 * Stand-in for Google's Firebase SDK (com.google.firebase:firebase-common): the default app that
 * Firebase Analytics and Crashlytics hang off. Only the members the app calls. The real SDK is
 * not used because it reports to Google's servers at run time and needs the google-services
 * values of a real Firebase project.
 *
 * The SDK creates the default app at start-up from a content provider that its own manifest
 * adds; Maven merges no library manifest (and Robolectric starts no providers), so this stand-in
 * wraps the running application on each call instead.
 */
package com.google.firebase;

import android.app.Application;
import android.content.Context;

public class FirebaseApp {

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static FirebaseApp getInstance() {
        return new FirebaseApp(currentApplication());
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.", e);
        }
    }
}
