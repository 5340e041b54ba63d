/*
 * Checks ChallengeCipher against the JCE: with a 32-byte key its output must match
 * AES/CBC/NoPadding under a zero IV after zero-padding the input to whole 16-byte blocks, and
 * decrypt returns the padded plaintext.
 */
package security.aes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class ChallengeCipherTest {

    /**
     * Deterministic test bytes: element i is start + 7 * i truncated to a byte, e.g. bytes(3, 1)
     * gives 1, 8, 15.
     */
    private static byte[] bytes(int n, int start) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (start + 7 * i);
        }
        return b;
    }

    @Test
    public void encryptsAsAes256CbcWithZeroIvOverZeroPaddedData() throws Exception {
        byte[] tempKey = bytes(32, 1);
        byte[] challenge = bytes(20, 100);
        Cipher jce = Cipher.getInstance("AES/CBC/NoPadding");
        jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(tempKey, "AES"), new IvParameterSpec(new byte[16]));
        // The 20 challenge bytes are zero-padded to 32, two AES blocks, so the expected ciphertext
        // is 32 bytes.
        byte[] expected = jce.doFinal(Arrays.copyOf(challenge, 32));

        ChallengeCipher cipher = new ChallengeCipher(tempKey);
        byte[] encrypted = cipher.encrypt(challenge);

        assertArrayEquals(expected, encrypted);
        assertArrayEquals(Arrays.copyOf(challenge, 32), cipher.decrypt(encrypted));
    }

    @Test
    public void blockAlignedDataIsNotPadded() {
        ChallengeCipher cipher = new ChallengeCipher(bytes(32, 3));
        byte[] frame = bytes(16, 9);

        byte[] encrypted = cipher.encrypt(frame);

        // Sixteen bytes already fill one block, so no padding block is added.
        assertEquals(16, encrypted.length);
        assertArrayEquals(frame, cipher.decrypt(encrypted));
    }
}
