/*
 * Dispatches a throttled click by mode. Mode 0 asks HealthManageFragment to check the exam at
 * position and navigate. Any other mode shows progress, then sends an unshare request for the
 * SharedEntity at position in ShareListActivity.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.lifecare.ShareListActivity;
import com.gardatix.dho.mbr.fragment.HealthManageFragment;
import com.gardatix.dho.mbr.model.SharedEntity;

import java.util.HashMap;

public final class ItemClickHandler extends ThrottledClickListener {
    public final Object target;
    public final int position;
    /**
     * Decides how target is cast; a target of the other type throws ClassCastException on click.
     */
    public final int mode;

    public ItemClickHandler(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onThrottledClick(View view) {
        int mode = this.mode;
        int position = this.position;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((HealthManageFragment) target).checkExamThenNavigate(position);
                return;
            default:
                ShareListActivity shareListActivity = (ShareListActivity) target;
                BaseActionBarActivity.showProgress(shareListActivity, "");
                SharedEntity sharedEntity = (SharedEntity) shareListActivity.sharedEntities.get(position);
                String healthServiceId = shareListActivity.healthServiceId;
                String mHealthServiceId = shareListActivity.mHealthServiceId;
                String userType = sharedEntity.getUserType();
                String id = sharedEntity.getId();
                ReportRequest reportRequest = new ReportRequest(shareListActivity, position, sharedEntity, 3);
                // Token source order: the in-memory SessionHolder value, else the stored
                // health_token decrypted with AesCrypto. A missing, blank or failing stored value
                // becomes an empty string, and the request is still sent.
                String token = SessionHolder.healthToken;
                if (token == null || StringUtils.isBlank(token)) {
                    try {
                        String string = SharedPrefs.getString("health_token", null);
                        if (string == null || StringUtils.isBlank(string)) {
                            token = "";
                        } else {
                            token = AesCrypto.decrypt(string);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        token = "";
                    }
                } else {
                    String cachedToken = SessionHolder.healthToken;
                    Intrinsics.checkNotNull(cachedToken);
                    token = cachedToken;
                }
                HashMap map = new HashMap();
                String[] signParams = {token, mHealthServiceId};
                // Common parameters are added using the endpoint name and the token and
                // mHealthServiceId pair before the request fields are put.
                ApiRequestUtil.addCommonMapParams(map, "EmAiISziOm8TZfMEganmcd7PM4zgiV", signParams);
                map.put("token", token);
                map.put("health_service_id", healthServiceId);
                map.put("m_health_service_id", mHealthServiceId);
                map.put("receiver_id", id);
                map.put("user_type", userType);
                MapUtils.debugMap("data", map);
                // The path segment equals the endpoint name given to addCommonMapParams and
                // sendRequest, so the three must change together.
                String url = DialogUtils.concat(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/EmAiISziOm8TZfMEganmcd7PM4zgiV");
                String[] requestParams = {token, mHealthServiceId};
                // Sends with the same token and mHealthServiceId pair as extra parameters;
                // reportRequest receives the response.
                ApiRequests.sendRequest(reportRequest, shareListActivity, url, "EmAiISziOm8TZfMEganmcd7PM4zgiV", "unShareHealthService", map, null, false, requestParams);
                return;
        }
    }
}
