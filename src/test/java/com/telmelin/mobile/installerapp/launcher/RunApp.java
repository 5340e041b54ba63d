/*
 * Runs AppLauncher through JUnitCore as a plain Java program, printing each failure's stack trace.
 */
package com.telmelin.mobile.installerapp.launcher;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: java -cp <test class path> com.telmelin.mobile.installerapp.launcher.RunApp */
public final class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit status 0 on success, 1 on any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
