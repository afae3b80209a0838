/*
 * Encrypts short strings with an RSA public key through the SpongyCastle provider. The static
 * block registers that provider first, which the "SC" lookups in parsePublicKey and encrypt depend
 * on. Callers parse the key with parsePublicKey and pass it to encrypt, which returns Base64 text.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public final class RsaCipher {
    public static final RsaCipher INSTANCE = new RsaCipher();

    static {
        // Position 1 puts this provider ahead of every other installed one.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }

    public static PublicKey parsePublicKey(String publicKeyPEM) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidKeySpecException {
        Intrinsics.checkNotNullParameter((Object)publicKeyPEM, (String)"publicKeyPEM");
        KeyFactory keyFactory = KeyFactory.getInstance("RSA", "SC");
        KeyHelper.prepare();
        byte[] bytes = publicKeyPEM.getBytes(StandardCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue((Object)bytes, (String)"this as java.lang.String).getBytes(charset)");
        // The input is Base64 text whose decoded bytes must be an X.509 SubjectPublicKeyInfo
        // encoding; a wrong encoding makes generatePublic throw InvalidKeySpecException.
        byte[] keyBytes = org.spongycastle.util.encoders.Base64.decode(bytes);
        PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        Intrinsics.checkNotNullExpressionValue((Object)publicKey, (String)"generatePublic(...)");
        return publicKey;
    }

    public static String encrypt(PublicKey publicKey, String message) {
        try {
            byte[] bytes = message.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue((Object)bytes, (String)"this as java.lang.String).getBytes(charset)");
            byte[] encrypted;
            try {
                // A new Cipher per call keeps calls independent. PKCS#1 v1.5 padding adds random
                // bytes, so the same message encrypts differently each time. It also limits input
                // to the key size in bytes minus 11, e.g. 245 bytes for a 2048-bit key.
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SC");
                cipher.init(1, publicKey);
                encrypted = cipher.doFinal(bytes);
                Intrinsics.checkNotNull((Object)encrypted);
            }
            catch (Exception exception) {
                exception.getMessage();
                // Provider, key or length errors are rethrown wrapped in a RuntimeException.
                throw new RuntimeException(exception);
            }
            String encoded = Base64.encodeToString(encrypted, 2);
            Intrinsics.checkNotNullExpressionValue((Object)encoded, (String)"encodeToString(...)");
            return encoded;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            throw new RuntimeException(exception);
        }
    }
}
