/*
 * Drives the app's background work through the Hilt-built InstallerAppComponent and MainActivity
 * under Robolectric, with an ApiStubServer per test reached through the installer.server property.
 * Data goes in through the component's DAO, then a trigger is fired: an alarm's PendingIntent, a
 * boot broadcast, a network callback, or clicks on the dashboard. awaitState then pumps the main
 * looper until the expected stored data, upload or screen appears. Helpers build a signed-in
 * activity, a dashboard ready for lock discovery, minimal LockProgram rows parsed from JSON, and a
 * blocking await for suspend calls.
 */
package com.telmelin.mobile.installerapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.moshi.Moshi;
import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.ui.environment.DialogEnvironment;

import net.openid.appauth.AuthorizationRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.audit.AuditJsonKt;
import app.injection.InstallerAppComponent;
import common.Extensions;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import server.ApiStubServer;

/**
 * The app's background jobs as the app joins them: the receivers through their manifest entries
 * and the Hilt component, the network callback of MainActivity, and the dashboard's way to lock
 * discovery, against the stand-in web API.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * One hour in milliseconds, the unit AlarmManager trigger times use.
     */
    private static final long HOUR = 3600_000L;

    private ApiStubServer server;
    private Context context;
    private InstallerAppComponent component;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        System.setProperty("installer.server", server.url());
        context = RuntimeEnvironment.getApplication();
        // The Hilt application exposes its generated component; casting it gives the DAO, alarm
        // scheduler and API service the app itself uses.
        component = (InstallerAppComponent) ((GeneratedComponentManager<?>) context).generatedComponent();
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test does not start with this server's, or an unresolvable, address.
        System.clearProperty("installer.server");
    }

    @Test
    public void theRemovalAlarmDeletesItsProgram() throws Exception {
        List<Long> ids = await(c -> component.getDao().insertLockPrograms(Arrays.asList(program("LE-0101")), c));
        // Schedules removal of exactly the ids just inserted, timed from now.
        component.getAlarmScheduler().scheduleRemoval(ids, Calendar.getInstance());

        // Sending the PendingIntent delivers the alarm as AlarmManager would when it fires; index
        // 0 is the one alarm this test schedules.
        shadowOf(alarmManager()).getScheduledAlarms().get(0).operation.send();
        // Deletion happens off the main thread, so the test waits until no programs remain.
        awaitState(() -> storedLockIds().isEmpty());
    }

    @Test
    public void bootReschedulesPendingRemovalsAndDeletesExpiredPrograms() throws Exception {
        LockProgram expired = program("LE-0101");
        // Downloaded 10 hours ago, past the 8-hour lifetime the check below implies, so boot must
        // delete it.
        expired.downloadDate.add(Calendar.HOUR, -10);
        LockProgram pending = program("LE-0102");
        pending.downloadDate.add(Calendar.HOUR, -1);
        await(c -> component.getDao().insertLockPrograms(Arrays.asList(expired, pending), c));

        // The broadcast reaches the boot receiver through its manifest entry.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Waits for both effects, since deletion and rescheduling can finish at different times.
        awaitState(() -> storedLockIds().size() == 1 && !shadowOf(alarmManager()).getScheduledAlarms().isEmpty());

        assertEquals(Arrays.asList("LE-0102"), storedLockIds());
        // Pending was downloaded 1 hour ago and should go 8 hours after download, so 7 hours from
        // now; 60 s of slack covers the test's own running time.
        long expected = System.currentTimeMillis() + 7 * HOUR;
        assertTrue(Math.abs(shadowOf(alarmManager()).getScheduledAlarms().get(0).getTriggerAtMs() - expected) < 60_000);
    }

    @Test
    public void aNetworkComingBackUploadsTheCachedAuditAndConfigAndDeletesThem() throws Exception {
        MainActivity activity = startSignedIn();
        AuditData audit = new AuditData(program("LE-0101"), "AUDIT 3", AuditJsonKt.auditTime());
        // Two rows: one carrying audit data, one carrying configuration with a serial number and
        // no audit.
        await(c -> component.getDao().insertProgramedData(new ProgramedData(program("LE-0101"), "", "", audit, null, null, null), c));
        await(c -> component.getDao().insertProgramedData(
                new ProgramedData(program("LE-0101"), "CONFIG", "DOOR", null, null, "Unit 101 Entry", "SN0101"), c));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Calling onAvailable on every callback MainActivity registered makes the network come
        // back.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }

        // Done when the audit upload has arrived and getProgramedData returns null, meaning every
        // cached row was deleted after upload.
        awaitState(() -> server.uploads("access/locks/uploadaudits").size() == 1
                && await(c -> component.getDao().getProgramedData(c)) == null);
        assertEquals("AUDIT 3", ((Map<?, ?>) server.uploads("access/locks/uploadprogramresults").get(0)).get("audit_data"));
        assertEquals("SN0101", ((Map<?, ?>) server.uploads("access/locks/uploadaudits").get(0)).get("serial_number"));
    }

    @Test
    public void theNetworkCallbackGoesWithTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setup registers exactly one callback, and destroy must remove it so a destroyed activity
        // is no longer told of network changes.
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        controller.destroy();
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void programmingLocksGetsTheLockTokenAndAccessPointsThenDiscoversLocks() throws Exception {
        MainActivity activity = startOnDashboard();
        click(activity.findViewById(R.id.ivDrawer));
        // The slide advances as the drawer layout is drawn.
        for (int i = 0; i < 50; i++) {
            // Fifty 20 ms steps, each followed by computeScroll, give the slide a full second of
            // looper time to reach open.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            activity.binding.drawerLayout.computeScroll();
        }
        assertTrue(activity.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Closed without animation (false), so no more looper steps are needed before the list is
        // clicked.
        activity.binding.drawerLayout.closeDrawer(GravityCompat.START, false);

        // Discovery opens only after the lock token and then the access points came from the API.
        click(row(activity, R.id.rvPropertyOptions, 0));
        awaitState(() -> destination(activity) == R.id.lockDiscoveryFragment);
    }

    @Test
    public void anUnreachableServerIsReportedWithoutTheNoNetworkPanel() throws Exception {
        MainActivity activity = startOnDashboard();
        // ServerSocket(0) binds a free port and closes it when the block ends, leaving a port with
        // nothing listening, so the connection is refused rather than the host going unresolved.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("installer.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        click(row(activity, R.id.rvPropertyOptions, 0));
        // The failure shows as a snackbar with the general server error, after which the loading
        // view is hidden and navigation stays on the dashboard.
        awaitState(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Unexpected internal server error.",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // Only a host that cannot be resolved counts as no network.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.viewNoNetwork).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llLoading).getVisibility());
        assertEquals(R.id.dashBoardFragment, destination(activity));
    }

    @Test
    public void withoutNetworkTheDashboardOffersARetryThatGoesOn() throws Exception {
        MainActivity activity = startOnDashboard();
        // The app's Retrofit client takes its base URL on its first call.
        await(c -> InstallerAppComponent.provideApiService(component).getProperties(c));
        // Retrofit already holds the working base URL, so this unresolvable host reaches only
        // requests that read the property anew, such as the lock token.
        System.setProperty("installer.server", "http://no-such-host.invalid");
        click(row(activity, R.id.rvPropertyOptions, 0));
        View noNetwork = activity.findViewById(R.id.viewNoNetwork);
        awaitState(() -> noNetwork.getVisibility() == View.VISIBLE);

        // Restored before the retry, so Try again succeeds and navigation goes on to discovery.
        System.setProperty("installer.server", server.url());
        click(noNetwork.findViewById(R.id.btnTryAgain));
        awaitState(() -> destination(activity) == R.id.lockDiscoveryFragment);
    }

    @Test
    public void afterChoosingAnotherEnvironmentSignInUsesItsClient() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two seconds let the one-second click debounce counted from boot pass.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Five clicks on the logo open the environment dialog, found below among the nav host's
        // child fragments.
        for (int i = 0; i < 5; i++) click(activity.findViewById(R.id.ivTelmelinLogo));
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frContainerMain);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            // Picking sandbox changes the stored environment, and with it the client id sign-in
            // uses.
            if (f instanceof DialogEnvironment) click(f.requireView().findViewById(R.id.cTvSandbox));
        }
        // A browser to show the authorization page in.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "Browser";
        info.filter = new IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), info);
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        // AppAuth's browser lookup reads the installed package's signatures, so the package is
        // installed with one.
        browser.signatures = new Signature[] {new Signature("00")};
        shadowOf(activity.getPackageManager()).installPackage(browser);

        click(activity.findViewById(R.id.btnSignIn));
        // The sign-in click starts an activity whose authRequest extra holds the AppAuth request
        // as JSON, read back here to check its client id.
        Intent started = shadowOf(activity).getNextStartedActivity();
        AuthorizationRequest request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest"));
        assertEquals(Extensions.findClientId("SANDBOX"), request.clientId);
        assertNotEquals(Extensions.findClientId("PROD"), request.clientId);
    }

    // ---- helpers ----

    @Test
    public void accessPointsWithoutNetworkOfferARetryThatAsksAgain() throws Exception {
        MainActivity activity = startOnDashboard();
        // The access points go to Retrofit's base URL, taken on the first call; the lock token does not.
        System.setProperty("installer.server", "http://no-such-host.invalid");
        // This first call fixes Retrofit's base URL to the unresolvable host; its result is
        // ignored.
        await(c -> InstallerAppComponent.provideApiService(component).getProperties(c));
        // Restored so the lock token request succeeds and the access point request alone fails.
        System.setProperty("installer.server", server.url());
        click(row(activity, R.id.rvPropertyOptions, 0));
        View noNetwork = activity.findViewById(R.id.viewNoNetwork);
        awaitState(() -> noNetwork.getVisibility() == View.VISIBLE);

        // The retry asks again; Retrofit is still bound to the unresolvable host, so the panel
        // must show again.
        click(noNetwork.findViewById(R.id.btnTryAgain));
        awaitState(() -> noNetwork.getVisibility() == View.VISIBLE);
    }

    private MainActivity startSignedIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks go through a one-second debounce counted from boot.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Tokens match the activity's current environment, so later calls and refreshes use the
        // same client.
        Map<String, Object> tokens = server.issueTokens(Extensions.findClientId(activity.preference.getEnvironmentType()));
        activity.preference.setAuthStateJson("{\"access_token\":\"" + tokens.get("access_token") + "\",\"refresh_token\":\""
                + tokens.get("refresh_token") + "\",\"token_type\":\"Bearer\"}");
        return activity;
    }

    /** Signed in, a property chosen, Bluetooth on and location granted, on the dashboard. */
    private MainActivity startOnDashboard() {
        MainActivity activity = startSignedIn();
        activity.preference.setSelectedProperty(new Property("Harbour View", "properties/1001", "Europe/London", "+00:00", null));
        // Permissions, Bluetooth and GPS are all set so no permission or radio check stops the
        // dashboard's way to discovery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Navigates straight to the dashboard instead of through sign-in, then runs the looper so
        // the fragment transaction completes.
        Navigation.findNavController(activity, R.id.frContainerMain).navigate(R.id.dashBoardFragment);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.frContainerMain).getCurrentDestination().getId();
    }

    private static View row(MainActivity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // An unattached RecyclerView has no child views; measuring and laying it out in a 1000 ×
        // 2000 box creates the rows so findViewByPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static void click(View view) {
        view.performClick();
        // Two seconds of looper time run the click's posted work and keep the next click clear of
        // the debounce.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds (work on background threads posts back). */
    private static void awaitState(BooleanSupplier condition) throws InterruptedException {
        // At most 1200 rounds of 25 ms, about 30 s, before the final assertion fails the test.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Runs what background threads posted to the main thread since the last round.
            ShadowLooper.idleMainLooper();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static LockProgram program(String lockId) {
        try {
            // Only the fields the tests need; the adapter still sets downloadDate, which the boot
            // test shifts back.
            return new Moshi.Builder().build().adapter(LockProgram.class).fromJson(
                    "{\"lock_id\":\"" + lockId + "\",\"lock_name\":\"Unit 101 Entry\",\"site_id\":1001,\"lock_program_id\":90101}");
        } catch (java.io.IOException e) {
            // Turns the checked IOException into an unchecked failure so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private List<String> storedLockIds() {
        List<String> ids = new ArrayList<>();
        List<LockProgram> programs = await(c -> component.getDao().getLockPrograms(c));
        // A null list counts as no stored programs.
        if (programs != null) for (LockProgram p : programs) ids.add(p.lockId);
        return ids;
    }

    /**
     * Blocks on runBlocking until the suspend call returns; InterruptedException becomes an
     * AssertionError so this can run inside BooleanSupplier lambdas, which cannot throw checked
     * exceptions.
     */
    private static <T> T await(Function1<Continuation<? super T>, Object> call) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
