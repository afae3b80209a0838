// The notice dialog opened from a chat report or follow-up message: the title of the message type
// (new exam report for type 3 and others, follow-up info for 4, 5 and 8), or the notice's own
// title, over its subject and HTML content, with one OK button handled by NoticeDialogCallback.
package unnamed;

import android.app.AlertDialog;
import android.text.SpannableStringBuilder;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class SimpleDialog extends AlertDialog {
    public final ChatNoticeInfo info;
    public final int chatType;

    public SimpleDialog(BaseChatActivity activity, ChatNoticeInfo info, int chatType, NoticeDialogCallback callback) {
        super(activity);
        this.info = info;
        this.chatType = chatType;
        String title = info.title;
        if (StringUtils.isBlank(title)) {
            title = activity.getString(chatType == 4 || chatType == 5 || chatType == 8
                    ? R.string.STR_FOLLOW_UP_INFO : R.string.STR_NEW_EXAM_REPORT);
        }
        setTitle(title);
        SpannableStringBuilder message = new SpannableStringBuilder();
        if (!StringUtils.isBlank(info.subject)) {
            message.append(StringUtils.trim(info.subject)).append("\n\n");
        }
        if (!StringUtils.isBlank(info.content)) {
            message.append(FormatUtils.fromHtml(StringUtils.trim(info.content).toString()));
        }
        setMessage(message);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.STR_BTN_OK), callback);
    }
}
