/*
 * Routes the results of several requests made by DoctorProfileActivity back into that activity,
 * with the int mode fixed at construction choosing which branch runs in each method. onSuccess
 * gets a ready HealthRecord2, onFailure gets a raw response string and parses the JSON itself, and
 * onError2 gets an error code plus a message. Every branch reads or writes the activity's fields
 * (doctor, pendingItems, the price fields, scrollOffset, score, mediaPathCache) and then calls one
 * of its refresh or navigation methods. Mode 1 errors reissue getDoctorChargeRule with a new
 * mode-1 instance, counting attempts in the activity's scrollOffset.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.activity.vip.BuyVipServiceActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class DoctorProfileCallback2 implements ErrorCallback2, ResultCallback {
    /**
     * The same value drives onError2, onFailure and onSuccess, so one instance serves one kind of
     * request; onFailure treats every mode other than 0 and 1 alike, and onSuccess does the same
     * for every mode other than 3.
     */
    public final int mode;
    /**
     * The activity whose fields the branches change; it is held for the whole life of this
     * callback.
     */
    public final DoctorProfileActivity activity;

    /** Both interfaces give onError a default; each way in ends in onError2. */
    @Override
    public void onError(int code, String message, boolean showToast) {
        onError2(code, message, showToast);
    }

    /**
     * Every mode except 2 first clears the loading message by passing null; each mode handles the
     * four listed codes in its own way.
     */
    @Override // unnamed.ErrorCallback2
    public void onError2(int code, String message, boolean showToast) {
        switch (this.mode) {
            case 0:
                DoctorProfileActivity doctorProfileActivity = this.activity;
                BaseActionBarActivity.showProgress(doctorProfileActivity, null);
                // The four listed codes end without any toast in mode 0; every other code is shown
                // with showErrorToast and an empty message, so the server text in message is not used
                // here.
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        return;
                    default:
                        ToastUtil toastUtil = ToastUtil.INSTANCE;
                        ToastUtil.showErrorToast(toastUtil, doctorProfileActivity, code, "");
                        return;
                }
            case 1:
                DoctorProfileActivity profileActivity = this.activity;
                BaseActionBarActivity.showProgress(profileActivity, null);
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        // In mode 1 the four listed codes close the activity without a toast.
                        profileActivity.finish();
                        return;
                    default:
                        // scrollOffset serves as the retry counter and is raised before the check,
                        // so if it starts at 0 the values 1, 2 and 3 each trigger a retry and the
                        // fourth failure makes it 4, which shows the failure toast and closes the
                        // activity.
                        profileActivity.scrollOffset++;
                        int attempts = profileActivity.scrollOffset;
                        if (attempts <= 3) {
                            // An empty string is passed here rather than the null used by the
                            // clearing calls.
                            BaseActionBarActivity.showProgress(profileActivity, "");
                            HealthRecord2 doctor = profileActivity.doctor;
                            // A retry needs the code of the doctor already loaded, so doctor must
                            // be non-null at this point.
                            Checks.checkNotNull(doctor);
                            String doctorCode = doctor.code;
                            // The retry gets a fresh mode-1 callback, so its errors return to this
                            // same branch and keep raising the shared counter.
                            DoctorProfileCallback2 resultCallback = new DoctorProfileCallback2(profileActivity, 1);
                            ApiRequests.getDoctorChargeRule(profileActivity, doctorCode, resultCallback, false);
                            return;
                        }
                        ToastUtil toastUtil2 = ToastUtil.INSTANCE;
                        ToastUtil.showMessageToast(toastUtil2, profileActivity, profileActivity.getString(R.string.STR_DOCTOR_PROFILE_ACTIVITY_GET_CHARGE_RULE_FAILED));
                        profileActivity.finish();
                        return;
                }
            case 2:
                // Mode 2 leaves the loading message alone and, unlike mode 0, passes the server
                // message to the error toast.
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        return;
                    default:
                        ToastUtil toastUtil3 = ToastUtil.INSTANCE;
                        ToastUtil.showErrorToast(toastUtil3, this.activity, code, message);
                        return;
                }
            case 3:
                DoctorProfileActivity doctorProfileActivity3 = this.activity;
                BaseActionBarActivity.showProgress(doctorProfileActivity3, null);
                // Mode 3 leaves the screen only when no doctor has been loaded yet; with a doctor
                // already shown, the error just clears the loading message.
                if (doctorProfileActivity3.doctor == null) {
                    doctorProfileActivity3.goBack();
                    return;
                }
                return;
            default:
                // Any other mode only clears the loading message.
                BaseActionBarActivity.showProgress(this.activity, null);
                return;
        }
    }

    @Override // unnamed.ResultCallback
    public void onFailure(String str) {
        int i = this.mode;
        // JSON null values sit in the map as this sentinel, so each lookup below compares against
        // it to treat an explicit null the same as a missing key.
        NullSentinel nullSentinel = JsonObject2.NULL;
        // Starts as null and is reused: mode 0 puts the data object in it, and the default branch
        // puts the nested score object in it.
        JsonObject2 jsonObject2 = null;
        DoctorProfileActivity doctorProfileActivity = this.activity;
        switch (i) {
            case 0:
                BaseActionBarActivity.showProgress(doctorProfileActivity, null);
                try {
                    // readValue can return any JSON value, so a top-level array or scalar is
                    // turned into a JsonException, which the catch below prints.
                    Object responseObject = new JsonParser2(str).readValue();
                    if (!(responseObject instanceof JsonObject2)) {
                        throw new JsonException("Value " + responseObject + " of type " + responseObject.getClass().getName() + " cannot be converted to JSONObject");
                    }
                    Object map = ((JsonObject2) responseObject).map.get("data");
                    // A data key that is missing, null or not an object gives null.
                    JsonObject2 dataObject2 = (map == null || map == nullSentinel || !(map instanceof JsonObject2)) ? null : (JsonObject2) map;
                    if (dataObject2 != null) {
                        jsonObject2 = dataObject2;
                    }
                    // This branch needs a data object; without one, checkNotNull stops the branch
                    // here.
                    Checks.checkNotNull(jsonObject2);
                    JsonObject2 optJsonObject2 = jsonObject2.optJsonObject("doctor");
                    // When the response has no doctor object, -1 is used, which never matches the
                    // required value of 1.
                    int optInt2 = optJsonObject2 != null ? optJsonObject2.optInt(0, "vip_service") : -1;
                    ArrayList<VipItem> parseVipOptions2 = DoctorJsonParser.parseVipOptions(jsonObject2);
                    // The purchase screen opens only when vip_service is exactly 1 and at least
                    // one option was parsed; for example, vip_service 0, or 1 with an empty option
                    // list, shows the not-available toast instead and stores the value on the
                    // current doctor so refreshVipState reflects it.
                    if (1 != optInt2 || parseVipOptions2.isEmpty()) {
                        ToastUtil toastUtil = ToastUtil.INSTANCE;
                        ToastUtil.showMessageToast(toastUtil, doctorProfileActivity, doctorProfileActivity.getString(R.string.STR_VIP_SERVICE_NOT_AVAILABLE));
                        HealthRecord2 currentDoctor = doctorProfileActivity.doctor;
                        Checks.checkNotNull(currentDoctor);
                        currentDoctor.role = optInt2;
                        doctorProfileActivity.populateData();
                    } else {
                        int defaultCode = DoctorProfileActivity.DEFAULT_CODE;
                        // The current doctor record and the parsed option list are passed as
                        // extras to the purchase screen.
                        doctorProfileActivity.startActivity(new Intent(doctorProfileActivity, BuyVipServiceActivity.class).putExtra("bundle.extra.doctor_profile", doctorProfileActivity.doctor).putExtra("bundle.extra.list_object", parseVipOptions2));
                    }
                    return;
                } catch (JsonException jsonException) {
                    jsonException.printStackTrace();
                    return;
                }
            case 1:
                ArrayList<ChargeItem> pendingItems = doctorProfileActivity.pendingItems;
                BaseActionBarActivity.showProgress(doctorProfileActivity, null);
                try {
                    // The list is emptied before parsing, so a response that fails to parse leaves
                    // no stale entries in it.
                    pendingItems.clear();
                    Object responseObject2 = new JsonParser2(str).readValue();
                    if (!(responseObject2 instanceof JsonObject2)) {
                        throw new JsonException("Value " + responseObject2 + " of type " + responseObject2.getClass().getName() + " cannot be converted to JSONObject");
                    }
                    Object map2 = ((JsonObject2) responseObject2).map.get("charge_rule");
                    if (map2 == null || map2 == nullSentinel) {
                        map2 = null;
                    }
                    // charge_rule must be a JSON array; a missing, null or differently typed value
                    // goes to typeMismatch.
                    if (!(map2 instanceof JsonArray)) {
                        JsonErrors.typeMismatch("charge_rule", "JSONArray", map2);
                        throw null;
                    }
                    JsonArray chargeRuleArray = (JsonArray) map2;
                    // An empty array adds no items, but applyCurrency below still runs.
                    if (chargeRuleArray.map.size() > 0) {
                        int size = chargeRuleArray.map.size();
                        for (int index = 0; index < size; index++) {
                            JsonObject2 optJsonObject = chargeRuleArray.getObject(index);
                            // A missing charge_type becomes "", which matches no case, so that
                            // entry is skipped.
                            String optString = optJsonObject.optString("charge_type", "");
                            // The case labels are the String hash codes of the two-letter types,
                            // for example "ac" gives 97*31+99 = 3106, and equals then rules out a
                            // collision. Each match is stored in its price field and also appended
                            // to pendingItems in response order, so a repeated type overwrites the
                            // field but appears twice in the list.
                            switch (optString.hashCode()) {
                                case 3106:
                                    if (optString.equals("ac")) {
                                        ChargeItem chargeItem = new ChargeItem(optJsonObject);
                                        doctorProfileActivity.priceQuarterly = chargeItem;
                                        pendingItems.add(chargeItem);
                                        break;
                                    } else {
                                        break;
                                    }
                                case 3581:
                                    if (optString.equals("pm")) {
                                        ChargeItem chargeItem2 = new ChargeItem(optJsonObject);
                                        doctorProfileActivity.priceYearly = chargeItem2;
                                        pendingItems.add(chargeItem2);
                                        break;
                                    } else {
                                        break;
                                    }
                                case 3705:
                                    if (optString.equals("tm")) {
                                        ChargeItem chargeItem3 = new ChargeItem(optJsonObject);
                                        doctorProfileActivity.priceLifetime = chargeItem3;
                                        pendingItems.add(chargeItem3);
                                        break;
                                    } else {
                                        break;
                                    }
                                case 3757:
                                    if (optString.equals("vc")) {
                                        ChargeItem chargeItem4 = new ChargeItem(optJsonObject);
                                        doctorProfileActivity.priceHalfYearly = chargeItem4;
                                        pendingItems.add(chargeItem4);
                                        break;
                                    } else {
                                        break;
                                    }
                                case 3767:
                                    if (optString.equals("vm")) {
                                        ChargeItem chargeItem5 = new ChargeItem(optJsonObject);
                                        doctorProfileActivity.priceMonthly = chargeItem5;
                                        pendingItems.add(chargeItem5);
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        }
                    }
                    // currencySelected must be set before this response arrives; otherwise
                    // throwUninitialized is reached.
                    ConversionParams param = doctorProfileActivity.currencySelected;
                    if (param == null) {
                        Checks.throwUninitialized("currencySelected");
                        throw null;
                    }
                    // This runs only after the list and the price fields have been rebuilt from
                    // the response.
                    doctorProfileActivity.updatePrices(param);
                } catch (JsonException jsonException2) {
                    // A charge rule that cannot be parsed closes the profile screen.
                    doctorProfileActivity.finish();
                    jsonException2.printStackTrace();
                }
                return;
            default:
                try {
                    // Unlike the other branches, a null response is replaced by an empty string
                    // before parsing.
                    Object responseObject3 = new JsonParser2(str != null ? str : "").readValue();
                    if (!(responseObject3 instanceof JsonObject2)) {
                        throw new JsonException("Value " + responseObject3 + " of type " + responseObject3.getClass().getName() + " cannot be converted to JSONObject");
                    }
                    Object map3 = ((JsonObject2) responseObject3).map.get("data");
                    JsonObject2 dataObject3 = (map3 == null || map3 == nullSentinel || !(map3 instanceof JsonObject2)) ? null : (JsonObject2) map3;
                    if (dataObject3 != null) {
                        // The score is read from data.score, and a missing data object leaves
                        // jsonObject2 null.
                        jsonObject2 = dataObject3.optJsonObject("score");
                    }
                    if (jsonObject2 != null) {
                        // The popup menu is refreshed only when a score object exists; a missing
                        // score string inside it is stored as "".
                        doctorProfileActivity.score = jsonObject2.optString("score", "");
                        doctorProfileActivity.refreshPopupMenu();
                    }
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
        }
    }

    @Override // unnamed.ResultCallback
    public void onSuccess(Object obj) {
        switch (this.mode) {
            case 3:
                // obj must be a HealthRecord2; any other type fails at this cast.
                HealthRecord2 newDoctor = (HealthRecord2) obj;
                Checks.checkParameterNotNull(newDoctor, "doctor");
                BaseActionBarActivity.showProgress(this.activity, null);
                HashMap<String, String> hashMap = this.activity.mediaPathCache;
                // A record whose kind is 3 and that is visible leads to exitAfterUnbind; any other
                // record replaces the shown doctor.
                if (newDoctor.kind != 3 || !newDoctor.visible) {
                    HealthRecord2 previousDoctor = this.activity.doctor;
                    String audioUrl = previousDoctor != null ? previousDoctor.doctor : "";
                    // Cleanup runs only when a previous record exists and its doctor string
                    // differs from the new one; on a first load nothing is removed. A running
                    // Downloader is stopped only when its url equals the old string.
                    if (previousDoctor != null && !audioUrl.equals(newDoctor.doctor)) {
                        Downloader downloader = this.activity.downloader;
                        if (downloader != null && downloader.isRunning && audioUrl.equals(downloader.url)) {
                            Downloader recorder = this.activity.downloader;
                            if (recorder != null) {
                                recorder.stop();
                            }
                        }
                        FileUtils.deleteRecursively(FileUtils.getTempAudioDir());
                        HealthRecord2 oldDoctor = this.activity.doctor;
                        Checks.checkNotNull(oldDoctor);
                        // The cache key is built from the previous record's code, which is why all
                        // cleanup must finish before doctor is replaced below.
                        hashMap.remove(oldDoctor.code + "audio");
                    }
                    HealthRecord2 shownDoctor = this.activity.doctor;
                    String videoUrl = shownDoctor != null ? shownDoctor.diagnosis : "";
                    // Same cleanup for the diagnosis string, using the self-file directory and the
                    // "video" key.
                    if (shownDoctor != null && !videoUrl.equals(newDoctor.diagnosis)) {
                        Downloader downloader2 = this.activity.downloader;
                        if (downloader2 != null && downloader2.isRunning && videoUrl.equals(downloader2.url)) {
                            Downloader recorder2 = this.activity.downloader;
                            if (recorder2 != null) {
                                recorder2.stop();
                            }
                        }
                        FileUtils.deleteRecursively(FileUtils.getSelfFileDir());
                        HealthRecord2 oldDoctor = this.activity.doctor;
                        Checks.checkNotNull(oldDoctor);
                        hashMap.remove(oldDoctor.code + "video");
                    }
                    this.activity.doctor = newDoctor;
                    // The intent extra is overwritten as well, so later reads of the intent get
                    // the new record and not the one the activity was opened with.
                    this.activity.getIntent().putExtra("bundle.extra.doctor_profile", newDoctor);
                    HealthRecord2 currentDoctor = this.activity.doctor;
                    Checks.checkNotNull(currentDoctor);
                    // fromFreePP is cleared before requestAction, so the authorize request fires
                    // at most once per flag set.
                    if (!currentDoctor.visible && this.activity.fromFreePP) {
                        this.activity.fromFreePP = false;
                        this.activity.requestAction(AuthorizeType.AUTHORIZE_TYPE);
                    }
                    HealthRecord2 doctorToRegister = this.activity.doctor;
                    Checks.checkNotNull(doctorToRegister);
                    // A synced record is registered under 1; an unsynced one is registered under 0
                    // only when active, and an inactive unsynced record is not registered at all.
                    if (doctorToRegister.synced) {
                        DoctorRegistry.instance.putDoctor(1, newDoctor);
                    } else {
                        if (newDoctor.active) {
                            DoctorRegistry.instance.putDoctor(0, newDoctor);
                        }
                    }
                    // populateData runs last, after doctor, the intent extra and the registry have
                    // all been updated.
                    this.activity.populateData();
                    return;
                }
                this.activity.exitAfterUnbind();
                return;
            default:
                // Every mode other than 3 passes the loaded record to openProfileOrChat.
                HealthRecord2 loadedDoctor = (HealthRecord2) obj;
                Checks.checkParameterNotNull(loadedDoctor, "doctor");
                BaseActionBarActivity.showProgress(this.activity, null);
                DoctorProfileActivity.openProfileOrChat(this.activity, loadedDoctor);
                return;
        }
    }

    public DoctorProfileCallback2(DoctorProfileActivity doctorProfileActivity, int mode) {
        this.mode = mode;
        this.activity = doctorProfileActivity;
    }
}
