/*
 * Binds one outgoing chat message to its row: the message text, the send time, the delivery status
 * and long-press handling. The constructor looks up the four views once, and every bind reuses
 * them, so each bind must set every property it relies on. The status comes from playbackPosition.
 * A value of -1 shows an error icon that hands the message back through the menu handler when
 * tapped. Values 1, 2 and 3 show the sending, sent and seen strings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.util.LinkifyCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;
import com.gardatix.dho.mbr.view.ResizeTextView;

public final class SendMessageViewHolder extends BaseViewHolder {
    public final ResizeTextView messageText;
    public final TextView timeText;
    public final TextView statusText;
    public final View background;

    public SendMessageViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvMsgTextSend);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        ResizeTextView resizeTextView = (ResizeTextView) findViewById;
        this.messageText = resizeTextView;
        View findViewById2 = view.findViewById(R.id.tvMsgTextTimeSend);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.timeText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvMsgStatus);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.statusText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.llBackground);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.background = findViewById4;
    }

    @Override
    public final void bind(ChatMessage chatMessage) {
        ResizeTextView resizeTextView = this.messageText;
        resizeTextView.setWidthScale(0.65f);
        CharSequence text;
        // Blank content shows empty text. Otherwise newlines are turned into "<br>" before HTML
        // parsing, so the line breaks survive fromHtml, and links are then added over the parsed
        // result.
        if (StringUtils.isBlank(chatMessage.content)) {
            text = "";
        } else {
            text = FormatUtils.fromHtml(StringUtils.trim(StringUtils.replace(chatMessage.content, "\n", "<br>")).toString());
        }
        resizeTextView.setText(text);
        resizeTextView.setTextColor(Color.BLACK);
        resizeTextView.setTypeface(null, Typeface.NORMAL);
        LinkifyCompat.addLinks(resizeTextView, Linkify.ALL);
        long timestamp = chatMessage.timestamp;
        TextView timeText = this.timeText;
        // The time is hidden, though still laid out, while the message is sending (status 1) or
        // has no timestamp.
        if (timestamp == 0 || chatMessage.playbackPosition == 1) {
            timeText.setVisibility(View.INVISIBLE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            DateUtils dateUtils = DateUtils.INSTANCE;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // timestamp holds seconds; for example, 1000 becomes 1,000,000 ms before formatting.
            long millis = chatMessage.timestamp * 1000L;
            dateUtils.getClass();
            timeText.setText(DateUtils.formatMillisAsTime(context, millis));
        }
        TextView statusText = this.statusText;
        // Made visible before the switch. A status that the switch does not handle, such as 0,
        // shows no text or icon on this reused view.
        statusText.setVisibility(View.VISIBLE);
        statusText.setOnClickListener(null);
        switch (chatMessage.playbackPosition) {
            case -1:
                // A failed message shows its time view even when timestamp is 0, which would have
                // hidden it above.
                if (timestamp == 0) {
                    timeText.setText("");
                }
                timeText.setVisibility(View.VISIBLE);
                statusText.setText("");
                // error icon
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_send_error, 0, 0, 0);
                // Tapping the error icon hands the failed message back for resending
                statusText.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public final void onThrottledClick(View v) {
                        SendMessageViewHolder sendMessageViewHolder = SendMessageViewHolder.this;
                        // The position is read at click time because the row may have moved; a
                        // negative value means the holder is no longer bound, and the tap is
                        // ignored.
                        int absoluteAdapterPosition = sendMessageViewHolder.getAbsoluteAdapterPosition();
                        if (absoluteAdapterPosition >= 0) {
                            // The status is hidden before the message is handed back. chatAdapter
                            // and menuHandler may be null, and then nothing further happens.
                            sendMessageViewHolder.statusText.setVisibility(View.GONE);
                            ChatMessageAdapter chatAdapter = sendMessageViewHolder.adapter;
                            ChatMessage item = chatAdapter != null ? chatAdapter.getItem(absoluteAdapterPosition) : null;
                            if (item != null) {
                                ChatMenuHandler menuHandler = sendMessageViewHolder.menuHandler;
                                if (menuHandler != null) {
                                    menuHandler.onMessageSent(item);
                                }
                            }
                        }
                    }
                });
                break;
            case 1:
                statusText.setText(this.itemView.getContext().getString(R.string.STR_MESSAGE_SENDING));
                statusText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.gray_a1));
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                statusText.setText(this.itemView.getContext().getString(R.string.STR_MESSAGE_SENT));
                statusText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.gray_a1));
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 3:
                statusText.setText(this.itemView.getContext().getString(R.string.STR_MESSAGE_SEEN));
                statusText.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.gray_a1));
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            default:
                statusText.setText("");
                statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
        // One long-click listener is shared by the text and the bubble background, so either area
        // triggers the same action.
        LongClickDispatcher longClickListener = new LongClickDispatcher(this, 3);
        resizeTextView.setOnLongClickListener(longClickListener);
        this.background.setOnLongClickListener(longClickListener);
    }
}
