/*
 * Binds one received chat text message into a row: the body shows only the text before the first
 * "~@~" separator with links made clickable, and the time view shows the timestamp or is hidden
 * when it is zero. The constructor turns tvMsgLink into a tappable label. Its click finds the
 * row's message through the inherited adapter and passes a HealthRecord2 holding that message's
 * targetId to the inherited menuHandler's callback. bind runs again whenever the holder is
 * recycled, so it resets each view state it touches.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.util.LinkifyCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;
import com.gardatix.dho.mbr.view.ResizeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReceiveTextViewHolder extends BaseViewHolder {
    public final TextView timeView;
    public final ResizeTextView contentView;

    public ReceiveTextViewHolder(View view) {
        super(view);
        this.timeView = (TextView) view.findViewById(R.id.tvMsgTimeReceive);
        this.contentView = (ResizeTextView) view.findViewById(R.id.tvContent);
        TextView tvMsgLink = (TextView) view.findViewById(R.id.tvMsgLink);
        String strViewProfile = view.getResources().getString(R.string.STR_VIEW_PROFILE);
        SpannableString spanString = new SpannableString(strViewProfile);
        // The span reads the row position at click time instead of capturing a message, so it
        // stays correct after the holder is rebound to another row.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                ds.setColor(androidx.core.content.ContextCompat.getColor(view.getContext(), R.color.green_7dc383));
                ds.setUnderlineText(true);
            }

            @Override // android.text.style.ClickableSpan
            public void onClick(View textView) {
                Intrinsics.checkNotNullParameter(textView, "textView");
                // Opens the profile of the message's target
                int position = ReceiveTextViewHolder.this.getAbsoluteAdapterPosition();
                // A negative position means the holder is not tied to an adapter row, so the click
                // is ignored; a missing adapter, item or handler also ends it silently.
                if (position < 0) {
                    return;
                }
                ChatMessageAdapter adapter = ReceiveTextViewHolder.this.adapter;
                if (adapter != null) {
                    ChatMessage item = adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    ChatMenuHandler handler = ReceiveTextViewHolder.this.menuHandler;
                    if (handler != null) {
                        HealthRecord2 doctor = new HealthRecord2();
                        String targetID = item.targetId;
                        Intrinsics.checkNotNullParameter(targetID, "<set-?>");
                        doctor.group = targetID;
                        handler.activity.openDoctorProfile(doctor, true);
                    }
                }
            }
        };
        // The span covers the whole label; LinkMovementMethod routes taps to it, and highlight
        // color 0 keeps the tapped text from being tinted.
        spanString.setSpan(clickableSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsgLink.setText(spanString);
        tvMsgLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsgLink.setHighlightColor(0);
    }

    @Override
    public void bind(ChatMessage msg) {
        ResizeTextView contentView = this.contentView;
        // Reset on each bind because a recycled view may carry settings from a previous row.
        contentView.setLineSpacing(0.0f, 1.0f);
        contentView.setWidthScale(0.65f);
        if (StringUtils.isEmpty(msg.content)) {
            contentView.setText("");
        } else {
            // Only the text before the first "~@~" separator is shown
            CharSequence content = msg.content;
            Pattern pattern = Pattern.compile("~@~");
            Matcher matcher = pattern.matcher(content);
            List<String> parts;
            if (!matcher.find()) {
                parts = SessionHolder.listOf(content.toString());
            } else {
                // Example: "hi~@~there" splits into "hi" and "there" and shows "hi"; content that
                // starts with the separator shows an empty string.
                ArrayList<String> result = new ArrayList<>(10);
                int start = 0;
                do {
                    result.add(content.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                result.add(content.subSequence(start, content.length()).toString());
                parts = result;
            }
            contentView.setText(parts.get(0));
        }
        // Mask 15 asks for web, email, phone and map links.
        LinkifyCompat.addLinks(contentView, Linkify.ALL);
        long ts = msg.timestamp;
        // The visible branch must run for nonzero times because the holder may have been hidden
        // for an earlier row.
        if (ts == 0) {
            this.timeView.setVisibility(View.GONE);
            return;
        }
        this.timeView.setVisibility(View.VISIBLE);
        TextView textView = this.timeView;
        DateUtils dateUtils = DateUtils.INSTANCE;
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        long seconds = msg.timestamp;
        dateUtils.getClass();
        // The timestamp is in seconds and is scaled to milliseconds, e.g. 90 becomes 90000.
        textView.setText(DateUtils.formatMillisAsTime(context, seconds * 1000));
    }
}
