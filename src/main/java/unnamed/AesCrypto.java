/*
 * Encrypts text to, and decrypts it from, a Base64 string whose decoded bytes are the uppercase
 * hex form of AES ciphertext. The static initializer derives one key with PBKDF2 (HMAC-SHA1, 1000
 * iterations, 256 bits), and both methods share it. Checked exceptions from the initializer and
 * from decrypt leave through sneakyThrow without being wrapped.
 */
package unnamed;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

public final class AesCrypto {
    public static final SecretKeySpec AES_KEY;

    static {
        try {
            // If the derivation throws, class initialization fails and the class cannot be used;
            // the 256-bit result becomes a 32-byte AES key.
            AES_KEY = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec("PASSWORD_PLACEHOLDER".toCharArray(), "SALT_PLACEHOLDER".getBytes(Charsets.UTF_8), 1000, 256)).getEncoded(), "AES");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static String decrypt(String message) {
        try {
            // Flag 0 is Base64.DEFAULT, which is the same flag encrypt uses.
            byte[] data = Base64.decode(message, 0);
            String value = new String(data, Charsets.UTF_8);
            // The Base64 payload holds the ciphertext as a hex string
            byte[] bArr = new byte[value.length() / 2];
            // Each pair of hex characters becomes one byte, e.g. "4F" gives 79; halving the length
            // with integer division drops an odd trailing character.
            int length = bArr.length;
            for (int i = 0; i < length; i++) {
                String substring = value.substring((i * 2) + 0, (i * 2) + 2);
                // Two hex digits give 0..255, and the byte cast maps values above 127 to
                // negatives, e.g. "FF" becomes -1.
                int intValue = Integer.valueOf(substring, 16).intValue();
                bArr[i] = (byte) intValue;
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or damaged data fails in doFinal, and
            // that exception is rethrown unchanged.
            cipher.init(2, AES_KEY);
            return new String(cipher.doFinal(bArr), Charsets.UTF_8);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public static String encrypt(String cleartext) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = cleartext.getBytes(Charsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE; unlike decrypt, failures here surface as the declared
        // checked exceptions.
        cipher.init(1, AES_KEY);
        byte[] encrypted = cipher.doFinal(bytes);
        // Hex-encode the ciphertext before Base64 encoding
        char[] chars = new char[encrypted.length * 2];
        for (int i = 0; i < encrypted.length; i++) {
            // Masking turns the signed byte into 0..255 so the shift and mask index HEX_CHARS in
            // range, e.g. -1 becomes 255.
            int byteInt = encrypted[i] & 0xFF;
            // The high nibble picks the first digit and the low nibble the second, so 0x4F gives
            // '4' then 'F'.
            chars[i * 2] = HEX_CHARS[byteInt >>> 4];
            chars[i * 2 + 1] = HEX_CHARS[byteInt & 0x0F];
        }
        String encoded = new String(chars);
        byte[] bArrray = encoded.getBytes(Charsets.UTF_8);
        return Base64.encodeToString(bArrray, 0);
    }

    /**
     * Casting to the unchecked type parameter lets a checked Throwable be thrown without declaring
     * it; it never returns, and the RuntimeException return type lets callers write throw
     * sneakyThrow(th).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
