/*
 * Image load callback for a doctor row's avatar. When loading fails, it puts a fallback doctor
 * avatar drawable in the view and returns true. It ignores ready and cleared events.
 */
package unnamed;

import com.gardatix.dho.mbr.R;

public final class DoctorAvatarCallback2 implements ImageLoader.ImageLoadCallback {
    public final DoctorListAdapter3.DoctorViewHolder viewHolder;

    public DoctorAvatarCallback2(DoctorListAdapter3.DoctorViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onResourceReady() {
    }

    @Override
    public final boolean onLoadFailed(ImageResult imageResult) {
        this.viewHolder.avatar.setImageResource(R.drawable.ic_avartardoctor_large);
        return true;
    }

    @Override
    public final void onLoadCleared() {
    }
}
