/*
 * Encrypts and decrypts byte arrays with AES in CBC mode without padding. The key is held in an
 * inner SecretKey implementation, and one IV is shared by both directions. Input to either method
 * is first zero-padded to a multiple of 16 bytes by padToBlockSize, so outputs are whole blocks.
 * Zero bytes added on encrypt are not removed on decrypt. Checked cipher exceptions escape
 * unwrapped through sneakyThrow.
 */
package security.aes;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class ChallengeCipher {
    /**
     * One IV instance is used for every call in both directions.
     */
    public static final IvParameterSpec IV = new IvParameterSpec(new byte[16]);

    public AesSecretKey key;

    public final byte[] decrypt(byte[] dataBytes) {
        try {
            byte[] paddedBytes = padToBlockSize(dataBytes);

            // A new Cipher is created per call, so calls share no cipher state.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // A key length AES does not accept makes init throw InvalidKeyException, which
            // sneakyThrow rethrows unchecked.
            cipher.init(Cipher.DECRYPT_MODE, key, IV);
            return cipher.doFinal(paddedBytes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final byte[] encrypt(byte[] dataBytes) {
        try {
            byte[] paddedBytes = padToBlockSize(dataBytes);

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, IV);
            return cipher.doFinal(paddedBytes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ChallengeCipher(byte[] keyBytes) {
        this.key = new AesSecretKey(keyBytes);
    }

    /**
     * Inner class, so each key belongs to an enclosing ChallengeCipher instance.
     */
    public final class AesSecretKey implements SecretKey {
        public final byte[] keyBytes;

        public AesSecretKey(byte[] keyValue) {
            if (keyValue == null) {
                throw new IllegalArgumentException("EngageSecretKey requires a key value");
            }
            // Copies the caller's array, so later changes to it do not alter the key.
            this.keyBytes = Arrays.copyOf(keyValue, keyValue.length);
        }

        @Override // java.lang.Object
        public boolean equals(Object other) {
            return (other instanceof AesSecretKey) && Arrays.equals(this.keyBytes, ((AesSecretKey) other).keyBytes);
        }

        @Override // java.security.Key
        public String getAlgorithm() {
            return "AES";
        }

        @Override // java.security.Key
        public byte[] getEncoded() {
            return this.keyBytes;
        }

        @Override // java.security.Key
        public String getFormat() {
            return "RAW";
        }

        @Override // java.lang.Object
        public int hashCode() {
            return Arrays.hashCode(this.keyBytes);
        }
    }

    // Zero-pads the data up to the next multiple of the 16-byte AES block size.
    public final byte[] padToBlockSize(byte[] bytes) {
        // Example: 20 bytes give 20 % 16 = 4, so padding is 12 and a 32-byte zero-filled copy is
        // returned.
        int padding = 16 - (bytes.length % 16);
        // Lengths already a multiple of 16, including 0, return the same array without copying.
        if (padding == 16) {
            return bytes;
        }

        return Arrays.copyOf(bytes, bytes.length + padding);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
