/*
 * Digest key that adds an int salt to a base key. Two instances are equal only when both the salt
 * and the base key match, and hashCode combines the same two values.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SaltedDigestKey implements Digestible {
    public final int salt;

    public final Digestible baseKey;

    public SaltedDigestKey(int salt, Digestible baseKey) {
        this.salt = salt;
        this.baseKey = baseKey;
    }

    @Override // unnamed.Digestible
    public final void updateDigest(MessageDigest messageDigest) {
        baseKey.updateDigest(messageDigest);
        // The salt is added after the base key as four bytes in ByteBuffer's default big-endian
        // order; for example, salt 1 adds 00 00 00 01. Changing the order would change every
        // digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(salt).array());
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof SaltedDigestKey) {
            SaltedDigestKey saltedDigestKey = (SaltedDigestKey) obj;
            return salt == saltedDigestKey.salt && baseKey.equals(saltedDigestKey.baseKey);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return com.bumptech.glide.util.Util.hashCode(baseKey, salt);
    }
}
