// Stand-in server side of the app's password hashing (see PasswordHasher): PBKDF2-HMAC-SHA256, 40000 iterations, 18 bytes, Base64, salted with ACC + "SALT_PLACEHOLDER" + ACC (ACC = the upper-cased account), so seeds can hold plain test passwords.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class PasswordHash {
    private PasswordHash() {
    }

    public static String hash(String account, String password) {
        String acc = account.toUpperCase(Locale.ROOT);
        byte[] salt = (acc + "SALT_PLACEHOLDER" + acc).getBytes(StandardCharsets.UTF_8);
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 40000, 18 * 8);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(key);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
