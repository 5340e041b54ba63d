package com.telmelin.mobile.installerapp.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import common.Extensions;
import server.ApiStubServer;

/**
 * Starts InstallerApp and MainActivity under Robolectric as Android would, with the stand-in web API
 * and OAuth server on 127.0.0.1 and every environment pointed at it; prints what the screen shows and
 * writes a screenshot. Signed out it shows the sign-in screen; with -Dapp.session=stored a session
 * and a property are stored first, and the app goes on to the dashboard. Not a test (no *Test
 * name): RunApp runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String out = System.getProperty("app.screenshot.dir", "target");
        ApiStubServer server = ApiStubServer.start();
        System.setProperty("installer.server", server.url());
        try {
            MainActivity activity = start();
            if ("stored".equals(System.getProperty("app.session"))) {
                Map<String, Object> tokens = server.issueTokens(Extensions.findClientId(activity.preference.getEnvironmentType()));
                activity.preference.setAuthStateJson("{\"access_token\":\"" + tokens.get("access_token")
                        + "\",\"refresh_token\":\"" + tokens.get("refresh_token") + "\",\"token_type\":\"Bearer\"}");
                activity.preference.setSelectedProperty(new Property("Harbour View", "properties/1001", "Europe/London", "+00:00", null));
                activity = start();
            }
            View decor = activity.getWindow().getDecorView();
            dump(decor, 0);
            snap(decor, out + "/screen.png");
        } finally {
            server.stop();
        }
    }

    /** Launches MainActivity and lets the sign-in screen's 2 s wait and the API calls finish. */
    private static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 12; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        return activity;
    }

    private static void snap(View root, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + path);
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
