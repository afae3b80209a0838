/*
 * Handles the result of the member profile fetch started by fetchAppSettings, finishing the login
 * flow. An error hides the progress dialog and, unless the app redirects to login for a missing
 * token, reports through the controller's listener. A success resets local message state and
 * creates any missing local tables. It clears temporary files and cached exam maps, then either
 * finishes the splash screen, signals MainActivity through the listener or restarts the task, and
 * saves the member last.
 */
package com.gardatix.dho.mbr;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.activity.SplashActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.model.MemberObject;

import java.io.File;

import unnamed.ActivityStack;
import unnamed.BaseDao;
import unnamed.DialogUtils;
import unnamed.FileUtils;
import unnamed.HealthDatabaseHelper;
import unnamed.Intrinsics;
import unnamed.MessageDao;
import unnamed.ResultCallback;
import unnamed.SessionManager;
import unnamed.SharedPrefs;
import unnamed.ToastUtil;

public final class MemberProfileCallback implements ResultCallback {
    public final LoginController controller;
    /**
     * When true, onSuccess passes the encrypted credentials saved in prefs to saveSecurityData
     * again; fetchAppSettings always passes false.
     */
    public final boolean restoreSecurityData;

    public MemberProfileCallback(LoginController loginController, boolean restoreSecurityData) {
        this.controller = loginController;
        this.restoreSecurityData = restoreSecurityData;
    }

    @Override
    public final void onError2(int err, String msg, boolean showMsg) {
        LoginController loginController = this.controller;
        loginController.showProgress(null);
        HealthyApplication application = HealthyApplication.Companion.getInstance();
        if (!SessionManager.redirectToLoginIfNoToken(application)) {
            if (showMsg) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, loginController.activity, loginController.activity.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_MEMBER_PROFILE_FAILED));
            }
            LoginController.LoginListener listener =  loginController.listener;
            if (listener != null) {
                listener.onError(err, msg, false);
            }
        }

    }

    @Override
    public final void onSuccess(Object memberobject) {
        MemberObject member = (MemberObject) memberobject;
        Intrinsics.checkNotNullParameter(member, "memberObject");
        try {
            BaseDao messageDao = MessageDao.INSTANCE;
            // Every message whose m_msg_status is 1 is set to -1.
            String[] whereArgs = {"1"};
            try {
                ContentValues values = new ContentValues();
                values.put("m_msg_status", -1);
                messageDao.update(HealthDatabaseHelper.instance.getWritableDb(), "m_msg_status = ?", whereArgs, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BaseDao messageDao = MessageDao.INSTANCE;
            // Deletes every message row whose m_module_type is 14.
            messageDao.delete(HealthDatabaseHelper.instance.getWritableDb(), "m_module_type = 14", null, true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            HealthDatabaseHelper databaseHelper =  HealthDatabaseHelper.instance;
            SQLiteDatabase db = databaseHelper.getWritableDb();
            // Each table is created only if tableExists says it is missing, so existing data is
            // never rebuilt; any failure here is printed and the flow continues.
            if (!HealthDatabaseHelper.tableExists("m_account", db)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS m_account ( ma_id INTEGER PRIMARY KEY AUTOINCREMENT, ma_account TEXT, ma_pwd TEXT, ma_name TEXT, ma_avatar TEXT, ma_sex INTEGER DEFAULT 0, ma_reg_type INTEGER DEFAULT 0, ma_update_time INTEGER DEFAULT 0)");
                db.execSQL("CREATE INDEX IF NOT EXISTS m_account_idx1 ON m_account (ma_account)");
                db.execSQL("CREATE INDEX IF NOT EXISTS m_account_idx2 ON m_account (ma_name)");
            }
            if (!HealthDatabaseHelper.tableExists("m_contact", db)) {
                HealthDatabaseHelper.createContactTable(db);
            }
            if (!HealthDatabaseHelper.tableExists("m_message", db)) {
                HealthDatabaseHelper.createMessageTable(db);
            }
            if (!HealthDatabaseHelper.tableExists("alarm_templates", db)) {
                db.execSQL("CREATE TABLE IF NOT EXISTS alarm_templates (_id INTEGER PRIMARY KEY,use_id TEXT NOT NULL,hour INTEGER NOT NULL, minutes INTEGER NOT NULL, daysofweek INTEGER NOT NULL, enabled INTEGER NOT NULL, vibrate INTEGER NOT NULL, label TEXT NOT NULL, ringtone TEXT, delete_after_use INTEGER NOT NULL DEFAULT 0,lightuppi_id INTEGER NOT NULL,timestamp INTEGER NOT NULL,service_id TEXT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS alarm_templates_idx1 ON alarm_templates (_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS alarm_templates_idx2 ON alarm_templates (use_id)");
            }
            if (!HealthDatabaseHelper.tableExists("alarm_instances", db)) {
                // alarm_instances references alarm_templates with cascading update and delete, so
                // the templates table is created first.
                db.execSQL("CREATE TABLE IF NOT EXISTS alarm_instances (_id INTEGER PRIMARY KEY,year INTEGER NOT NULL, month INTEGER NOT NULL, day INTEGER NOT NULL, hour INTEGER NOT NULL, minutes INTEGER NOT NULL, vibrate INTEGER NOT NULL, label TEXT NOT NULL, ringtone TEXT, alarm_state INTEGER NOT NULL, lightuppi_id INTEGER NOT NULL, timestamp INTEGER NOT NULL, service_id TEXT NOT NULL, use_id TEXT NOT NULL, alarm_id INTEGER REFERENCES alarm_templates(_id) ON UPDATE CASCADE ON DELETE CASCADE);");
                db.execSQL("CREATE INDEX IF NOT EXISTS alarm_instances_idx1 ON alarm_instances (_id)");
                db.execSQL("CREATE INDEX IF NOT EXISTS alarm_instances_idx2 ON alarm_instances (use_id)");
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        if (this.restoreSecurityData) {
            String emailSecurity =   SharedPrefs.getString("PREF_EMAIL_SECURITY", null);
            String pwdSecurity =   SharedPrefs.getString("PREF_PWD_HASHED_SECURITY", null);
            unnamed.ApiConfig.saveSecurityData(emailSecurity, pwdSecurity);
        }
        LoginController loginController = this.controller;
        Activity activity = loginController.activity;
        // Temporary video, image, avatar and beauty-image files are removed; the avatar directory
        // is created first if absent and then passed to deleteRecursively.
        FileUtils.deleteRecursively(FileUtils.getTempVideoDir());
        FileUtils.deleteRecursively(new File(FileUtils.getTempImagePath()));
        File dir = new File(DialogUtils.joinPath(FileUtils.getExternalFilesPath(), File.separator, "temp_avatar"));
        if (!dir.exists()) {
            dir.mkdir();
        }
        String path = dir.getPath();
        Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
        FileUtils.deleteRecursively(new File(path));
        FileUtils.getBeautyImageFile().delete();
        // The exam lookup maps are cleared so they are rebuilt for the newly signed-in member.
        ExamDataManager examDataManager = ExamDataManager.INSTANCE;
        examDataManager.itemsByRange.clear();
        examDataManager.unitConversions.clear();
        examDataManager.areas.clear();
        // When a call hangup has been requested, only a SplashActivity is finished and the
        // activity stack is left as it is.
        if (HealthyApplication.Companion.getInstance().isCallHangupRequested()) {
            Activity splashActivity = null;
            if (activity instanceof SplashActivity) {
                splashActivity = activity;
            }
            if (splashActivity != null) {
                splashActivity.finish();
            }
        } else {
            // Otherwise the activity stack is cleared; from MainActivity the listener receives
            // code -1 with the flag true instead of a restart, and any other activity restarts the
            // task.
            ActivityStack.INSTANCE.clearStack();
            if (activity instanceof MainActivity) {
                loginController.showProgress(null);
                LoginController.LoginListener listener =  loginController.listener;
                // The listener must be set in this branch, or the check fails.
                Intrinsics.checkNotNull(listener);
                listener.onError(-1, null, true);

            } else {
                SessionManager.restartTaskFor(activity);
            }
        }
        // The member is saved on every success path, after navigation has been triggered.
        unnamed.ApiConfig.saveMember(member);
    }
}
