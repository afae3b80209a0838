/*
 * Base screen for the backup feature. fetchBackups works out an auth token and sends a getBackups
 * request. When the reply parses, it refills pendingBackups, sorts it newest first, calls the
 * subclass's populateData and hides emptyView. initViews shows emptyView until a reply arrives.
 * The upload-progress helpers read saved transfer figures and start
 * InProgressingUploadMediaActivity for a result, and finishWithResult closes a screen with
 * RESULT_OK and a finish flag.
 */
package com.gardatix.dho.mbr.backup;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.ComparatorAdapter;
import unnamed.DialogUtils;
import unnamed.DriveBackupManager;
import unnamed.ErrorCallback2;
import unnamed.FileUtils;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.MapUtils;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;

public abstract class BaseBackupActivity extends BaseActionBarActivity {
    public final int backupRequestCode = 99;
    /**
     * One list instance is reused for every reply: each parsed reply clears and refills it, so
     * anything holding a reference sees the new contents. It is emptied even when the reply
     * carries no data array.
     */
    public final ArrayList<BackupInfo> pendingBackups = new ArrayList<>();
    public View emptyView;

    @Override
    public void loadData() {
        FileUtils.getVoicesChatPath();
        FileUtils.getChatImagesDir();
    }

    @Override
    public void initViews() {
        // R.id.view_empty must exist in the subclass layout; it stays visible until a fetch
        // callback or a subclass calls hideEmptyView.
        emptyView = findViewById(R.id.view_empty);
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    // ==========================================================================================
    // REST API
    // ==========================================================================================
    public final void fetchBackups() {
        // The token comes from the in-memory SessionHolder token if it is non-empty, else from the
        // stored "health_token" value decrypted with AesCrypto. If neither is available, or
        // decryption throws, the request is still sent with an empty token.
        String token = "";
        // show progress dialog voi empty message
        showProgress(BaseBackupActivity.this, "");
        if (SessionHolder.token != null && !StringUtils.isEmpty(SessionHolder.token)) {
            token = SessionHolder.token;
        } else {
            try {
                String tokenServer = SharedPrefs.getString("health_token", null);
                if (tokenServer != null && !StringUtils.isEmpty(tokenServer)) {
                    token = AesCrypto.decrypt(tokenServer);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Both callbacks end by calling showProgress with null, the counterpart of the
        // empty-message call made before the request.
        ErrorCallback2 errorCallback = new ErrorCallback2() {
            @Override
            public void onError2(int code, String responseText, boolean connectionError) {
                showProgress(BaseBackupActivity.this, null);
                // The four listed codes leave the screen as it is; any other code still re-renders
                // the current pendingBackups and hides emptyView.
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;

                    default:
                        populateData();
                        hideEmptyView();
                        break;

                }
            }

            @Override
            public void onFailure(String deviceText) {
                // The reply text arrives here and must be a JSON object whose "data" member, when
                // it is an array, holds the backup entries.
                ArrayList<BackupInfo> backups = pendingBackups;
                try {
                    Object value = new JsonParser2(deviceText).nextValue();
                    if (!(value instanceof JsonObject2)) {
                        throw new JsonException("Value " + value + " of type " + value.getClass().getName()
                                + " cannot be converted to JSONObject");
                    }
                    Object data = ((JsonObject2) value).map.get("data");
                    // A missing or JSON-null "data", or one that is not an array, clears the list
                    // without adding any entries.
                    if (data == null || data == JsonObject2.NULL) {
                        data = null;
                    }
                    JsonArray array = data instanceof JsonArray ? (JsonArray) data : null;
                    backups.clear();
                    if (null != array) {
                        List<BackupInfo> tempList = BackupInfo.BackupInfoParser.parseList(array);
                        backups.addAll(tempList);
                    }
                    // BackupTimeComparator orders entries by timeLocal with newer ones first.
                    java.util.Collections.sort(backups, new ComparatorAdapter(BackupTimeComparator.INSTANCE, 0));
                    populateData();
                } catch (JsonException ex) {
                    ex.printStackTrace();
                }

                hideEmptyView();
                showProgress(BaseBackupActivity.this, null);
            }
        };
        HashMap requestParams = new HashMap<>();
        ApiRequestUtil.addCommonMapParams(requestParams, "zggtujxkhriswhghbadccreyyzbxexdc", new String[]{token});
        MapUtils.putParams(requestParams, "token", token, requestParams, "data");
        // The same token goes into the common parameters, the "token" entry and the trailing
        // argument array; replies come back through errorCallback.
        ApiRequests.sendRequest(errorCallback, this,
                DialogUtils.buildUrl(HealthyApplication.holder.getInstance().getDomain().apiUrl,
                        "/zggtujxkhriswhghbadccreyyzbxexdc"),
                "zggtujxkhriswhghbadccreyyzbxexdc", "getBackups", requestParams, null, false, new String[]{token});
    }

    public final void hideEmptyView() {
        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Overridable hook; the base version simply runs a new fetch.
     */
    public void refreshBackups() {
        fetchBackups();
    }

    // hien thi progress screen
    public final void openUploadProgress(int type) {
        // json size, media size (kept in mediaSize, a long), total count, success count
        int[] progress = new int[4];
        long mediaSize = 0;
        // The value is saved per user as a comma-separated list in the order json size, media
        // size, total count, success count. For example "120,4500,10,3" gives 120, 4500, 10, 3,
        // while "120,4500" leaves both counts at 0. Each part must parse as an int (the media
        // size as a long), or the parse throws.
        String sizes = SharedPrefs.getString(HealthyApplication.holder.getInstance().getUserKey()
                + "pref.key.media.file.uploaded.download.drive.size", null);
        if (sizes != null && !StringUtils.isEmpty(sizes)) {
            List parts = StringUtils.split(sizes, new String[]{","});
            int count = parts.size();
            if (count > 0) {
                progress[0] = Integer.parseInt((String) parts.get(0));
            }
            if (count > 1) {
                mediaSize = Long.parseLong((String) parts.get(1));
            }
            if (count > 2) {
                progress[2] = Integer.parseInt((String) parts.get(2));
            }
            if (count > 3) {
                progress[3] = Integer.parseInt((String) parts.get(3));
            }
        }
        // The progress screen reads type 0 as a backup and any other value as a restore.
        Intent intent = new Intent(getActivityInstance(), InProgressingUploadMediaActivity.class);
        intent.putExtra("bundle.extra.type_upload_media_file", type);
        intent.putExtra("bundle.extra.json_size", progress[0]);
        intent.putExtra("bundle.extra.media_size", mediaSize);
        intent.putExtra("bundle.extra.media_total_count", progress[2]);
        intent.putExtra("bundle.extra.media_success_count", progress[3]);
        startActivityWithRequest(intent, 6321);
    }

    public final boolean openUploadProgressIfNeeded() {
        // Upload status is checked first, so when both conditions hold the backup view is opened.
        // The method returns true only when a progress screen was started.
        switch (DriveBackupManager.getUploadStatus()) {
            case 3: {
                openUploadProgress(0);
                return true;
            }
        }

        switch (DriveBackupManager.getDownloadStatus()) {
            case 4: {
                openUploadProgress(1);
                return true;
            }
        }
        return false;
    }

    public final void finishWithResult() {
        Intent result = new Intent();
        // The caller receives RESULT_OK with "bundle.extra.finish" set to true.
        result.putExtra("bundle.extra.finish", true);
        setResult(RESULT_OK, result);
        finish();
    }
}
