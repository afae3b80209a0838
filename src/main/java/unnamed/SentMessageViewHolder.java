/*
 * Binds one sent voice-message row of a chat list. The constructor looks up the icon, message
 * text, time, status, content group and progress bar views once. bind then sets the time label,
 * enables playback only when the message's file exists under the voice chat path, and fills the
 * status area according to message.playbackPosition. Click handlers read the current row back from
 * the adapter by position and pass it to the menu handler, so they act on the adapter's item
 * rather than on the message captured at bind time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;

public final class SentMessageViewHolder extends BaseViewHolder {
    public final ImageView icon;
    public final TextView messageText;
    public final TextView timeText;
    public final TextView statusText;
    public final View contentGroup;
    public final ProgressBar progressBar;

    public SentMessageViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.ivIconPlay);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.icon = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvMsgTextSend);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.messageText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvMsgTimeSend);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.timeText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvMsgStatus);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.statusText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.view_group_content);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.contentGroup = findViewById5;
        View findViewById6 = view.findViewById(R.id.prgDownloadMsg);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.progressBar = (ProgressBar) findViewById6;
    }

    @Override
    public void bind(ChatMessage message) {
        TextView messageText = this.messageText;
        // The color and the NORMAL style are reset on every bind because the view is recycled
        // between rows.
        messageText.setTextColor(Color.BLACK);
        messageText.setTypeface(null, Typeface.NORMAL);
        // INVISIBLE keeps the time's space when the timestamp is 0 or
        // playbackPosition is 1.
        if (message.timestamp == 0 || message.playbackPosition == 1) {
            timeText.setVisibility(View.INVISIBLE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            DateUtils dateUtils = DateUtils.INSTANCE;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The timestamp is treated as seconds and multiplied by 1000 for millisecond
            // formatting, so 90 becomes 90000.
            timeText.setText(dateUtils.formatMillisAsTime(context, message.timestamp * 1000));
        }
        FileUtils fileUtils = FileUtils.INSTANCE;
        String fileName = message.title;
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        fileUtils.getClass();
        // Playback is offered only when isNonEmptyFile accepts the message title joined to the
        // voice chat path.
        if (fileUtils.isNonEmptyFile(FileUtils.INSTANCE.getVoicesChatPath() + fileName)) {
            messageText.setBackgroundResource(R.drawable.bg_time_record);
            messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_play_send, 0, 0, 0);
            messageText.setAlpha(1.0f);
            icon.setAlpha(1.0f);
            // A message flagged isNew shows the play icon with ownerName as its text; otherwise it
            // shows the stop icon with content.
            if (message.isNew) {
                icon.setImageResource(R.drawable.ic_play_white);
                messageText.setText(message.ownerName);
            } else {
                messageText.setText(message.content);
                icon.setImageResource(R.drawable.ic_stop_white);
            }
            contentGroup.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    int adapterPosition = SentMessageViewHolder.this.getAbsoluteAdapterPosition();
                    // A position below 0 means the row is no longer bound to an adapter item. The
                    // -1 check reads the message captured at bind time, not the adapter's item.
                    if (adapterPosition >= 0 && message.playbackPosition != -1) {
                        ChatMessageAdapter adapter = SentMessageViewHolder.this.adapter;
                        if (adapter != null) {
                            ChatMessage chatMessage = adapter.getItem(adapterPosition);
                            if (chatMessage != null) {
                                ChatMenuHandler chatMenuHandler = SentMessageViewHolder.this.menuHandler;
                                if (chatMenuHandler != null) {
                                    chatMenuHandler.playVoice(chatMessage);
                                }
                            }
                        }
                    }
                }
            });
            // The long-click listener gets this holder, the message and the value 2.
            contentGroup.setOnLongClickListener(new ViewHolderLongClickListener(this, message, 2));
        } else {
            icon.setImageResource(R.drawable.ic_icon_download);
            messageText.setBackgroundResource(R.drawable.bg_time_record_disable);
            messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icon_play_send_disable, 0, 0, 0);
            messageText.setText("        ");
            messageText.setAlpha(0.3f);
            icon.setAlpha(0.3f);
            // Listeners are cleared so a recycled view does not keep handlers from an earlier row
            // that had a playable file.
            contentGroup.setOnClickListener(null);
            contentGroup.setOnLongClickListener(null);
        }
        // statusText is made visible first; only status 1 hides it again.
        statusText.setVisibility(View.VISIBLE);
        statusText.setOnClickListener(null);
        int status = message.playbackPosition;
        // Status -1 shows a retry icon; tapping it hides the status and hands the adapter's
        // current item to onMessageSent.
        if (status == -1) {
            if (message.timestamp == 0) {
                timeText.setText("");
            }
            timeText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusText.setText("");
            statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refresh_status, 0, 0, 0);
            statusText.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    int adapterPosition = SentMessageViewHolder.this.getAbsoluteAdapterPosition();
                    if (adapterPosition >= 0) {
                        statusText.setVisibility(View.GONE);
                        ChatMessageAdapter adapter = SentMessageViewHolder.this.adapter;
                        if (adapter != null) {
                            ChatMessage chatMessage = adapter.getItem(adapterPosition);
                            if (chatMessage != null) {
                                ChatMenuHandler chatMenuHandler = SentMessageViewHolder.this.menuHandler;
                                if (chatMenuHandler != null) {
                                    chatMenuHandler.onMessageSent(chatMessage);
                                }
                            }
                        }
                    }
                }
            });
            return;
        }
        if (status == 1) {
            progressBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            int progress = message.rank;
            // A rank of 100 is shown as 99, so the bar never appears full while status is 1; other
            // values pass through unchanged.
            if (progress == 100) {
                progress = 99;
            }

            progressBar.setProgress(progress);
            return;
        }
        // Statuses 2 and 3 hide the progress bar and show a grey text label with no icon. Any
        // other value shows no text or icon.
        if (status == 2) {
            progressBar.setVisibility(View.GONE);
            statusText.setText(itemView.getContext().getString(R.string.STR_MESSAGE_SENT));
            statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_a1));
            statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        if (status != 3) {
            statusText.setText("");
            statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        progressBar.setVisibility(View.GONE);
        statusText.setText(itemView.getContext().getString(R.string.STR_MESSAGE_SEEN));
        statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_a1));
        statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }


}
