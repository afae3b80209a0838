// The local-storage cipher (AesCrypto) under the name some callers use: decode = decrypt, encode = encrypt.
package unnamed;

public final class TokenCodec {
    private TokenCodec() {
    }

    public static String decode(String message) {
        return AesCrypto.decrypt(message);
    }

    public static String encode(String cleartext) throws Exception {
        return AesCrypto.encrypt(cleartext);
    }
}
