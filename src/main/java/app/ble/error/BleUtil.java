/*
 * Final class that declares no members of its own beyond the default constructor.
 */
package app.ble.error;

public final class BleUtil {

}
