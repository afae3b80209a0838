/*
 * Binds a received chat message to a row that always shows the localized unsent-message text. The
 * bubble is styled by content type, and the time is shown only when the timestamp is nonzero.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.ResizeTextView;

import kotlin.jvm.internal.Intrinsics;

public final class ReceivedTextViewHolder extends BaseViewHolder {
    public final ResizeTextView contentView;
    public final LinearLayout contentLayout;
    public final TextView timeView;

    public ReceivedTextViewHolder(View view) {
        super(view);
        // Each lookup throws at construction, not later in bind, if the inflated layout lacks the
        // id.
        View findViewById = view.findViewById(R.id.tvMsgTimeReceive);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.timeView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvContent);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.contentView = (ResizeTextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.llContentTextReceived);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.contentLayout = (LinearLayout) findViewById3;
    }

    @Override
    public final void bind(ChatMessage chatMessage) {
        LinearLayout linearLayout = this.contentLayout;
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        // Content type 4 gets a white bubble that fills the parent width (-1, MATCH_PARENT) at
        // width scale 1.0. Anything else gets a gray bubble that wraps its content (-2) at scale
        // 0.65.
        if (chatMessage.contentType == 4) {
            linearLayout.setBackgroundResource(R.drawable.bg_item_chat_white_left_bottom);
            layoutParams.width = -1;
            this.contentView.setWidthScale(1.0f);
        } else {
            linearLayout.setBackgroundResource(R.drawable.bg_item_chat_gray_left_bottom);
            layoutParams.width = -2;
            this.contentView.setWidthScale(0.65f);
        }
        // Setting the params back requests a layout, so the changed width takes effect.
        linearLayout.setLayoutParams(layoutParams);
        this.contentView.setText(this.itemView.getContext().getString(R.string.STR_MESSAGE_UNSENT));
        this.contentView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), R.color.gray_9));
        // Text, gray color and normal style (0) are applied on every bind, whatever the content
        // type.
        this.contentView.setTypeface(null, 0);
        // A timestamp of 0 hides the time with GONE (8), so it takes no space. Otherwise the time
        // is made VISIBLE (0), and the value is multiplied by 1000 before formatting, so 90
        // becomes 90000.
        if (chatMessage.timestamp == 0) {
            this.timeView.setVisibility(View.GONE);
            return;
        }
        this.timeView.setVisibility(View.VISIBLE);
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.timeView.setText(DateUtils.formatMillisAsTime(context, chatMessage.timestamp * 1000));
    }
}
