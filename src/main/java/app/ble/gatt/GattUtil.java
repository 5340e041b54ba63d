package app.ble.gatt;

/**
 * Final class that declares no members of its own beyond the default constructor.
 */
public final class GattUtil {

}
