// The row actions of ListDoctorActivity's search results: connect to a doctor, authorize or decline its request, stop messages, favourite, open the profile or a chat. Each request shows progress, updates the row's UserProfile2 on success and redraws the list.
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.net.Uri;

import unnamed.AesCrypto;
import unnamed.ApiRequests;
import unnamed.DoctorClinicHelper;
import unnamed.DoctorListAdapter;
import unnamed.ErrorCallback2;
import unnamed.HealthRecord2;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.UserProfile2;

public final class DoctorListActions {
    private DoctorListActions() {
    }

    /** The session token, else the decrypted stored one, else "" (as every request of the list does). */
    private static String token() {
        String token = SessionHolder.token;
        if (token != null && !StringUtils.isBlank(token)) {
            return token;
        }
        try {
            String stored = SharedPrefs.getString("health_token", null);
            return stored != null && !StringUtils.isBlank(stored) ? AesCrypto.decrypt(stored) : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The profile record the helpers take, built from a search row. */
    private static HealthRecord2 toRecord(UserProfile2 doctor) {
        HealthRecord2 record = new HealthRecord2();
        record.code = doctor.userId;
        record.serial = doctor.freeppId;
        record.name = doctor.firstName;
        record.kind = doctor.userType;
        record.status = doctor.status;
        record.archived = doctor.authorized;
        record.deleted = doctor.requestAuthorize;
        record.pinned = doctor.favorite;
        record.selected = doctor.stopMessage;
        record.synced = doctor.doctorHidden;
        record.active = doctor.memberContact;
        return record;
    }

    /** Sends one relation change; on success apply runs, the row is redrawn and progress hides. */
    private static void updateRelation(final ListDoctorActivity activity, final DoctorListAdapter adapter, UserProfile2 doctor,
                                       int favorite, int stopMessage, final Runnable apply) {
        BaseActionBarActivity.showProgress(activity, "");
        ApiRequests.initChatContact(activity, token(), doctor.userId, favorite, -1, stopMessage, null, -1, new ErrorCallback2() {
            @Override
            public void onResponse(String response) {
                apply.run();
                adapter.notifyDataSetChanged();
                BaseActionBarActivity.showProgress(activity, null);
            }

            @Override
            public void onError(int code, String message, boolean showToast) {
                BaseActionBarActivity.showProgress(activity, null);
                if (showToast) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
                }
            }
        });
    }

    /** Connects the member to the doctor; the row becomes a member contact. */
    public static void doBinding(final UserProfile2 doctor, final int position, final ListDoctorActivity activity, final DoctorListAdapter adapter) {
        BaseActionBarActivity.showProgress(activity, "");
        DoctorClinicHelper.connectDoctorAccount(toRecord(doctor), new DoctorClinicHelper.ActionCallback() {
            @Override
            public void onSuccess() {
                doctor.memberContact = true;
                adapter.notifyItemChanged(position);
                BaseActionBarActivity.showProgress(activity, null);
            }

            @Override
            public void onFailed() {
                BaseActionBarActivity.showProgress(activity, null);
            }
        }, activity);
    }

    /** Sends the connect request again, as doBinding does. */
    public static void doReSendRequestBinding(UserProfile2 doctor, int position, ListDoctorActivity activity, DoctorListAdapter adapter) {
        doBinding(doctor, position, activity, adapter);
    }

    /** Opens the password prompt that authorizes the doctor (or answers its pending request). */
    public static void doAuthorizing(final UserProfile2 doctor, final int position, final ListDoctorActivity activity, final DoctorListAdapter adapter) {
        final HealthRecord2 record = toRecord(doctor);
        DoctorClinicHelper.showAuthorizeDialog(activity, record, new DoctorClinicHelper.AuthorizeListener() {
            @Override
            public void onComplete(boolean success) {
                if (success) {
                    doctor.authorized = record.archived;
                    doctor.requestAuthorize = record.deleted;
                    adapter.notifyItemChanged(position);
                }
                BaseActionBarActivity.showProgress(activity, null);
            }

            @Override
            public void onFinish() {
                BaseActionBarActivity.showProgress(activity, "");
            }

            @Override
            public void onStart() {
            }
        });
    }

    /** The same prompt; for a pending request its second button declines it. */
    public static void doDeclineAuthorizing(UserProfile2 doctor, int position, ListDoctorActivity activity, DoctorListAdapter adapter) {
        doAuthorizing(doctor, position, activity, adapter);
    }

    public static void doStopMessage(final boolean isStop, final UserProfile2 doctor, ListDoctorActivity activity, DoctorListAdapter adapter) {
        updateRelation(activity, adapter, doctor, -1, isStop ? 1 : 0, new Runnable() {
            @Override
            public void run() {
                doctor.stopMessage = isStop;
            }
        });
    }

    public static void doFavorite(final boolean isFavorite, final UserProfile2 doctor, ListDoctorActivity activity, DoctorListAdapter adapter) {
        updateRelation(activity, adapter, doctor, isFavorite ? 1 : 0, -1, new Runnable() {
            @Override
            public void run() {
                doctor.favorite = isFavorite;
            }
        });
    }

    /** Fetches the doctor's profile; DoctorInfoCallback opens DoctorProfileActivity for a result. */
    public static void showDoctorProfile(UserProfile2 doctor, ListDoctorActivity activity) {
        BaseActionBarActivity.showProgress(activity, "");
        DoctorClinicHelper.fetchDoctorProfile(activity, doctor.freeppId, doctor.userId, new DoctorInfoCallback(activity, doctor), false);
    }

    /** Fetches the doctor's profile by id; DoctorChatCallback opens the chat with it (or with the freepp id alone). */
    public static void chatFreePP(String mId, String doctorName, String doctorSerial, ListDoctorActivity activity) {
        UserProfile2 item = new UserProfile2();
        item.userId = mId;
        item.firstName = doctorName;
        item.freeppId = doctorSerial;
        BaseActionBarActivity.showProgress(activity, "");
        DoctorClinicHelper.fetchDoctorProfile(activity, "", mId, new DoctorChatCallback(activity, item), false);
    }

    /** Opens the doctor's Messenger conversation in whatever app handles the link. */
    public static void openChatFacebook(String mId, ListDoctorActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/" + mId));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
