/*
 * Passes a DataProtectionDialog result on to a wrapped listener, or does nothing when that listener is
 * null. DataProtectionDialog therefore always gets a non-null listener, even when the caller gave none.
 */
package unnamed;

public final class ForwardingResultListener implements DataProtectionDialog.ResultListener {
    public final DataProtectionDialog.ResultListener listener;

    public ForwardingResultListener(DataProtectionDialog.ResultListener focused) {
        this.listener = focused;
    }

    @Override
    public final void onResult(boolean p0) {
        DataProtectionDialog.ResultListener favoriteToggleListener = this.listener;
        if (favoriteToggleListener != null) {
            favoriteToggleListener.onResult(p0);
        }
    }
}
