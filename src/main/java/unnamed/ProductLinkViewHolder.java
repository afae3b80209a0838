/*
 * Chat list row for a product message whose content packs fields separated by "~@~". The
 * constructor finds the time, title and description views and turns a fixed label into a tappable
 * link. A tap looks up the message at this row's current adapter position and opens the product
 * from its first three fields. bind fills the title and description from the fourth and fifth
 * fields and shows the time when the message has one.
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
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;
import com.gardatix.dho.mbr.view.ResizeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ProductLinkViewHolder extends BaseViewHolder {
    public final ResizeTextView descriptionView;
    public final TextView timeView;
    public final ResizeTextView titleView;

    public ProductLinkViewHolder(View view) {
        super(view);
        View viewFindViewById = view.findViewById(R.id.tvMsgTimeReceive);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        final TextView textView = (TextView) viewFindViewById;
        this.timeView = textView;
        View viewFindViewById2 = view.findViewById(R.id.tvTitle);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.titleView = (ResizeTextView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.tv_description);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.descriptionView = (ResizeTextView) viewFindViewById3;
        TextView textView2 = (TextView) view.findViewById(R.id.tvMsgLink);
        // The whole label becomes one clickable span; its color and underline are set in
        // updateDrawState below.
        SpannableString spannableString = new SpannableString(view.getResources().getString(R.string.STR_VIEW_PRODUCT));
        spannableString.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public final void onClick(View view2) {
                Intrinsics.checkNotNullParameter(view2, "textView");
                int absoluteAdapterPosition = ProductLinkViewHolder.this.getAbsoluteAdapterPosition();
                // A negative position (RecyclerView's NO_POSITION) means the row is not bound to
                // an item, so the tap is ignored.
                if (absoluteAdapterPosition < 0) {
                    return;
                }
                ChatMessageAdapter chatMessageAdapter = ProductLinkViewHolder.this.adapter;
                ChatMessage chatMessage = chatMessageAdapter != null ? chatMessageAdapter.getItem(absoluteAdapterPosition) : null;
                if (chatMessage == null) {
                    return;
                }
                ChatMenuHandler chatMenuHandler = ProductLinkViewHolder.this.menuHandler;
                if (chatMenuHandler != null) {
                    BaseChatActivity baseChatActivity = chatMenuHandler.activity;
                    String content = chatMessage.content;
                    // Expects at least three pieces: fields 0, 1 and 2 are passed as the product
                    // arguments, together with the current chat target.
                    List pieces = StringUtils.split(content, new String[]{"~@~"});
                    if (pieces.size() < 3) {
                        return;
                    }
                    String storeId = (String) pieces.get(0);
                    String storeCode = (String) pieces.get(1);
                    String source = (String) pieces.get(2);
                    // the chat target is the chat's doctor (peerInfo is set nowhere)
                    baseChatActivity.openClinicStore(baseChatActivity.getDoctorInfo(), storeId, storeCode, source);
                }
            }

            @Override // android.text.style.ClickableSpan, android.text.style.CharacterStyle
            public final void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                super.updateDrawState(ds);
                // The color is resolved from the item view's context each time the span is drawn.
                ds.setColor(ContextCompat.getColor(view.getContext(), R.color.blue_29d9f1));
                ds.setUnderlineText(true);
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView2.setText(spannableString);
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan. A highlight
        // color of 0 removes the tint on press.
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setHighlightColor(0);
    }

    @Override
    public final void bind(ChatMessage message) {
        ResizeTextView titleView = this.titleView;
        // Line spacing and width scale are reset on every bind because the holder is reused for
        // other messages.
        titleView.setLineSpacing(0.0f, 1.0f);
        ResizeTextView descriptionView = this.descriptionView;
        descriptionView.setLineSpacing(0.0f, 1.0f);
        titleView.setWidthScale(0.65f);
        descriptionView.setWidthScale(0.65f);
        String content = message.content;
        if (StringUtils.isBlank(content)) {
            titleView.setText("");
            descriptionView.setText("");
        } else {
            // Splits content on "~@~" by hand and keeps empty pieces, including a trailing one;
            // content with no separator becomes a one-item list. Example:
            // "a~@~b~@~c~@~Title~@~Desc" gives five pieces, so the title shows "Title" and the
            // description shows "Desc".
            CharSequence input = message.content;
            Pattern patternCompile = Pattern.compile("~@~");
            Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(pattern)");
            Intrinsics.checkNotNullParameter(input, "input");
            Matcher matcherMatcher = patternCompile.matcher(input);
            List listAsList = matcherMatcher.find() ? null : SessionHolder.listOf(input.toString());
            if (listAsList == null) {
                ArrayList arrayList = new ArrayList(10);
                int iEnd = 0;
                do {
                    arrayList.add(input.subSequence(iEnd, matcherMatcher.start()).toString());
                    iEnd = matcherMatcher.end();
                } while (matcherMatcher.find());
                arrayList.add(input.subSequence(iEnd, input.length()).toString());
                listAsList = arrayList;
            }
            // With fewer than five pieces, both texts are cleared instead of reading a missing
            // index.
            if (listAsList.size() > 4) {
                titleView.setText((CharSequence) listAsList.get(3));
                descriptionView.setText((CharSequence) listAsList.get(4));
            } else {
                titleView.setText("");
                descriptionView.setText("");
            }
        }
        // Web addresses, emails, phone numbers and map addresses in the
        // title and description become links.
        LinkifyCompat.addLinks(titleView, Linkify.ALL);
        LinkifyCompat.addLinks(descriptionView, Linkify.ALL);
        long timestamp = message.timestamp;
        TextView textView = this.timeView;
        // A zero timestamp means no time. The view is set to GONE (8) so it does not keep showing
        // a time from an earlier bind.
        if (timestamp == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        DateUtils dateUtils = DateUtils.INSTANCE;
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The timestamp is in seconds; multiplying by 1000 gives milliseconds, so 90 becomes
        // 90000.
        long timestampMillis = message.timestamp * 1000;
        dateUtils.getClass();
        textView.setText(DateUtils.formatMillisAsTime(context, timestampMillis));
    }
}
