/*
 * Stand-in for the door lock on the other end of the installer app's Bluetooth LE link.
 * It runs under Robolectric's Bluetooth shadows: it advertises like a lock (local name, company 315
 * manufacturer data with the lock kind, service data with the serial), accepts the app's GATT
 * connection, and speaks the lock protocol the app implements in app/sdk/connection, engage and
 * transfer: length/data/CRC notifications for its transfers, ack/nak for the app's transfers,
 * the AES challenge checked against the device UID, token and temp key it was issued, the audit
 * and config texts, the program file, the firmware version read and the date/time write and read.
 * Its state (authenticated, programmed, audit log, clock) follows what the app sends.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import common.util.environment.EnvironmentUtil;
import app.sdk.transfer.CrcCalculator;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothGatt;

public final class StandInLock {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int COMPANY_ID = 315;
    private static final byte TAG_CHALLENGE = 0x0A;
    private static final byte TAG_TEXT = 0x04;
    private static final byte ACK_OK = 0x01;
    private static final byte NAK_WRONG_CRC = 0x02;
    private static final byte NAK_UNAUTHORIZED = 0x0A;

    public final String name;
    public final BluetoothDevice device;
    private final byte[] serial;
    private final byte kind;
    private final byte[] deviceUid;
    private final byte[] token;
    private final byte[] tempKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CrcCalculator crc = new CrcCalculator();

    // Lock state, changed by what the app sends.
    public String firmwareVersion = "2.7.1";
    public String clock = "2000010100:00";
    public boolean authenticated;
    public boolean programmed;
    public String programFile;
    public final List<String> auditLog = new ArrayList<>();
    /** Every ack/nak byte the app wrote for the lock's transfers, in order. */
    public final List<Byte> appAcks = new ArrayList<>();
    /** When set, the next transfer the lock sends carries a wrong CRC. */
    public boolean corruptNextCrc;
    /** When set, the next transfer the lock sends has one data byte more than its length says. */
    public boolean overrunNextTransfer;
    /** When set, the next connection attempt fails before it is established (GATT error 133). */
    public boolean refuseNextConnection;
    /** How many GATT connections the app has opened to the lock. */
    public int connectionAttempts;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private final Set<UUID> subscribed = new HashSet<>();
    private byte[] challenge;
    // The app's transfer being received: header, then packets.
    private byte[] header;
    private final ByteArrayOutputStream packets = new ByteArrayOutputStream();

    private BluetoothGattService transferService;
    private BluetoothGattService infoService;
    private BluetoothGattService commandService;

    /** A lock with its advertised name, serial and kind, and the credentials issued for it. */
    public StandInLock(String name, String address, byte[] serial, int kind,
            byte[] deviceUid, byte[] token, byte[] tempKey) {
        this.name = name;
        this.serial = serial;
        this.kind = (byte) kind;
        this.deviceUid = deviceUid;
        this.token = token;
        this.tempKey = tempKey;
        this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        buildServices();
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    // ---- advertising ----

    /** Sends one advertisement to every scan the app has running. */
    public void advertise() {
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ad.write(nameBytes.length + 1);
        ad.write(0x09);
        ad.write(nameBytes, 0, nameBytes.length);
        byte[] manufacturer = {(byte) (COMPANY_ID & 0xFF), (byte) (COMPANY_ID >> 8), 1, 0, 0, 0, kind};
        ad.write(manufacturer.length + 1);
        ad.write(0xFF);
        ad.write(manufacturer, 0, manufacturer.length);
        ad.write(serial.length + 3);
        ad.write(0x16);
        ad.write(0x01);
        ad.write(0xFD);
        ad.write(serial, 0, serial.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(ad.toByteArray()), -60,
                SystemClock.elapsedRealtimeNanos());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            callback.onScanResult(1, result);
        }
    }

    // ---- link ----

    private void buildServices() {
        transferService = new BluetoothGattService(EnvironmentUtil.serviceUuid(1), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int n = 1; n <= 4; n++) {
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(EnvironmentUtil.notifyUuid(n),
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            transferService.addCharacteristic(notify);
            transferService.addCharacteristic(new BluetoothGattCharacteristic(EnvironmentUtil.writeUuid(n),
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
        infoService = new BluetoothGattService(EnvironmentUtil.serviceUuid(2), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        infoService.addCharacteristic(new BluetoothGattCharacteristic(EnvironmentUtil.uuidOf(1),
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
        commandService = new BluetoothGattService(EnvironmentUtil.serviceUuid(3), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        commandService.addCharacteristic(new BluetoothGattCharacteristic(EnvironmentUtil.uuidOf(2),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        commandService.addCharacteristic(new BluetoothGattCharacteristic(EnvironmentUtil.extendedUuidOf(5),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ));
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        connectionAttempts++;
        if (refuseNextConnection) {
            refuseNextConnection = false;
            BluetoothGattCallback caller = shadow.getGattCallback();
            handler.post(() -> caller.onConnectionStateChange(newGatt, 133, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        gatt = newGatt;
        app = shadow.getGattCallback();
        subscribed.clear();
        authenticated = false;
        header = null;
        // The shadow answers a read only when the characteristic holds a value.
        infoService.getCharacteristic(EnvironmentUtil.uuidOf(1)).setValue(firmwareVersion.getBytes(StandardCharsets.US_ASCII));
        commandService.getCharacteristic(EnvironmentUtil.extendedUuidOf(5)).setValue(encrypt(frame(clock.getBytes(StandardCharsets.US_ASCII))));
        shadow.addDiscoverableService(transferService);
        shadow.addDiscoverableService(infoService);
        shadow.addDiscoverableService(commandService);
        for (BluetoothGattCharacteristic c : transferService.getCharacteristics()) {
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                shadow.allowCharacteristicNotification(c);
            }
        }
        // The lock sees the app's requests as they arrive and answers the GATT operations later,
        // on the main looper, as a radio would.
        shadow.setGattCallback(new LockSide());
        log("CONNECT");
        handler.post(() -> app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** The radio link drops (out of range): the app hears a disconnection with a timeout status. */
    public void dropLink() {
        BluetoothGatt lost = gatt;
        subscribed.clear();
        authenticated = false;
        // 8 = GATT_CONN_TIMEOUT
        handler.post(() -> app.onConnectionStateChange(lost, 8, BluetoothProfile.STATE_DISCONNECTED));
    }

    private final class LockSide extends BluetoothGattCallback {
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> app.onDescriptorWrite(g, descriptor, status));
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                subscribed.add(descriptor.getCharacteristic().getUuid());
                if (subscribed.size() == 4) {
                    sendChallenge();
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            handler.post(() -> app.onCharacteristicWrite(g, c, status));
            onWrite(c.getUuid(), value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c.getUuid().equals(EnvironmentUtil.uuidOf(1))) {
                c.setValue(firmwareVersion.getBytes(StandardCharsets.US_ASCII));
            } else if (c.getUuid().equals(EnvironmentUtil.extendedUuidOf(5))) {
                c.setValue(encrypt(frame(clock.getBytes(StandardCharsets.US_ASCII))));
            }
            handler.post(() -> app.onCharacteristicRead(g, c, status));
        }
    }

    // ---- what the app writes ----

    private void onWrite(UUID uuid, byte[] value) {
        if (uuid.equals(EnvironmentUtil.writeUuid(1))) {
            header = value;
            packets.reset();
        } else if (uuid.equals(EnvironmentUtil.writeUuid(2))) {
            packets.write(value, 0, value.length);
        } else if (uuid.equals(EnvironmentUtil.writeUuid(3))) {
            receiveTransfer(value);
        } else if (uuid.equals(EnvironmentUtil.writeUuid(4))) {
            appAcks.add(value[0]);
        } else if (uuid.equals(EnvironmentUtil.uuidOf(2)) && authenticated) {
            byte[] data = openFrame(value);
            if (data != null && data.length == 1 && data[0] == 0x02) {
                log("AUDIT READ");
                sendTransfer(TAG_TEXT, encrypt(spacePadded(String.join("\n", auditLog))));
            } else if (data != null && data.length == 1 && data[0] == 0x01) {
                sendTransfer(TAG_TEXT, encrypt(spacePadded(configText())));
            }
        } else if (uuid.equals(EnvironmentUtil.extendedUuidOf(5)) && authenticated && value != null) {
            byte[] data = openFrame(value);
            if (data != null) {
                clock = new String(data, StandardCharsets.US_ASCII);
                log("CLOCK SET");
            }
        }
    }

    /** The app's transfer is complete once its CRC arrives: check it, then act on the command. */
    private void receiveTransfer(byte[] crcBytes) {
        if (header == null) {
            return;
        }
        int length = (header[0] & 0xFF) | ((header[1] & 0xFF) << 8);
        boolean indexed = header[2] == 4;
        byte command = header[3];
        header = null;
        byte[] raw = packets.toByteArray();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int step = indexed ? 19 : 20;
        for (int i = 0; i + 20 <= raw.length; i += 20) {
            body.write(raw, indexed ? i + 1 : i, step);
        }
        byte[] payload = Arrays.copyOf(body.toByteArray(), length);
        if (!Arrays.equals(crc.calculate(payload), crcBytes)) {
            notifyAckNak(NAK_WRONG_CRC);
            return;
        }
        if (command == 3) {
            authenticated = checkChallengeResponse(payload);
            log(authenticated ? "AUTH OK" : "AUTH FAIL");
            notifyAckNak(authenticated ? ACK_OK : NAK_UNAUTHORIZED);
        } else if (command == 4 && authenticated && hasCredentials(payload)) {
            byte[] secret = Arrays.copyOfRange(payload, deviceUid.length, payload.length - token.length);
            programFile = new String(stripZeros(decrypt(secret)), StandardCharsets.UTF_8);
            programmed = true;
            log("PROGRAMMED");
            notifyAckNak(ACK_OK);
        } else {
            notifyAckNak(NAK_UNAUTHORIZED);
        }
    }

    private boolean checkChallengeResponse(byte[] payload) {
        if (challenge == null || !hasCredentials(payload)) {
            return false;
        }
        byte[] answer = Arrays.copyOfRange(payload, deviceUid.length, payload.length - token.length);
        return Arrays.equals(answer, encrypt(challenge));
    }

    private boolean hasCredentials(byte[] payload) {
        return payload.length >= deviceUid.length + token.length
                && Arrays.equals(Arrays.copyOf(payload, deviceUid.length), deviceUid)
                && Arrays.equals(Arrays.copyOfRange(payload, payload.length - token.length, payload.length), token);
    }

    // ---- what the lock sends ----

    private void sendChallenge() {
        challenge = new byte[16];
        new SecureRandom().nextBytes(challenge);
        sendTransfer(TAG_CHALLENGE, challenge);
    }

    /** Length packet on N2, data chunks on N3, CRC on N4, each a separate notification. */
    private void sendTransfer(byte tag, byte[] payload) {
        byte[] sent = payload;
        if (overrunNextTransfer) {
            overrunNextTransfer = false;
            sent = Arrays.copyOf(payload, payload.length + 1);
        }
        byte[] checksum = crc.calculate(payload);
        if (corruptNextCrc) {
            corruptNextCrc = false;
            checksum[0] ^= 0x5A;
        }
        notifyApp(2, new byte[]{(byte) (payload.length & 0xFF), (byte) (payload.length >> 8), 0, tag});
        for (int i = 0; i < sent.length; i += 20) {
            notifyApp(3, Arrays.copyOfRange(sent, i, Math.min(sent.length, i + 20)));
        }
        notifyApp(4, checksum);
    }

    private void notifyAckNak(byte code) {
        notifyApp(1, new byte[]{code});
    }

    private void notifyApp(int n, byte[] value) {
        UUID uuid = EnvironmentUtil.notifyUuid(n);
        if (!subscribed.contains(uuid)) {
            return;
        }
        BluetoothGattCharacteristic c = transferService.getCharacteristic(uuid);
        BluetoothGatt target = gatt;
        handler.post(() -> {
            c.setValue(value);
            app.onCharacteristicChanged(target, c);
        });
    }

    private String configText() {
        return "{\"programmed\":" + programmed + ",\"firmware\":\"" + firmwareVersion
                + "\",\"clock\":\"" + clock + "\",\"audits\":" + auditLog.size() + "}";
    }

    private void log(String event) {
        auditLog.add(clock + " " + event);
    }

    // ---- short frames and AES ----

    /** [n, crc0, crc1, data...] with n = 2 + data length. */
    private byte[] frame(byte[] data) {
        byte[] checksum = crc.calculate(data);
        byte[] out = new byte[data.length + 3];
        out[0] = (byte) (data.length + 2);
        out[1] = checksum[0];
        out[2] = checksum[1];
        System.arraycopy(data, 0, out, 3, data.length);
        return out;
    }

    /** The data of an encrypted short frame, or null when its length or CRC is wrong. */
    private byte[] openFrame(byte[] encrypted) {
        byte[] plain = decrypt(encrypted);
        int n = plain[0] & 0xFF;
        if (n < 2 || n + 1 > plain.length) {
            return null;
        }
        byte[] data = Arrays.copyOfRange(plain, 3, n + 1);
        return Arrays.equals(crc.calculate(data), Arrays.copyOfRange(plain, 1, 3)) ? data : null;
    }

    private static byte[] spacePadded(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        byte[] out = Arrays.copyOf(bytes, (bytes.length + 15) / 16 * 16);
        Arrays.fill(out, bytes.length, out.length, (byte) ' ');
        return out;
    }

    private static byte[] stripZeros(byte[] bytes) {
        int end = bytes.length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return Arrays.copyOf(bytes, end);
    }

    private byte[] encrypt(byte[] plain) {
        return aes(Cipher.ENCRYPT_MODE, Arrays.copyOf(plain, (plain.length + 15) / 16 * 16));
    }

    private byte[] decrypt(byte[] secret) {
        return aes(Cipher.DECRYPT_MODE, Arrays.copyOf(secret, (secret.length + 15) / 16 * 16));
    }

    private byte[] aes(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(tempKey, "AES"), new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
