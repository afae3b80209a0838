/*
 * Asks the user to confirm sending a recorded voice message in a chat, and offers a
 * don't-show-again checkbox. createBinding inflates the layout and throws if any required view is
 * absent. setUpListeners resets the checkbox and gives the checkbox, send and cancel buttons one
 * shared click listener. onBindView then acts on whichever of these was clicked, identified by
 * view id. Send and cancel work on the chat screen reached through chatHolder, whose pending
 * record fields carry the record between that screen and this dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.CenterAlignedTextView;

public final class ConfirmSendRecordDialog extends BaseBindingDialog {
    /**
     * State of the don't-show-again box. It is reset to false whenever listeners are set up, and
     * it is read when send or cancel is pressed.
     */
    public boolean checkedShowAgain;
    /**
     * Leads to the chat screen. It is never assigned in this class, so it must be set before
     * either button is pressed.
     */
    public ChatProfileCallback chatHolder;

    public ConfirmSendRecordDialog(BaseActionBarActivity context) {
        super(context);
    }

    @Override
    public final ViewBinding createBinding() {
        View root = this.getLayoutInflater().inflate(R.layout.dialog_confirm_send_record, null, false);
        // Holds the id currently being looked up, so that a failed lookup can name the view that
        // was not found.
        int missingId = R.id.btnCancel;
        CTextView btnCancel = (CTextView) ViewBindings.findChildViewById(root, R.id.btnCancel);
        if (btnCancel != null) {
            missingId = R.id.btnSend;
            CTextView btnSend = (CTextView) ViewBindings.findChildViewById(root, R.id.btnSend);
            if (btnSend != null) {
                missingId = R.id.ivCheckShowAgain;
                ImageView ivCheckShowAgain = (ImageView) ViewBindings.findChildViewById(root, R.id.ivCheckShowAgain);
                if (ivCheckShowAgain != null) {
                    missingId = R.id.ivVoice;
                    // ivVoice, tvContentCheck and tvMessage are only checked for presence. The
                    // binding built below keeps none of them.
                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.ivVoice) != null) {
                        missingId = R.id.tvContentCheck;
                        if ((CenterAlignedTextView) ViewBindings.findChildViewById(root, R.id.tvContentCheck) != null) {
                            missingId = R.id.tvMessage;
                            if ((CTextView) ViewBindings.findChildViewById(root, R.id.tvMessage) != null) {
                                missingId = R.id.vDivider;
                                View vDivider = ViewBindings.findChildViewById(root, R.id.vDivider);
                                if (vDivider != null) {
                                    missingId = R.id.viewFormat;
                                    View viewFormat = ViewBindings.findChildViewById(root, R.id.viewFormat);
                                    if (viewFormat != null) {
                                        missingId = R.id.viewFormatButton;
                                        View viewFormatButton = ViewBindings.findChildViewById(root, R.id.viewFormatButton);
                                        if (viewFormatButton != null) {
                                            return new DialogConfirmSendRecordBinding((ConstraintLayout) root, btnCancel, btnSend, ivCheckShowAgain, vDivider, viewFormat, viewFormatButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if btnSend is absent, missingId
        // is still R.id.btnSend, and that id's resource name ends up in the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getDialogWidth() {
        // In Android layout params, -2 is WRAP_CONTENT and -1 is MATCH_PARENT. So the dialog wraps
        // its content in width and fills the available height.
        return -2;
    }

    @Override
    public final int getDialogHeight() {
        return -1;
    }

    @Override
    public final void setUpViews() {
    }

    @Override
    public final void setUpListeners() {
        // Each setup starts unchecked. The icon set on the next line is the same one onBindView
        // uses when unchecking.
        this.checkedShowAgain = false;
        ((DialogConfirmSendRecordBinding) this.getBinding()).ivCheckShowAgain.setImageResource(R.drawable.ic_check_round_off);
        ((DialogConfirmSendRecordBinding) this.getBinding()).ivCheckShowAgain.setClickable(true);
        ((DialogConfirmSendRecordBinding) this.getBinding()).ivCheckShowAgain.setOnClickListener(enterAnimator);
        ((DialogConfirmSendRecordBinding) this.getBinding()).btnSend.setOnClickListener(enterAnimator);
        ((DialogConfirmSendRecordBinding) this.getBinding()).btnCancel.setOnClickListener(enterAnimator);
    }

    @Override
    public final void onBindView(View view) {
        // Dispatches on the clicked view's id. An id matching none of the three views does
        // nothing.
        int clickedId = view.getId();
        ChatProfileCallback chatProfileCallback;
        BaseChatActivity chatActivity;
        if (clickedId == ((DialogConfirmSendRecordBinding) this.getBinding()).ivCheckShowAgain.getId()) {
            // Toggles the flag and sets the matching one of two icon resources, so the icon stays
            // in step with checkedShowAgain.
            if (this.checkedShowAgain) {
                this.checkedShowAgain = false;
                ((DialogConfirmSendRecordBinding) this.getBinding()).ivCheckShowAgain.setImageResource(R.drawable.ic_check_round_off);
            } else {
                this.checkedShowAgain = true;
                ((DialogConfirmSendRecordBinding) this.getBinding()).ivCheckShowAgain.setImageResource(R.drawable.ic_check_round_on);
            }
        } else if (clickedId == ((DialogConfirmSendRecordBinding) this.getBinding()).btnSend.getId()) {
            chatProfileCallback = this.chatHolder;
            Intrinsics.checkNotNull(chatProfileCallback);
            boolean checked = this.checkedShowAgain;
            chatActivity = chatProfileCallback.activity;
            SystemUtils.INSTANCE.getClass();
            // When memory is short, nothing is sent and the chat screen's dialog is dismissed. The
            // pending record fields are left as they were, and the checkbox choice is not saved.
            if (SystemUtils.hasEnoughMemory()) {
                if (checked) {
                    SharedPreferences preferences = SharedPrefs.preferences;
                    // The key is the owner's DHO id followed by key.confirm.send.record, so the
                    // choice is stored separately for each owner.
                    SharedPrefs.putBoolean(HealthyApplication.holder.getInstance().getOwnerDhoId() + "key.confirm.send.record", true);
                }

                // Sends the chat screen's pending record and its info. This branch does not clear
                // those fields.
                chatActivity.sendRecord(chatActivity.pendingRecord, chatActivity.pendingRecordInfo);
            } else {
                // Dismisses through the chat screen's reference, which may be null, rather than
                // through this instance.
                Dialog dialog = chatActivity.confirmSendRecordDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        } else if (clickedId == ((DialogConfirmSendRecordBinding) this.getBinding()).btnCancel.getId()) {
            chatProfileCallback = this.chatHolder;
            Intrinsics.checkNotNull(chatProfileCallback);
            // Cancelling also saves the don't-show-again choice, under the same per-owner key used
            // on send.
            if (this.checkedShowAgain) {
                SharedPreferences preferences = SharedPrefs.preferences;
                SharedPrefs.putBoolean(HealthyApplication.holder.getInstance().getOwnerDhoId() + "key.confirm.send.record", true);
            }

            chatActivity = chatProfileCallback.activity;
            // Clears both pending fields before dismissing, so the discarded record cannot be sent
            // later.
            chatActivity.pendingRecordInfo = null;
            chatActivity.pendingRecord = null;
            Dialog dialog = chatActivity.confirmSendRecordDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
