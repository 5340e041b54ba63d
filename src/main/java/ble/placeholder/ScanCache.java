package ble.placeholder;

public final class ScanCache {
}
