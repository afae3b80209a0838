package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

/**
 * Forwards every scroll change of the observed view to the doctor profile activity so it
 * recomputes the header alpha. It passes the two offset arrays fixed at construction; the scroll
 * coordinates themselves are not forwarded.
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {
    public final DoctorProfileActivity activity;
    /**
     * Both arrays are held by reference, so values the activity writes into them later are seen on
     * the next scroll.
     */
    public final int[] endOffsets;
    public final int[] startOffsets;

    public ScrollChangeListener(DoctorProfileActivity activity, int[] startOffsets, int[] endOffsets) {
        this.activity = activity;
        this.startOffsets = startOffsets;
        this.endOffsets = endOffsets;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        DoctorProfileActivity activity = this.activity;
        int[] startOffsets = this.startOffsets;
        int[] endOffsets = this.endOffsets;
        int i = DoctorProfileActivity.DEFAULT_CODE;
        activity.updateHeaderAlpha(startOffsets, endOffsets);
    }
}
