/*
 * Names BLE scan, connection, characteristic, service-discovery, RSSI and disconnect events. Each
 * constant carries an EventCode with a number in the 121xx range and a message prefixed with
 * BLEEvent_.
 */
package app.events;

public enum BleEvent {
    ScanStarted(new EventCode(12100, "BLEEvent_ScanStarted")),
    ScannedDevice(new EventCode(12101, "BLEEvent_ScannedDevice")),
    AllDevicesScanned(new EventCode(12103, "BLEEvent_AllDevicesScanned")),
    ScanError(new EventCode(12104, "BLEEvent_ScanError")),
    ScanStopped(new EventCode(12105, "BLEEvent_ScanStopped")),
    DisconnectRequested(new EventCode(12106, "BLEEvent_DisconnectRequested")),
    ConnectionFailure(new EventCode(12107, "BLEEvent_ConnectionFailure")),
    ConnectionSuccess(new EventCode(12108, "BLEEvent_ConnectionSuccess")),
    ConnectionRetry(new EventCode(12109, "BLEEvent_ConnectionRetry")),
    CharacteristicChanged(new EventCode(12110, "BLEEvent_CharacteristicChanged")),
    CharacteristicRead(new EventCode(12111, "BLEEvent_CharacteristicRead")),
    CharacteristicWrite(new EventCode(12112, "BLEEvent_CharacteristicWrite")),
    CharacteristicInvalid(new EventCode(12113, "BLEEvent_CharacteristicInvalid")),
    DidDiscoverServices(new EventCode(12114, "BLEEvent_DidDiscoverServices")),
    DidReadRSSI(new EventCode(12115, "BLEEvent_DidReadRSSI")),
    Disconnected(new EventCode(12116, "BLEEvent_Disconnected")),
    PendingCommands(new EventCode(12117, "BLEEvent_PendingCommand"));

    /**
     * Set once per constant by the private constructor; callers read the number and message from
     * here.
     */
    public final EventCode info;

    private BleEvent(EventCode info) {
        this.info = info;
    }
}
