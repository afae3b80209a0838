// The local-storage cipher (AesCrypto) under the name some callers use.
package unnamed;

public final class CryptoHelper {
    private CryptoHelper() {
    }

    public static String decrypt(String message) {
        return AesCrypto.decrypt(message);
    }

    public static String encrypt(String cleartext) throws Exception {
        return AesCrypto.encrypt(cleartext);
    }
}
