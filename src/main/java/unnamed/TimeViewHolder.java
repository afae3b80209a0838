/*
 * Chat list row that shows a formatted time heading for a ChatMessage, built once per holder
 * around the tvTimeTitle view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;

public final class TimeViewHolder extends BaseViewHolder {
    public final TextView timeText;

    @Override
    public final void bind(ChatMessage message) {
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The timestamp is taken as seconds and scaled to milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000; the long literal keeps the product from overflowing an int.
        long timestamp = message.timestamp * 1000L;
        String time = DateUtils.formatMillisToLocalDate(context, timestamp);
        this.timeText.setText(time);
    }

    public TimeViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tvTimeTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.timeText = (TextView) findViewById;
    }
}
