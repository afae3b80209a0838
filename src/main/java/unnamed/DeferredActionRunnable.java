/*
 * One Runnable type carries many deferred tasks. action picks the task, target holds the object it
 * works on, and argument carries a position or result code. Each case from 0 to 6 casts target to
 * its own type and returns; cases 2 (DayPickerView), 4 (ResourcesCompat.FontCallback.b) and 6
 * (SideSheetBehavior.b) were library lambdas and are left out, so they only return. Any other action, such as 7 posted by the unit list, falls through to
 * the unit-selection code after the switch.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.vip.DetailVipServiceActivity;
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity;
import com.gardatix.dho.mbr.backup.RestoreActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.exam.ExamDialogHolder;
import com.gardatix.dho.mbr.exam.UnitTypeCallback;

import java.util.HashMap;

public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final int argument;
    public final Object target;

    /**
     * This constructor always uses action 3, which finishes the VIP detail activity when the
     * argument is 12.
     */
    public DeferredActionRunnable(int arg, DetailVipServiceActivity activity) {
        this.action = 3;
        this.argument = arg;
        this.target = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                BackupAndRestoreActivity act = (BackupAndRestoreActivity) this.target;
                // Every result code first calls showProgress with null; only codes -12, -11 and -1
                // do anything more.
                BaseActionBarActivity.showProgress(act, null);
                int code = this.argument;
                if (code == -12) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, act, act.getString(R.string.STR_MODELMANAGER_ERROR_UNKNOWHOST_EXCEPTION));
                } else if (code == -11) {
                    // The confirm dialog starts AccountPickListener on the positive button; the
                    // negative button gets only its label.
                    ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(act, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                    builder.message = act.getString(R.string.STR_GRANT_DRHEREONLINE_PERMISSION_VIEW_MANAGE_DATA_GOOGLE_DRIVE);
                    BackupAndRestoreActivity.BackupResultCallback.AccountPickListener listener = new BackupAndRestoreActivity.BackupResultCallback.AccountPickListener(act);
                    builder.positiveTextRes = R.string.STR_YES;
                    builder.positiveListener = listener;
                    builder.negativeTextRes = R.string.STR_NO;
                    DialogUtils.show(builder);
                } else if (code == -1) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, act, act.getString(R.string.STR_NO_DATA_FOR_BACKUP));
                }
                return;
            }
            case 1: {
                BaseChatActivity chatAct = (BaseChatActivity) this.target;
                Intrinsics.checkNotNullParameter(chatAct, "this$0");
                RecyclerView.Adapter messageAdapter = chatAct.getAdapter();
                Intrinsics.checkNotNull(messageAdapter);
                // The argument is the adapter position of the message row to redraw.
                messageAdapter.notifyItemChanged(this.argument);
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                DetailVipServiceActivity act = (DetailVipServiceActivity) this.target;
                Intrinsics.checkNotNullParameter(act, "this$0");
                // Any other argument leaves the activity open.
                if (this.argument == 12) {
                    act.finish();
                }
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                RestoreActivity restoreAct = (RestoreActivity) this.target;
                BaseActionBarActivity.showProgress(restoreAct, null);
                int errCode = this.argument;
                // Codes -12 and -11 are handled as in the backup case; -10 and -9 also start a
                // backup-removal request.
                if (errCode == -12) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, restoreAct, restoreAct.getString(R.string.STR_MODELMANAGER_ERROR_UNKNOWHOST_EXCEPTION));
                } else if (errCode == -11) {
                    ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(restoreAct, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                    builder.message = restoreAct.getString(R.string.STR_GRANT_DRHEREONLINE_PERMISSION_VIEW_MANAGE_DATA_GOOGLE_DRIVE);
                    RestoreClickListener rcl = new RestoreClickListener(restoreAct);
                    builder.positiveTextRes = R.string.STR_YES;
                    builder.positiveListener = rcl;
                    builder.negativeTextRes = R.string.STR_NO;
                    DialogUtils.show(builder);
                } else if (errCode == -10 || errCode == -9) {
                    DriveBackupManager dbm = DriveBackupManager.INSTANCE;
                    String userEmail = dbm.getAccountEmail();
                    String token = "";
                    BaseActionBarActivity.showProgress(restoreAct, "");
                    ApiRequests requests = ApiRequests.INSTANCE;
                    String cachedToken = TokenHolder.token;
                    // The in-memory token is preferred. The stored preference value is decoded
                    // only when it is null or blank, and decode failures are only logged.
                    if (cachedToken != null && !StringUtils.isBlank(cachedToken)) {
                        token = TokenHolder.token;
                        Intrinsics.checkNotNull(token);
                    } else {
                        // Fall back to the stored token.
                        try {
                            String storedToken = SharedPrefs.getString("health_token", null);
                            if (storedToken != null && !StringUtils.isBlank(storedToken)) {
                                token = TokenCodec.decode(storedToken);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // CallbackHolder receives the removal response together with the activity and
                    // the account email.
                    CallbackHolder callback = new CallbackHolder(18, restoreAct, userEmail);
                    requests.getClass();
                    HashMap map = new HashMap<>();
                    RequestSigner signer = RequestSigner.INSTANCE;
                    String[] signValues = {token, userEmail};
                    signer.getClass();
                    // The signature is computed over token and email and added to the map before
                    // the plain token and email fields.
                    RequestSigner.sign(map, "7P7q1SnML17VisbadPRaYSqzRRTdcSlHG", signValues);
                    map.put("token", token);
                    map.put("email", userEmail);
                    DebugLog.print("data", map);
                    // The URL is the configured base URL followed by the same path segment that is
                    // passed as the request name.
                    ApiRequests.sendRequest(callback, restoreAct,
                            DialogUtils.concat(HealthyApplication.Companion.getInstance().getServerConfig().baseUrl, "/7P7q1SnML17VisbadPRaYSqzRRTdcSlHG"),
                            "7P7q1SnML17VisbadPRaYSqzRRTdcSlHG", "removeBackup", map, null, false,
                            new String[]{token, userEmail});
                }
                return;
            }
            case 6: {
                return;
            }
        }
            // Reached only for actions outside 0 to 6, because every case returns. The argument
            // indexes adapter.units.
            UnitAdapter adapter = (UnitAdapter) this.target;
            UnitSelectDialog.UnitSelectListener owner = adapter.listener;
            // With no listener set, the unit is neither saved nor is the dialog closed.
            if (owner != null) {
                String unitCode = adapter.units.get(this.argument).code;
                Intrinsics.checkNotNullParameter(unitCode, "unitCode");
                UnitSelectDialog dialog = owner.this$0;
                // The dialog is dismissed before the save request starts; UnitTypeCallback is
                // built with the holder's activity, load listener and manager and is passed to the
                // save call.
                dialog.dismiss();
                ExamDialogHolder holder = dialog.holder;
                holder.getClass();
                ExamDataManager state = holder.manager;
                BaseActionBarActivity act = holder.activity;
                ExamDataManager.ExamLoadListener callback = holder.loadListener;
                ApiRequests requests = ApiRequests.INSTANCE;
                UnitTypeCallback unitTypeCallback = new UnitTypeCallback(act, callback, state, unitCode);
                requests.getClass();
                ApiRequests.saveExamAreaCountryUnitCode(act, unitCode, null, true, unitTypeCallback);
            }
        }

    /**
     * The parameter order (target, argument, action) differs from the field order, which matters
     * when posting new instances.
     */
    public DeferredActionRunnable(Object target, int argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
    }
