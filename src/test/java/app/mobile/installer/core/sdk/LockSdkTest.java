/*
 * Drives LockSdk against a StandInLock under Robolectric, covering scanning, connecting through
 * the challenge, programming, characteristic reads and writes, and failure paths. setUp switches
 * the shadow Bluetooth adapter on and gives the SDK an Events listener that records discoveries,
 * process steps and the latest error. Tests scan and connect through the helpers, then inspect
 * Events, the StandInLock's own state or handler objects. Work queued on the main looper runs only
 * when idle() drains it, which is why calls that wait on the lock are followed by idle().
 */
package app.mobile.installer.core.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;
import android.util.Base64;

import app.analytics.CrashAnalytics;
import app.audit.AuditFlowHandler;
import app.ble.callback.LockCallback;
import app.ble.callback.ProcessListener;
import app.ble.callback.ProcessStep;
import app.ble.discovery.BleScanner;
import app.ble.error.BleError;
import app.ble.error.BleErrorType;
import app.ble.gatt.CharacteristicRef;
import app.sdk.connection.DateUpdateHandler;
import app.sdk.connection.IgnoringHandler;
import app.sdk.connection.LockConnection;
import app.sdk.connection.ProtocolHandler;
import app.network.Resource;
import app.unlock.model.DeviceUnlockCredentials;
import app.unlock.model.LockCollection;
import ble.connection.BlePeripheralManager;
import standin.StandInLock;
import com.telmelin.mobile.installerapp.locksdk.model.lock.SchlageLock;
import com.telmelin.mobile.installerapp.locksdk.model.programming.ProgramedData;
import com.telmelin.mobile.installerapp.locksdk.model.units.LockProgram;
import com.telmelin.mobile.installerapp.viewmodel.BLEPeripheralViewModel;
import common.util.environment.EnvironmentUtil;
import app.sdk.engage.EngageSession;
import app.sdk.transfer.CrcCalculator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The lock SDK's jobs against the stand-in lock, called the way the view model and screens call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LockSdkTest {
    /**
     * The uid is 16 bytes, the token 24 and the key 32, each filled with one value. Both the lock
     * and the StandInLock get these, so the challenge passes unless a test swaps one out.
     */
    private static final byte[] UID = filled(16, 1);
    private static final byte[] TOKEN = filled(24, 2);
    private static final byte[] KEY = filled(32, 3);

    private LockSdk sdk;
    private SchlageLock lock;
    private StandInLock standIn;
    /**
     * JUnit creates a new test instance for each test method, so this starts empty every time.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        // Done before LockSdk is created, so the SDK finds the adapter already on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        sdk = new LockSdk(RuntimeEnvironment.getApplication());
        // Events is both the SDK's listener and, in connect(), the lock's listener, so discovery
        // and process updates land in the same object.
        sdk.listener = events;
        lock = new SchlageLock();
        lock.displayName = "Unit 101 Front";
        lock.credentials = new DeviceUnlockCredentials(TOKEN, UID, KEY);
        // The StandInLock matches the lock's name and credentials; the scan test expects its third
        // argument to read back as serial 1234ab and the fourth as kind 2.
        standIn = new StandInLock("Unit 101 Front", "00:11:22:33:44:55", new byte[]{0x12, 0x34, (byte) 0xAB}, 2, UID, TOKEN, KEY);
    }

    @Test
    public void scanFindsThePropertysLockAndIgnoresAStranger() {
        // The stranger shares the uid, token and key but has a different name, address and serial,
        // and it is not in the registry given to startScan.
        StandInLock stranger = new StandInLock("Shop 7 Back", "00:11:22:33:44:66", new byte[]{9}, 2, UID, TOKEN, KEY);
        startScan(lock);
        stranger.advertise();
        assertTrue(events.found.isEmpty());
        standIn.advertise();
        idle();
        // After idle(), the found list holds only the registered lock, once. The SDK fills that
        // same SchlageLock object with the device, the serial as lowercase hex of 0x12 0x34 0xAB,
        // and kind 2, and discovery has stopped.
        assertEquals(Arrays.asList(lock), events.found);
        assertSame(standIn.device, lock.bluetoothDevice);
        assertEquals("1234ab", lock.lockInfo.serialNumber);
        assertEquals(2, lock.lockInfo.kind);
        assertTrue(events.scanStopped);
    }

    @Test
    public void connectReachesReadyAfterTheChallenge() {
        connect();
        // steps keeps every update in order, so the final entry must be COMPLETE and no ERROR may
        // appear anywhere before it.
        assertEquals(ProcessStep.COMPLETE, last(events.steps));
        assertFalse(events.steps.contains(ProcessStep.ERROR));
        // The StandInLock's own flag shows the challenge was actually answered, not just reported
        // complete.
        assertTrue(standIn.authenticated);
    }

    @Test
    public void aFirstAttemptThatDropsIsRetried() {
        // The first connection attempt fails, so two attempts ending in COMPLETE show the SDK
        // retried without the test asking it to.
        standIn.refuseNextConnection = true;
        connect();
        assertEquals(2, standIn.connectionAttempts);
        assertEquals(ProcessStep.COMPLETE, last(events.steps));
    }

    @Test
    public void connectFailsWithAWrongToken() {
        // Only the token differs, being 24 bytes of 9, and activation ends in ERROR with
        // DEVICE_ACTIVATION_FAILED.
        lock.credentials = new DeviceUnlockCredentials(filled(24, 9), UID, KEY);
        connect();
        assertEquals(ProcessStep.ERROR, last(events.steps));
        assertEquals(BleErrorType.DEVICE_ACTIVATION_FAILED, events.error.code);
        assertFalse(standIn.authenticated);
    }

    @Test
    public void auditThenConfigThenProgramFileProgramsTheLock() {
        connect();
        // Built on the same sdk, so the view model works over the connection made by connect().
        BLEPeripheralViewModel viewModel = new BLEPeripheralViewModel(sdk);
        viewModel.crashAnalytics = new CrashAnalytics();
        // The assertion below expects the RTC_TIME_REPLACE marker to reach the StandInLock
        // replaced by 14 digits.
        String door = "{\"door\":\"101\",\"rtc\":\"RTC_TIME_REPLACE\"}";
        // NO_WRAP keeps the Base64 string free of line breaks.
        LockProgram program = new LockProgram(1, true, 1, false, Base64.encodeToString(door.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                7, "L7", "Unit 101 Front", "20261216", 3, "lock", 5, java.util.Calendar.getInstance());
        // As LiveDataObserver: the programming flow starts with the audit handshake on the session.
        EngageSession session = sdk.connectionFactory.session;
        // The handler is given the view model, so the outcome is read back from
        // viewModel.programmingResult afterwards.
        session.sendHandshake(new AuditFlowHandler(viewModel, program, session));
        idle();
        assertTrue(standIn.programmed);
        assertTrue(standIn.programFile.matches("\\{\"door\":\"101\",\"rtc\":\"\\d{14}\"}"));
        // If the result is some other Resource type, this cast throws ClassCastException and the
        // test fails.
        ProgramedData data = ((Resource.Success<ProgramedData>) viewModel.programmingResult.getValue()).getData();
        assertTrue(data.configData.startsWith("{\"programmed\":false"));
        assertTrue(data.lockAudit.auditData.endsWith("AUDIT READ"));
    }

    @Test
    public void firmwareVersionRead() {
        connect();
        // Replies keeps the JSON reply and counts errors for this read.
        Replies replies = new Replies();
        // As AboutLockFragment: read characteristic 1 of service 2.
        sdk.blePeripheralManager.enqueue(new CharacteristicRef(replies, EnvironmentUtil.serviceUuid(2), EnvironmentUtil.uuidOf(1), null, 10002));
        idle();
        // If no reply arrived, json is null and this throws, which also fails the test.
        assertEquals("Version 2.7.1", replies.json.optString("version"));
    }

    @Test
    public void commandsThatCannotRunAreAnsweredWithAnErrorAndTheQueueGoesOn() {
        connect();
        BlePeripheralManager manager = sdk.blePeripheralManager;
        Replies failed = new Replies();
        // A random UUID, so no service or characteristic of the StandInLock has it.
        UUID missing = UUID.randomUUID();
        // A notification, a write and a read of what the lock does not have, and a read of a write-only characteristic.
        manager.enqueue(new CharacteristicRef(failed, missing, missing, null, 10001));
        manager.enqueue(new CharacteristicRef(failed, EnvironmentUtil.serviceUuid(2), missing, new byte[]{1}, 2));
        manager.enqueue(new CharacteristicRef(failed, EnvironmentUtil.serviceUuid(2), missing, null, 10002));
        manager.enqueue(new CharacteristicRef(failed, EnvironmentUtil.serviceUuid(3), EnvironmentUtil.uuidOf(2), null, 10002));
        Replies replies = new Replies();
        // Queued after the four failing requests, so this read can succeed only if the manager
        // moves on after each error.
        manager.enqueue(new CharacteristicRef(replies, EnvironmentUtil.serviceUuid(2), EnvironmentUtil.uuidOf(1), null, 10002));
        idle();
        // One onJsonError per failing request, so four failures give four errors.
        assertEquals(4, failed.errors);
        assertEquals("Version 2.7.1", replies.json.optString("version"));

        // A read the lock answers with an error status is an error, not a version.
        manager.pendingRead = failed;
        // Calls the GATT read callback directly, as the Bluetooth stack would, with GATT_FAILURE
        // on the version characteristic.
        manager.onCharacteristicRead(manager.gatt, manager.gatt.getService(EnvironmentUtil.serviceUuid(2))
                .getCharacteristic(EnvironmentUtil.uuidOf(1)), BluetoothGatt.GATT_FAILURE);
        // The count goes from 4 to 5 and json stays null, so the failed read was not passed on as
        // a response.
        assertEquals(5, failed.errors);
        assertNull(failed.json);
    }

    @Test
    public void dateTimeWriteSetsTheLockClock() {
        connect();
        // The session's connection, whose cipher encrypts the payload before it is written.
        LockConnection connection = sdk.connectionFactory.session.connection;
        // As UpdateTimingFragment: [length, crc, crc, date] encrypted, written then read back.
        byte[] date = "2026121613:45".getBytes(StandardCharsets.UTF_8);
        // Worked layout: the date is 13 bytes, so the payload is 16 bytes. Byte 0 is 15, which is
        // the 13 date bytes plus the 2 CRC bytes. Bytes 1 and 2 hold the CRC, and bytes 3 to 15
        // hold the date.
        byte[] checksum = new CrcCalculator().calculate(date);
        byte[] payload = new byte[date.length + 3];
        payload[0] = (byte) (date.length + 2);
        payload[1] = checksum[0];
        payload[2] = checksum[1];
        System.arraycopy(date, 0, payload, 3, date.length);
        // A write followed by a read of the same characteristic; the log assertion below shows
        // DateUpdateHandler reporting the read-back under the "Date updated" tag.
        sdk.blePeripheralManager.enqueue(new CharacteristicRef(new IgnoringHandler(), EnvironmentUtil.serviceUuid(3), EnvironmentUtil.extendedUuidOf(5), connection.cipher.encrypt(payload), 2));
        sdk.blePeripheralManager.enqueue(new CharacteristicRef(new DateUpdateHandler(connection), EnvironmentUtil.serviceUuid(3), EnvironmentUtil.extendedUuidOf(5), null, 10002));
        idle();
        // The StandInLock's clock and the log line both carry the written date, and the log
        // reports the CRC check as true.
        assertEquals("2026121613:45", standIn.clock);
        assertEquals("CRC -> true Date -> 2026121613:45", ShadowLog.getLogsForTag("Date updated").get(0).msg);
    }

    @Test
    public void disconnectIsReportedAsAnError() {
        connect();
        // No idle() is needed: the ERROR step is already recorded when disconnect returns.
        sdk.blePeripheralManager.disconnect();
        assertEquals(ProcessStep.ERROR, last(events.steps));
    }

    @Test
    public void linkLossIsReportedAsAnError() {
        connect();
        // The link ends from the lock's side; after idle() the loss is reported with
        // DEVICE_ACTIVATION_FAILED, the same code as a bad token.
        standIn.dropLink();
        idle();
        assertEquals(ProcessStep.ERROR, last(events.steps));
        assertEquals(BleErrorType.DEVICE_ACTIVATION_FAILED, events.error.code);
    }

    @Test
    public void aTransferWithAWrongCrcIsNakedAndFailsTheConnection() {
        connect();
        // Only the next transfer's CRC is corrupted; the app's last ack is 0x02, the connection
        // ends in ERROR, and no audit reaches the handler.
        standIn.corruptNextCrc = true;
        List<String> audits = requestAudit();
        assertEquals(Byte.valueOf((byte) 0x02), last(standIn.appAcks));
        assertEquals(ProcessStep.ERROR, last(events.steps));
        assertTrue(audits.isEmpty());
    }

    @Test
    public void aTransferLongerThanItsLengthFailsTheConnection() {
        connect();
        // The next transfer carries more than its stated length; the connection fails and no audit
        // is delivered.
        standIn.overrunNextTransfer = true;
        List<String> audits = requestAudit();
        assertEquals(ProcessStep.ERROR, last(events.steps));
        assertTrue(audits.isEmpty());
    }

    // ---- helpers ----

    /** As LockDiscoveryFragment.startScan: the discovery callback, the property's locks, a low-latency scan. */
    private void startScan(SchlageLock... locks) {
        // sdk.new creates the inner DiscoveryCallback bound to this LockSdk instance.
        sdk.discoveryManager.listener = sdk.new DiscoveryCallback(sdk);
        BleScanner scanner = sdk.bleScanner;
        scanner.setListener(sdk.discoveryManager);
        scanner.setLockRegistry(new LockCollection(Arrays.asList(locks)));
        scanner.setScanner(scanner.getAdapter().getBluetoothLeScanner());
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        // The scanner passes itself as the scan callback, using its own filters and the
        // low-latency settings.
        scanner.getScanner().startScan(scanner.getFilters(), settings, scanner);
    }

    /** Scan, then as BLEPeripheralViewModel.connectDevice. */
    private void connect() {
        startScan(lock);
        standIn.advertise();
        idle();
        // Set after the scan, so activation updates go to Events as well.
        lock.listener = events;
        // Activation runs through the SDK's connectionFactory; the idle() below lets the queued
        // steps run.
        lock.activate(sdk.connectionFactory);
        idle();
    }

    private List<String> requestAudit() {
        List<String> audits = new ArrayList<>();
        EngageSession session = sdk.connectionFactory.session;
        // A Kotlin function type must return Unit, so the Java lambda returns Unit.INSTANCE.
        session.sendHandshake(audit -> {
            audits.add(audit);
            return kotlin.Unit.INSTANCE;
        });
        idle();
        // Empty when the transfer failed, as the two bad-transfer tests expect.
        return audits;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper for the current time, including those posted
        // while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T last(List<T> list) {
        // Returns null for an empty list, so an assertEquals on it fails with a message instead of
        // throwing.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static byte[] filled(int size, int value) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    /** What BLEPeripheralViewModel hears from the SDK. */
    private static final class Events implements LockCallback, ProcessListener {
        final List<SchlageLock> found = new ArrayList<>();
        final List<ProcessStep> steps = new ArrayList<>();
        boolean scanStopped;
        /**
         * Only the most recent error is kept.
         */
        BleError error;

        @Override
        public void onDiscoveryStopped(LockSdk sdk) {
            scanStopped = true;
        }

        @Override
        public void onLocksDiscovered(LockSdk sdk, Collection<? extends SchlageLock> locks) {
            found.addAll(locks);
        }

        @Override
        public void onDiscoveryError(LockSdk sdk, BleError error) {
            this.error = error;
        }

        @Override
        public void onProcessUpdate(SchlageLock lock, ProcessStep step, BleError error) {
            steps.add(step);
            // An update without an error leaves the earlier one in place, so error can outlast the
            // step that set it.
            if (error != null) {
                this.error = error;
            }
        }
    }

    /** A read's handler, as the view model is for the version read. */
    private static final class Replies implements ProtocolHandler {
        JSONObject json;
        int errors;

        @Override
        public void onJsonStatus(JSONObject status) {
        }

        @Override
        public void onBytesReceived(byte[] data) {
        }

        @Override
        public void onJsonResponse(JSONObject response) {
            json = response;
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onJsonError(JSONObject error) {
            // Only counts calls and drops the error body, so the tests compare numbers of
            // failures.
            errors++;
        }
    }
}
