// Image load callback for a search-result row's avatar: a failed load shows the bundled large doctor avatar in that row and reports the failure handled; ready and cleared events are ignored.
package unnamed;

import com.gardatix.dho.mbr.R;

public final class DoctorAvatarCallback implements ImageLoader.ImageLoadCallback {
    public final DoctorListAdapter.DoctorViewHolder holder;
    public final DoctorListAdapter adapter;

    public DoctorAvatarCallback(DoctorListAdapter.DoctorViewHolder holder, DoctorListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onResourceReady() {
    }

    @Override
    public final boolean onLoadFailed(ImageResult imageResult) {
        this.holder.avatarIcon.setImageResource(R.drawable.ic_avartardoctor_large);
        return true;
    }

    @Override
    public final void onLoadCleared() {
    }
}
