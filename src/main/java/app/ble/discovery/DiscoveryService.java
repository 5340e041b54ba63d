package app.ble.discovery;

/**
 * Marker type with no members that identifies the source of discovery callbacks.
 */
public interface DiscoveryService {
}
