package common.util.environment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * The lock's GATT service and characteristic UUIDs, from the settings file ble/lock_uuids.properties
 * that ships with the app.
 */
public final class EnvironmentUtil {
    private static Properties uuids;

    private EnvironmentUtil() {
    }

    /** Service n (1 = transfer, 2 = information, 3 = commands). */
    public static UUID serviceUuid(int n) {
        return uuid("service." + n);
    }

    /** Notify characteristic n of service 1 (1 = ack/nak, 2 = length, 3 = data, 4 = CRC). */
    public static UUID notifyUuid(int n) {
        return uuid("notify." + n);
    }

    /** Write characteristic n of service 1 (1 = header, 2 = data, 3 = CRC, 4 = ack/nak). */
    public static UUID writeUuid(int n) {
        return uuid("write." + n);
    }

    /** Characteristic n (1 = firmware version on service 2, 2 = command on service 3). */
    public static UUID uuidOf(int n) {
        return uuid("char." + n);
    }

    /** Extended characteristic n (5 = date and time on service 3). */
    public static UUID extendedUuidOf(int n) {
        return uuid("extended." + n);
    }

    private static synchronized UUID uuid(String key) {
        if (uuids == null) {
            Properties properties = new Properties();
            try (InputStream in = EnvironmentUtil.class.getClassLoader().getResourceAsStream("ble/lock_uuids.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("ble/lock_uuids.properties", e);
            }
            uuids = properties;
        }
        return UUID.fromString(uuids.getProperty(key));
    }
}
