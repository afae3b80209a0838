/*
 * Lists status values, each pairing a display label, which toString returns, with an integer code:
 * a default status plus missing-ID and missing-account statuses.
 */
package unnamed;

public enum FreePpStatus {
    DEFAULT("default", 0),
    MISSING_FREEPP_ID("Missing FreePP ID", 16),
    MISSING_FREEPP_ACCOUNT("Missing FreePP Account", 17);

    public final int code;
    public final String label;

    FreePpStatus(String str, int code) {
        this.label = str;
        this.code = code;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
