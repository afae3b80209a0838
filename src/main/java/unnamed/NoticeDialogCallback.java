// Button handler of the chat notice dialog (SimpleDialog): the OK button closes the notice and
// leaves the chat screen as it is.
package unnamed;

import android.content.DialogInterface;

import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class NoticeDialogCallback implements DialogInterface.OnClickListener {
    public final BaseChatActivity activity;
    public final int chatType;

    public NoticeDialogCallback(BaseChatActivity activity, int chatType) {
        this.activity = activity;
        this.chatType = chatType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
