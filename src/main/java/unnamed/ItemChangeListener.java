/*
 * Shared size-change listener for two setup screens, switched on mode. Mode 0 treats the activity
 * as EditItemHNSActivity and maps the new index to an interval label through its wheel values. Any
 * other mode treats the activity as SetupGlucoseActivity and stores the index itself as the
 * setting's timesWeek.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.EditItemHNSActivity;
import com.gardatix.dho.mbr.lifecare.SetupMeasureActivity;
import com.gardatix.dho.mbr.lifecare.glucose.SetupGlucoseActivity;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;

public final class ItemChangeListener implements SizeListener {
   public final int mode;
   public final BaseActionBarActivity activity;

   public ItemChangeListener(BaseActionBarActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onSizeChanged(int oldIndex, int newIndex) {
      int mode = this.mode;
      BaseActionBarActivity activity = this.activity;
      // The cast depends on mode matching the activity passed in; a mismatched pair fails with
      // ClassCastException on the first callback.
      switch(mode) {
      case 0: {
         EditItemHNSActivity editActivity = (EditItemHNSActivity)activity;
         // The interval is written only when the index actually changed, using wheelValues as the
         // lookup table; for example, newIndex 2 stores wheelValues.get(2).
         if (oldIndex != newIndex) {
            FollowSettingHnsObject followSetting = editActivity.followSettingHnsObject;
            if (followSetting == null) {
               Intrinsics.throwUninitializedPropertyAccessException("followSettingHnsObject");
               throw null;
            }

            followSetting.setInterval((String)editActivity.wheelValues.get(newIndex));
         }
         return;
      }
      default: {
         SetupMeasureActivity setupActivity = (SetupGlucoseActivity)activity;
         int unused = SetupGlucoseActivity.DEFAULT_CODE;
         HealthServiceItem.ServiceSetting item = setupActivity.getSettingService();
         // Unlike mode 0, this writes on every call, even when the index is unchanged, and stores
         // the index as decimal text; for example, newIndex 5 becomes "5".
         String value = String.valueOf(newIndex);
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         item.timesWeek = value;
         return;
      }
      }
   }
}
