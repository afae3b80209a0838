/*
 * Picker of the member's area group, opened from the area-group prompt of the exam screens. OK
 * saves the checked group (with the stored unit code) through saveExamAreaCountryUnitCode; on
 * success the group is kept under "area_group", groupSaved is set and the dialog closes, so its
 * dismiss listener (AreaGroupDismissListener) can go on loading.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;

public final class AreaGroupDialog extends Dialog {
    public final BaseActionBarActivity activity;
    public boolean groupSaved;

    public AreaGroupDialog(BaseActionBarActivity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_area_group);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        RadioGroup groups = findViewById(R.id.rgAreaGroup);
        findViewById(R.id.tvOk).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                int checked = groups.getCheckedRadioButtonId();
                if (checked == View.NO_ID) {
                    return;
                }
                String group = checked == R.id.rbAreaGroup1 ? "1" : "2";
                ApiRequests.saveExamAreaCountryUnitCode(AreaGroupDialog.this.activity, ExamDataManager.getExamTypeUnit(), group, true, new ErrorCallback2() {
                    @Override
                    public void onFailure(String response) {
                        SharedPrefs.putString("area_group", group);
                        groupSaved = true;
                        dismiss();
                    }

                    @Override
                    public void onError2(int code, String message, boolean showToast) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, AreaGroupDialog.this.activity, message);
                    }
                });
            }
        });
    }
}
