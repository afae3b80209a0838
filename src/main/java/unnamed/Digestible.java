/*
 * Implementing types must redeclare equality and hashing and write their content into a
 * MessageDigest. UTF8 is a charset shared by implementers.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Digestible {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    boolean equals(Object object);

    @Override
    int hashCode();

    void updateDigest(MessageDigest messageDigest);
}
