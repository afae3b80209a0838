/*
 * Serves as the callback for three kinds of network request, chosen by kind: fetching a doctor
 * profile from the AskDoctorFragment list, a chat call whose error body may carry a notice, and
 * removing an entry from ShareListActivity. The untyped fields target, position and payload are
 * filled by a constructor and cast back to the matching types inside the callbacks, so each
 * constructor must be paired with the request it serves. onSuccess always opens the doctor
 * profile, while onFailure and onError2 branch on kind.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.activity.lifecare.ShareListActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;
import com.gardatix.dho.mbr.model.SharedEntity;

import java.io.Serializable;
import java.util.ArrayList;

public final class ReportRequest implements ResultCallback, ErrorCallback2 {
    // 0: doctor list of AskDoctorFragment, 1: chat notice, otherwise: share list removal
    public final int kind;
    /**
     * Meaning depends on kind: the adapter row for kind 0, the chat type for kind 1, and the index
     * into sharedEntities otherwise.
     */
    public int position;
    /**
     * Holds the AskDoctorFragment, the chat user id String or the ShareListActivity, depending on
     * kind.
     */
    public Object target;
    /**
     * Holds a HealthRecord2 for kind 0, the BaseChatActivity for kind 1, and the SharedEntity
     * being removed otherwise.
     */
    public Object payload;

    /**
     * Leaves target, position and payload unset, so they must be assigned before a callback runs,
     * because the share-list branches cast them.
     */
    public ReportRequest() {
        this.kind = 2;
    }

    /**
     * The String is kept as the chat user id and the activity as the dialog host.
     */
    public ReportRequest(int position, String value, BaseChatActivity receiver) {
        this.kind = 1;
        this.position = position;
        this.target = value;
        this.payload = receiver;
    }

    /**
     * Takes kind from the caller. With kind 0 the payload must be a HealthRecord2, because
     * onError2 reads its kind.
     */
    public ReportRequest(Object target, int position, Serializable healthRecord, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = healthRecord;
    }

    private final void notifyError(int code, String message, boolean processedByFrontEnd) {
    }

    @Override
    public void onSuccess(Object resData) {
        // The response is also cast to Serializable for the extra, so it must be Serializable or a
        // ClassCastException is thrown.
        HealthRecord2 plan = (HealthRecord2) resData;
        AskDoctorFragment fragment = (AskDoctorFragment) target;
        Intent openDoctorProfileIntent = new Intent(fragment.getBaseActivity(), DoctorProfileActivity.class); // 603979776
        // Clear-top with single-top brings back a profile screen already on the stack instead of
        // starting a second copy.
        openDoctorProfileIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openDoctorProfileIntent.putExtra("bundle.extra.doctor_profile", (Serializable) plan);
        openDoctorProfileIntent.putExtra("come_from", 0);
        fragment.getBaseActivity().startActivityWithRequest(openDoctorProfileIntent, 800);
    }

    @Override
    public void onFailure(String errString) {
        switch (this.kind) {
            case 1: {
                try {
                    // the error body carries the notice to show in its "data" object
                    Object value = new JsonTokener(errString).nextValue();
                    // A top-level array or scalar becomes a JsonParseException. The outer catch
                    // only prints it, so no dialog appears.
                    if (!(value instanceof JsonObject2)) {
                        String typeName = value.getClass().getName();
                        String detail = "Value " + value + " of type " + typeName + " cannot be converted to JSONObject";
                        throw new JsonException(detail);
                    }
                    Object dataValue = ((JsonObject2) value).map.get("data");
                    // A missing "data" key and an explicit JSON null are treated alike. A
                    // non-object value also ends without a dialog.
                    if (dataValue == null || dataValue == JsonObject2.NULL) {
                        dataValue = null;
                    }
                    JsonObject2 data = dataValue instanceof JsonObject2 ? (JsonObject2) dataValue : null;

                    if (data != null) {
                        int chatType = this.position;
                        String chatUserId = (String) this.target;
                        BaseChatActivity chatActivity = (BaseChatActivity) this.payload;
                        ChatNoticeInfo noticeInfo = new ChatNoticeInfo(data);
                        // Only chat type 3 overwrites the notice's user id with the stored one.
                        if (chatType == 3) {
                            noticeInfo.userId = chatUserId;
                        }
                        NoticeDialogCallback callback = new NoticeDialogCallback(chatActivity, chatType);
                        SimpleDialog dialog = new SimpleDialog(chatActivity, noticeInfo, chatType, callback);
                        // The back key cannot dismiss this dialog.
                        dialog.setCancelable(false);
                        try {
                            // show can throw if the activity window is already gone. The error is
                            // printed and swallowed.
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
            }
            default: {
                // Every kind other than 1 lands here. It drops the share entry at position and
                // updates the screen's lists.
                SharedEntity itemData = (SharedEntity) this.payload;
                ShareListActivity shareListActivity = (ShareListActivity) target;
                int position = this.position;

                ArrayList contacts = shareListActivity.contactKeys;
                ArrayList set = shareListActivity.sharedEntities;
                // ArrayList.remove(int) removes by index. A position past the end throws
                // IndexOutOfBoundsException and nothing after it runs.
                set.remove(position);
                SharedListAdapter adapter = shareListActivity.listAdapter;
                adapter.setSharedEntities(set);

                // For share type 1, both the email and the country code joined to the phone are
                // removed from contactKeys. For example, "+81" and "9012345678" give
                // "+819012345678". remove(Object) drops only the first match and ignores keys that
                // are absent.
                if (1 == itemData.getShareType()) {
                    contacts.remove(itemData.getEmail());
                    contacts.remove(itemData.getCountryCode() + itemData.getPhone());
                } else {
                    shareListActivity.doctorEmails.remove(itemData.getEmail());
                }
                // The tip visibility follows whether any share remains after the removal.
                if (set.size() > 0) {
                    shareListActivity.updateTipVisibility(true, true);
                } else {
                    shareListActivity.updateTipVisibility(false, true);
                }

                ToastUtil.showMessageToast(ToastUtil.INSTANCE, shareListActivity, shareListActivity.getResources().getString(R.string.STR_TOAST_SUCCESS));
                BaseActionBarActivity.showProgress(shareListActivity, null);
                break;
            }
        }
    }

    /** Both interfaces give onError a default; a call to it here is the same as onError2. */
    @Override
    public void onError(int code, String message, boolean showError) {
        onError2(code, message, showError);
    }

    @Override
    public void onError2(int code, String message, boolean isServerError) {
        switch (this.kind) {
            case 0: {
                AskDoctorFragment fragment = (AskDoctorFragment) target;
                int index = position;
                // The row is refreshed only if the adapter still has that many items, so a list
                // that shrank meanwhile never gets an out-of-range notify.
                if (fragment.doctorAdapter.getItemCount() > index) {
                    fragment.doctorAdapter.notifyItemChanged(index);
                }

                // The record's kind picks the toast text: 1, 2 and 3 have their own messages, and
                // any other value gets the generic doctor-information failure.
                switch (((HealthRecord2) payload).kind) {
                    case 1: {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, fragment.getBaseActivity().getApplicationContext(), fragment.getBaseActivity().getApplicationContext().getString(R.string.STR_SMART_CLINIC_MESSAGE_GET_INFOMATION_FAILED));
                        break;
                    }
                    case 2: {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, fragment.getBaseActivity().getApplicationContext(), fragment.getBaseActivity().getApplicationContext().getString(R.string.STR_CORPORATE_NURSE_MESSAGE_GET_INFOMATION_FAILED));
                        break;
                    }
                    case 3: {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, fragment.getBaseActivity().getApplicationContext(), fragment.getBaseActivity().getApplicationContext().getString(R.string.STR_CORPORATE_MESSAGE_GET_INFOMATION_FAILED));
                        break;
                    }
                    default:
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, fragment.getBaseActivity().getApplicationContext(), fragment.getBaseActivity().getApplicationContext().getString(R.string.STR_CHAT_DOCTOR_ACTVITY_GET_DOCTOR_INFORMATION_FAILED));
                        break;
                }
                break;
            }
            // Chat requests ignore this error path. Their notice handling is in onFailure.
            case 1:
                break;
            default: {
                ShareListActivity shareListActivity = (ShareListActivity) target;
                BaseActionBarActivity.showProgress(shareListActivity, null);
                // Only server errors show a toast. Other errors make only the showProgress call.
                if (isServerError) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, shareListActivity, code, message);
                }
                break;
            }
        }
    }
}
