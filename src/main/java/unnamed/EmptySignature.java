/*
 * A Digestible that adds nothing to a MessageDigest. The shared instance b can be used wherever no
 * signature bytes should be mixed in.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements Digestible {
   public static final EmptySignature b = new EmptySignature();

   @Override
   public final void updateDigest(MessageDigest digest) {
   }

   @Override
   public final String toString() {
      return "EmptySignature";
   }
}
