/*
 * Member-profile answer for the life-care (kind 1) and health-manage (kind 0) tabs of
 * MainActivity: a member with an exclusive clinic gets the clinic's logo in the toolbar, any other
 * member the app logo. Errors leave the toolbar as it is.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.Toolbar;

public final class TabSelectCallback implements ResultCallback {
    public final MainActivity activity;
    public final int kind;

    public TabSelectCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        MemberObject member = (MemberObject) result;
        Toolbar toolbar = ((ActivityMainBinding) this.activity.getBinding()).toolbar.toolbarView;
        if (member.hasExclusiveClinic()) {
            toolbar.setImageWithoutTittleLeft(member.getExclusiveClinicLogo());
        } else {
            toolbar.setTittleLeft(R.drawable.ic_toolbar_logo);
        }
    }

    @Override
    public void onError2(int code, String message, boolean showError) {
    }
}
