/*
 * One-byte command identifiers kept in commandId; the ids run 3, 4, 7, 8, 9 and 0xA.
 */
package app.ble.protocol;

public enum CommandType {

    AuthenticateEstConnection((byte)3),
    AuthenticatedTempkJSON((byte)4),
    AuthenticatedGatewaykJSON((byte)7),
    FirmwareDownload((byte)8),
    AuthenticatedTempkTlv((byte)9),
    AuthenticationChallenge((byte)0xA),
    /**
     * -1 is the byte 0xFF read as unsigned, so it matches none of the other ids.
     */
    None((byte)-1);

    public final byte commandId;

    CommandType(byte commandId) {
        this.commandId = commandId;
    }
}
