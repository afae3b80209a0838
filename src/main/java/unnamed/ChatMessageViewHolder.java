/*
 * Holds the views of one chat row and fills them from a ChatMessage. The constructor picks the
 * time and content views by viewType: 0 (and any unlisted type) is the incoming-call row, 1
 * outgoing call, 2 missed call, and 3 an unsent or deleted text notice. bind then switches on the
 * same viewType to set the icon or text and the time, so the two switches must stay in step.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.ResizeTextView;

public final class ChatMessageViewHolder extends BaseViewHolder {
    /**
     * Kept so bind can cast contentView to the type the constructor looked up; bind's case 3
     * branch expects a ResizeTextView, which only viewType 3 provides.
     */
    public final int viewType;

    public final TextView timeView;
    public final View contentView;

    public ChatMessageViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;

        // Both fields are final, so every branch must assign each exactly once; the default branch
        // makes any unlisted viewType fall back to the incoming-call views.
        switch (viewType) {
            default: {
                timeView = itemView.findViewById(R.id.tvMsgTimeReceive);
                contentView = (ImageView) itemView.findViewById(R.id.ivCallIn);
                break;
            }
            case 1: {
                timeView = itemView.findViewById(R.id.tvMsgTimeSend);
                contentView = (ImageView) itemView.findViewById(R.id.ivCallOut);
                break;
            }
            case 2: {
                timeView = itemView.findViewById(R.id.tvMsgTimeReceive);
                contentView = (ImageView) itemView.findViewById(R.id.ivMissCall);
                break;
            }
            case 3: {
                contentView = (ResizeTextView) itemView.findViewById(R.id.tvMsgTextSend);
                timeView = itemView.findViewById(R.id.tvMsgTextTimeSend);
                break;
            }
        }
    }

    // The icon numbers below are raw drawable resource ids
    @Override
    public final void bind(@NonNull ChatMessage chatMsg) {
        switch (viewType) {
            default: {
                // Calling equalsIgnoreCase on the literal means a null mimeType takes the else
                // icon instead of throwing.
                if ("text/callin".equalsIgnoreCase(chatMsg.mimeType)) {
                    ((ImageView)contentView). setImageResource(R.drawable.ic_call_in_video);
                } else {
                    ((ImageView)contentView). setImageResource(R.drawable.ic_call_in_voice);
                }

                // A zero timestamp means there is no time to show; GONE here collapses the space,
                // whereas the outgoing-call and text rows use INVISIBLE to keep it. Otherwise the
                // value is multiplied by 1000, so a timestamp of 90 becomes 90000 millis before
                // formatting.
                if (chatMsg.timestamp == 0) {
                    timeView.setVisibility(View.GONE);
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(DateUtils.formatMillisAsTime(itemView.getContext(), chatMsg.timestamp * 1000));
                }
                break;
            }
            case 1: {
                if ("text/callout".equalsIgnoreCase(chatMsg.mimeType)) {
                    ((ImageView)contentView). setImageResource(R.drawable.ic_call_out_video);
                } else {
                    ((ImageView)contentView). setImageResource(R.drawable.ic_call_out_voice);
                }

                if (chatMsg.timestamp == 0) {
                    timeView.setVisibility(View.INVISIBLE);
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(DateUtils.formatMillisAsTime(itemView.getContext(), chatMsg.timestamp * 1000));
                }
                break;
            }
            case 2: {
                if ("text/misscall".equalsIgnoreCase(chatMsg.mimeType)) {
                    ((ImageView)contentView). setImageResource(R.drawable.ic_call_missed_video);
                } else {
                    ((ImageView)contentView). setImageResource(R.drawable.ic_call_missed_voice);
                }

                if (chatMsg.timestamp == 0) {
                    timeView.setVisibility(View.GONE);
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(DateUtils.formatMillisAsTime(itemView.getContext(), chatMsg.timestamp * 1000));
                }
                break;
            }
            case 3: {
                ResizeTextView textView = (ResizeTextView)contentView;
                textView.setWidthScale(0.65f);
                // An unreadCount of exactly 2 selects the unsent notice; every other value, 0
                // included, shows the deleted notice.
                String text = 2 == chatMsg.unreadCount
                        ? itemView.getContext().getString(R.string.STR_MESSAGE_UNSENT)
                        : itemView.getContext().getString(R.string.STR_MESSAGE_DELETED);

                textView.setText(text);
                textView.setTextColor(Color.BLACK);
                textView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_9));

                // Besides a zero timestamp, a playbackPosition of 1 also hides the time while
                // leaving its space in the layout.
                if (chatMsg.timestamp == 0 || chatMsg.playbackPosition == 1) {
                    timeView.setVisibility(View.INVISIBLE);
                } else {
                    timeView.setVisibility(View.VISIBLE);
                    timeView.setText(DateUtils.formatMillisAsTime(itemView.getContext(), chatMsg.timestamp * 1000));
                }
                break;
            }
        }
    }
}
