/*
 * Gives each response status its one-byte encoding: 0x01 is the single acknowledgement, and 0x02
 * through 0x0B are the rejection cases.
 */
package app.ble.protocol;

public enum ResponseCode {

    AckOk(new byte[]{0x1}),
    NakWrongCrc(new byte[]{0x2}),
    NakNotEnoughBytes(new byte[]{0x3}),
    NakLengthTooLarge(new byte[]{0x4}),
    NakInvalidTarget(new byte[]{0x5}),
    NakMessageSizeIsDifferent(new byte[]{0x6}),
    NakEncryptedDataDoesNotAlignOnBlockSizeBoundary(new byte[]{0x7}),
    NakDbModuleIsStillUsingScratchpadBuffer(new byte[]{0x8}),
    NakLargeDataTransferPacketOutsideOfPacketBounds(new byte[]{0x9}),
    NakUnauthorized(new byte[]{0xA}),
    NakTimeout(new byte[]{0xB});

    /**
     * Each constant holds one array that every caller shares. Arrays compare by identity, so match
     * received bytes against it with Arrays.equals, not equals or ==.
     */
    public final byte[] bytes;

    ResponseCode(byte[] code) {
        this.bytes = code;
    }
}
