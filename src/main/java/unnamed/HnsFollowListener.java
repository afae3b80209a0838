// Chart icon of an exam follow-up row: opens the history chart of the exam item whose code is the row's id (HNSActivity.openItemInfo).
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;

import java.util.List;

public final class HnsFollowListener extends ThrottledClickListener {
    public final FollowUpSettingAdapter controller;
    public final FollowUpSettingAdapter.FollowUpViewHolder holder;

    public HnsFollowListener(FollowUpSettingAdapter controller, FollowUpSettingAdapter.FollowUpViewHolder holder) {
        this.controller = controller;
        this.holder = holder;
    }

    @Override
    public final void onThrottledClick(View view) {
        HNSActivity activity = controller.activity;
        // Same guard as the row's other icons: no activity or a click within the delay is dropped.
        if (activity == null || !controller.initialLoad) {
            return;
        }
        controller.enableAfterDelay();
        int pos = holder.getAbsoluteAdapterPosition();
        List<ItemInfo> exams = controller.exams;
        if (pos < 0 || exams == null) {
            return;
        }
        FollowSettingHnsObject row = (FollowSettingHnsObject) controller.items.get(pos);
        // ItemInfo equality is by itemCode, so a bare item with the row's id finds the definition.
        int index = exams.indexOf(new ItemInfo(row.getId()));
        if (index >= 0) {
            activity.openItemInfo(exams.get(index));
        }
    }
}
