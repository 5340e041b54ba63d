/*
 * Drives the app's view models under Robolectric against a local stub HTTP server, the app's
 * database and a shadowed AlarmManager, then checks what reached the server, the database and the
 * alarm schedule. setUp starts the server, publishes its URL, signs in with tokens the server
 * issues and selects property 1001. tearDown undoes each of these. Each test starts a view-model
 * job, then pumps the main looper through waitFor until a LiveData shows the result. Suspend
 * database calls are read synchronously through await.
 */
package com.telmelin.mobile.installerapp.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.squareup.moshi.Moshi;
import com.telmelin.mobile.installerapp.data.database.DatabaseModule;
import com.telmelin.mobile.installerapp.data.database.InstallerAppDatabase;
import com.telmelin.mobile.installerapp.locksdk.model.audit.AuditData;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.properties.PropertiesResponse;
import com.telmelin.mobile.installerapp.locksdk.model.properties.Property;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.alarm.AlarmScheduler;
import app.audit.AuditJsonKt;
import app.audit.DeleteDownloadedFilesJob;
import app.database.DatabaseManagerImpl;
import app.network.ApiManager;
import app.network.Resource;
import app.preference.PreferenceManager;
import app.unlock.model.UserUnlockCredentials;
import app.util.AppModule;
import common.Extensions;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import server.ApiStubServer;

/**
 * The view models' jobs as the app joins them (view model -> app/audit flows -> ApiManager /
 * DatabaseManagerImpl / AlarmScheduler), against the stand-in web API.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewModelJobsTest {
    /**
     * One hour in milliseconds; the download test expects removal alarms 8 hours ahead.
     */
    private static final long HOUR = 3600_000L;

    private ApiStubServer server;
    private InstallerAppDatabase room;
    private DatabaseManagerImpl database;
    private ApiManager api;
    private PreferenceManager preferences;
    private AlarmScheduler alarms;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ApiStubServer.start();
        // Publishes the stub server's URL under the installer.server property before any
        // ApiManager is built; tearDown clears it so one test's server address does not carry into
        // the next.
        System.setProperty("installer.server", server.url());
        context = RuntimeEnvironment.getApplication();
        room = DatabaseModule.provideDatabase(new AppModule(), context);
        database = new DatabaseManagerImpl(room);
        preferences = new PreferenceManager(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE), database);
        // Tokens are issued for the client id of the preferences' current environment and stored
        // as auth-state JSON with access token, refresh token and Bearer type, for the ApiManager
        // built below.
        Map<String, Object> tokens = server.issueTokens(Extensions.findClientId(preferences.getEnvironmentType()));
        preferences.setAuthStateJson("{\"access_token\":\"" + tokens.get("access_token") + "\",\"refresh_token\":\""
                + tokens.get("refresh_token") + "\",\"token_type\":\"Bearer\"}");
        preferences.setSelectedProperty(new Property("Harbour View", "properties/1001", null, null, null));
        api = new ApiManager(preferences);
        alarms = new AlarmScheduler(context);
    }

    @After
    public void tearDown() {
        // Closes the database and stops the server that this test's setUp opened.
        room.close();
        server.stop();
        System.clearProperty("installer.server");
    }

    @Test
    public void downloadsTheSelectedUnitsProgramsAndSchedulesTheirRemoval() throws Exception {
        UnitsViewModel vm = new UnitsViewModel(api, preferences, database, alarms);
        // Key 1 maps to units 101 and 102; the download is expected to store one program per unit,
        // LE-0101 and LE-0102, and to schedule one removal alarm for each.
        vm.selectedUnits.put(1, new ArrayList<>(Arrays.asList(101, 102)));
        vm.downloadProgrammeFiles();
        waitFor(() -> vm.downloadResult.getValue() instanceof Resource.Success);

        assertEquals(Arrays.asList("LE-0101", "LE-0102"), lockIds(storedPrograms()));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarmManager()).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // Only the first alarm's time is checked: it must lie within one minute of now +
        // 28,800,000 ms, which allows for the time between scheduling and this check.
        long expected = System.currentTimeMillis() + 8 * HOUR;
        assertTrue(Math.abs(scheduled.get(0).getTriggerAtMs() - expected) < 60_000);
    }

    @Test
    public void downloadsOneLocksProgramAndReadsItBackForProgramming() throws Exception {
        UnitsViewModel vm = new UnitsViewModel(api, preferences, database, alarms);
        SchlageLock lock = new SchlageLock();
        lock.propertyId = "1001";
        lock.unitId = "102";
        lock.displayName = "Unit 102 Entry";
        // Downloads the program of unit 102 of property 1001; the success data is expected to be
        // the LockProgram with id LE-0102.
        vm.fetchLockProgram(lock);
        waitFor(() -> vm.downloadResult.getValue() instanceof Resource.Success);
        assertEquals("LE-0102", ((LockProgram) ((Resource.Success<?>) vm.downloadResult.getValue()).getData()).lockId);

        // saveOnlineProgramming stores the downloaded program so loadLocalProgramFile can read it
        // back. offlineResult is only awaited as non-null and then cast to Success, so an error
        // result fails with a ClassCastException.
        vm.saveOnlineProgramming();
        vm.loadLocalProgramFile(lock);
        waitFor(() -> vm.offlineResult.getValue() != null);
        LockProgram stored = (LockProgram) ((Resource.Success<?>) vm.offlineResult.getValue()).getData();
        assertEquals("LE-0102", stored.lockId);

        // A unit without locks: the server's empty list still ends the download.
        lock.unitId = "299";
        // Unit 299 has no locks on the server. The wait accepts only a Success whose data is not a
        // LockProgram, so the earlier LE-0102 result still held in downloadResult cannot end it.
        vm.fetchLockProgram(lock);
        waitFor(() -> vm.downloadResult.getValue() instanceof Resource.Success
                && !(((Resource.Success<?>) vm.downloadResult.getValue()).getData() instanceof LockProgram));
    }

    @Test
    public void uploadsTheAuditThenTheProgrammingData() throws Exception {
        UnitsViewModel vm = new UnitsViewModel(api, preferences, database, alarms);
        // The same AuditData is later embedded in the programmed data, so both uploads come from
        // one audit.
        AuditData audit = new AuditData(program(), "AUDIT 1", AuditJsonKt.auditTime());
        vm.sendAudit(AuditJsonKt.createAuditJson(audit));
        waitFor(() -> vm.syncResult.getValue() instanceof Resource.Success);
        ProgramedData data = new ProgramedData(program(), "CONFIG", "DOOR", audit, null, null, null);
        vm.uploadProgramingData(AuditJsonKt.createConfigJson(data, "Unit 101 Entry", "SN0101", "DOOR"));
        waitFor(() -> vm.fileResult.getValue() instanceof Resource.Success);

        // The server records posted JSON bodies per endpoint in arrival order; index 0 is the
        // first. The audit text is expected under uploadprogramresults and the serial under
        // uploadaudits, so the endpoint each body lands on is part of the check.
        assertEquals("AUDIT 1", upload("access/locks/uploadprogramresults", 0).get("audit_data"));
        assertEquals("SN0101", upload("access/locks/uploadaudits", 0).get("serial_number"));
    }

    @Test
    public void uploadsEachCachedRecordOnceWhenFetchedAndDeletesIt() throws Exception {
        ConfigAuditCachingViewModel vm = new ConfigAuditCachingViewModel(api, database);
        AuditData audit = new AuditData(program(), "AUDIT 2", AuditJsonKt.auditTime());
        // The first record carries only an audit and the second only config with lock name and
        // serial; the wait ensures caching has written before fetch runs.
        vm.addConfigAuditCachingData(new ProgramedData(program(), "", "", audit, null, null, null));
        vm.addConfigAuditCachingData(new ProgramedData(program(), "CONFIG", "DOOR", null, null, "Unit 101 Entry", "SN0101"));
        waitFor(() -> await(c -> database.getProgramedData(c)) != null);

        vm.fetch();
        // Ends once one audit upload has arrived and the database holds no cached record.
        waitFor(() -> server.uploads("access/locks/uploadaudits").size() == 1
                && await(c -> database.getProgramedData(c)) == null);
        // Keeps the looper running another half second so that a second upload of the same record
        // would show in the counts below.
        idle(500);
        assertEquals(1, server.uploads("access/locks/uploadprogramresults").size());
        assertEquals(1, server.uploads("access/locks/uploadaudits").size());
        assertEquals("AUDIT 2", upload("access/locks/uploadprogramresults", 0).get("audit_data"));
    }

    @Test
    public void getsTheLockTokenThenTheLocksOfThePropertyAndCountsDownloads() throws Exception {
        SchlageLocksViewModel vm = new SchlageLocksViewModel(api, preferences, database, alarms);
        // Credentials of 16, 16 and 32 bytes are passed; only the flow result and that
        // gatewayDetails is set are checked.
        vm.getLockAuthToken(new UserUnlockCredentials(new byte[16], new byte[16], new byte[32]));
        waitFor(() -> vm.locksFlow.getValue() instanceof Resource.Success);
        assertNotNull(vm.gatewayDetails);

        vm.getPropertyAccessPoints(false);
        waitFor(() -> vm.propertyPageFlow.getValue() instanceof Resource.Success);
        assertEquals(4, vm.devices.size());
        // assertSame requires the first device to hold the very gatewayDetails object, not an
        // equal copy.
        assertSame(vm.gatewayDetails, vm.devices.get(0).credentials);

        List<LockProgram> downloaded = Arrays.asList(program());
        // Inserting one program straight into the database is expected to move counter to 1, so
        // counter follows the stored programs, not only the view model's own downloads.
        await(c -> database.insertLockPrograms(downloaded, c));
        waitFor(() -> Integer.valueOf(1).equals(vm.counter.getValue()));
    }

    @Test
    public void listsThePropertiesSortedByNameFromWhatItStored() throws Exception {
        PropertiesViewModel vm = new PropertiesViewModel(api, database);
        vm.fetchPropertiesIfNeeded();
        waitFor(() -> vm.getPropertiesLiveData().getValue() instanceof Resource.Success);
        PropertiesResponse shown = (PropertiesResponse) ((Resource.Success<?>) vm.getPropertiesLiveData().getValue()).getData();
        List<String> names = new ArrayList<>();
        for (Property p : shown.properties) names.add(p.displayName);
        // The shown list is expected sorted by display name, and all three properties are also
        // expected to be stored in the database.
        assertEquals(Arrays.asList("Alder Court", "Harbour View", "Legacy Import"), names);
        assertEquals(3, ((List<?>) await(c -> database.getProperties(c))).size());
    }

    @Test
    public void removingAllDownloadedFilesCancelsTheirAlarmsAndDeletesThem() throws Exception {
        LockProgram other = program();
        other.lockId = "LE-0102";
        List<LockProgram> downloaded = Arrays.asList(program(), other);
        // The insert's result feeds scheduleRemoval, so both programs have alarms before the view
        // model exists; deleting all files must then leave no stored programs and no scheduled
        // alarms.
        alarms.scheduleRemoval(await(c -> database.insertLockPrograms(downloaded, c)), Calendar.getInstance());
        SchlageLocksViewModel vm = new SchlageLocksViewModel(api, preferences, database, alarms);

        // Runs the delete job as a blocking suspend call, so it has finished when await returns
        // and the checks need no looper pumping.
        await(c -> new DeleteDownloadedFilesJob(vm).deleteAllDownloadedFile(c));
        assertTrue(storedPrograms().isEmpty());
        assertTrue(shadowOf(alarmManager()).getScheduledAlarms().isEmpty());
    }

    // ---- helpers ----

    private LockProgram program() throws Exception {
        // Builds a fresh LockProgram on each call from fixed JSON (lock LE-0101, site 1001), so a
        // caller can change its copy, as the removal test does with lockId, without affecting
        // others.
        return new Moshi.Builder().build().adapter(LockProgram.class).fromJson(
                "{\"lock_id\":\"LE-0101\",\"lock_name\":\"Unit 101 Entry\",\"site_id\":1001,\"lock_program_id\":90101}");
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private List<LockProgram> storedPrograms() {
        return await(c -> database.getLockPrograms(c));
    }

    private static List<String> lockIds(List<LockProgram> programs) {
        List<String> ids = new ArrayList<>();
        for (LockProgram p : programs) ids.add(p.lockId);
        return ids;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> upload(String path, int index) {
        // The body is cast to a map without checking; get throws IndexOutOfBoundsException when
        // fewer uploads have arrived.
        return (Map<String, Object>) server.uploads(path).get(index);
    }

    private static <T> T await(Function1<Continuation<? super T>, Object> call) {
        try {
            // runBlocking hands its continuation to call, which invokes the suspend function with
            // that extra Continuation argument, and blocks until it completes. The result is cast
            // to T unchecked, so a wrong type shows only at the caller's use.
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.invoke(continuation));
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of making callers declare
            // InterruptedException.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (view-model coroutines, LiveData posts) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 10 seconds; each round first runs the due main-looper tasks,
        // so posted LiveData values are visible before the condition is checked.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        // Reached only when the condition never held within the 10 seconds.
        fail("condition not reached");
    }

    private static void idle(long millis) throws InterruptedException {
        // Pumps like waitFor but with no condition, so it always runs the full time; used where a
        // test must see that nothing more happens.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
