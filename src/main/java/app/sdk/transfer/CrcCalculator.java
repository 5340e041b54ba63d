package app.sdk.transfer;

/**
 * The 16-bit CRC of the lock protocol (CCITT polynomial 0x1021, start value 0xFFFF), returned low
 * byte first like the protocol's lengths.
 */
public final class CrcCalculator {

    public byte[] calculate(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return new byte[]{(byte) (crc & 0xFF), (byte) ((crc >> 8) & 0xFF)};
    }
}
