/*
 * Passes a FavoriteToggle result on to a wrapped listener, or does nothing when that listener is
 * null. FavoriteToggle therefore always gets a non-null listener, even when the caller gave none.
 */
package unnamed;

public final class ForwardingResultListener implements FavoriteToggle.FavoriteToggleListener {
    public final FavoriteToggle.FavoriteToggleListener listener;

    public ForwardingResultListener(FavoriteToggle.FavoriteToggleListener focused) {
        this.listener = focused;
    }

    @Override
    public final void onResult(boolean p0) {
        FavoriteToggle.FavoriteToggleListener favoriteToggleListener = this.listener;
        if (favoriteToggleListener != null) {
            favoriteToggleListener.onResult(p0);
        }
    }
}
