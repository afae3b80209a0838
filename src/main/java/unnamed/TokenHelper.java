// The local-storage cipher (AesCrypto) under the name some callers use: decode = decrypt.
package unnamed;

public final class TokenHelper {
    private TokenHelper() {
    }

    public static String decode(String message) {
        return AesCrypto.decrypt(message);
    }
}
