// Settings and state filled at run time: the OCR service (from getLifeCareService), the life-care switch, the OCR-feedback post target, logging of the Branch/referrer code, and the saved accounts of the switch-account screens (table m_account: encrypted account and password hash, name, avatar, sex).
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gardatix.dho.mbr.model.MemberObject;

import java.util.ArrayList;
import java.util.Collection;

public final class ApiConfig {
    private static final String TAG = "ApiConfig";

    /** Sentinels of the one-shot decision helpers (ConsensusHolder, SendOperation, ResultHolder). */
    public static final Object UNDECIDED = new Object();
    public static final Object ACCEPTED = new Object();
    public static final Object REJECTED = new Object();
    public static final Object RETRY = new Object();
    public static final Object pendingMarker = new Object();

    /** OCR service, as getLifeCareService answers it (LifeCareResultListener); ocr_available false
     *  switches OCR off (the history screens' manual/camera choice). The OCR-feedback post
     *  (DHOSuggestionMeasureActivity.sendMeasureFeedback) goes to ocrFeedbackApi with the same key. */
    public static boolean ocrAvailable = false;
    public static String ocrApiKey;
    public static String ocrApiSecret;
    public static String ocrRecognizeApi;
    public static String ocrFeedbackApi;
    public static boolean lifeCareEnabled = true;

    public static boolean loggingEnabled = false;
    public static String logTarget = TAG;

    /** Encrypted credentials of the account being signed in, kept until saveMember stores them. */
    private static String pendingEmailSecurity;
    private static String pendingPwdSecurity;

    private ApiConfig() {
    }

    /** No config file: the built-in settings stay. */
    public static void useDefaults() {
        ocrAvailable = false;
        lifeCareEnabled = true;
    }

    public static void log(String message) {
        if (loggingEnabled) {
            Log.d(logTarget, message);
        }
    }

    public static void logWarning(String message) {
        Log.w(logTarget, message);
    }

    public static void logError() {
        Log.e(logTarget, "Branch initialisation failed");
    }

    public static void logEmptyResult() {
        log("empty result");
    }

    /** Keeps the encrypted account and password hash of the sign-in for saveMember. */
    public static void saveSecurityData(String emailSecurity, String pwdSecurity) {
        pendingEmailSecurity = emailSecurity;
        pendingPwdSecurity = pwdSecurity;
    }

    /** Stores (or refreshes) the signed-in account in m_account. */
    public static void saveMember(MemberObject member) {
        if (member == null) {
            return;
        }
        // The account-changed notice (DialogHelper) tells a changed email from a changed phone by it.
        SharedPrefs.putInt(member.getTypeRegister(), "pref.key.account_type");
        if (StringUtils.isEmpty(pendingEmailSecurity)) {
            return;
        }
        try {
            SQLiteDatabase db = HealthDatabaseHelper.instance.getWritableDb();
            ContentValues values = new ContentValues();
            values.put("ma_account", pendingEmailSecurity);
            values.put("ma_pwd", pendingPwdSecurity);
            values.put("ma_name", member.getFullName());
            values.put("ma_avatar", member.getAvatar());
            values.put("ma_sex", member.isFemale() ? 0 : 1);
            values.put("ma_reg_type", member.getTypeRegister());
            values.put("ma_update_time", System.currentTimeMillis());
            int rows = db.update("m_account", values, "ma_account = ?", new String[]{pendingEmailSecurity});
            if (rows == 0) {
                db.insert("m_account", null, values);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "saveMember", e);
        }
    }

    /** Refreshes name, avatar and sex of the signed-in account. */
    public static void updateMember(MemberObject member) {
        saveMember(member);
    }

    /** The other saved accounts (not the signed-in one), newest first. */
    public static Collection<AccountRecord> getSavedAccounts() {
        ArrayList<AccountRecord> list = new ArrayList<>();
        String current = SharedPrefs.getString("PREF_EMAIL_SECURITY", null);
        Cursor cursor = null;
        try {
            SQLiteDatabase db = HealthDatabaseHelper.instance.getReadableDb();
            cursor = db.query("m_account", new String[]{"ma_id", "ma_account", "ma_pwd", "ma_name", "ma_avatar", "ma_sex", "ma_reg_type", "ma_update_time"},
                    null, null, null, null, "ma_update_time DESC");
            while (cursor.moveToNext()) {
                String account = cursor.getString(1);
                if (account == null || account.equals(current)) {
                    continue;
                }
                AccountRecord record = new AccountRecord();
                record.rowId = cursor.getInt(0);
                record.account = account;
                record.password = cursor.getString(2) == null ? "" : cursor.getString(2);
                record.name = cursor.getString(3) == null ? "" : cursor.getString(3);
                record.avatar = cursor.getString(4) == null ? "" : cursor.getString(4);
                record.sex = cursor.getInt(5);
                record.regType = cursor.getInt(6);
                record.timestamp = cursor.getLong(7);
                list.add(record);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "getSavedAccounts", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
