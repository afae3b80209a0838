/*
 * Routes the results of network requests, image transcoding, view binding and spinner-wheel
 * callbacks for many unrelated screens through one class. Each instance pairs a target object with
 * an integer kind. Every callback method switches on kind to decide what type to cast target to
 * and which branch to run. Callers must therefore build the dispatcher with a kind that matches
 * the target's real type, or the cast throws ClassCastException. Most response branches parse the
 * body with JsonTokener, unwrap one nested object, update fields on the target screen and then
 * call BaseActionBarActivity.showProgress(target, null).
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;

import antistatic.spinnerwheel.AbstractWheel$a;

import com.quarovex.freeppsdk.FreeppSDK;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.CompareExamActivity;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;
import com.gardatix.dho.mbr.activity.EditProfileActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.activity.ListCountryActivity;
import com.gardatix.dho.mbr.activity.ShowCouponQRCodeActivity;
import com.gardatix.dho.mbr.activity.billing.MyAccountActivity;
import com.gardatix.dho.mbr.activity.lifecare.InviteShareDoctorActivity;
import com.gardatix.dho.mbr.activity.vip.BuyVipServiceActivity;
import com.gardatix.dho.mbr.activity.vip.PaymentVipServiceActivity;
import com.gardatix.dho.mbr.chat.BaseCallActivity;
import com.gardatix.dho.mbr.chat.CallVideoActivity;
import com.gardatix.dho.mbr.chat.CallVoiceActivity;
import com.gardatix.dho.mbr.exam.EditExamDataActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;
import com.gardatix.dho.mbr.fragment.BaseFragment;
import com.gardatix.dho.mbr.fragment.HealthManageFragment;
import com.gardatix.dho.mbr.lifecare.CaringListActivity;
import com.gardatix.dho.mbr.lifecare.DHOSuggestionMeasureActivity;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmEditDetailActivity;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;
import com.gardatix.dho.mbr.model.AlarmObject;
import com.gardatix.dho.mbr.model.CountryObject;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.model.SharedEntity;
import com.gardatix.dho.mbr.service.AppReceiver;

import java.io.File;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements six callback interfaces at once so that one object can be handed to API requests,
 * Glide-style transcoders, wheel widgets and view bindings. Which interface methods make sense for
 * an instance depends on kind and on what target holds: a screen for network callbacks, Resources
 * for transcode, a ConstraintLayout for getRoot and a List for the wheel adapter methods.
 */
public final class CallbackDispatcher implements ViewBinding, ErrorCallback2, ResultCallback, ResourceTranscoder, WheelAdapter, LoadCallback {
    /**
     * Selects the branch in every switch. The switches name kinds 1, 2, 3, 5, 7, 8, 9, 10, 11, 12,
     * 13, 15, 16, 17, 21, 23, 25 and 26. The constructors also produce kinds 6 and 22. Any value a
     * switch does not name falls into that switch's default branch.
     */
    public final int kind;
    /**
     * The single object every callback casts and acts on. It is final, so one dispatcher serves
     * one screen or list for its whole life, and a retry needs a fresh dispatcher built around the
     * same target.
     */
    public final Object target;

    /**
     * General form used by callers that already hold the target; kind must agree with target's
     * type for the callbacks that will fire.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds its own target: kind 22 gets an empty HashMap, and every other kind gets an empty
     * ArrayList, which suits the List casts in the wheel adapter methods.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 22:
                this.target = new HashMap();
                new HashMap();
                return;
            default:
                this.target = new ArrayList();
                return;
        }
    }

    /**
     * Fixes kind to 6 and keeps the given list as target, so getItemView and getItemsCount read
     * their labels from it. The Kotlin parameter check throws NullPointerException when stringList
     * is null.
     */
    public CallbackDispatcher(ArrayList stringList) {
        this.kind = 6;
        Intrinsics.checkNotNullParameter(stringList, "stringList");
        this.target = stringList;
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 3 serves the ask-doctor screen after the member profile arrives. Every other kind
        // is treated as the store page, where the member id is needed to build the store URL.
        switch (this.kind) {
            case 3: {
                // The cast happens before the null check, so a null or non-MemberObject result
                // fails here rather than later.
                Intrinsics.checkNotNullParameter((MemberObject) result, "memberObject");
                AskDoctorFragment askDoctorFragment = (AskDoctorFragment) this.target;
                AskDoctorFragment.HeaderViewHolder headerViewHolder = askDoctorFragment.headerViewHolder;
                // headerViewHolder is a late-initialised property, so the header must have been
                // created before the profile callback fires; otherwise this throws instead of
                // binding.
                if (headerViewHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("headerViewHolder");
                    throw null;
                }
                askDoctorFragment.bindHeader(headerViewHolder);
                // The doctor list reloads only while the host's pager shows page index 0; on any
                // other page only the contact and hidden-doctor checks below run.
                int currentItem = ((ActivityMainBinding) ((MainActivity) askDoctorFragment.getHostActivity()).getBinding()).viewPager.getCurrentItem();
                String hiddenDoctorToken = "";
                if (currentItem == 0) {
                    askDoctorFragment.loadDoctors("");
                }
                // The labelled block lets the fresh-cache path jump past the network request with
                // break, while the hidden-doctor check after the block still runs in both cases.
                syncContacts: {
                    // The cached shortcut is only tried when isAttached is false; when it is true
                    // the contacted-doctor request is always sent.
                    if (!askDoctorFragment.isAttached) {
                        HealthyApplication.holder.getInstance();
                        SharedPreferences sharedPreferences = SharedPrefs.prefs;
                        // A stored value of 0 means no sync was recorded and forces a request.
                        // Example: a sync at time T checked at T + 3,600,000 ms gives a gap of one
                        // hour, under the 86,400,000 ms (24 h) window, so with more than one entry
                        // in registry slot 0 the cached task runs instead.
                        long lastSyncMillis = SharedPrefs.prefs.getLong("PREF.LAST.LONGTIME.SYNC.CONTACT", 0L);
                        long timeInMillis = Calendar.getInstance().getTimeInMillis();
                        // Contacted doctors were synced within the last day and are already cached
                        if (lastSyncMillis != 0L && timeInMillis - lastSyncMillis < 86400000L && DoctorRegistry.instance.size(0) > 1) {
                            TaskLauncher.runOnIoDispatcher(new AskDoctorMessageTask(askDoctorFragment));
                            break syncContacts;
                        }
                    }
                    ApiRequests apiRequests = ApiRequests.INSTANCE;
                    BaseActionBarActivity hostActivity = askDoctorFragment.getHostActivity();
                    // Token resolution order: the in-memory session token, else the AES-decrypted
                    // "health_token" preference, else an empty string. A decryption exception also
                    // yields an empty string, so the request is still sent rather than aborted.
                    String sessionToken = SessionHolder.token;
                    String tokenHealthCare;
                    if (sessionToken != null && !StringUtils.isEmptyString(sessionToken)) {
                        tokenHealthCare = SessionHolder.token;
                        Intrinsics.checkNotNull(tokenHealthCare);
                    } else {
                        try {
                            String storedToken = SharedPrefs.getString("health_token", null);
                            if (storedToken != null && !StringUtils.isEmptyString(storedToken)) {
                                tokenHealthCare = AesCrypto.decrypt(storedToken);
                            } else {
                                tokenHealthCare = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tokenHealthCare = "";
                        }
                    }
                    // The response of the contacted-doctor request is handled by
                    // DoctorRequestCallback, which holds the same fragment.
                    DoctorRequestCallback doctorRequestCallback = new DoctorRequestCallback(askDoctorFragment);
                    apiRequests.getClass();
                    // The request body starts empty; addRequestParams adds the endpoint's
                    // parameters and putNestedValue then adds the token a second time under the
                    // given keys before the map is sent.
                    HashMap body = new HashMap<>();
                    ApiRequestUtil apiRequestUtil = ApiRequestUtil.INSTANCE;
                    String[] params = {tokenHealthCare};
                    apiRequestUtil.getClass();
                    ApiRequestUtil.addRequestParams(body, "vClTthsjrwTAY2b3MQjjsBUmeDQPLE", params);
                    MapUtils.putNestedValue(body, "token", tokenHealthCare, body, "data");
                    // The URL is the current domain's base URL joined with the endpoint path. The
                    // same path string serves as the endpoint identifier, and the token array is
                    // passed alongside the body map.
                    ApiRequests.sendRequest(doctorRequestCallback, hostActivity, DialogUtils.buildUrl(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/vClTthsjrwTAY2b3MQjjsBUmeDQPLE"),
                            "vClTthsjrwTAY2b3MQjjsBUmeDQPLE", "getListContactedDoctor", body, null, false,
                            new String[]{tokenHealthCare});
                }
                // Registry slot 1 being empty means no hidden doctors are held locally, so they
                // are fetched. Otherwise the local copy is refreshed on the main thread without a
                // request.
                if (DoctorRegistry.instance.size(1) == 0) {
                    ApiRequests apiRequests = ApiRequests.INSTANCE;
                    BaseActionBarActivity hostActivity = askDoctorFragment.getHostActivity();
                    // Same token lookup as above, except hiddenDoctorToken starts as the empty string set
                    // earlier and simply stays empty when no token is found or decryption throws.
                    String sessionToken = SessionHolder.token;
                    if (sessionToken != null && !StringUtils.isEmptyString(sessionToken)) {
                        hiddenDoctorToken = SessionHolder.token;
                        Intrinsics.checkNotNull(hiddenDoctorToken);
                    } else {
                        try {
                            String storedToken = SharedPrefs.getString("health_token", null);
                            if (storedToken != null && !StringUtils.isEmptyString(storedToken)) {
                                hiddenDoctorToken = AesCrypto.decrypt(storedToken);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    AskDoctorListener askDoctorListener = new AskDoctorListener(askDoctorFragment);
                    apiRequests.getClass();
                    ApiRequests.getHiddenAdvanceFilterDoctor(hostActivity, hiddenDoctorToken, askDoctorListener, false);
                } else {
                    TaskLauncher.runOnIoDispatcher(new HiddenDoctorRefreshTask(askDoctorFragment));
                }
                return;
            }
            default: {
                MemberObject memberObject = (MemberObject) result;
                Intrinsics.checkNotNullParameter(memberObject, "memberObject");
                // Store page branch: builds one of three store URLs from the member id, the doctor
                // profile's group (sent as store_id) and the current language code.
                String languageCode = LanguageUtils.getLanguageCode();
                DHOStorePageActivity dHOStorePageActivity = (DHOStorePageActivity) this.target;
                String productId = dHOStorePageActivity.productId;
                String url;
                // Priority is product detail, then order detail, then the store home. Example:
                // member id "m1", group "g1", productId "p1" and language "en" fill the pattern to
                // "?member_id=m1&store_id=g1&product_id=p1&lang=en#!/product-detail", which
                // buildUrl joins to storeUrl.
                if (productId != null && !StringUtils.isEmptyString(productId)) {
                    String pattern = DialogUtils.buildUrl(dHOStorePageActivity.storeUrl,
                            "?member_id=%s&store_id=%s&product_id=%s&lang=%s#!/product-detail");
                    String id = memberObject.getId();
                    HealthRecord2 doctorProfile = dHOStorePageActivity.doctorProfile;
                    // doctorProfile must already be loaded; checkNotNull throws
                    // NullPointerException if it is still null when the profile arrives.
                    Intrinsics.checkNotNull(doctorProfile);
                    url = String.format(pattern, Arrays.copyOf(new Object[]{id, doctorProfile.group, dHOStorePageActivity.productId, languageCode}, 4));
                } else {
                    String orderId = dHOStorePageActivity.orderId;
                    if (orderId != null && !StringUtils.isEmptyString(orderId)) {
                        String pattern = DialogUtils.buildUrl(dHOStorePageActivity.storeUrl,
                                "?member_id=%s&store_id=%s&order_id=%s&lang=%s#!/order-detail");
                        String id = memberObject.getId();
                        HealthRecord2 doctorProfile = dHOStorePageActivity.doctorProfile;
                        Intrinsics.checkNotNull(doctorProfile);
                        url = String.format(pattern, Arrays.copyOf(new Object[]{id, doctorProfile.group, dHOStorePageActivity.orderId, languageCode}, 4));
                    } else {
                        String pattern = DialogUtils.buildUrl(dHOStorePageActivity.storeUrl, "?member_id=%s&store_id=%s&lang=%s#!/");
                        String id = memberObject.getId();
                        HealthRecord2 doctorProfile = dHOStorePageActivity.doctorProfile;
                        Intrinsics.checkNotNull(doctorProfile);
                        url = String.format(pattern, Arrays.copyOf(new Object[]{id, doctorProfile.group, languageCode}, 3));
                    }
                }
                // Both ids are cleared after one use, so a later profile callback opens the store
                // home unless a new product or order id is set first.
                dHOStorePageActivity.productId = null;
                dHOStorePageActivity.orderId = null;
                HashMap<String, String> headers = new HashMap<>();
                // The store token travels as a "store-token" request header on the WebView load
                // rather than in the URL.
                headers.put("store-token", dHOStorePageActivity.storeToken);
                ((StorePageBinding) dHOStorePageActivity.getBinding()).webView.loadUrl(url, headers);
                return;
            }
        }
    }

    // ErrorCallback2 and ResultCallback both give onError a default; ErrorCallback2's is the one meant.
    @Override
    public void onError(int code, String message, boolean showToast) {
        ErrorCallback2.super.onError(code, message, showToast);
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
        // showToast is a flag that some branches use to decide
        // whether a toast is shown. Most screen branches call showProgress with null before
        // reporting, which is the same call their success paths make.
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: {
                AlarmEditDetailActivity alarmEditDetailActivity = (AlarmEditDetailActivity) target;
                BaseActionBarActivity.showProgress(alarmEditDetailActivity, null);
                switch (code) {
                    // Code 979 ends the editor with Activity.RESULT_CANCELED (0). Code 980 formats
                    // the list-limit message with alarmLimit, for example a limit of 10 gives the
                    // string filled with "10".
                    case 979:
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, alarmEditDetailActivity, alarmEditDetailActivity.getString(com.gardatix.dho.mbr.R.string.STR_DATA_ERROR));
                        alarmEditDetailActivity.setResult(Activity.RESULT_CANCELED);
                        alarmEditDetailActivity.finish();
                        break;
                    case 980:
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, alarmEditDetailActivity,
                                alarmEditDetailActivity.getResources()
                                .getString(com.gardatix.dho.mbr.R.string.STR_ALARM_LIST_LIMIT,
                                String.valueOf(alarmEditDetailActivity.alarmLimit)));
                        break;
                    // These four codes end the callback with no toast, here and in the other
                    // branches that list them.
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        // Any other code goes to the generic error toast, using the application
                        // context rather than the activity.
                        ToastUtil.showErrorToast(ToastUtil.INSTANCE, alarmEditDetailActivity.getApplicationContext(), code, message);
                        break;
                }
                return;
            }
            case 2: {
                AlarmListActivity alarmListActivity = (AlarmListActivity) target;
                BaseActionBarActivity.showProgress(alarmListActivity, null);
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        ToastUtil.showErrorToast(ToastUtil.INSTANCE, alarmListActivity.getApplicationContext(), code, message);
                        break;
                }
                return;
            }
            case 3: {
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                AskDoctorFragment askDoctorFragment = (AskDoctorFragment) target;
                ToastUtil.showMessageToast(toastUtil, askDoctorFragment.getHostActivity().getApplicationContext(),
                        askDoctorFragment.getString(com.gardatix.dho.mbr.R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_MEMBER_PROFILE_FAILED));
                // A failed member-profile load on this screen logs the user out, passing the
                // screen label and reason strings to the session manager.
                SessionManager.instance.logout(askDoctorFragment.getHostActivity(), 3, 1, "Main contacted list screen", "get member profile failed", null);
                return;
            }
            case 5:
                BaseActionBarActivity.showProgress((BuyVipServiceActivity) target, null);
                return;
            case 7: {
                // Ending a failed call: the SDK hang-up runs first, and if it throws, leaveCall is
                // skipped because both sit in the same try.
                BaseCallActivity baseCallActivity = (CallVideoActivity) target;
                try {
                    FreeppSDK.getInstance().hangupCall(baseCallActivity.callId);
                    baseCallActivity.leaveCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 8: {
                BaseCallActivity baseCallActivity = (CallVoiceActivity) target;
                try {
                    FreeppSDK.getInstance().hangupCall(baseCallActivity.callId);
                    baseCallActivity.leaveCall();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 9: {
                CaringListActivity caringListActivity = (CaringListActivity) target;
                switch (code) {
                    // Code 911 empties the shared suggestion list and refreshes visibility so the
                    // screen shows its empty state. Other codes toast only when showToast is true.
                    case 911:
                        SuggestionManager.instance.itemList.clear();
                        CaringListActivity.updateListVisibility(caringListActivity);
                        break;
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        if (showToast) {
                            ToastUtil.showErrorToast(ToastUtil.INSTANCE, caringListActivity, code, message);
                        }
                        break;
                }
                // Refresh and progress are reset after every error code, including the silent
                // ones.
                caringListActivity.stopRefreshing();
                BaseActionBarActivity.showProgress(caringListActivity, null);
                return;
            }
            // Errors end with the same call as the success path in handleCountries (hiding the
            // progress), so the screen takes one completion path either way.
            case 10:
                BaseActionBarActivity.showProgress((ListCountryActivity) target, null);
                return;
            case 11: {
                CompareExamActivity compareExamActivity = (CompareExamActivity) target;
                BaseActionBarActivity.showProgress(compareExamActivity, null);
                // The dialog receives a fixed key string and an empty second argument; no error
                // code or message from the server is shown.
                CompareExamActivity.showErrorDialog(compareExamActivity, "vmUoth7JdJEo3SvlilMusvHt29KGjh", "");
                return;
            }
            case 12: {
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                DHOStorePageActivity dHOStorePageActivity = (DHOStorePageActivity) target;
                ToastUtil.showMessageToast(toastUtil, dHOStorePageActivity.getApplicationContext(),
                        dHOStorePageActivity.getString(com.gardatix.dho.mbr.R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_MEMBER_PROFILE_FAILED));
                // After the toast the store page closes itself through onBackPressed.
                dHOStorePageActivity.onBackPressed();
                return;
            }
            case 13: {
                // Kind 13 wraps another ResultCallback and forwards errors to it. The four silent
                // codes are turned into the generic (-1, "", false) so the wrapped callback never
                // sees them.
                ResultCallback doctorSearchCallback = (ResultCallback) target;
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        doctorSearchCallback.onError2(-1, "", false);
                        break;
                    default:
                        doctorSearchCallback.onError2(code, message, showToast);
                        break;
                }
                return;
            }
            case 15:
                BaseActionBarActivity.showProgress((EditExamDataActivity) target, null);
                return;
            // Failures are reported to the editor through its Handler as message 1010, while
            // success uses 1011 with the body attached. The handler must be non-null or
            // checkNotNull throws.
            case 16: {
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                BaseActionBarActivity.showProgress(editProfileActivity, null);
                Handler handler = editProfileActivity.getHandler();
                Intrinsics.checkNotNull(handler);
                Message obtainMessage = handler.obtainMessage(1010);
                Intrinsics.checkNotNullExpressionValue(obtainMessage, "obtainMessage(...)");
                Handler handler2 = editProfileActivity.getHandler();
                Intrinsics.checkNotNull(handler2);
                handler2.sendMessage(obtainMessage);
                return;
            }
            case 17: {
                // Same outcome as general_status "0" in handleHealthStatus: both exam views are
                // disabled and the disclaimer is made visible (View.VISIBLE is 0).
                BaseFragment healthManageFragment = (HealthManageFragment) target;
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).itemMenuExam.applyDisabledStyle();
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).ivAddNewExam.setEnabled(false);
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).tvNoteCompleteGeneralAndExam.setVisibility(View.VISIBLE);
                return;
            }
            case 21: {
                InviteShareDoctorActivity inviteShareDoctorActivity = (InviteShareDoctorActivity) target;
                BaseActionBarActivity.showProgress(inviteShareDoctorActivity, null);
                switch (code) {
                    // Code 959 gets its own message about sharing being unavailable; other codes
                    // toast only when showToast is true.
                    case 959:
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, inviteShareDoctorActivity,
                                inviteShareDoctorActivity.getString(com.gardatix.dho.mbr.R.string.STR_INVITESHARE_CANNOT_SHARE_BECAUSE_IS_DUE));
                        break;
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        if (showToast) {
                            ToastUtil.showErrorToast(ToastUtil.INSTANCE, inviteShareDoctorActivity, code, message);
                        }
                        break;
                }
                return;
            }
            case 23:
                // The hidden-doctor screen shows one fixed failure message, and only when showToast is
                // true; the code and message are not shown.
                if (showToast) {
                    ToastUtil toastUtil = ToastUtil.INSTANCE;
                    Context listHiddenDoctorActivity = (ListHiddenDoctorActivity) target;
                    ToastUtil.showMessageToast(toastUtil, listHiddenDoctorActivity,
                            listHiddenDoctorActivity.getString(com.gardatix.dho.mbr.R.string.STR_MAIN_ACTIVITY_CHANGE_HIDING_DOCTOR_STATUS_FAILED));
                }
                return;
            case 25: {
                MyAccountActivity myAccountActivity = (MyAccountActivity) target;
                // The attempt counter lives on the activity, not on this dispatcher, so it
                // survives the fresh dispatcher built for each retry.
                int attempts = ++myAccountActivity.pendingRequest;
                // Retry the balance request up to three times
                if (17042018 != code && attempts < 3) {
                    ApiRequests apiRequests = ApiRequests.INSTANCE;
                    CallbackDispatcher retryCallback = new CallbackDispatcher(myAccountActivity, 25);
                    apiRequests.getClass();
                    ApiRequests.getMemberBalance(myAccountActivity, retryCallback, false);
                } else {
                    myAccountActivity.pendingRequest = 0;
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, myAccountActivity,
                            myAccountActivity.getString(com.gardatix.dho.mbr.R.string.STR_FRAGMENT_BILLING_HISTORY_GET_CURRENT_BALANCE_FAIL));
                }
                // Runs after a retry is sent as well as after giving up.
                BaseActionBarActivity.showProgress(myAccountActivity, null);
                return;
            }
            // Only the error code reaches the ResultCallback3; the message and flag are dropped.
            case 26:
                ((ResultCallback3) target).onError(code);
                return;
            default: {
                // Coupon QR branch: any failure of the open-app URL request shows the server's
                // code and message as a toast.
                ShowCouponQRCodeActivity showCouponQRCodeActivity = (ShowCouponQRCodeActivity) target;
                BaseActionBarActivity.showProgress(showCouponQRCodeActivity, null);
                ToastUtil.showErrorToast(ToastUtil.INSTANCE, showCouponQRCodeActivity, code, message);
                return;
            }
        }
    }

    @Override
    public void onResponse(String response) {
        // JsonObject2.NULL stands for a JSON null. The branches below treat it exactly like a
        // missing key before testing the value's type.
        int kind = this.kind;
        NullSentinel nullValue = JsonObject2.NULL;
        Object target = this.target;
        switch (kind) {
            case 1: {
                // Alarm save succeeded: the returned data.setting object becomes the result. Gson
                // returns null for a missing member, so a missing data or setting object fails
                // here with an exception this method does not catch.
                AlarmEditDetailActivity alarmEditDetailActivity = (AlarmEditDetailActivity) target;
                BaseActionBarActivity.showProgress(alarmEditDetailActivity, null);
                String jsonElement = JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("data")
                        .getAsJsonObject("setting").toString();
                Intrinsics.checkNotNullExpressionValue(jsonElement, "toString(...)");
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, alarmEditDetailActivity, alarmEditDetailActivity.getString(com.gardatix.dho.mbr.R.string.STR_TOAST_SUCCESS));
                Intent intent = new Intent();
                // The setting JSON is deserialised into an AlarmObject and returned with
                // Activity.RESULT_OK (-1) under "bundle.extra.alarm_object".
                intent.putExtra("bundle.extra.alarm_object",
                        (Serializable) new Gson().fromJson(jsonElement, AlarmObject.class));
                alarmEditDetailActivity.setResult(Activity.RESULT_OK, intent);
                alarmEditDetailActivity.finish();
                return;
            }
            case 2: {
                AlarmListActivity alarmListActivity = (AlarmListActivity) target;
                // The list is cleared before parsing, so a malformed body leaves the alarm list
                // empty rather than stale.
                alarmListActivity.alarmObjectList.clear();
                try {
                    // Parse pattern used throughout: the body must be a JSON object, otherwise a
                    // JsonException is built with the value and its class. A key is then read,
                    // NULL is mapped to null, and anything that is not an object becomes null too.
                    Object parsed = new JsonTokener(response).nextValue();
                    if (!(parsed instanceof JsonObject2)) {
                        String name = parsed.getClass().getName();
                        String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object dataValue = ((JsonObject2) parsed).map.get("data");
                    if (dataValue == null || dataValue == nullValue) {
                        dataValue = null;
                    }
                    JsonObject2 optJsonObject;
                    if (dataValue instanceof JsonObject2) {
                        optJsonObject = (JsonObject2) dataValue;
                    } else {
                        optJsonObject = null;
                    }
                    if (optJsonObject != null) {
                        // Both limits are taken from data before the settings array is read;
                        // alarmLimit is later used in the 980 error message.
                        alarmListActivity.alarmLimit = optJsonObject.optInt(0, "limit_max_item");
                        ArrayList alarms = alarmListActivity.alarmObjectList;
                        alarmListActivity.interval = optJsonObject.optInt(0, "time_interval");
                        JsonArray optJsonArray = optJsonObject.optJsonArray("settings");
                        if (optJsonArray != null) {
                            ArrayList parsedAlarms = new ArrayList<>();
                            int length = optJsonArray.list.size();
                            // Array slots that are not objects are skipped, so the list can be
                            // shorter than the array.
                            for (int i = 0; i < length; i++) {
                                JsonObject2 jsonObject = optJsonArray.getJsonObject(i);
                                if (jsonObject != null) {
                                    parsedAlarms.add(new AlarmObject(jsonObject));
                                }
                            }
                            // Sorted and persisted only when a settings array is present; without
                            // one the cleared list stays empty and nothing is saved.
                            alarms.addAll(parsedAlarms);
                            CountryListHelper.sortList(alarms);
                            AlarmListActivity.persistAlarms(alarmListActivity);
                        }
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                // These steps run after both success and parse failure, so the selection is
                // cleared and the empty view recomputed either way.
                AlarmListAdapter alarmListAdapter = alarmListActivity.adapter;
                if (alarmListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                alarmListAdapter.clearSelection();
                alarmListActivity.updateEmptyView();
                alarmListActivity.shouldReload = false;
                BaseActionBarActivity.showProgress(alarmListActivity, null);
                return;
            }
            case 5: {
                BaseActionBarActivity buyVipServiceActivity = (BuyVipServiceActivity) target;
                try {
                    Object parsed = new JsonTokener(response).nextValue();
                    if (!(parsed instanceof JsonObject2)) {
                        String name = parsed.getClass().getName();
                        String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object dataValue = ((JsonObject2) parsed).map.get("data");
                    if (dataValue == null || dataValue == nullValue) {
                        dataValue = null;
                    }
                    JsonObject2 optJsonObject4;
                    if (dataValue instanceof JsonObject2) {
                        optJsonObject4 = (JsonObject2) dataValue;
                    } else {
                        optJsonObject4 = null;
                    }
                    // The whole data object is passed on as a JSON string to the payment screen,
                    // started for result with request code 1001. Without data no screen opens.
                    if (optJsonObject4 != null) {
                        String jsonString = optJsonObject4.toString();
                        Intent intent = new Intent(buyVipServiceActivity, PaymentVipServiceActivity.class);
                        intent.putExtra("bundle.extra.json.string", jsonString);
                        buyVipServiceActivity.startActivityWithRequest(intent, 1001);
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                }
                BaseActionBarActivity.showProgress(buyVipServiceActivity, null);
                return;
            }
            case 7: {
                // Video call: resolves the caller's doctor profile from item.Doctor. Only
                // malformed JSON reaches the catch; a missing item or Doctor fails checkNotNull
                // with NullPointerException, which is not caught here.
                CallVideoActivity callVideoActivity = (CallVideoActivity) target;
                try {
                    Object parsed = new JsonTokener(response).nextValue();
                    if (!(parsed instanceof JsonObject2)) {
                        String name = parsed.getClass().getName();
                        String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Map<String, Object> values = ((JsonObject2) parsed).map;
                    DoctorJsonParser doctorJsonParser = DoctorJsonParser.INSTANCE;
                    Object itemValue = values.get("item");
                    if (itemValue == null || itemValue == nullValue) {
                        itemValue = null;
                    }
                    JsonObject2 item;
                    if (itemValue instanceof JsonObject2) {
                        item = (JsonObject2) itemValue;
                    } else {
                        item = null;
                    }
                    JsonObject2 doctorJson = null;
                    if (item != null) {
                        doctorJson = item.optJsonObject("Doctor");
                    }
                    Intrinsics.checkNotNull(doctorJson);
                    doctorJsonParser.getClass();
                    // The parsed doctor is stored on the activity before its display name is
                    // copied into callerName and shown in the name view.
                    String displayName = (callVideoActivity.doctor = DoctorJsonParser.parseDoctor(doctorJson)).getDisplayName();
                    Intrinsics.checkNotNullParameter(displayName, "<set-?>");
                    callVideoActivity.callerName = displayName;
                    ((CallVideoBinding) callVideoActivity.getBinding()).doctorName.setText(callVideoActivity.callerName);
                    HealthRecord2 doctor = callVideoActivity.doctor;
                    Intrinsics.checkNotNull(doctor);
                    String avatarUrl = doctor.address;
                    // An empty avatar URL shows the default large doctor drawable; otherwise the
                    // image loader fills the avatar view and reports to the listener.
                    if (StringUtils.isEmptyString(avatarUrl)) {
                        ((CallVideoBinding) callVideoActivity.getBinding()).avatar
                                .setImageResource(com.gardatix.dho.mbr.R.drawable.ic_avartardoctor_large);
                    } else {
                        ImageLoader.loadImageSimple(callVideoActivity, avatarUrl, ((CallVideoBinding) callVideoActivity.getBinding()).avatar, 2001, 0, 0, new VideoCallListener(callVideoActivity));
                    }
                } catch (JsonException e) {
                    // Unparseable bodies go to the session manager's search-doctor failure
                    // handling for this activity.
                    e.printStackTrace();
                    SessionManager.instance.getClass();
                    SessionManager.handleSearchDoctorFailed(callVideoActivity);
                }
                return;
            }
            case 8: {
                // Voice call: same resolution as the video branch, but the avatar URL is also kept
                // on the activity, and a null URL is checked before the empty test.
                CallVoiceActivity callVoiceActivity = (CallVoiceActivity) target;
                try {
                    Object parsed = new JsonTokener(response).nextValue();
                    if (!(parsed instanceof JsonObject2)) {
                        String name = parsed.getClass().getName();
                        String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Map<String, Object> values = ((JsonObject2) parsed).map;
                    DoctorJsonParser doctorJsonParser = DoctorJsonParser.INSTANCE;
                    Object itemValue = values.get("item");
                    if (itemValue == null || itemValue == nullValue) {
                        itemValue = null;
                    }
                    JsonObject2 item;
                    if (itemValue instanceof JsonObject2) {
                        item = (JsonObject2) itemValue;
                    } else {
                        item = null;
                    }
                    JsonObject2 doctorJson = null;
                    if (item != null) {
                        doctorJson = item.optJsonObject("Doctor");
                    }
                    Intrinsics.checkNotNull(doctorJson);
                    doctorJsonParser.getClass();
                    String displayName = (callVoiceActivity.doctor = DoctorJsonParser.parseDoctor(doctorJson)).getDisplayName();
                    Intrinsics.checkNotNullParameter(displayName, "<set-?>");
                    callVoiceActivity.callerName = displayName;
                    HealthRecord2 doctor = callVoiceActivity.doctor;
                    Intrinsics.checkNotNull(doctor);
                    callVoiceActivity.avatarUrl = doctor.address;
                    ((ActivityVoiceCallBinding) callVoiceActivity.getBinding()).doctorName.setText(callVoiceActivity.callerName);
                    String avatarUrl = callVoiceActivity.avatarUrl;
                    if (avatarUrl != null && !StringUtils.isEmptyString(avatarUrl)) {
                        ImageLoader.loadImageSimple(callVoiceActivity, avatarUrl, ((ActivityVoiceCallBinding) callVoiceActivity.getBinding()).avatar, 2001, 0, 0, new VoiceAvatarCallback(callVoiceActivity));
                    } else {
                        ((ActivityVoiceCallBinding) callVoiceActivity.getBinding()).avatar
                                .setImageResource(com.gardatix.dho.mbr.R.drawable.ic_avartardoctor_large);
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                    SessionManager.instance.getClass();
                    SessionManager.handleSearchDoctorFailed(callVoiceActivity);
                }
                return;
            }
            case 9:
                handleCaringList(response);
                return;
            case 10:
                handleCountries(response);
                return;
            case 11:
                handleCompareExams(response);
                return;
            case 13: {
                // Doctor search: success is forwarded as a parsed doctor only when item.Doctor
                // exists. If either is missing, neither onSuccess nor onError2 is called, while
                // malformed JSON becomes the generic (-1, "", false) error.
                ResultCallback doctorSearchCallback = (ResultCallback) target;
                try {
                    Object parsed = new JsonTokener(response).nextValue();
                    if (!(parsed instanceof JsonObject2)) {
                        String name = parsed.getClass().getName();
                        String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object itemValue = ((JsonObject2) parsed).map.get("item");
                    if (itemValue == null || itemValue == nullValue) {
                        itemValue = null;
                    }
                    JsonObject2 item = null;
                    if (itemValue instanceof JsonObject2) {
                        item = (JsonObject2) itemValue;
                    }
                    if (item != null) {
                        JsonObject2 doctorJson = item.optJsonObject("Doctor");
                        if (doctorJson != null) {
                            DoctorJsonParser.INSTANCE.getClass();
                            doctorSearchCallback.onSuccess(DoctorJsonParser.parseDoctor(doctorJson));
                        }
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                    doctorSearchCallback.onError2(-1, "", false);
                }
                return;
            }
            case 15:
                handleExamData(response);
                return;
            case 16: {
                EditProfileActivity editProfileActivity = (EditProfileActivity) target;
                BaseActionBarActivity.showProgress(editProfileActivity, null);
                Handler handler = editProfileActivity.getHandler();
                Intrinsics.checkNotNull(handler);
                // The raw body travels to the editor's handler as message 1011's obj, so parsing
                // happens in the handler, not here.
                Message obtainMessage = handler.obtainMessage(1011);
                Intrinsics.checkNotNullExpressionValue(obtainMessage, "obtainMessage(...)");
                obtainMessage.obj = response;
                Handler handler2 = editProfileActivity.getHandler();
                Intrinsics.checkNotNull(handler2);
                handler2.sendMessage(obtainMessage);
                return;
            }
            case 17:
                handleHealthStatus(response);
                return;
            case 21: {
                InviteShareDoctorActivity inviteShareDoctorActivity = (InviteShareDoctorActivity) target;
                BaseActionBarActivity.showProgress(inviteShareDoctorActivity, null);
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, inviteShareDoctorActivity,
                        inviteShareDoctorActivity.getResources().getString(com.gardatix.dho.mbr.R.string.STR_TOAST_SUCCESS));
                // Sharing succeeded: the invite screen closes with RESULT_OK (-1) and an empty
                // Intent.
                inviteShareDoctorActivity.setResult(Activity.RESULT_OK, new Intent());
                inviteShareDoctorActivity.finish();
                return;
            }
            case 23:
                handleUnhideDoctor(response);
                return;
            case 25:
                handleBalance(response);
                return;
            case 26:
                handleCurrencyConversion(response);
                return;
            default: {
                // Coupon QR: reads data.open_app_url. An empty or absent value shows a generic
                // error toast with code -1; otherwise a stored QR image is reused or a new one is
                // generated.
                ShowCouponQRCodeActivity showCouponQRCodeActivity = (ShowCouponQRCodeActivity) target;
                try {
                    Object parsed = new JsonTokener(response).nextValue();
                    if (!(parsed instanceof JsonObject2)) {
                        String name = parsed.getClass().getName();
                        String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object dataValue = ((JsonObject2) parsed).map.get("data");
                    if (dataValue == null || dataValue == nullValue) {
                        dataValue = null;
                    }
                    JsonObject2 data;
                    if (dataValue instanceof JsonObject2) {
                        data = (JsonObject2) dataValue;
                    } else {
                        data = null;
                    }
                    String urlOpenApp;
                    if (data != null) {
                        urlOpenApp = data.optString("open_app_url", "");
                    } else {
                        urlOpenApp = null;
                    }
                    if (urlOpenApp != null && !StringUtils.isEmptyString(urlOpenApp)) {
                        ScanIntentFactory scanIntentFactory = ScanIntentFactory.INSTANCE;
                        String freePPId = showCouponQRCodeActivity.getFreePpId();
                        Coupon coupons = showCouponQRCodeActivity.couponObject;
                        if (coupons == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("couponObject");
                            throw null;
                        }
                        String couponCode = coupons.couponCode;
                        scanIntentFactory.getClass();
                        Intrinsics.checkNotNullParameter(freePPId, "freePPId");
                        SharedPreferences sharedPreferences = SharedPrefs.prefs;
                        // The key joins freePpId and the coupon code, for example ids "u1" and
                        // "C9" give "pref.key.qr.code@u1@C9". The old URL is read before the new
                        // one is written, so the comparison below is against the previous
                        // response.
                        String savedUrl = SharedPrefs.getString("pref.key.qr.code@" + freePPId + "@" + couponCode, null);
                        String freePPId2 = showCouponQRCodeActivity.getFreePpId();
                        Coupon coupons2 = showCouponQRCodeActivity.couponObject;
                        if (coupons2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("couponObject");
                            throw null;
                        }
                        String couponCode2 = coupons2.couponCode;
                        Intrinsics.checkNotNullParameter(freePPId2, "freePPId");
                        // The new URL is stored whether or not the image is reused, so the next
                        // response compares against this one.
                        SharedPrefs.putString("pref.key.qr.code@" + freePPId2 + "@" + couponCode2, urlOpenApp);
                        showCouponQRCodeActivity.qrCodeImageFullPath = ShowCouponQRCodeActivity.Companion.getQrCodeDir() + File.separator + showCouponQRCodeActivity.getCouponImagePath();
                        // Reuse the stored QR image when the URL and locale are unchanged
                        if (urlOpenApp.equals(savedUrl)) {
                            FileUtils fileUtils = FileUtils.INSTANCE;
                            String imagePath = showCouponQRCodeActivity.qrCodeImageFullPath;
                            fileUtils.getClass();
                            // Reuse needs three things to hold: the same URL as last time, an
                            // existing image file at the computed path, and a stored country under
                            // the QR key that equals the current default locale's country.
                            if (imagePath != null && !StringUtils.isEmptyString(imagePath) ? new File(imagePath).exists() : false) {
                                String qrKey = showCouponQRCodeActivity.getCouponTag();
                                Intrinsics.checkNotNullParameter(qrKey, "key");
                                String qrCountry = SharedPrefs.getString("pref.key.language.make.content.qr.code_".concat(qrKey), null);
                                if (Intrinsics.areEqual(Locale.getDefault().getCountry(), qrCountry)) {
                                    String imagePath2 = showCouponQRCodeActivity.qrCodeImageFullPath;
                                    // This path returns after showing the cached image; it does
                                    // not reach the showProgress call used on the other paths.
                                    showCouponQRCodeActivity.loadQrCode(((ActivityCouponQrcodeBinding) showCouponQRCodeActivity.getBinding()).qrImage, imagePath2);
                                    return;
                                }
                            }
                        }
                        Coupon coupons3 = showCouponQRCodeActivity.couponObject;
                        if (coupons3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("couponObject");
                            throw null;
                        }
                        String couponCode3 = coupons3.couponCode;
                        // Generates a new image in a coroutine with an empty argument array. A
                        // non-null lifecycle scope runs the task tied to the activity's lifecycle;
                        // otherwise it runs in the app-wide scope on the background dispatcher.
                        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(showCouponQRCodeActivity);
                        QrCodeTask qrCodeLoadTask = new QrCodeTask(showCouponQRCodeActivity, urlOpenApp, couponCode3);
                        Object[] args = new Object[0];
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        Object[] argsCopy = Arrays.copyOf(args, 0);
                        if (lifecycleScope == null) {
                            SessionHolder.launchCoroutine(AppScope.INSTANCE, dispatcher, new OneTaskRunner(qrCodeLoadTask, argsCopy, null), 2);
                        } else {
                            SessionHolder.launchCoroutine(lifecycleScope, null, new OneTaskRunner(qrCodeLoadTask, argsCopy, null), 3);
                        }
                    } else {
                        BaseActionBarActivity.showProgress(showCouponQRCodeActivity, null);
                        ToastUtil.showErrorToast(ToastUtil.INSTANCE, showCouponQRCodeActivity, -1, "");
                    }
                } catch (JsonException e) {
                    e.printStackTrace();
                    BaseActionBarActivity.showProgress(showCouponQRCodeActivity, null);
                }
                return;
            }
        }
    }

    @Override
    public void onSuccess2(JsonObject2 jsonObject) {
        // Reports a suggestion measurement result to the DHOSuggestionMeasureActivity held as
        // target, whatever the kind. Only a status.code of exactly "200.1" is silent.
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        try {
            JsonObject2 status = jsonObject.optJsonObject("status");
            // A missing status object compares null with "200.1" and so is also treated as a
            // failure and shows the message.
            if (!"200.1".equals(status != null ? status.optString("code", "") : null)) {
                // The message is used as a String when it is one and through toString otherwise. A
                // missing message makes throwTypeMismatch throw, and the throw null after it is
                // never reached.
                Object messageValue = jsonObject.valueOrNull("message");
                String message;
                if (messageValue instanceof String) {
                    message = (String) messageValue;
                } else if (messageValue != null) {
                    message = messageValue.toString();
                } else {
                    message = null;
                }
                if (message == null) {
                    JsonErrors.throwTypeMismatch("message", "String", messageValue);
                    throw null;
                }
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, (DHOSuggestionMeasureActivity) this.target, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void unregisterDataSetObserver(AbstractWheel$a dataSetObserver) {
        Intrinsics.checkNotNullParameter(dataSetObserver, "dataSetObserver");
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // Wraps the decoded resource in a BitmapResource bound to the Resources held as target; a
        // null input returns null rather than an empty resource.
        Resources resources = (Resources) this.target;
        if (resource == null) {
            return null;
        }
        return new BitmapResource(resources, resource);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        Intrinsics.checkNotNullParameter(dataSetObserver, "dataSetObserver");
    }

    @Override
    public View getRoot() {
        // Used as a view binding whose root is the ConstraintLayout held as target; any other
        // target type makes this cast throw.
        return (ConstraintLayout) this.target;
    }

    @Override
    public View getItemView(int index, View view, LinearLayout viewGroup, int currentIndex) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // A recycled view is reused as is; only a missing one is inflated, without a parent, from
        // the centred wheel-text layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(com.gardatix.dho.mbr.R.layout.item_wheel_text_center, null);
        }
        Intrinsics.checkNotNull(view);
        View findViewById = view.findViewById(androidx.emoji.R.id.text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView textView = (TextView) findViewById;
        if (currentIndex == index) {
            textView.setTextColor(ContextCompat.getColor(context, com.gardatix.dho.mbr.R.color.black_3));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, com.gardatix.dho.mbr.R.color.gray_9));
        }
        // The label comes from the List held as target, so an index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        textView.setText((CharSequence) ((List) this.target).get(index));
        return view;
    }

    @Override
    public View getEmptyItemView(View view, LinearLayout viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // Only a freshly inflated view gets its text cleared; a recycled view is returned
        // unchanged.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(com.gardatix.dho.mbr.R.layout.item_wheel_text_center, null);
            ((TextView) view.findViewById(androidx.emoji.R.id.text)).setText("");
        }
        return view;
    }

    @Override
    public int getItemsCount() {
        // The wheel's item count is the size of the List held as target, so adding to that list
        // changes how many items the wheel reports.
        return ((List) this.target).size();
    }

    private void handleCaringList(String response) {
        // Caring list: rebuilds the shared SuggestionManager list from data.members and loads the
        // glucose rule table once. The screen's refresh and progress are reset at the end whatever
        // the parse outcome.
        CaringListActivity caringListActivity = (CaringListActivity) this.target;
        try {
            SuggestionManager suggestionManager = SuggestionManager.instance;
            // The shared list is cleared before parsing, so a malformed body leaves it empty.
            suggestionManager.itemList.clear();
            Object parsed = new JsonTokener(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object dataValue = ((JsonObject2) parsed).map.get("data");
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            JsonObject2 data;
            if (dataValue instanceof JsonObject2) {
                data = (JsonObject2) dataValue;
            } else {
                data = null;
            }
            // Rules are parsed only while no table is held. A response with no rule groups leaves
            // the table null, so the next response tries again.
            if (suggestionManager.glucoseRuleTable == null) {
                JsonArray rules = data != null ? data.optJsonArray("diabetes_rules") : null;
                RuleSet ruleSet = new RuleSet(rules);
                ArrayList groups = ruleSet.groups;
                suggestionManager.glucoseRuleTable = groups == null || groups.isEmpty() ? null : ruleSet;
            }
            JsonArray members;
            if (data != null) {
                members = data.optJsonArray("members");
            } else {
                members = null;
            }
            if (members != null) {
                int length2 = members.list.size();
                for (int i = 0; i < length2; i++) {
                    JsonObject2 memberJson = members.getJsonObject(i);
                    SharedEntity sharedEntity = new SharedEntity();
                    // Each member slot must be an object; a non-object slot fails checkNotNull
                    // with NullPointerException, which the JsonException catch does not handle.
                    Intrinsics.checkNotNull(memberJson);
                    sharedEntity.parseDataCaring(memberJson, 1);
                    SuggestionManager.instance.itemList.add(sharedEntity);
                    // On a first load each member's stored history is cleared and its
                    // range-history preference removed. Example key: user id "42" and service id
                    // "s7" give "42s7_type_view_range_history".
                    if (caringListActivity.firstLoad) {
                        SuggestionManager.clearHistory(sharedEntity.getServiceType(), sharedEntity.getMHealthServiceId());
                        String mHealthServiceId = sharedEntity.getMHealthServiceId();
                        Intrinsics.checkNotNullParameter(mHealthServiceId, "mHealthServiceId");
                        SharedPreferences sharedPreferences = SharedPrefs.prefs;
                        SharedPrefs.remove(HealthyApplication.holder.getInstance().getUserId() + mHealthServiceId + "_type_view_range_history");
                    }
                }
            }
            SuggestionManager suggestionManager2 = SuggestionManager.instance;
            CountryListHelper.sortList(suggestionManager2.itemList);
            // firstLoad stays true only when this response produced no members, so history is
            // cleared again on a later response only if the list was empty this time.
            caringListActivity.firstLoad = suggestionManager2.itemList.isEmpty();
            CaringListActivity.updateListVisibility(caringListActivity);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        caringListActivity.stopRefreshing();
        BaseActionBarActivity.showProgress(caringListActivity, null);
    }

    private void handleCountries(String response) {
        // Countries: appends each entry of data.countries to both the full list and the search
        // list, sorts both and points the adapter at the full list. The lists are not cleared
        // first, so each call adds to what they already hold.
        ListCountryActivity countrySelectActivity = (ListCountryActivity) this.target;
        try {
            Object parsed = new JsonTokener(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Map<String, Object> values = ((JsonObject2) parsed).map;
            Object dataValue = values.get("data");
            // A missing or null data key skips the whole update; a data value that is not an
            // object still fails checkNotNull, as does a missing countries array.
            if (dataValue != null && dataValue != JsonObject2.NULL) {
                Object dataValue2 = values.get("data");
                if (dataValue2 == null || dataValue2 == JsonObject2.NULL) {
                    dataValue2 = null;
                }
                JsonObject2 data;
                if (dataValue2 instanceof JsonObject2) {
                    data = (JsonObject2) dataValue2;
                } else {
                    data = null;
                }
                Intrinsics.checkNotNull(data);
                JsonArray countryArray = data.optJsonArray("countries");
                Intrinsics.checkNotNull(countryArray);
                int length3 = countryArray.list.size();
                for (int i = 0; i < length3; i++) {
                    JsonObject2 countryJson = countryArray.getJsonObject(i);
                    Intrinsics.checkNotNull(countryJson);
                    CountryObject countryObject = new CountryObject(countryJson);
                    // Both lists are late-initialised on the activity; if either is still unset,
                    // throwUninitializedPropertyAccessException throws with the list's name.
                    ArrayList allCountries = countrySelectActivity.allCountries;
                    if (allCountries == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLstCountry");
                        throw null;
                    }
                    allCountries.add(countryObject);
                    ArrayList filteredCountries = countrySelectActivity.filteredCountries;
                    if (filteredCountries == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLstCountrySearch");
                        throw null;
                    }
                    filteredCountries.add(countryObject);
                }
                ArrayList allCountries = countrySelectActivity.allCountries;
                if (allCountries == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLstCountry");
                    throw null;
                }
                CountryListHelper.sortList(allCountries);
                ArrayList filteredCountries = countrySelectActivity.filteredCountries;
                if (filteredCountries == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLstCountrySearch");
                    throw null;
                }
                CountryListHelper.sortList(filteredCountries);
                CountryAdapter countryListAdapter = countrySelectActivity.countryAdapter;
                if (countryListAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("countryAdapter");
                    throw null;
                }
                ArrayList countries = countrySelectActivity.allCountries;
                if (countries == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mLstCountry");
                    throw null;
                }
                // The adapter receives the same list instance as countries, so later changes to
                // countries show up after the next notifyDataSetChanged.
                countryListAdapter.items = countries;
                countryListAdapter.notifyDataSetChanged();
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // Runs after success and after a JsonException, mirroring the error branch for kind 10.
        BaseActionBarActivity.showProgress(countrySelectActivity, null);
    }

    private void handleCompareExams(String response) {
        // Exam comparison: replaces dataList with the exams in data.exams and hands it to the
        // adapter when there is at least one.
        CompareExamActivity compareExamActivity = (CompareExamActivity) this.target;
        try {
            Object parsed = new JsonTokener(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Map<String, Object> values = ((JsonObject2) parsed).map;
            ArrayList dataList = compareExamActivity.dataList;
            if (dataList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataList");
                throw null;
            }
            dataList.clear();
            Object dataValue = values.get("data");
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            JsonObject2 data;
            if (dataValue instanceof JsonObject2) {
                data = (JsonObject2) dataValue;
            } else {
                data = null;
            }
            if (data != null) {
                JsonArray exams = data.optJsonArray("exams");
                if (exams != null) {
                    int length4 = exams.list.size();
                    for (int i = 0; i < length4; i++) {
                        JsonObject2 examJson = exams.getJsonObject(i);
                        if (examJson == null) {
                            // A non-object slot is replaced with an empty JSON object, so every
                            // array slot yields one ExamResult and the count matches the array
                            // length.
                            examJson = new JsonObject2();
                        }
                        ExamResult examResult = new ExamResult(examJson);
                        ArrayList dataList2 = compareExamActivity.dataList;
                        if (dataList2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dataList");
                            throw null;
                        }
                        dataList2.add(examResult);
                    }
                }
            }
            ArrayList dataList3 = compareExamActivity.dataList;
            if (dataList3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataList");
                throw null;
            }
            // Sorting and then reversing leaves the exams in the opposite of sortList's order.
            CountryListHelper.sortList(dataList3);
            ArrayList dataList4 = compareExamActivity.dataList;
            if (dataList4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataList");
                throw null;
            }
            Collections.reverse(dataList4);
            ArrayList dataList5 = compareExamActivity.dataList;
            if (dataList5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataList");
                throw null;
            }
            // With an empty list the adapter keeps its previous items and is not notified.
            if (!dataList5.isEmpty()) {
                CompareExamAdapter compareExamAdapter = compareExamActivity.compareExamListAdapter;
                if (compareExamAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("compareExamListAdapter");
                    throw null;
                }
                ArrayList dataList6 = compareExamActivity.dataList;
                if (dataList6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataList");
                    throw null;
                }
                compareExamAdapter.dataList = dataList6;
                compareExamAdapter.notifyDataSetChanged();
            }
            BaseActionBarActivity.showProgress(compareExamActivity, null);
        } catch (JsonException e) {
            e.printStackTrace();
            BaseActionBarActivity.showProgress(compareExamActivity, null);
        }
    }

    private void handleExamData(String response) {
        // Exam editor: loads data.exam into the activity and sets the adapter's colour, date text
        // and title from it. The broad catch covers any exception, including an unset adapter.
        EditExamDataActivity editExamDataActivity = (EditExamDataActivity) this.target;
        try {
            Object parsed = new JsonTokener(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object dataValue = ((JsonObject2) parsed).map.get("data");
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            JsonObject2 data;
            if (dataValue instanceof JsonObject2) {
                data = (JsonObject2) dataValue;
            } else {
                data = null;
            }
            if (data != null) {
                JsonObject2 examJson = data.optJsonObject("exam");
                if (examJson != null) {
                    // The new exam replaces the activity's exam before its fields are read.
                    // Highlighted exams use purple_93c text and others v2_login_text_normal.
                    if ((editExamDataActivity.examData = new ExamResult(examJson)).isLifecareExam) {
                        EditExamAdapter adapter = editExamDataActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.textColor = ContextCompat.getColor(editExamDataActivity, com.gardatix.dho.mbr.R.color.purple_93c);
                    } else {
                        EditExamAdapter adapter = editExamDataActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.textColor = ContextCompat.getColor(editExamDataActivity, com.gardatix.dho.mbr.R.color.v2_login_text_normal);
                    }
                    // An empty exam date clears the adapter's date text instead of keeping a
                    // previous one.
                    if (!StringUtils.isEmptyString(editExamDataActivity.examData.examDate)) {
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        Context applicationContext = editExamDataActivity.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                        String examDate = editExamDataActivity.examData.examDate;
                        dateUtils.getClass();
                        String dateText = DateUtils.convertServerDateToLocal(applicationContext, examDate);
                        EditExamAdapter adapter = editExamDataActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.examDateText = dateText;
                    } else {
                        EditExamAdapter adapter = editExamDataActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.examDateText = "";
                    }
                    // An empty title leaves the adapter's previous title in place, unlike the
                    // date, which is always overwritten.
                    if (!StringUtils.isEmptyString(editExamDataActivity.examData.examName)) {
                        EditExamAdapter adapter = editExamDataActivity.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        String title = editExamDataActivity.examData.examName;
                        Intrinsics.checkNotNullParameter(title, "<set-?>");
                        adapter.examName = title;
                    }
                }
            }
            // populateData runs even when data or exam is missing, so the screen redraws with
            // whatever the adapter already holds.
            editExamDataActivity.populateData();
            BaseActionBarActivity.showProgress(editExamDataActivity, null);
        } catch (Exception e) {
            e.getMessage();
            BaseActionBarActivity.showProgress(editExamDataActivity, null);
        }
    }

    private void handleHealthStatus(String response) {
        // Health status: general_status "1" enables both exam views and hides the disclaimer
        // (View.GONE is 8); "0" disables them and shows it. Any other value changes nothing.
        BaseFragment healthManageFragment = (HealthManageFragment) this.target;
        try {
            Object parsed = new JsonTokener(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object dataValue = ((JsonObject2) parsed).map.get("data");
            JsonObject2 data = null;
            if (dataValue == null || dataValue == JsonObject2.NULL) {
                dataValue = null;
            }
            if (dataValue instanceof JsonObject2) {
                data = (JsonObject2) dataValue;
            }
            // data and data.member are required; missing either throws NullPointerException, which
            // the JsonException catch does not handle.
            Intrinsics.checkNotNull(data);
            JsonObject2 member = data.optJsonObject("member");
            Intrinsics.checkNotNull(member);
            String optString = member.optString("general_status", "");
            if (optString.equals("1")) {
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).itemMenuExam.applyDefaultStyle();
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).ivAddNewExam.setEnabled(true);
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).tvNoteCompleteGeneralAndExam.setVisibility(View.GONE);
                return;
            }
            if (optString.equals("0")) {
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).itemMenuExam.applyDisabledStyle();
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).ivAddNewExam.setEnabled(false);
                ((FragmentHealthManageBinding) healthManageFragment.getBinding()).tvNoteCompleteGeneralAndExam.setVisibility(View.VISIBLE);
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    private void handleUnhideDoctor(String response) {
        // Unhide doctor: removes the returned doctor from the hidden list and sends an explicit
        // broadcast to AppReceiver asking it to show the contact.
        ListHiddenDoctorActivity listHiddenDoctorActivity = (ListHiddenDoctorActivity) this.target;
        try {
            Object parsed = new JsonTokener(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Map<String, Object> values = ((JsonObject2) parsed).map;
            DoctorJsonParser doctorJsonParser = DoctorJsonParser.INSTANCE;
            Object itemValue = values.get("item");
            JsonObject2 doctorJson = null;
            if (itemValue == null || itemValue == JsonObject2.NULL) {
                itemValue = null;
            }
            JsonObject2 item;
            if (itemValue instanceof JsonObject2) {
                item = (JsonObject2) itemValue;
            } else {
                item = null;
            }
            if (item != null) {
                doctorJson = item.optJsonObject("Doctor");
            }
            // The doctor object is required; missing item or Doctor throws NullPointerException
            // before any removal or broadcast happens.
            Intrinsics.checkNotNull(doctorJson);
            doctorJsonParser.getClass();
            ListHiddenDoctorActivity.removeDoctor(DoctorJsonParser.parseDoctor(doctorJson), listHiddenDoctorActivity);
            Context applicationContext = listHiddenDoctorActivity.getApplicationContext();
            // The intent names the AppReceiver class directly and carries the action value as an
            // extra under "com.gardatix.dho.mbr.app.action".
            Intent intent2 = new Intent(applicationContext, AppReceiver.class);
            intent2.setAction("com.gardatix.dho.mbr.app.broadcast");
            intent2.putExtra("com.gardatix.dho.mbr.app.action", "com.gardatix.dho.mbr.action.value.show.contact");
            applicationContext.sendBroadcast(intent2);
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    private void handleBalance(String response) {
        // Balance: stores the parsed balance on the activity, shows it with the activity's money
        // format and refreshes the dependent amount.
        MyAccountActivity myAccountActivity = (MyAccountActivity) this.target;
        try {
            // Resetting the counter here starts the retry count in onError2 kind 25 afresh after
            // any successful response, even one whose body then fails to parse.
            myAccountActivity.pendingRequest = 0;
            Object parsed = new JsonTokener(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object valueOrNull = ((JsonObject2) parsed).map.get("balance");
            if (valueOrNull == null || valueOrNull == JsonObject2.NULL) {
                valueOrNull = null;
            }
            // Accepts a Double, any other Number or a numeric String. Examples: "12.5" gives 12.5,
            // while "abc", a JSON null or a missing key all give 0.0.
            Double d;
            if (valueOrNull instanceof Double) {
                d = (Double) valueOrNull;
            } else if (valueOrNull instanceof Number) {
                d = ((Number) valueOrNull).doubleValue();
            } else if (valueOrNull instanceof String) {
                try {
                    String str4 = (String) valueOrNull;
                    Intrinsics.checkNotNull(str4);
                    d = Double.valueOf(str4);
                } catch (NumberFormatException e) {
                    d = null;
                }
            } else {
                d = null;
            }
            double doubleValue;
            if (d != null) {
                doubleValue = d;
            } else {
                doubleValue = 0.0;
            }
            myAccountActivity.balance = doubleValue;
            TextView textView = ((MyAccountBinding) myAccountActivity.getBinding()).balanceText;
            NumberFormat numberFormat = myAccountActivity.moneyFormat;
            // moneyFormat must be set before the first response arrives, or checkNotNull throws.
            Intrinsics.checkNotNull(numberFormat);
            textView.setText(numberFormat.format(doubleValue));
            myAccountActivity.refreshBalanceAmount();
        } catch (JsonException e) {
            e.printStackTrace();
        }
        // Runs after both success and parse failure.
        BaseActionBarActivity.showProgress(myAccountActivity, null);
    }

    /**
     * Currency conversions: caches the raw conversions array in preferences and replaces the
     * shared CurrencyManager list with the parsed entries. The target ResultCallback3 gets
     * onSuccess afterwards even when parsing failed.
     */
    private void handleCurrencyConversion(String response) {
        try {
            Object parsed = new JsonTokener(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            // A missing, null or non-array conversions value makes throwTypeMismatch throw before
            // anything is cached or cleared.
            Object conversionsValue = ((JsonObject2) parsed).map.get("conversions");
            if (conversionsValue == null || conversionsValue == JsonObject2.NULL) {
                conversionsValue = null;
            }
            if (!(conversionsValue instanceof JsonArray)) {
                JsonErrors.throwTypeMismatch("conversions", "JSONArray", conversionsValue);
                throw null;
            }
            JsonArray value = (JsonArray) conversionsValue;
            CurrencyManager currencyManager = CurrencyManager.instance;
            // The raw array string is saved before parsing, so the stored copy is updated even if
            // parseCurrencyList yields fewer entries.
            SharedPrefs.putString("currency_conversion", value.toString());
            ArrayList parseCurrencyList = currencyManager.parseCurrencyList(value);
            ArrayList conversions = CurrencyManager.conversionList;
            // The static list is cleared and refilled in place, so every holder of
            // CurrencyManager.conversionList sees the new entries without getting a new list.
            conversions.clear();
            conversions.addAll(parseCurrencyList);
        } catch (JsonException e) {
            e.printStackTrace();
        }
        ((ResultCallback3) this.target).onSuccess();
    }
}
