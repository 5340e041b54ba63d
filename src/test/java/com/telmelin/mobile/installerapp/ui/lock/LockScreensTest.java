/*
 * Runs the lock screens inside MainActivity with Robolectric's Bluetooth adapter on and location
 * permissions granted, while StandInLock objects advertise over the adapter and record what the
 * app does to them: authentication, programming and the clock. setUp seeds the locks view model
 * with one lock whose display name and credentials match the first StandInLock. Tests that need
 * the web API call connectToThePropertysLock, which starts ApiStubServer, signs in, loads the
 * property's locks and connects. click, open and idle advance virtual time, while waitFor also
 * sleeps in real time for background threads.
 */
package com.telmelin.mobile.installerapp.ui.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telmelin.mobile.InstallerApp.R;
import com.telmelin.mobile.installerapp.locksdk.model.lock.Attributes;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.ui.MainActivity;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;
import com.telmelin.mobile.installerapp.viewmodel.SchlageLocksViewModel;
import com.telmelin.mobile.installerapp.viewmodel.UnitsViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.injection.InstallerAppComponent;
import app.lock.ui.filter.LockFilterMode;
import app.network.Resource;
import app.lock.ui.filter.LockListAdapter;
import app.unlock.model.DeviceUnlockCredentials;
import com.squareup.moshi.Moshi;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import common.Extensions;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.ApiStubServer;
import standin.StandInLock;

/** The lock screens run from MainActivity against the stand-in lock. */
@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    /**
     * The same three arrays go into both the app-side credentials and every StandInLock. The
     * failed-connection test, which swaps in a different token, shows that authentication only
     * succeeds when they match.
     */
    private static final byte[] UID = filled(16, 1);
    private static final byte[] TOKEN = filled(24, 2);
    private static final byte[] KEY = filled(32, 3);

    /**
     * Kept so tests can pause the activity and watch the lock disconnect.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The lock the app expects. Tests change its attributes or credentials before scanning.
     */
    private SchlageLock lock;
    /**
     * Replaced in connectToThePropertysLock by one advertising under the server lock's name.
     */
    private StandInLock standIn;
    /**
     * Null unless a test calls connectToThePropertysLock, which is why tearDown checks it before
     * stopping.
     */
    private ApiStubServer server;

    @Before
    public void setUp() {
        // Set before the activity is built, so the app starts with Bluetooth on and location
        // permissions held.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        lock = new SchlageLock();
        lock.displayName = "Unit 101 Front";
        lock.name = "Unit 101";
        lock.credentials = new DeviceUnlockCredentials(TOKEN, UID, KEY);
        // Gets the same display name, TOKEN, UID and KEY as the app-side lock above, so the two
        // pair up when scanned and connected.
        standIn = new StandInLock("Unit 101 Front", "00:11:22:33:44:55", new byte[]{0x12, 0x34}, 2, UID, TOKEN, KEY);
        // The property's locks, as the dashboard leaves them for the scan.
        new ViewModelProvider(activity).get(SchlageLocksViewModel.class).devices.add(lock);
        // Two seconds lets the first screen settle and puts later clicks past the debounce.
        idle(2);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
            System.clearProperty("installer.server");
        }
    }

    @Test
    public void scanListsThePropertysLocksThenTheFilterKeepsOnlyTheChosenStatus() {
        open(R.id.lockDiscoveryFragment);
        TextView scan = activity.findViewById(R.id.btnScanLock);
        // The discovery screen starts scanning as it opens, so the button shows the scanning label
        // before anything advertises.
        assertEquals("Scanning…", scan.getText().toString());

        // advertise makes the StandInLock visible to the adapter. Six virtual seconds run the scan
        // to its end, after which the button goes back to its idle label.
        standIn.advertise();
        idle(6);
        RecyclerView list = activity.findViewById(R.id.rvLocks);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Unit 101 ()", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // With no attributes the lock counts as not programmed.
        assertEquals("Not programmed", ((TextView) list.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Scan for locks", scan.getText().toString());
        assertEquals("No lock connected", ((TextView) activity.findViewById(R.id.tvLockStatus)).getText().toString());

        click(activity.findViewById(R.id.btnFilter));
        assertEquals(R.id.lockFilterFragment, destination());
        // Choosing Programmed and applying returns to discovery with that filter set on the
        // adapter, which hides the only lock, an unprogrammed one.
        click(activity.findViewById(R.id.rbProgrammed));
        click(activity.findViewById(R.id.btnApply));

        assertEquals(R.id.lockDiscoveryFragment, destination());
        LockListAdapter adapter = (LockListAdapter) ((RecyclerView) activity.findViewById(R.id.rvLocks)).getAdapter();
        assertEquals(LockFilterMode.Programmed, adapter.statusFilter);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void searchMatchesTheWholeNameAndAStoredProgramShowsTheRemoveButton() throws Exception {
        open(R.id.lockDiscoveryFragment);
        View remove = activity.findViewById(R.id.btnRemoveDownloadedFile);
        assertEquals(View.GONE, remove.getVisibility());
        standIn.advertise();
        idle(6);
        RecyclerView list = activity.findViewById(R.id.rvLocks);
        EditText search = activity.findViewById(R.id.etSearch);
        // A partial name gives no rows, while the full display name in any case matches, so the
        // search compares the whole name, case aside.
        search.setText("Unit 101");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("unit 101 front");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // The DAO is reached through the Hilt component behind the application, so the row goes
        // into the same database the screen reads.
        InstallerAppComponent component = (InstallerAppComponent)
                ((GeneratedComponentManager<?>) RuntimeEnvironment.getApplication()).generatedComponent();
        LockProgram program = new Moshi.Builder().build().adapter(LockProgram.class).fromJson(
                "{\"lock_id\":\"LE-0101\",\"lock_name\":\"Unit 101 Front\",\"site_id\":1001,\"lock_program_id\":90101}");
        // runBlocking runs the suspending insert on the test thread, with the lambda passing the
        // continuation c through.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> component.getDao().insertLockPrograms(Arrays.asList(program), c));
        // Storing a program under this lock's name makes the remove button appear without any
        // click, so the screen watches stored programs.
        waitFor(() -> remove.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, remove.getVisibility());
    }

    @Test
    public void anUnprogrammedLockConnectsAndIsOfferedForProgramming() {
        scanAndTapTheLock();

        // Tapping the lock connects, and the StandInLock records a completed authentication.
        assertTrue(standIn.authenticated);
        assertEquals(R.id.reProgramLockFragment, destination());
        assertEquals("Unit 101 Front", ((TextView) activity.findViewById(R.id.tvLockName)).getText().toString());
        assertEquals("Not programmed", ((TextView) activity.findViewById(R.id.tvLockStatus)).getText().toString());
    }

    @Test
    public void aProgrammedLockOpensItsDetailsThenAboutReadsTheFirmwareAndTimingSetsTheClock() {
        // Giving the lock attributes makes it count as programmed, which sends the tap to its
        // detail screen instead of reprogramming.
        lock.attributes = new Attributes("1234ab");
        scanAndTapTheLock();
        assertEquals(R.id.lockDetailFragment, destination());
        assertEquals("Programmed", ((TextView) activity.findViewById(R.id.tvDate)).getText().toString());

        click(activity.findViewById(R.id.cvAboutLocks));
        assertEquals(R.id.aboutLockFragment, destination());
        // The version text comes from the connected lock.
        assertEquals("Version 2.7.1", ((TextView) activity.findViewById(R.id.tvFirmware)).getText().toString());

        // Back returns to the details screen, where the timing card is.
        activity.onBackPressed();
        idle(2);
        click(activity.findViewById(R.id.cvUpdateTimings));
        assertEquals(R.id.updateTimingFragment, destination());
        idle(3);
        // Comparing only the first eight characters of the yyyyMMdd format checks the date, so
        // minutes passing between setting and checking do not matter.
        assertEquals(new SimpleDateFormat("yyyyMMddHH:mm", Locale.ENGLISH).format(new Date()).substring(0, 8), standIn.clock.substring(0, 8));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivDone).getVisibility());
    }

    @Test
    public void reprogrammingFetchesTheProgramSendsItToTheLockAndUploadsTheResults() throws Exception {
        connectToThePropertysLock();
        // Reprogramming fetches the lock's program from the server, sends it to the lock, then
        // uploads the results.
        click(activity.findViewById(R.id.cvReprogramLocks));
        assertEquals(R.id.programingLockFragment, destination());

        TextView state = activity.findViewById(R.id.tvProgramingLock);
        waitFor(() -> state.getText().toString().equals("Lock programmed"));
        assertTrue(standIn.programmed);
        assertEquals("Lock programmed", state.getText().toString());
        // The lock's audit, then the programming result.
        assertEquals(1, server.uploads("access/locks/uploadprogramresults").size());
        assertEquals(1, server.uploads("access/locks/uploadaudits").size());
    }

    @Test
    public void aProgramDownloadWithoutNetworkOffersRetryWhichProgramsTheLock() throws Exception {
        connectToThePropertysLock();
        // A host that cannot resolve makes the program download fail with a network error, which
        // flips the screen to child 2, the network-issue panel.
        System.setProperty("installer.server", "https://no-such-host.invalid");
        click(activity.findViewById(R.id.cvReprogramLocks));
        ViewFlipper flipper = activity.findViewById(R.id.vfState);
        waitFor(() -> flipper.getDisplayedChild() == 2);
        assertEquals(2, flipper.getDisplayedChild());
        assertEquals(activity.getString(R.string.label_msg_dorefile_download_network_issue),
                ((TextView) flipper.getChildAt(2).findViewById(R.id.tvDescription)).getText().toString());

        // The server URL is restored before Try again, so the retry reaches the server.
        System.setProperty("installer.server", server.url());
        click(flipper.getChildAt(2).findViewById(R.id.btnTryAgain));
        TextView state = activity.findViewById(R.id.tvProgramingLock);
        waitFor(() -> state.getText().toString().equals("Lock programmed"));
        assertTrue(standIn.programmed);
        assertEquals(1, server.uploads("access/locks/uploadaudits").size());
    }

    @Test
    public void cancellingTheDownloadStopsProgrammingAndDropsTheLink() throws Exception {
        connectToThePropertysLock();
        // A listening socket on a free loopback port that never accepts or answers keeps the
        // download hanging. The downloading panel, child 3, is therefore still up when cancel is
        // pressed.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            System.setProperty("installer.server", "https://127.0.0.1:" + silent.getLocalPort());
            click(activity.findViewById(R.id.cvReprogramLocks));
            ViewFlipper flipper = activity.findViewById(R.id.vfState);
            assertEquals(3, flipper.getDisplayedChild());

            click(flipper.getChildAt(3).findViewById(R.id.btnDownloadCancel));
        }
        // The URL is restored, and half a second of real time lets the cancelled request's thread
        // wind down before the looper runs.
        System.setProperty("installer.server", server.url());
        Thread.sleep(500);
        idle(2);

        assertEquals(R.id.lockDetailFragment, destination());
        // A null gatt shows that cancelling also dropped the Bluetooth link.
        assertEquals(null, new ViewModelProvider(activity).get(BLEPeripheralViewModel.class).lockSdk.blePeripheralManager.gatt);
        assertEquals(false, standIn.programmed);
    }

    @Test
    public void offlineTheStoredProgramIsSentAndTheResultsCachedUntilTheNetworkReturns() throws Exception {
        connectToThePropertysLock();
        // The lock's program downloaded beforehand, as the units download leaves it.
        UnitsViewModel units = new ViewModelProvider(activity).get(UnitsViewModel.class);
        // Fetching the program for the connected device stores it locally. waitFor holds until the
        // result is Success, so the offline run below has it.
        units.fetchLockProgram(new ViewModelProvider(activity).get(BLEPeripheralViewModel.class).currentDevice, false, true);
        waitFor(() -> units.downloadResult.getValue() instanceof Resource.Success);
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network puts the app offline; the earlier info is kept so it can be
        // restored.
        shadowOf(network).setActiveNetworkInfo(null);

        click(activity.findViewById(R.id.cvReprogramLocks));
        TextView state = activity.findViewById(R.id.tvProgramingLock);
        waitFor(() -> state.getText().toString().equals("Lock programmed"));
        assertTrue(standIn.programmed);
        // Nothing reaches the server while offline.
        assertEquals(0, server.uploads("access/locks/uploadprogramresults").size() + server.uploads("access/locks/uploadaudits").size());

        // Restoring the network info alone is not noticed. Each registered network callback gets
        // onAvailable by hand, which starts the upload of the cached records.
        shadowOf(network).setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(network).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        waitFor(() -> server.uploads("access/locks/uploadaudits").size() > 0);
        // Both cached records: the lock's audit, then the programming result.
        assertEquals(1, server.uploads("access/locks/uploadprogramresults").size());
        assertEquals(1, server.uploads("access/locks/uploadaudits").size());
    }

    @Test
    public void theAuditFailsWithoutTheStoredProgramThenRetryReadsAndUploadsIt() throws Exception {
        connectToThePropertysLock();
        click(activity.findViewById(R.id.cvAudit));
        assertEquals(R.id.auditProgressFragment, destination());
        // With no stored program the audit fails and shows the error view.
        waitFor(() -> activity.findViewById(R.id.viewError).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewError).getVisibility());

        // The lock's program, stored as a download leaves it.
        UnitsViewModel units = new ViewModelProvider(screen()).get(UnitsViewModel.class);
        units.fetchLockProgram(new ViewModelProvider(activity).get(BLEPeripheralViewModel.class).currentDevice, false, true);
        waitFor(() -> units.downloadResult.getValue() instanceof Resource.Success);
        click(activity.findViewById(R.id.btnTryAgain));
        TextView state = activity.findViewById(R.id.tvAudit);
        waitFor(() -> state.getText().toString().equals("Audit uploaded"));

        assertEquals("Audit uploaded", state.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivDone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewError).getVisibility());
        // A successful audit uploads under the program-results path.
        assertEquals(1, server.uploads("access/locks/uploadprogramresults").size());
    }

    @Test
    public void aboutsViewDetailsOpensTheAuditDetailListAndBackOrCloseReturns() {
        lock.attributes = new Attributes("1234ab");
        scanAndTapTheLock();
        click(activity.findViewById(R.id.cvAboutLocks));
        click(activity.findViewById(R.id.btnViewDetails));
        assertEquals(R.id.auditDetailFragment, destination());
        RecyclerView logs = activity.findViewById(R.id.rvLogs);
        // Ten log rows, each text being a timestamp followed by the event description.
        assertEquals(10, logs.getAdapter().getItemCount());
        assertEquals("2019-12-31 11:41:45   Configurations Updated",
                ((TextView) logs.getChildAt(0).findViewById(R.id.tvDescription)).getText().toString());

        // Both back and close return to the about screen, not to the lock details.
        click(activity.findViewById(R.id.iBtnBack));
        assertEquals(R.id.aboutLockFragment, destination());

        click(activity.findViewById(R.id.btnViewDetails));
        click(activity.findViewById(R.id.btnClose));
        assertEquals(R.id.aboutLockFragment, destination());
    }

    @Test
    public void aScanThatFindsNoLockEndsWithoutItsProgressBar() {
        open(R.id.lockDiscoveryFragment);
        View progress = activity.findViewById(R.id.pbPropertyAccessPoints);
        // The progress bar shows while scanning and hides when the six-second scan ends with
        // nothing found.
        assertEquals(View.VISIBLE, progress.getVisibility());
        idle(6);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals("Scan for locks", ((TextView) activity.findViewById(R.id.btnScanLock)).getText().toString());
    }

    @Test
    public void scanningAgainListsEveryLockInRange() {
        SchlageLock second = new SchlageLock();
        second.displayName = "Unit 102 Front";
        second.name = "Unit 102";
        new ViewModelProvider(activity).get(SchlageLocksViewModel.class).devices.add(second);
        // A different address keeps the second StandInLock separate from the first, so the scan
        // can list both.
        StandInLock secondStandIn = new StandInLock("Unit 102 Front", "00:11:22:33:44:66", new byte[]{0x56, 0x78}, 2, UID, TOKEN, KEY);
        open(R.id.lockDiscoveryFragment);
        RecyclerView list = activity.findViewById(R.id.rvLocks);
        standIn.advertise();
        secondStandIn.advertise();
        idle(6);
        assertEquals(2, list.getAdapter().getItemCount());

        // Scanning again must still show exactly two rows, neither duplicating nor dropping the
        // earlier entries.
        click(activity.findViewById(R.id.btnScanLock));
        standIn.advertise();
        secondStandIn.advertise();
        idle(6);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aLinkLostDuringTheAuditShowsTheAuditBannerOnTheDashboard() {
        lock.attributes = new Attributes("1234ab");
        // Opening the dashboard first puts it on the back stack, so losing the link returns there.
        open(R.id.dashBoardFragment);
        scanAndTapTheLock();
        click(activity.findViewById(R.id.cvAudit));
        assertEquals(R.id.auditProgressFragment, destination());

        // dropLink breaks the connection in the middle of the audit.
        standIn.dropLink();
        idle(2);

        assertEquals(R.id.dashBoardFragment, destination());
        assertEquals(View.VISIBLE, activity.getBinding().viewError.clRootError.getVisibility());
        assertEquals(activity.getString(R.string.error_retrive_audits), activity.getBinding().viewError.tvTitle.getText().toString());
        // The audit banner shows its title only.
        assertEquals(View.GONE, activity.getBinding().viewError.tvDescription.getVisibility());
    }

    @Test
    public void leavingTheAppDisconnectsTheLockAndReturnsToDiscovery() {
        lock.attributes = new Attributes("1234ab");
        scanAndTapTheLock();
        assertEquals(R.id.lockDetailFragment, destination());

        // Pausing the activity disconnects the lock: the current device and gatt are cleared, and
        // discovery shows again with no error banner.
        controller.pause();
        idle(2);

        BLEPeripheralViewModel ble = new ViewModelProvider(activity).get(BLEPeripheralViewModel.class);
        assertEquals(null, ble.currentDevice);
        assertEquals(null, ble.lockSdk.blePeripheralManager.gatt);
        assertEquals(R.id.lockDiscoveryFragment, destination());
        assertEquals(View.GONE, activity.getBinding().viewError.clRootError.getVisibility());
    }

    @Test
    public void aFailedConnectionOffersCancelAndRetryAndBothWork() {
        // A token that differs from the StandInLock's makes authentication fail, leaving the
        // connecting screen with its retry panel.
        lock.credentials = new DeviceUnlockCredentials(filled(24, 9), UID, KEY);
        scanAndTapTheLock();

        assertEquals(R.id.connectingLockFragment, destination());
        Fragment screen = screen();
        View retry = screen.requireView().findViewById(R.id.btnTryAgain);
        // The retry button's parent is the panel whose visibility shows the failure state.
        assertEquals(View.VISIBLE, ((View) retry.getParent()).getVisibility());

        click(screen.requireView().findViewById(R.id.btnCancel));
        assertEquals(R.id.lockDiscoveryFragment, destination());

        click(((RecyclerView) activity.findViewById(R.id.rvLocks)).getChildAt(0));
        // The credentials are restored after the tap but before Try again, so only the retry can
        // succeed.
        lock.credentials = new DeviceUnlockCredentials(TOKEN, UID, KEY);
        click(screen().requireView().findViewById(R.id.btnTryAgain));
        assertEquals(R.id.reProgramLockFragment, destination());
    }

    /** Signed in to the stand-in server, the property's locks loaded from it, connected to Unit 101 Entry: its details. */
    private void connectToThePropertysLock() throws Exception {
        server = ApiStubServer.start();
        System.setProperty("installer.server", server.url());
        signIn(server);
        activity.preference.setSelectedProperty(new Property("Harbour View", "properties/1001", "Europe/London", "+00:00", null));
        SchlageLocksViewModel locks = new ViewModelProvider(activity).get(SchlageLocksViewModel.class);
        // Clearing first drops the lock from setUp, so only locks loaded from the server remain.
        locks.devices.clear();
        locks.getPropertyAccessPoints(false);
        waitFor(() -> !locks.devices.isEmpty());
        // The keys the lock holds.
        for (SchlageLock each : locks.devices) each.credentials = lock.credentials;
        // Renamed so it advertises under the server lock's name and is matched to it.
        standIn = new StandInLock("Unit 101 Entry", "00:11:22:33:44:55", new byte[]{0x12, 0x34}, 2, UID, TOKEN, KEY);
        scanAndTapTheLock();
        assertEquals(R.id.lockDetailFragment, destination());
    }

    /** Opens lock discovery, lets the stand-in lock be found and taps it. */
    private void scanAndTapTheLock() {
        open(R.id.lockDiscoveryFragment);
        standIn.advertise();
        idle(6);
        click(((RecyclerView) activity.findViewById(R.id.rvLocks)).getChildAt(0));
    }

    /**
     * Issues tokens for the stored environment's client id and writes them into the auth-state
     * JSON, so the app is signed in without the browser flow.
     */
    private void signIn(ApiStubServer server) {
        Map<String, Object> tokens = server.issueTokens(Extensions.findClientId(activity.preference.getEnvironmentType()));
        activity.preference.setAuthStateJson("{\"access_token\":\"" + tokens.get("access_token") + "\",\"refresh_token\":\""
                + tokens.get("refresh_token") + "\",\"token_type\":\"Bearer\"}");
    }

    /** Lets the app's background work (network, database) finish, running the main looper meanwhile. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a real 25 ms sleep plus one virtual second each. It returns quietly
        // on timeout, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(1);
        }
        // One more virtual second after the condition holds lets the screen finish what the last
        // result posted.
        idle(1);
    }

    /**
     * Navigates by destination id straight through the nav controller, then lets the new screen
     * settle.
     */
    private void open(int destinationId) {
        Navigation.findNavController(activity, R.id.frContainerMain).navigate(destinationId);
        idle(2);
    }

    private int destination() {
        return Navigation.findNavController(activity, R.id.frContainerMain).getCurrentDestination().getId();
    }

    /**
     * The primary navigation fragment of the nav host's child manager is the screen currently
     * shown.
     */
    private Fragment screen() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frContainerMain);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks go through a one-second debounce. */
    private static void click(View view) {
        view.performClick();
        idle(2);
    }

    /**
     * Advances the main looper's virtual clock and runs every task due within that span; no real
     * time passes.
     */
    private static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /**
     * Returns size bytes, each set to value; filled(16, 1) gives sixteen bytes of 1.
     */
    private static byte[] filled(int size, int value) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }
}
