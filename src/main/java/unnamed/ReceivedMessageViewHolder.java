/*
 * Shows one received chat message in a list row. The constructor looks up the time, title, content
 * and link views and fills the link view with a tappable span. bind then sets text and visibility
 * from a ChatMessage, and it shows the link only when the message's targetId splits on "~@~" into
 * at least two parts. Tapping the link goes back through the holder's adapter to read the message
 * at its current position, splits targetId again, and asks DoctorClinicHelper for a doctor profile
 * through the chat menu handler's activity.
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
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;
import com.gardatix.dho.mbr.view.ResizeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReceivedMessageViewHolder extends BaseViewHolder {
    public final TextView timeView;
    public final ResizeTextView titleView;
    public final ResizeTextView contentView;
    public final TextView linkView;

    // Opens the information linked in the message when the link text is tapped
    public static final class InformationLinkSpan extends ClickableSpan {
        final ReceivedMessageViewHolder holder;

        public InformationLinkSpan(ReceivedMessageViewHolder viewHolder) {
            this.holder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            ChatMessage chatMessage;
            Intrinsics.checkNotNullParameter(view, "textView");
            ReceivedMessageViewHolder viewHolder = this.holder;
            int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
            // A negative position means the row has no current adapter position, so the tap is
            // ignored.
            if (absoluteAdapterPosition >= 0) {
                ChatMessageAdapter adapter = viewHolder.adapter;
                if (adapter != null && (chatMessage = adapter.getItem(absoluteAdapterPosition)) != null) {
                    ChatMenuHandler chatMenuHandler = viewHolder.menuHandler;
                    if (chatMenuHandler != null) {
                        BaseChatActivity activity = chatMenuHandler.activity;

                        // Index 0 is used as the message and index 1 as the tag; bind shows the
                        // link only when the split yields at least two parts, so both indexes
                        // exist when a visible link is tapped.
                        String[] sArr = (String[]) StringUtils.split(chatMessage.targetId, new String[]{"~@~"}).toArray(new String[0]);

                        String message = sArr[0];
                        String tag = sArr[1];
                        String title = "";
                        BaseActionBarActivity.showProgress(activity, title);
                        DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
                        DoctorSelectCallback doctorSelectCallback = new DoctorSelectCallback(activity, tag, message);
                        doctorClinicHelper.getClass();
                        DoctorClinicHelper.fetchDoctorProfile(activity, title, tag, doctorSelectCallback, false);
                    }
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            Intrinsics.checkNotNullParameter(textPaint, "ds");
            // The base style is applied first, then its color is replaced and the underline is
            // forced, so the link keeps this look.
            super.updateDrawState(textPaint);
            textPaint.setColor(ContextCompat.getColor(this.holder.itemView.getContext(), R.color.blue_78adf7));
            textPaint.setUnderlineText(true);
        }
    }


    public ReceivedMessageViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.tvMsgTimeReceive);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView textView = (TextView) findViewById;
        timeView = textView;

        View findViewById2 = view.findViewById(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        ResizeTextView resizeTextView = (ResizeTextView) findViewById2;
        titleView = resizeTextView;

        View findViewById3 = view.findViewById(R.id.tvContent);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        ResizeTextView resizeTextView2 = (ResizeTextView) findViewById3;
        contentView = resizeTextView2;

        View findViewById4 = view.findViewById(R.id.tvMsgLink);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        TextView textView2 = (TextView) findViewById4;
        linkView = textView2;


        SpannableString spannableString = new SpannableString(view.getResources().getString(R.string.STR_VIEW_INFORMATION));

        // The span covers the whole string with flag 33, SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge does not become part of the link.
        spannableString.setSpan(new InformationLinkSpan(this), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView2.setText(spannableString);
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach onClick, and
        // highlight color 0 keeps the tapped text from being tinted.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setHighlightColor(0);
    }

    @Override
    public void bind(ChatMessage chatMessage) {
        List parts;
        ResizeTextView receiveTitle = titleView;

        String subtitle = chatMessage.subtitle;
        // A null or blank subtitle hides the title; otherwise the title is shown at width scale
        // 1.0.
        if (subtitle != null && !StringUtils.isBlank(subtitle)) {
            receiveTitle.setVisibility(View.VISIBLE);

            float f = 1.0f;
            receiveTitle.setWidthScale(f);

            receiveTitle.setText(chatMessage.subtitle);
        } else {
            receiveTitle.setVisibility(View.GONE);
        }

        ResizeTextView receiveContent = this.contentView;

        if (StringUtils.isBlank(chatMessage.content)) {
            receiveContent.setVisibility(View.GONE);
        } else {
            receiveContent.setVisibility(View.VISIBLE);

            receiveContent.setWidthScale(1.0f);

            Object content = "";

            if (!StringUtils.isBlank(chatMessage.content)) {
                String html = chatMessage.content;
                // Raw newlines become <br> before HTML parsing, since HTML rendering would fold
                // them into spaces; two lines joined by a newline become "line1<br>line2" and
                // still render on two lines.
                String oldValue = "\n";
                String newValue = "<br>";
                String d = StringUtils.trim(StringUtils.replace(html, oldValue, newValue)).toString();
                content = FormatUtils.fromHtml(d);
            }
            receiveContent.setText((CharSequence) content);
        }

        if (StringUtils.isBlank(chatMessage.targetId)) {
            parts = null;
        } else {
            CharSequence input = chatMessage.targetId;
            Pattern compile = Pattern.compile("~@~");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
            Intrinsics.checkNotNullParameter(input, "input");
            Matcher matcher = compile.matcher(input);
            // Splits targetId on every "~@~": "msg~@~tag" gives ["msg", "tag"], "msg~@~" gives
            // ["msg", ""], and text without the delimiter gives a one-item list.
            if (!matcher.find()) {
                parts = SessionHolder.listOf(input.toString());
            } else {
                ArrayList arrayList = new ArrayList(10);
                int i = 0;
                do {
                    arrayList.add(input.subSequence(i, matcher.start()).toString());
                    i = matcher.end();
                } while (matcher.find());
                arrayList.add(input.subSequence(i, input.length()).toString());
                parts = arrayList;
            }
        }

        TextView receiveLink = this.linkView;

        // Fewer than two parts, including a blank targetId, hides the link, so it is not offered
        // without a tag.
        if (parts == null || parts.size() < 2) {
            receiveLink.setVisibility(View.GONE);
        } else {
            receiveLink.setVisibility(View.VISIBLE);
        }

        // Linkify.ALL covers web, email, phone and map. It runs after both texts are set
        // because it scans the text currently in each view.
        LinkifyCompat.addLinks(titleView, Linkify.ALL);
        LinkifyCompat.addLinks(contentView, Linkify.ALL);

        long longValue = chatMessage.timestamp;

        TextView receiveTime = this.timeView;

        // A timestamp of 0 hides the time; any other value is treated as seconds and multiplied by
        // 1000, so 90 is formatted as 90000 milliseconds.
        if (longValue == 0) {
            receiveTime.setVisibility(View.GONE);
        } else {
            receiveTime.setVisibility(View.VISIBLE);
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            DateUtils companion2 = DateUtils.INSTANCE;
            companion2.getClass();
            receiveTime.setText(DateUtils.formatMillisAsTime(context, longValue * 1000));
        }
    }
}
