/*
 * Result of the editAlarm request sent when an alarm of the list is turned on or off. On success the
 * list is saved to the scheduler again and the row redrawn; on failure the error is shown and the
 * row's switch goes back to what it was, since the server kept the old state.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;
import com.gardatix.dho.mbr.model.AlarmObject;

public final class AlarmToggleCallback implements ErrorCallback2 {
    public final AlarmListActivity activity;
    public final int position;

    public AlarmToggleCallback(AlarmListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(String response) {
        BaseActionBarActivity.showProgress(activity, null);
        AlarmListActivity.persistAlarms(activity);
        activity.adapter.notifyItemChanged(position);
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
        BaseActionBarActivity.showProgress(activity, null);
        if (position >= 0 && position < activity.alarmObjectList.size()) {
            AlarmObject alarmObject = activity.alarmObjectList.get(position);
            alarmObject.setEnabled(!alarmObject.enabled());
            activity.adapter.notifyItemChanged(position);
        }
        ToastUtil.showErrorToast(activity.getApplicationContext(), code, message);
    }
}
