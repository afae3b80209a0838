/*
 * A value type with no fields whose instances all compare equal and whose toString prints fixed
 * text naming both parts as null.
 */
package unnamed;

public final class CompletedWithCancellation {
   public CompletedWithCancellation() {
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CompletedWithCancellation) {
            // Both arguments are literal nulls, so this is always true, and any other
            // CompletedWithCancellation is equal.
            if (Intrinsics.areEqual(null, null)) {
               return true;
            }

            return false;
         }

         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // The result is always null and all instances are equal, so the hash is constant.
      return 0;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CompletedWithCancellation(result=");
      builder.append((Object) null);
      builder.append(", onCancellation=null)");
      return builder.toString();
   }
}
