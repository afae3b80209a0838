/*
 * Links the logged-in member with doctors and clinics: it authorizes a doctor, connects to and
 * follows clinics, fetches doctor, member and store data from the server, and copies the in-memory
 * doctor lists into the contact table. Most network methods follow one pattern. They take the
 * session token or decrypt the stored one, sign a parameter map, post it, then unpack the reply's
 * "data" or "item" object into a callback. connectDoctorAccount continues through the server-time
 * request and ClinicTimeSelectionListener into refreshDoctorContacts. That method updates
 * DoctorRegistry under its locks, broadcasts the doctor and its related doctors, and writes
 * contact rows on a background task before it reports to a RefreshCallback. Several methods read
 * and replace the shared application member and SessionHolder.token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.service.AppReceiver;
import com.gardatix.dho.mbr.utility.SystemUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

public final class DoctorClinicHelper {
    /**
     * Every method is static, so this instance is only ever passed as the helper argument of
     * sendAuthorizeRequest, which never reads it.
     */
    public static final DoctorClinicHelper INSTANCE = new DoctorClinicHelper();

    /**
     * Returns without calling the listener when no member is loaded. Otherwise it calls onFinish
     * before hashing starts, hides the keyboard and passes the hashed identity and password to
     * HealthTokenLoginCallback. onSuccess is not forwarded on its own: it only feeds
     * authorizeMode, while onFail is also passed through.
     */
    public static final void sendAuthorizeRequest(DoctorClinicHelper helper, Activity act, HealthRecord2 doctor, AuthorizeDialog dialog, String password, boolean onSuccess, boolean onFail, AuthorizeListener authorizeListener) {
        String identity;
        MemberObject mem = HealthyApplication.Companion.getInstance().member;
        if (mem == null) return;
        authorizeListener.onFinish();
        SystemUtils.hideKeyboard(act);
        // The mode is 0 when either flag is set and 1 only when both are false. For example,
        // (onSuccess true, onFail false) gives 0 and (false, false) gives 1.
        int authorizeMode = onFail || onSuccess ? 0 : 1;
        // Register type 0 logs in by email, so the identity is the email. Any other type uses the
        // country code and phone joined with the "~" separator.
        if (mem.getTypeRegister() == 0) {
            // Locale.ROOT keeps the upper-casing the same on every device language. Under a
            // Turkish locale, for example, "i" would become a dotted capital and change the
            // identity.
            identity = mem.getEmail().toUpperCase(Locale.ROOT);
        } else {
            identity = DialogUtils.joinWithSeparator(mem.getCountryCode(), "~", mem.getPhone());
        }
        new PasswordHasher().hashCredentials(identity, password, new HealthTokenLoginCallback(act, doctor, dialog, authorizeMode, onFail, authorizeListener));
    }

    /**
     * Always parses the related doctors (onSuccess true) and passes no callback, so the contact
     * rows are written in the background with no completion signal. Returns the parsed related
     * list, which is never null here.
     */
    public static List loadDoctors(Context context, HealthRecord2 doctor, long time) {
        return refreshDoctorContacts(context, doctor, true, time, null);
    }

    /**
     * Marks the doctor active but hidden, stamps it with time, and stores it in registry list 1
     * when synced, else list 0. When onSuccess is true, it also parses the doctor's insurance JSON
     * into related doctors, merges them into the registry lists and broadcasts them. In all cases
     * it launches a background task that writes contact rows, broadcasts the doctor itself and
     * returns the related list. That list is null when onSuccess is false, and empty when the JSON
     * is blank, fails to parse or holds no entries.
     */
    public static List refreshDoctorContacts(Context context, HealthRecord2 doctor, boolean onSuccess, long time, final RefreshCallback refreshCallback) {
        doctor.visible = false;
        doctor.active = true;
        HealthyApplication instance = HealthyApplication.Companion.getInstance();
        String ownerDhoId = instance.getOwnerDhoId();
        doctor.timestamp = time;
        DoctorRegistry.instance.putDoctor(doctor.synced ? 1 : 0, doctor);
        // This holder lets the anonymous task listener read, later on, the list built here. It
        // stays null when onSuccess is false, so the background task then saves only the main
        // doctor.
        final Ref.ObjectRef<List> activityRefList = new Ref.ObjectRef<>();
        if (onSuccess) {
            ArrayList doctors = new ArrayList<>();
            // The related doctors arrive as a JSON array string
            String insurance = doctor.insurance;
            ArrayList<HealthRecord2> insuranceDoctors;
            // Blank insurance skips parsing and leaves insuranceDoctors null, so no registry merge
            // and no list broadcast happen.
            if (!StringUtils.isBlank(insurance)) {
                try {
                    JsonArray array = new JsonArray(insurance);
                    insuranceDoctors = new ArrayList<>();
                    int count = array.values.size();
                    for (int i = 0; i < count; i++) {
                        HealthRecord2 parsed = new HealthRecord2();
                        JsonObject2 item = array.getJsonObject(i);
                        parsed.code = item.optString("id", "");
                        parsed.serial = item.optString("freepp_id", "");
                        parsed.name = item.optString("first_name", "");
                        parsed.address = item.optString("avatar", "");
                        parsed.city = item.optString("division", "");
                        parsed.phone = DoctorJsonParser.trimHorizontal(item.optString("phone", ""));
                        parsed.countryCode = item.optString("country_code", "");
                        parsed.kind = item.optInt(0, "user_type");
                        DoctorJsonParser.applyRelationship(parsed, item.optJsonObject("relationship"));
                        parsed.active = true;
                        // Every related doctor is forced active and hidden, the same as the main
                        // doctor at the top.
                        parsed.visible = false;
                        insuranceDoctors.add(parsed);
                    }
                } catch (JsonException ex) {
                    ex.printStackTrace();
                    insuranceDoctors = null;
                }
            } else {
                insuranceDoctors = null;
            }
            // An empty parsed array also skips the merge and the list broadcast, although doctors
            // is still returned as an empty list.
            if (insuranceDoctors != null && !insuranceDoctors.isEmpty()) {
                int count = insuranceDoctors.size();
                int i = 0;
                while (i < count) {
                    HealthRecord2 hDoctor = insuranceDoctors.get(i);
                    i++;
                    // The registry monitor is held around both list locks for each doctor. To any
                    // other code that also locks the registry, the smart-list check and the freePP
                    // fallback then happen as one step.
                    synchronized (DoctorRegistry.instance) {
                        // Doctors with empty profiles are not merged into the registry, but addAll
                        // below still puts them in the broadcast list, and the background task
                        // saves them as contact rows.
                        if (hDoctor != null && !hDoctor.hasNoDisplayName()) {
                            // Update the doctor in the type 1 list if present, else update or add it in the type 0 list
                            Boolean smartLock = DoctorRegistry.hideLock;
                            // Leaving this block with break means the doctor is not in
                            // smartDoctors, so it falls through to the freePP list. Matching uses
                            // HealthRecord2 equality through indexOf.
                            notInSmartList:
                            {
                                synchronized (smartLock) {
                                    List<HealthRecord2> smartDoctors = DoctorRegistry.hiddenDoctors;
                                    int index = smartDoctors.indexOf(hDoctor);
                                    if (index < 0) {
                                        break notInSmartList;
                                    }
                                    HealthRecord2 existing = smartDoctors.get(index);
                                    existing.name = hDoctor.getDisplayName();
                                    existing.address = hDoctor.address;
                                }
                                // Moves on to the next doctor after releasing the smart lock, so
                                // this loop never places one doctor in both lists.
                                continue;
                            }
                            Boolean freePPLock = DoctorRegistry.doctorLock;
                            synchronized (freePPLock) {
                                List<HealthRecord2> freePPDoctors = DoctorRegistry.doctors;
                                int index = freePPDoctors.indexOf(hDoctor);
                                // synced is cleared on the incoming record before the lookup. When
                                // the doctor already exists, only the stored entry's name and
                                // avatar change, and its own synced flag stays as it was.
                                hDoctor.synced = false;
                                if (index >= 0) {
                                    HealthRecord2 existing = freePPDoctors.get(index);
                                    existing.name = hDoctor.getDisplayName();
                                    existing.address = hDoctor.address;
                                } else {
                                    // A new related doctor joins the freePP list unsynced, and
                                    // saveOwnerDoctors later copies that flag into its contact
                                    // row.
                                    freePPDoctors.add(hDoctor);
                                }
                            }
                        }
                    }
                }
                // The broadcast list holds the freshly parsed objects, not the registry entries.
                // For a doctor already in a list, receivers therefore see every parsed field,
                // while the registry copy was given only the name and avatar.
                doctors.addAll(insuranceDoctors);
                Context appContext = instance.getApplicationContext();
                Intent intent = IntentUtils.buildIntent(appContext, AppReceiver.class, "com.gardatix.dho.mbr.app.broadcast",
                        "com.gardatix.dho.mbr.app.action", "com.gardatix.dho.mbr.app.action.data.list");
                intent.putExtra("bundle.extra.list_doctor_profile", doctors);
                appContext.sendBroadcast(intent);
            }
            // Set even when the list is empty, so a caller passing onSuccess true always gets a
            // non-null list back.
            activityRefList.element = doctors;
        }

        // Runs once the registry updates above are done. onSuccess writes the main doctor's row
        // first, then one row per related doctor, then notifies the callback. onError only reports
        // onFailure.
        TaskLauncher.TaskListener anon = new TaskLauncher.TaskListener() {
            @Override
            public final void onSuccess(Object... objs) {
                // ownerDhoId was read before the task started, so every row uses the owner from
                // the time of the call.
                saveOrUpdateContactRow(doctor, ownerDhoId);
                Iterable related = (List) activityRefList.element;
                if (related != null) {
                    for (HealthRecord2 hDoctor : (Iterable<HealthRecord2>) related) {
                        saveOrUpdateContactRow(hDoctor, ownerDhoId);
                    }
                }
                if (refreshCallback != null) {
                    refreshCallback.onSuccess();
                }
            }

            @Override
            public final void onError(Exception ex) {
                if (refreshCallback != null) {
                    refreshCallback.onFailure();
                }
            }
        };
        // The task is launched but not awaited, so the single-doctor broadcast below may reach
        // receivers before any contact row exists, and the method returns before the writes
        // finish.
        SessionHolder.launch(ScopeHolder.INSTANCE, DispatcherHolder.background, new TaskSequenceContinuation(anon, new Object[0], null), 2);
        Intent intent2 = IntentUtils.buildIntent(context, AppReceiver.class, "com.gardatix.dho.mbr.app.broadcast",
                "com.gardatix.dho.mbr.app.action", "com.gardatix.dho.mbr.app.action.data");
        intent2.putExtra("bundle.extra.doctor_profile", doctor);
        context.sendBroadcast(intent2);
        return (List) activityRefList.element;
    }

    /**
     * Finds the contact by the doctor's serial for this owner. An existing row gets the doctor's
     * visible value, plus its timestamp when that is positive, and only the named columns are
     * written. The visible value goes out under the "mc_unbind_flag" column. With no existing row,
     * a new one is inserted with the serial, display name, code, owner and timestamp, and visible
     * is not set.
     */
    private static void saveOrUpdateContactRow(HealthRecord2 doctor, String ownerDhoId) {
        ContactDao dao = ContactDao.INSTANCE;
        Contact exist = dao.queryContact(doctor.serial, ownerDhoId, "mc_id");
        if (exist != null) {
            exist.unbindFlag = doctor.visible;
            long timestamp = doctor.timestamp;
            // A zero or negative timestamp keeps the stored last-contact time. For example, a
            // doctor stamped 0 updates only the "mc_unbind_flag" column.
            if (timestamp > 0L) {
                exist.lastContactTime = timestamp;
                dao.saveContact(exist, "mc_last_contact_time", "mc_unbind_flag");
            } else {
                dao.saveContact(exist, "mc_unbind_flag");
            }
            return;
        }
        Contact contact = new Contact();
        contact.peerFreePpId = doctor.serial;
        contact.peerFullname = doctor.getDisplayName();
        contact.peerDhoId = doctor.code;
        contact.ownerDhoId = ownerDhoId;
        contact.lastContactTime = doctor.timestamp;
        dao.insertContact(contact);
    }

    /**
     * The dialog type is picked with archived first: archived gives CHANGE, otherwise deleted
     * gives APPROVAL, otherwise AUTHORIZE. The keyboard is requested for the password only for
     * records that are not archived. Returns the dialog after showing it, so the caller can later pass it to
     * sendAuthorizeRequest.
     */
    public static AuthorizeDialog showAuthorizeDialog(BaseActionBarActivity baseActionBarActivity, HealthRecord2 healthRecord2, AuthorizeListener authorizeListener) {
        AuthorizeType authorizeType = healthRecord2.archived ? AuthorizeType.CHANGE_AUTHORIZE_TYPE : healthRecord2.deleted ? AuthorizeType.APPROVAL_AUTHORIZE_TYPE : AuthorizeType.AUTHORIZE_TYPE;
        AuthorizeDialog authorizeDialog2 = new AuthorizeDialog(baseActionBarActivity, authorizeType, healthRecord2.getDisplayName());
        authorizeDialog2.callbacks = new Callbacks(baseActionBarActivity, authorizeDialog2, healthRecord2, authorizeListener);
        if (!healthRecord2.archived) {
            authorizeDialog2.focusPending = true;
        }
        authorizeDialog2.show();
        return authorizeDialog2;
    }

    /**
     * Registers the doctor as a chat contact. Status 1 is sent for an unpinned doctor and 0 for a
     * pinned one. On success it fetches the server time, and ClinicTimeSelectionListener continues
     * into refreshDoctorContacts, which through JoinResultHandler settles the callback. Any error
     * here calls onFailed at once.
     */
    public static void connectDoctorAccount(HealthRecord2 doctor, ActionCallback callback, Activity activity) {
        // Session token, else the decrypted stored one
        String userToken;
        String token = SessionHolder.token;
        // A blank session token is treated like a missing one. If the stored value is missing,
        // blank or fails to decrypt, the token becomes "", and the request is still sent with it.
        if (token != null && !StringUtils.isBlank(token)) {
            userToken = SessionHolder.token;
        } else {
            try {
                String passphrase = SharedPrefs.getString("health_token", (String) null);
                if (passphrase != null && !StringUtils.isBlank(passphrase)) {
                    userToken = AesCrypto.decrypt(passphrase);
                } else {
                    userToken = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userToken = "";
            }
        }
        String code = doctor.code;
        int status = !doctor.pinned ? 1 : 0;
        SimpleResultCallback anon = new SimpleResultCallback() {
            @Override
            public final void onResponse(String response) {
                ApiRequestUtil.requestServerTime(activity, new ClinicTimeSelectionListener(doctor, callback, activity));
            }

            @Override
            public final void onError(int code, String message, boolean showToast) {
                callback.onFailed();
            }
        };
        ApiRequests.initChatContact(activity, userToken, code, status, -1, -1, null, -1, anon);
    }

    /**
     * Chooses an action from joinStatus. Statuses 0 and 2 report onDoctorSelected(null) at once.
     * Statuses 1 and 4 show a yes/no confirmation, and 3 follows the clinic, in both cases unless
     * closed, where they also report null. Any other value does nothing and never calls the
     * listener.
     */
    public static void handleJoinStatus(Activity activity, String doctorName, String healthId, int joinStatus, boolean closed, DoctorPickListener listener) {
        switch (joinStatus) {
            case 0:
                listener.onDoctorSelected(null);
                return;
            case 1:
            case 4:
                if (!closed) {
                    // Both buttons share this one handler and are told apart by the index
                    // IndexedClickListener passes: 0 for yes, 1 for no.
                    IndexedClickListener.Handler joinHandler = index -> {
                        if (index == 0) {
                            followSmartClinic(activity, healthId, listener);
                        } else {
                            listener.onDoctorSelected(null);
                        }
                    };
                    ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(activity, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                    builder.message = activity.getString(R.string.STR_CLINIC_CONFIRM_JOIN_SMART_CLINIC_MESSAGE_DIALOG, doctorName);
                    IndexedClickListener yesListener = new IndexedClickListener(joinHandler, 0);
                    builder.positiveTextRes = R.string.STR_YES;
                    builder.positiveListener = yesListener;
                    IndexedClickListener noListener = new IndexedClickListener(joinHandler, 1);
                    builder.negativeTextRes = R.string.STR_NO;
                    builder.negativeListener = noListener;
                    DialogUtils.showDialog(builder);
                    // The progress indicator appears only for BaseActionBarActivity hosts, right
                    // after the dialog. The listener is not called on this path.
                    if (activity instanceof BaseActionBarActivity) {
                        BaseActionBarActivity.showProgress((BaseActionBarActivity) activity, null);
                        return;
                    }
                    return;
                }
                listener.onDoctorSelected(null);
                return;
            case 2:
                listener.onDoctorSelected(null);
                return;
            case 3:
                if (!closed) {
                    followSmartClinic(activity, healthId, listener);
                    return;
                } else {
                    listener.onDoctorSelected(null);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Posts a signed follow request built from the token and clinic id. A reply with a "data"
     * object is parsed into a doctor, which may update the member's exclusive clinic fields, is
     * shown in a success toast and goes to onDoctorSelected. Errors and unreadable replies end in
     * onAccepted.
     */
    public static void followSmartClinic(final Activity activity, final String clinicId, final DoctorPickListener listener) {
        SimpleResultCallback callback = new SimpleResultCallback() {
            @Override
            public final void onError(int errorCode, String hMessage, boolean hasLock) {
                // These codes are not shown to the user
                switch (errorCode) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, errorCode, hMessage);
                        break;
                }
                // Every error code ends here in onAccepted, whether or not a toast was shown.
                listener.onAccepted();
            }

            @Override
            public final void onResponse(String response) {
                try {
                    Object json = new JsonParser2(response).parse();
                    // A top level that is not an object is turned into a JsonException with the
                    // same wording JSONObject uses, so the single catch below handles it.
                    if (!(json instanceof JsonObject2)) {
                        String name = json.getClass().getName();
                        String message = "Value " + json + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object data = ((JsonObject2) json).map.get("data");
                    JsonObject2 item = null;
                    // A missing "data" key and a JSON null are treated alike. A "data" value that
                    // is not an object also leaves item null, and then no listener method is
                    // called at all.
                    if (data == null || data == JsonObject2.NULL) {
                        data = null;
                    }
                    if (data instanceof JsonObject2) {
                        item = (JsonObject2) data;
                    }
                    if (item != null) {
                        HealthRecord2 hDoctor = DoctorJsonParser.parseDoctor(item);
                        hDoctor.active = true;
                        // Only a record marked fresh copies the exclusive clinic id and logo from
                        // the same data object into the member, with "" as the default for each.
                        if (hDoctor.fresh) {
                            MemberObject member = HealthyApplication.Companion.getInstance().member;
                            if (member != null) {
                                member.setExclusiveClinicId(item.optString("exclusive_clinic_id", ""));
                                member.setExclusiveClinicLogo(item.optString("exclusive_clinic_logo", ""));
                            }
                        }
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                                activity.getString(R.string.STR_CLINIC_JOIN_CENTER_CLICNIC_SUCCESSFULLY, hDoctor.getDisplayName()));
                        listener.onDoctorSelected(hDoctor);
                    }
                } catch (JsonException ex) {
                    ex.printStackTrace();
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, -1, "");
                    listener.onAccepted();
                }
            }
        };
        String userToken;
        String token = SessionHolder.token;
        if (token != null && !StringUtils.isBlank(token)) {
            userToken = SessionHolder.token;
        } else {
            try {
                String passphrase = SharedPrefs.getString("health_token", (String) null);
                if (passphrase != null && !StringUtils.isBlank(passphrase)) {
                    userToken = AesCrypto.decrypt(passphrase);
                } else {
                    userToken = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userToken = "";
            }
        }
        HashMap map = new HashMap<>();
        // The signature is built from the token and clinic id in this order, and the same array is
        // passed again as the last argument of postRequest.
        ApiRequestUtil.addSignature(map, "iN8w8mwcjuM6YodiNwyTTn4H1pAEdI", new String[]{userToken, clinicId});
        map.put("token", userToken);
        map.put("doctor_id", clinicId);
        ParamHelper.attach("data", map);
        ApiRequests.sendRequest(callback, activity, DialogUtils.concat(HealthyApplication.Companion.getInstance().getApiConfig().baseUrl, "/iN8w8mwcjuM6YodiNwyTTn4H1pAEdI"),
                "iN8w8mwcjuM6YodiNwyTTn4H1pAEdI", "followSmartClinic", map, null, false, new String[]{userToken, clinicId});
    }

    /**
     * Calls onStoreReady(url, token, cartAvailable) only when both the store URL and the store
     * token are non-empty. Every failure shows the same toast and calls onError: with the server
     * code for a request error, -1 for an empty value, and 31052018 for a reply that cannot be
     * processed. A reply without a "data" object calls neither method.
     */
    public static void fetchDhoStoreToken(Activity activity, String clinicId, boolean canCancel, final StoreTokenCallback listener) {
        SimpleResultCallback callback = new SimpleResultCallback() {
            @Override
            public final void onError(int code, String message, boolean showToast) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_MSG_CODE_999));
                listener.onError(code);
            }

            @Override
            public final void onResponse(String response) {
                try {
                    Object json = new JsonParser2(response).parse();
                    if (!(json instanceof JsonObject2)) {
                        String name = json.getClass().getName();
                        String message = "Value " + json + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object data = ((JsonObject2) json).map.get("data");
                    JsonObject2 item = null;
                    if (data == null || data == JsonObject2.NULL) {
                        data = null;
                    }
                    if (data instanceof JsonObject2) {
                        item = (JsonObject2) data;
                    }
                    if (item != null) {
                        boolean cartAvailable = item.optBoolean("cart_available", false);
                        String storeUrl = item.optString("store_url", "");
                        String storeToken = item.optString("store_token", "");
                        // For example, a URL with token "" makes isAnyEmpty true, so the user sees
                        // a toast and the listener gets onError(-1).
                        boolean isAnyEmpty = FormatUtils.isAnyEmpty(storeUrl, storeToken);
                        if (isAnyEmpty) {
                            ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_MSG_CODE_999));
                        }
                        if (isAnyEmpty) {
                            listener.onError(-1);
                            return;
                        }
                        listener.onStoreReady(storeUrl, storeToken, cartAvailable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_MSG_CODE_999));
                    listener.onError(31052018);
                }
            }
        };
        String userToken;
        String token = SessionHolder.token;
        if (token != null && !StringUtils.isBlank(token)) {
            userToken = SessionHolder.token;
        } else {
            try {
                String passphrase = SharedPrefs.getString("health_token", (String) null);
                if (passphrase != null && !StringUtils.isBlank(passphrase)) {
                    userToken = AesCrypto.decrypt(passphrase);
                } else {
                    userToken = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userToken = "";
            }
        }
        HashMap map = new HashMap<>();
        ApiRequestUtil.addSignature(map, "v1RSmAj7jywBnPWYoDU6WOPwgM7VAWEv", new String[]{userToken, clinicId});
        map.put("token", userToken);
        map.put("clinic_id", clinicId);
        map.put("store_ver", "1");
        ParamHelper.putAndAttach(map, "lang", LanguageUtils.getLanguage(), map, "data");
        ApiRequests.sendRequest(callback, activity, DialogUtils.concat(HealthyApplication.Companion.getInstance().getApiConfig().baseUrl, "/v1RSmAj7jywBnPWYoDU6WOPwgM7VAWEv"),
                "v1RSmAj7jywBnPWYoDU6WOPwgM7VAWEv", "getDHOStoreToken", map, null, canCancel, new String[]{userToken, clinicId});
    }

    /**
     * Request errors with the four listed codes reach the callback as (-1, "", false), and any
     * other code is passed on unchanged. Success needs a "Doctor" object inside "item". If either
     * is missing, the callback is never called. A parse failure gives onError(-1, "", false).
     */
    public static void fetchDoctorProfile(Activity act, String peerFreePPId, String doctorId, ResultCallback callback, boolean canCancel) {
        String userToken;
        String token = SessionHolder.token;
        if (token != null && !StringUtils.isBlank(token)) {
            userToken = SessionHolder.token;
        } else {
            try {
                String passphrase = SharedPrefs.getString("health_token", (String) null);
                if (passphrase != null && !StringUtils.isBlank(passphrase)) {
                    userToken = AesCrypto.decrypt(passphrase);
                } else {
                    userToken = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userToken = "";
            }
        }
        SimpleResultCallback profileCallback = new SimpleResultCallback() {
            @Override
            public final void onError(int code, String message, boolean showToast) {
                ResultCallback<HealthRecord2> resultCallback = callback;
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        resultCallback.onError(-1, "", false);
                        return;
                    default:
                        resultCallback.onError(code, message, showToast);
                        return;
                }
            }

            @Override
            public final void onResponse(String result) {
                ResultCallback<HealthRecord2> resultCallback = callback;
                try {
                    Object json = new JsonParser2(result).parse();
                    if (!(json instanceof JsonObject2)) {
                        String name = json.getClass().getName();
                        String message = "Value " + json + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object itemValue = ((JsonObject2) json).map.get("item");
                    JsonObject2 hRecord = null;
                    if (itemValue == null || itemValue == JsonObject2.NULL) {
                        itemValue = null;
                    }
                    if (itemValue instanceof JsonObject2) {
                        hRecord = (JsonObject2) itemValue;
                    }
                    if (hRecord != null) {
                        JsonObject2 doctorJson = hRecord.optJsonObject("Doctor");
                        if (doctorJson != null) {
                            resultCallback.onSuccess(DoctorJsonParser.parseDoctor(doctorJson));
                        }
                    }
                } catch (JsonException ex) {
                    ex.printStackTrace();
                    resultCallback.onError(-1, "", false);
                }
            }
        };
        ApiRequests.getProfileDoctor(act, userToken, doctorId, peerFreePPId, profileCallback, canCancel);
    }

    /**
     * Unless sendRefresh is set, a cached member is returned to the callback at once, on the
     * caller's thread, with no request. Otherwise the profile is fetched. The four listed error
     * codes are dropped, so the callback never hears about them, and every other code is passed
     * on.
     */
    public static void fetchMemberProfile(Activity activity, ResultCallback callback, boolean sendRefresh, boolean cancelable) {
        if (!sendRefresh) {
            MemberObject cachedMember = HealthyApplication.Companion.getInstance().member;
            if (cachedMember != null) {
                callback.onSuccess(cachedMember);
                return;
            }
        }
        String userToken;
        String token = SessionHolder.token;
        if (token != null && !StringUtils.isBlank(token)) {
            userToken = SessionHolder.token;
        } else {
            try {
                String passphrase = SharedPrefs.getString("health_token", (String) null);
                if (passphrase != null && !StringUtils.isBlank(passphrase)) {
                    userToken = AesCrypto.decrypt(passphrase);
                } else {
                    userToken = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userToken = "";
            }
        }
        SimpleResultCallback anon = new SimpleResultCallback() {
            @Override
            public final void onError(int code, String message, boolean showToast) {
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        callback.onError(code, message, showToast);
                        break;
                }
            }

            @Override
            public final void onResponse(String result) {
                MemberObject member = new MemberObject();
                try {
                    Object json = new JsonParser2(result).parse();
                    if (!(json instanceof JsonObject2)) {
                        String name = json.getClass().getName();
                        String message = "Value " + json + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object itemValue = ((JsonObject2) json).map.get("item");
                    JsonObject2 item = null;
                    if (itemValue == null || itemValue == JsonObject2.NULL) {
                        itemValue = null;
                    }
                    if (itemValue instanceof JsonObject2) {
                        item = (JsonObject2) itemValue;
                    }
                    // The "Member" object supplies every field below. A field missing from it
                    // falls back to "", false or 0.
                    JsonObject2 memberJson = item == null ? null : item.optJsonObject("Member");
                    if (memberJson == null) {
                        throw new JsonException("No value for Member");
                    }
                    member.setId(memberJson.optString("id", ""));
                    member.setFreeppId(memberJson.optString("freepp_id", ""));
                    member.setFullName(memberJson.optString("first_name", ""));
                    member.setAvatar(memberJson.optString("avatar", ""));
                    member.setGender(memberJson.optString("gender", ""));
                    member.setBirthdate(memberJson.optString("birthdate", ""));
                    member.setPhone(DoctorJsonParser.trimHorizontal(memberJson.optString("phone", "")));
                    member.setCountryCode(memberJson.optString("country_code", ""));
                    member.setEmail(memberJson.optString("email", ""));
                    member.setType(memberJson.optString("type", ""));
                    member.setMemberType(memberJson.optString("group", ""));
                    // The value stored here is what sendAuthorizeRequest checks: 0 selects email
                    // login, anything else phone login.
                    member.setTypeRegister(memberJson.optInt(0, "reg_type"));
                    member.setTestingAcc(DoctorJsonParser.isTrue(memberJson.optString("is_testing", "")));
                    member.setCountry(memberJson.optString("country_id", ""));
                    member.setEducation(memberJson.optString("education", ""));
                    member.setMarried(memberJson.optString("marital_status", ""));
                    member.setOccupation(memberJson.optString("occupation", ""));
                    member.setLanguage(memberJson.optString("mother_language", ""));
                    member.setAnnual(memberJson.optString("annual_income", ""));
                    member.setAddress(memberJson.optString("address", ""));
                    member.setNationalId(memberJson.optString("national_id", ""));
                    member.setMailPromotion(memberJson.optBoolean("mail_promotion", false));
                    member.setHasProfile(DoctorJsonParser.isTrue(memberJson.optString("has_profile", "")));
                    member.setDamClinic(DoctorJsonParser.isTrue(memberJson.optString("is_dam", "")));
                    member.setDgmClinic(DoctorJsonParser.isTrue(memberJson.optString("is_dgm", "")));
                    member.setClinicIds(memberJson.optString("clinic_ids", ""));
                    member.setExclusiveClinicId(memberJson.optString("exclusive_clinic_id", ""));
                    member.setExclusiveClinicLogo(memberJson.optString("exclusive_clinic_logo", ""));
                    member.setLastBackupTime(memberJson.optLong(0L, "last_backup_time"));
                } catch (JsonException ex) {
                    ex.printStackTrace();
                    callback.onError(-1, "", false);
                    return;
                }
                // The application member is replaced before the id check, so a parsed member with a
                // blank id still overwrites the cached member and reports onError(-1, "", false).
                HealthyApplication.Companion.getInstance().setMember(member);
                boolean blank = StringUtils.isBlank(member.getId());
                ResultCallback<MemberObject> resultCallback = callback;
                if (!blank) {
                    resultCallback.onSuccess(member);
                } else {
                    resultCallback.onError(-1, "", false);
                }
            }
        };
        HashMap map = new HashMap<>();
        ApiRequestUtil.addSignature(map, "LWIGWEitQ1k8pAxyzfZX4gMyplDXwv", new String[]{userToken});
        ParamHelper.putAndAttach(map, "token", userToken, map, "data");
        ApiRequests.sendRequest(anon, activity, DialogUtils.concat(HealthyApplication.Companion.getInstance().getApiConfig().baseUrl, "/LWIGWEitQ1k8pAxyzfZX4gMyplDXwv"),
                "LWIGWEitQ1k8pAxyzfZX4gMyplDXwv", "getMemberProfile", map, null, cancelable, new String[]{userToken});
    }

    /**
     * Opens the chat with the doctor whose id is doctorId: the profile is fetched first and
     * ChatDoctorActivity then opens on it with peer group type 2. doctorName is the doctor's shown
     * name; callback, when given, also receives the fetched profile or the error.
     */
    public static void startChat(final Activity activity, String doctorId, String doctorName, final ResultCallback callback) {
        fetchDoctorProfile(activity, "", doctorId, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Intent intent = new Intent(activity, com.gardatix.dho.mbr.chat.ChatDoctorActivity.class);
                intent.putExtra("extra_peer_group_type", 2);
                intent.putExtra("bundle.extra.doctor_profile", (HealthRecord2) result);
                activity.startActivity(intent);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String message, boolean showError) {
                if (callback != null) {
                    callback.onError(code, message, showError);
                }
            }
        }, false);
    }

    /**
     * Only builds the intent for DHOStorePageActivity with the doctor and store values as extras.
     * The caller starts it.
     */
    public static Intent buildStoreIntent(Activity activity, HealthRecord2 doctor, String url, String token, String productId, boolean cart) {
        Intent intent = new Intent(activity, DHOStorePageActivity.class);
        intent.putExtra("bundle.extra.doctor_profile", doctor);
        intent.putExtra("bundle.extra.store.url", url);
        intent.putExtra("bundle.extra.store.token", token);
        intent.putExtra("bundle.extra.store.product_id", productId);
        intent.putExtra("bundle.extra.store.shopping.cart.available", cart);
        return intent;
    }

    /**
     * Yes opens DataProtectionDialog for this doctor. Its result is passed through
     * ForwardingResultListener, which lets listener be null. Cancel reports onResult(false), but
     * only when listener is not null.
     */
    public static void askApplyExamData(BaseActionBarActivity activity, String idDoctor, String nameDoctor, final DataProtectionDialog.ResultListener listener) {
        ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(activity, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
        builder.message = activity.getString(R.string.STR_WOULD_YOU_LIKE_TO_APPLY_EXAM_DATA_FROM_CLINIC);
        ThrottledClickListener yesListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                new DataProtectionDialog(activity, idDoctor, nameDoctor, new ForwardingResultListener(listener)).show();
            }
        };
        builder.positiveTextRes = R.string.STR_YES;
        builder.positiveListener = yesListener;
        ThrottledClickListener cancelListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        };
        builder.negativeTextRes = R.string.STR_BTN_CANCEL;
        builder.negativeListener = cancelListener;
        DialogUtils.showDialog(builder);
    }

    /**
     * Marks the peer unbound for the current owner, shows a toast, cancels its notification and
     * removes it from every registry list. It then does the same for each comma-separated related
     * id, for example "12,34" handles 12 and then 34. Notification ids come from Integer.parseInt,
     * so every id must be a decimal integer, or a NumberFormatException ends the remaining steps.
     */
    public static void removeExpertRelations(String peerFreePPId, String peerDisplayName, String relatedPeerIds) {
        HealthyApplication instance = HealthyApplication.Companion.getInstance();
        String ownerId = instance.getOwnerDhoId();
        ContactDao.INSTANCE.setUnbindFlag(peerFreePPId, ownerId, true);
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, instance.getApplicationContext(), instance.getString(R.string.STR_EXPERT_REMOVED_YOU, peerDisplayName));
        NotificationHelper.INSTANCE.cancelNotification(Integer.parseInt(peerFreePPId));
        DoctorRegistry.instance.removeEverywhere(peerFreePPId);
        if (relatedPeerIds != null && !StringUtils.isBlank(relatedPeerIds)) {
            for (String relId : (List<String>) StringUtils.split(relatedPeerIds, new String[]{","})) {
                NotificationHelper.INSTANCE.cancelNotification(Integer.parseInt(relId));
                DoctorRegistry.instance.removeEverywhere(relId);
                ContactDao.INSTANCE.setUnbindFlag(relId, ownerId, true);
            }
        }
    }

    /**
     * Gathers registry list 0 and then list 1. Each doctor is matched to a contact by owner, code
     * and serial. A matching row gets peerId, deleted (1 when deleted, else 0), synced and
     * visible, and is queued for update. Without a match, a new row with kind and lastContactTime
     * 0 is queued for insert. Batches are written only when not empty, and updates are keyed by
     * "mc_id".
     */
    public static void saveOwnerDoctors(String ownerDHOId) {
        ArrayList doctors = new ArrayList<>();
        Collection typeSmartDoctors = DoctorRegistry.getList(1);
        Collection freePPDoctors = DoctorRegistry.getList(0);
        if (!freePPDoctors.isEmpty()) {
            doctors.addAll(freePPDoctors);
        }
        if (!typeSmartDoctors.isEmpty()) {
            doctors.addAll(typeSmartDoctors);
        }
        if (!doctors.isEmpty()) {
            ArrayList<Contact> insertRows = new ArrayList<>();
            ArrayList updateRows = new ArrayList<>();
            int doctorCount = doctors.size();
            for (int i = 0; i < doctorCount; i++) {
                HealthRecord2 doctor = (HealthRecord2) doctors.get(i);
                Contact exist = ContactDao.INSTANCE.findPeerContact(ownerDHOId, doctor.code, doctor.serial);
                if (exist != null) {
                    exist.peerDhoId = doctor.code;
                    exist.authorizeStatus = doctor.deleted ? 1 : 0;
                    exist.peerHiddenFlag = doctor.synced;
                    exist.unbindFlag = doctor.visible;
                    updateRows.add(exist);
                } else {
                    Contact contact = new Contact();
                    contact.peerType = doctor.kind;
                    contact.peerFreePpId = doctor.serial;
                    contact.ownerDhoId = ownerDHOId;
                    contact.peerFullname = doctor.getDisplayName();
                    contact.peerDhoId = doctor.code;
                    contact.authorizeStatus = doctor.deleted ? 1 : 0;
                    contact.peerHiddenFlag = doctor.synced;
                    contact.unbindFlag = doctor.visible;
                    contact.lastContactTime = 0L;
                    insertRows.add(contact);
                }
            }
            insertRows.size();
            if (insertRows.size() > 0) {
                ContactDao.INSTANCE.insertInBatches(insertRows);
            }
            updateRows.size();
            if (updateRows.size() > 0) {
                ContactDao.INSTANCE.updateInBatches("mc_id", null, updateRows, null);
            }
        }
    }

    /**
     * onDoctorSelected receives null whenever no clinic was joined. onAccepted follows a failed
     * follow request. Nothing here calls onCancel.
     */
    public interface DoctorPickListener {
        void onAccepted();

        void onCancel();

        void onDoctorSelected(HealthRecord2 healthRecord2);
    }

    /**
     * Of these, only onFinish is called here, at the start of sendAuthorizeRequest.
     */
    public interface AuthorizeListener {
        void onComplete(boolean success);

        void onFinish();

        void onStart();
    }

    /**
     * onStoreReady gets the store URL, the token and whether the cart is available. onError gets
     * the server code, -1 for an empty value, or 31052018 for a reply that cannot be processed.
     */
    public interface StoreTokenCallback {
        void onError(int errorCode);

        void onStoreReady(String storeUrl, String storeToken, boolean cartAvailable);
    }

    /**
     * connectDoctorAccount calls onFailed when the contact request fails, and JoinResultHandler
     * calls it when the refresh fails.
     */
    public interface ActionCallback {
        void onFailed();

        void onSuccess();
    }
}
