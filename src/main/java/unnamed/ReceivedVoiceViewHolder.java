/*
 * Binds a received voice message to its chat row in one of three states. While playbackPosition is
 * 1, the row shows download progress and ignores taps. When no complete local file exists, a
 * reload icon appears, and tapping it marks the message as downloading and asks the chat handler
 * to resend it. Otherwise the row shows the play control and passes taps to playVoice. Click
 * handlers look up the message by adapter position at tap time rather than keeping the bound
 * object.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;

public final class ReceivedVoiceViewHolder extends BaseViewHolder {

    public final TextView timeView;
    public final TextView textView;
    public final ConstraintLayout voiceContent;
    public final ImageView playIcon;
    public final ProgressBar progressBar;
    public final ImageView reloadIcon;
    /**
     * Each view must exist in the item layout; a missing id makes the not-null check throw while
     * the holder is being created.
     */
    public ReceivedVoiceViewHolder(View itemView) {
        super(itemView);

        View foundTime = itemView.findViewById(R.id.tvMsgTimeReceive);
        Intrinsics.checkNotNullExpressionValue(foundTime, "findViewById(...)");
        this.timeView = (TextView) foundTime;

        View foundText = itemView.findViewById(R.id.tvMsgTextReceive);
        Intrinsics.checkNotNullExpressionValue(foundText, "findViewById(...)");
        this.textView = (TextView) foundText;

        View foundVoice = itemView.findViewById(R.id.viewContentVoice);
        Intrinsics.checkNotNullExpressionValue(foundVoice, "findViewById(...)");
        this.voiceContent = (ConstraintLayout) foundVoice;

        View foundPlay = itemView.findViewById(R.id.ivIconPlayReveicer);
        Intrinsics.checkNotNullExpressionValue(foundPlay, "findViewById(...)");
        this.playIcon = (ImageView) foundPlay;

        View foundProgress = itemView.findViewById(R.id.prgDownloadMsg);
        Intrinsics.checkNotNullExpressionValue(foundProgress, "findViewById(...)");
        this.progressBar = (ProgressBar) foundProgress;

        View foundReload = itemView.findViewById(R.id.iv_reload);
        Intrinsics.checkNotNullExpressionValue(foundReload, "findViewById(...)");
        this.reloadIcon = (ImageView) foundReload;
    }

    @Override
    public final void bind(ChatMessage chatMessage) {
        // Content types 3 and 4 get the white bubble. Any other type gets green when the message
        // is deleted and gray otherwise.
        if (chatMessage.contentType == 3 || chatMessage.contentType == 4) {
            ConstraintLayout constraintLayout = this.voiceContent;
            constraintLayout.setBackgroundResource(R.drawable.bg_item_chat_white_left_bottom);
        } else {
            ConstraintLayout constraintLayout = this.voiceContent;
            int bgColor = chatMessage.isDeleted ? R.drawable.bg_item_chat_green_left_bottom : R.drawable.bg_item_chat_gray_left_bottom;
                constraintLayout.setBackgroundResource(bgColor);
        }

        TextView textView = this.textView;
        // Text color and style are reset on every bind, because a recycled holder may still carry
        // those of an earlier message.
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(null, 0);
        long timestamp = chatMessage.timestamp;

        TextView timeView = this.timeView;
        // A zero timestamp hides the time. Otherwise the stored seconds are scaled to milliseconds
        // before formatting, so 90 becomes 90000.
        if (timestamp == 0L) {
            this.timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            DateUtils dateUtils = DateUtils.INSTANCE;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            long millis = chatMessage.timestamp * 1000;
            dateUtils.getClass();
            String timeText = DateUtils.formatMillisAsTime(context, millis);
            timeView.setText(timeText);
        }

        ImageView playIcon = this.playIcon;
        ProgressBar progressBar = this.progressBar;
        ImageView reloadIcon = this.reloadIcon;

        // Local file path of the voice message, kept only when the file is fully downloaded
        String path = null;

        // In the downloading state both controls are dimmed to 0.3 and taps are cleared. The
        // method then returns early, so none of the listeners set later in this method are
        // attached.
        if (chatMessage.playbackPosition == 1) {
            progressBar.setVisibility(View.VISIBLE);
            reloadIcon.setVisibility(View.GONE);
            textView.setAlpha(0.3f);
            playIcon.setAlpha(0.3f);
            playIcon.setImageResource(R.drawable.ic_voice_play);
            textView.setBackgroundResource(R.drawable.bg_time_record);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voice_wave, 0, 0, 0);
            textView.setText("        ");
            // rank drives the bar, with 100 capped at 99 so the bar never looks finished while
            // this state lasts.
            progressBar.setProgress(chatMessage.rank == 100 ? 99 : chatMessage.rank);
            playIcon.setOnClickListener(null);
            textView.setOnClickListener(null);
            return;
        } else if (!StringUtils.isEmpty(chatMessage.title)) {
            String filename = chatMessage.title;
            Intrinsics.checkNotNullParameter(filename, "fileName");
            FileUtils fileUtils = FileUtils.INSTANCE;
            fileUtils.getClass();
            String filepath = FileUtils.getVoicesChatPath() + filename;
            fileUtils.getClass();
            long fileSize = FileUtils.getFileSize(filepath);
            if (fileSize > 0L && fileSize >= chatMessage.status) {
                path = filepath;
            }
        }

        // Reload state, used when the title is empty or the file is absent or too short.
        if (path == null || StringUtils.isEmpty(path)) {
            reloadIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            playIcon.setImageResource(R.drawable.ic_voice_reload);
            textView.setText("        ");
            textView.setBackgroundResource(R.drawable.bg_time_record_disable);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voice_wave_disabled, 0, 0, 0);
            textView.setAlpha(0.3f);
            playIcon.setAlpha(0.3f);
            ThrottledClickListener reloadClickListener = new ThrottledClickListener() {
                @Override
                public final void onThrottledClick(View view) {
                    // A negative position means the row no longer maps to an adapter item, so the
                    // tap is ignored.
                    int adapterPosition = getAbsoluteAdapterPosition();
                    if (adapterPosition >= 0) {
                        ChatMessageAdapter adapter = ReceivedVoiceViewHolder.this.adapter;
                        if (adapter != null) {
                            ChatMessage pos = adapter.getItem(adapterPosition);
                            if (pos != null) {
                                // The message found at tap time is marked as downloading before
                                // the resend, so a later bind of this row shows the progress
                                // state.
                                pos.playbackPosition = 1;
                                ChatMenuHandler listener = ReceivedVoiceViewHolder.this.menuHandler;
                                if (listener != null) {
                                    listener.activity.downloadAttachment(pos);
                                }
                            }
                        }
                    }
                }
            };
            // The same handler is set on all three views, so a tap anywhere on the row triggers
            // the retry.
            reloadIcon.setOnClickListener(reloadClickListener);
            playIcon.setOnClickListener(reloadClickListener);
            textView.setOnClickListener(reloadClickListener);
            return;
        }

        progressBar.setVisibility(View.GONE);
        reloadIcon.setVisibility(View.GONE);
        textView.setAlpha(1.0f);
        playIcon.setAlpha(1.0f);
        textView.setBackgroundResource(R.drawable.bg_time_record);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_voice_wave, 0, 0, 0);
        // New messages show ownerName in the label. Others show content as a duration, with 00:60
        // rewritten to 01:00.
        if (chatMessage.isNew) {
            playIcon.setImageResource(R.drawable.ic_voice_play_new);
            textView.setText(chatMessage.ownerName);
        } else {
            String time = chatMessage.content;
            Intrinsics.checkNotNullParameter(time, "time");
            boolean equals = time.equals("00:60");
            if (equals) {
                time = "01:00";
            }
            textView.setText(time);
            playIcon.setImageResource(R.drawable.ic_voice_play);
        }
        // Play taps use the same position lookup and do nothing when the row has no position,
        // adapter or handler.
        final View.OnClickListener voiceClickListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                int adapterPosition = getAbsoluteAdapterPosition();
                if (adapterPosition >= 0) {
                    ChatMessageAdapter adapter = ReceivedVoiceViewHolder.this.adapter;
                    if (adapter != null) {
                        ChatMessage pos = adapter.getItem(adapterPosition);
                        if (pos != null) {
                            ChatMenuHandler listener = ReceivedVoiceViewHolder.this.menuHandler;
                            if (listener != null) {
                                listener.playVoice(pos);
                            }
                        }
                    }
                }
            }
        };
        playIcon.setOnClickListener(voiceClickListener);
        textView.setOnClickListener(voiceClickListener);
    }
}
