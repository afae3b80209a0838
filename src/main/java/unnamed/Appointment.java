/*
 * Value holder for two booking links and two status flags, with equals, hashCode and toString
 * covering all four fields.
 */
package unnamed;

public final class Appointment {
    public boolean enableBookingStatus;
    public boolean enableStatus;

    public String bookingUrl = "";

    public String bookingNumberUrl = "";

    /**
     * Compares both URLs through Intrinsics.areEqual and both flags by value; hashCode reads the
     * same four fields, so equal objects hash alike.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Appointment)) {
            return false;
        }
        Appointment other = (Appointment) obj;
        if (!Intrinsics.areEqual(this.bookingUrl, other.bookingUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookingNumberUrl, other.bookingNumberUrl)) {
            return false;
        }
        if (this.enableBookingStatus != other.enableBookingStatus) {
            return false;
        }
        return this.enableStatus == other.enableStatus;
    }

    public final int hashCode() {
        int result = ResultHelpers.hashScaled(this.bookingUrl.hashCode() * 31, 31, this.bookingNumberUrl);
        boolean bookingStatusEnabled = this.enableBookingStatus;
        // Each flag adds 1 when true and 0 when false before the next multiply by 31.
        int iHashCode = (result + (bookingStatusEnabled ? 1 : bookingStatusEnabled ? 1 : 0)) * 31;
        boolean statusEnabled = this.enableStatus;
        return iHashCode + (statusEnabled ? 1 : statusEnabled ? 1 : 0);
    }

    public final String toString() {
        String bookingUrl = this.bookingUrl;
        String bookingNumberUrl = this.bookingNumberUrl;
        boolean bookingStatusEnabled = this.enableBookingStatus;
        boolean statusEnabled = this.enableStatus;
        // toString labels the flags isEnableBookingStatus and isEnableStatus rather than using
        // their field names.
        StringBuilder sbAppendFields = DialogUtils.appendFields("Appointment(bookingUrl=", bookingUrl, ", bookingNumberUrl=", bookingNumberUrl, ", isEnableBookingStatus=");
        sbAppendFields.append(bookingStatusEnabled);
        sbAppendFields.append(", isEnableStatus=");
        sbAppendFields.append(statusEnabled);
        sbAppendFields.append(")");
        return sbAppendFields.toString();
    }
}
