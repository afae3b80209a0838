// Crop-dialog listener of EditProfileActivity: uploads the cropped avatar file; CallbackDispatcher kind 16 posts the answer to the screen's handler (1011 body with avatar_url, 1010 failure).
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.EditProfileActivity;

import java.io.File;
import java.util.HashMap;

public final class AvatarUploadCallback implements CropImageDialog.OnFileReadyListener {
    /**
     * The upload's path is not named anywhere in the app (API.md §3.12), so this one is ours; the
     * body is the usual multipart: "data" with token and common params, the file in part "image".
     */
    public static final String URL_UID = "uploadAvatar";

    public final EditProfileActivity activity;

    public AvatarUploadCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileReady(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // Token lookup as in ApiRequests: memory first, then the decrypted preference, else "".
        String token = SessionHolder.token;
        if (token == null || StringUtils.isEmpty(token)) {
            token = "";
            try {
                String stored = PrefUtils.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = CryptoHelper.decrypt(stored);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HashMap<String, String> data_send = new HashMap<>();
        ApiRequestUtil.addCommonMapParams(data_send, URL_UID, token);
        MapUtils.putAndWrapInData(data_send, "token", token, data_send, "data");
        HashMap<String, File> files = new HashMap<>();
        files.put("image", file);
        // Kind 16 clears this progress on both paths before posting to the handler.
        BaseActionBarActivity.showProgress(activity, "");
        String domain = HealthyApplication.Companion.getInstance().getDomain().apiUrl;
        ApiRequests.sendRequest(new CallbackDispatcher(activity, 16), activity, DialogUtils.buildUrl(domain, "/" + URL_UID),
                URL_UID, URL_UID, data_send, files, false, new String[]{token});
    }
}
