/*
 * Image-load listener bound to a RatingActivity. When loading fails, it puts a fixed drawable into
 * the binding's doctorImage and returns true; the ready and cleared callbacks do nothing.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.RatingActivity;

public final class RatingCallback2 implements ImageLoader.ImageLoadCallback {
    public final RatingActivity activity;

    public RatingCallback2(RatingActivity ratingActivity) {
        this.activity = ratingActivity;
    }

    @Override
    public final void onResourceReady() {
    }

    @Override
    public final boolean onLoadFailed(ImageResult imageResource) {
        int i = RatingActivity.defaultValue;
        ((RatingBinding) this.activity.getBinding()).doctorImage.setImageResource(R.drawable.ic_avartardoctor_large);
        return true;
    }

    @Override
    public final void onLoadCleared() {
    }
}
