/*
 * Runs one action per click, chosen by the integer type fixed at construction. Each branch casts
 * target and payload to the types it expects, so the caller must pair every type with matching
 * objects or the cast throws ClassCastException. Types 0, 2 and 5 delete a server record. Each of
 * them resolves a token, builds a parameter map keyed by a path key and sends it through
 * ApiRequests with a result handler. The other branches dismiss dialogs, retry after a
 * connectivity check, save data, pick an exam option or call removeExamData.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.EditItemHNSActivity;
import com.gardatix.dho.mbr.activity.HealthListReportActivity;
import com.gardatix.dho.mbr.exam.ExamListActivity;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;
import com.gardatix.dho.mbr.model.AlarmObject;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;
import com.gardatix.dho.mbr.model.GeneralDataObject;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class ActionClickListener extends ThrottledClickListener {
    /**
     * Selects the branch in onThrottledClick. Types 0 to 7 are handled explicitly. Any other value
     * falls into default, which treats target as ShowExamDataActivity and payload as ExamResult.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public ActionClickListener(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onThrottledClick(View v) {
        switch (type) {
            // Type 0 removes an alarm. Target is the AlarmListActivity and payload is the
            // AlarmObject being removed.
            case 0: {
                AlarmListActivity alarmListActivity = (AlarmListActivity) target;
                AlarmObject alarmObject = (AlarmObject) payload;
                int i = AlarmListActivity.ALARM_LIST_REQUEST_CODE_BASE;
                // Starts empty and does two jobs: it is the progress message, then the token. If
                // neither the session nor the stored value yields a token, the request is sent
                // with an empty token.
                String resolvedToken = "";
                BaseActionBarActivity.showProgress(alarmListActivity, resolvedToken);
                ApiRequests apiRequests = ApiRequests.INSTANCE;
                String id = alarmObject.getId();
                String healthServiceId = alarmListActivity.mHealthServiceId;
                // healthServiceId must be set before the click. If it is null,
                // throwUninitializedPropertyAccessException throws, so the throw null after it is
                // never reached.
                if (healthServiceId != null) {
                    CallbackHolder callback = new CallbackHolder(1, alarmListActivity, alarmObject);
                    apiRequests.getClass();
                    Intrinsics.checkNotNullParameter(id, "alarmId");
                    HashMap<String, String> map = new HashMap<>();
                    // Without a session token, fall back to the stored encrypted token
                    String token = SessionHolder.token;
                    if (token == null || StringUtils.isBlank(token)) {
                        try {
                            String saved = SharedPrefs.getString("health_token", null);
                            if (saved != null && !StringUtils.isBlank(saved)) {
                                // A decryption failure is caught and printed, and resolvedToken stays
                                // empty.
                                resolvedToken = AesCrypto.decrypt(saved);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        resolvedToken = SessionHolder.token;
                        Intrinsics.checkNotNull(resolvedToken);
                    }
                    ApiRequestUtil apiRequestUtil = ApiRequestUtil.INSTANCE;
                    // Values are in the order token, service id, alarm id. The same three are
                    // passed again as the last argument of sendRequest, so keep both arrays in the
                    // same order.
                    String[] params = {resolvedToken, healthServiceId, id};
                    apiRequestUtil.getClass();
                    ApiRequestUtil.addCommonMapParams(map, "CkPRaYSqz6yALHVteASTTr2wXy6MRHFq", params);
                    map.put("token", resolvedToken);
                    map.put("lang", LanguageUtils.getLanguage());
                    map.put("alarm_id", id);
                    map.put("m_health_service_id", healthServiceId);
                    MapUtils.wrapData("data", map);
                    // The URL is the configured API domain plus a slash and the same key used for
                    // the common params. CallbackHolder type 1 gets the activity and the alarm
                    // for handling the result.
                    ApiRequests.sendRequest(callback, alarmListActivity, DialogUtils.buildUrl(HealthyApplication.Companion.getInstance().getApiConfig().domain, "/CkPRaYSqz6yALHVteASTTr2wXy6MRHFq"), "CkPRaYSqz6yALHVteASTTr2wXy6MRHFq", "removeAlarm", map, null, true, new String[]{resolvedToken, healthServiceId, id});
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mHealthServiceId");
                    throw null;
                }
            }
            case 1: {
                // Type 1 allows a null target, in which case no action runs. Payload must be
                // non-null because permissionDialog is read without a check.
                DialogActionListener actionListener = (DialogActionListener) target;
                BaseActionBarActivity baseActionBarActivity = (BaseActionBarActivity) payload;
                if (actionListener != null) {
                    actionListener.onAction();
                }
                Dialog dialog = baseActionBarActivity.permissionDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            }
            // Type 2 deletes an HNS follow setting. Unlike types 0 and 5, it uses
            // addCommonMapParamsRaw and resolves the token before reading the item id.
            case 2: {
                EditItemHNSActivity hnsActivity = (EditItemHNSActivity) target;
                FollowSettingHnsObject followSettingHnsObject = (FollowSettingHnsObject) payload;
                DeleteHnsCallback deleteCallback = new DeleteHnsCallback(hnsActivity);
                ApiRequests apiRequests = ApiRequests.INSTANCE;
                String resolvedToken = "";
                String token = SessionHolder.token;
                if (token == null || StringUtils.isBlank(token)) {
                    try {
                        String saved = SharedPrefs.getString("health_token", null);
                        if (saved != null && !StringUtils.isBlank(saved)) {
                            resolvedToken = AesCrypto.decrypt(saved);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    resolvedToken = SessionHolder.token;
                    Intrinsics.checkNotNull(resolvedToken);
                }
                String id = followSettingHnsObject.getId();
                apiRequests.getClass();
                Intrinsics.checkNotNullParameter(id, "itemId");
                HashMap<String, String> map = new HashMap<>();
                ApiRequestUtil apiRequestUtil = ApiRequestUtil.INSTANCE;
                apiRequestUtil.getClass();
                ApiRequestUtil.addCommonMapParamsRaw(map, "nceg0kmsIOjZP886YLJBqnYPlA2KKQyQ", new String[]{resolvedToken, id});
                map.put("token", resolvedToken);
                map.put("item_id", id);
                HashMap<String, String> dataMap = new HashMap<>();
                // The parameter map is turned into a string and sent as the only "data" entry of
                // dataMap. map itself is not sent.
                String requestData = new JsonObject2(map).toString();
                dataMap.put("data", requestData);
                ApiRequests.sendRequest(deleteCallback, hnsActivity, DialogUtils.buildUrl(HealthyApplication.Companion.getInstance().getApiConfig().domain, "/nceg0kmsIOjZP886YLJBqnYPlA2KKQyQ"), "nceg0kmsIOjZP886YLJBqnYPlA2KKQyQ", "deleteHns", dataMap, null, true, new String[]{resolvedToken, id});
                break;
            }
            // Type 3 reverses the roles: target is a String key and payload is the
            // ExamListActivity. The key is compared case-insensitively with two fixed keys, and a
            // key matching neither does nothing. A null key throws NullPointerException.
            case 3: {
                ExamListActivity examListActivity = (ExamListActivity) payload;
                String key = (String) target;
                String optionKey = "7l5ChVVufLdFtCfHMs5Sdh7PZzFgZo";
                if (key.equalsIgnoreCase(optionKey)) {
                    examListActivity.handleFirstOption();
                    break;
                } else {
                    optionKey = "vmUoth7JdJEo3SvlilMusvHt29KGjh";
                    if (key.equalsIgnoreCase(optionKey)) {
                        examListActivity.handleSecondOption();
                    }
                    break;
                }
            }
            case 4: {
                GeneralDataActivity generalDataActivity = (GeneralDataActivity) target;
                GeneralDataObject generalDataObject = (GeneralDataObject) payload;
                // The payload is stored on the activity before saveData, so saveData works on the
                // new object.
                generalDataActivity.generalData = generalDataObject;
                generalDataActivity.saveData();
                break;
            }
            // Type 5 removes a health report. CallbackHolder type 12 receives the activity and
            // the report.
            case 5: {
                HealthReportObject healthReport = (HealthReportObject) payload;
                HealthListReportActivity reportListActivity = (HealthListReportActivity) target;
                String resolvedToken = "";
                ApiRequests apiRequests = ApiRequests.INSTANCE;
                String reportId = healthReport.reportId;
                CallbackHolder cb = new CallbackHolder(12, reportListActivity, healthReport);
                apiRequests.getClass();
                Intrinsics.checkNotNullParameter(reportId, "reportId");
                String token = SessionHolder.token;
                if (token == null || StringUtils.isBlank(token)) {
                    try {
                        String saved = SharedPrefs.getString("health_token", null);
                        if (saved != null) {
                            if (!StringUtils.isBlank(saved)) {
                                resolvedToken = AesCrypto.decrypt(saved);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    resolvedToken = SessionHolder.token;
                    Intrinsics.checkNotNull(resolvedToken);
                }
                HashMap<String, String> map = new HashMap<>();
                ApiRequestUtil apiRequestUtil = ApiRequestUtil.INSTANCE;
                String[] params = {resolvedToken, reportId};
                apiRequestUtil.getClass();
                ApiRequestUtil.addCommonMapParams(map, "LV55zWPzVWJUhMefjtDMvQNhvNxLBM", params);
                map.put("token", resolvedToken);
                map.put("report_id", reportId);
                MapUtils.wrapData("data", map);
                String strBuildUrl = DialogUtils.buildUrl(HealthyApplication.Companion.getInstance().getApiConfig().domain, "/LV55zWPzVWJUhMefjtDMvQNhvNxLBM");
                String[] requestArgs = {resolvedToken, reportId};
                ApiRequests.sendRequest(cb, reportListActivity, strBuildUrl, "LV55zWPzVWJUhMefjtDMvQNhvNxLBM", "removeHealthReport", map, null, true, requestArgs);
                break;
            }
            // Type 6 has a guard. When a retry listener exists and there is no network, it returns
            // without retrying and leaves the shared alert dialog open, so the user can tap again.
            // Without a listener the payload is never read, and the dialog is just dismissed.
            case 6: {
                PreRequestCallback retryListener = (PreRequestCallback) target;
                if (retryListener != null && !NetworkCheck.isConnected((Context) ((Ref.ObjectRef) payload).element)) {
                    return;
                }
                if (retryListener != null) {
                    retryListener.onPreRequest();
                }
                Dialog dialog = SessionManager.alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    break;
                }
                break;
            }
            // Type 7 only acts when connected: it calls onPreRequest, then dismisses the shared
            // alert dialog. When offline it does nothing and the dialog stays up.
            case 7: {
                Ref.ObjectRef activityRef = (Ref.ObjectRef) target;
                ShowLoadingCallback showLoadingCallback = (ShowLoadingCallback) payload;
                if (NetworkCheck.isConnected((Context) activityRef.element)) {
                    showLoadingCallback.onPreRequest();
                    Dialog dialog = SessionManager.alertDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            }
            default: {
                // Default hands the deletion to ApiRequests.removeExamData, with an
                // ActivityApiCallback tagged 3.
                ShowExamDataActivity examDataActivity = (ShowExamDataActivity) target;
                ExamResult examResult = (ExamResult) payload;
                ApiRequests apiRequests = ApiRequests.INSTANCE;
                String id = examResult.examId;
                ActivityApiCallback examCallback = new ActivityApiCallback(examDataActivity, 3);
                apiRequests.getClass();
                ApiRequests.removeExamData(examDataActivity, id, examCallback);
                break;
            }
        }
    }
}
