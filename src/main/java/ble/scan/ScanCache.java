/*
 * Declares an empty final class with no fields or methods.
 */
package ble.scan;

public final class ScanCache {
}
