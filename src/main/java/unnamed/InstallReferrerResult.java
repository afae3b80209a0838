/*
 * Immutable value object for install referrer data. It holds the store, the referrer string,
 * client-side click and install-begin times in seconds, optional server-side times, and a
 * click-through flag. Equality and hashing cover all seven fields, so results with the same values
 * act as the same map key or set member.
 */
package unnamed;

public final class InstallReferrerResult {
   public final String appStore;
   public final long installBeginTimestampSeconds;
   public final String installReferrer;
   public final long referrerClickTimestampSeconds;
   /**
    * Boxed and may be null, unlike the primitive client-side timestamps.
    */
   public final Long installBeginTimestampServerSeconds;
   public final Long referrerClickTimestampServerSeconds;
   public final boolean isClickThrough;

   public InstallReferrerResult(String appStore, long installBeginTimestampSeconds, String installReferrer, long referrerClickTimestampSeconds, Long installBeginTimestampServerSeconds, Long referrerClickTimestampServerSeconds, boolean isClickThrough) {
      this.appStore = appStore;
      this.installBeginTimestampSeconds = installBeginTimestampSeconds;
      this.installReferrer = installReferrer;
      this.referrerClickTimestampSeconds = referrerClickTimestampSeconds;
      this.installBeginTimestampServerSeconds = installBeginTimestampServerSeconds;
      this.referrerClickTimestampServerSeconds = referrerClickTimestampServerSeconds;
      this.isClickThrough = isClickThrough;
   }

   @Override
   public final String toString() {
      return "InstallReferrerResult(appStore=" + this.appStore + ", installBeginTimestampSeconds=" + this.installBeginTimestampSeconds + ", installReferrer=" + this.installReferrer + ", referrerClickTimestampSeconds=" + this.referrerClickTimestampSeconds + ", installBeginTimestampServerSeconds=" + this.installBeginTimestampServerSeconds + ", referrerClickTimestampServerSeconds=" + this.referrerClickTimestampServerSeconds + ", isClickThrough=" + this.isClickThrough + ")";
   }

   @Override
   public final int hashCode() {
      // Combines the fields in declaration order with the factor 31; null references contribute 0.
      int result = this.appStore != null ? this.appStore.hashCode() : 0;
      long begin = this.installBeginTimestampSeconds;
      // Folds the 64-bit value into 32 bits by XORing its halves: for 0x100000002, the high half 1
      // XOR the low half 2 gives 3.
      result = result * 31 + (int) (begin ^ begin >>> 32);
      result = result * 31 + (this.installReferrer != null ? this.installReferrer.hashCode() : 0);
      long click = this.referrerClickTimestampSeconds;
      result = result * 31 + (int) (click ^ click >>> 32);
      result = result * 31 + (this.installBeginTimestampServerSeconds != null ? this.installBeginTimestampServerSeconds.hashCode() : 0);
      result = result * 31 + (this.referrerClickTimestampServerSeconds != null ? this.referrerClickTimestampServerSeconds.hashCode() : 0);
      // The flag adds 1 when true and 0 when false, after the final multiply.
      return result * 31 + (this.isClickThrough ? 1 : 0);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof InstallReferrerResult) {
            InstallReferrerResult result = (InstallReferrerResult) other;
            // References use a null-aware comparison, so two null referrers count as equal;
            // primitives use ==.
            if (Intrinsics.areEqual(this.appStore, result.appStore) && this.installBeginTimestampSeconds == result.installBeginTimestampSeconds && Intrinsics.areEqual(this.installReferrer, result.installReferrer) && this.referrerClickTimestampSeconds == result.referrerClickTimestampSeconds && Intrinsics.areEqual(this.installBeginTimestampServerSeconds, result.installBeginTimestampServerSeconds) && Intrinsics.areEqual(this.referrerClickTimestampServerSeconds, result.referrerClickTimestampServerSeconds) && this.isClickThrough == result.isClickThrough) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
