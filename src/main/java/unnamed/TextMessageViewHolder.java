// A chat row for a received text (plain, caring or DHO service text, ChatMessageAdapter types 2, 19 and 21): the message text with its links made tappable, and the time, hidden when it is zero; a long press opens the copy menu.
package unnamed;

import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.ResizeTextView;

public final class TextMessageViewHolder extends BaseViewHolder {
    public final TextView timeView;
    public final ResizeTextView contentView;

    public TextMessageViewHolder(View view) {
        super(view);
        this.timeView = (TextView) view.findViewById(R.id.tvMsgTimeReceive);
        this.contentView = (ResizeTextView) view.findViewById(R.id.tvContent);
        // A long press opens the message menu with Copy (as for the other received rows).
        this.contentView.setOnLongClickListener(new MessageLongClickListener(this, 0));
    }

    @Override
    public void bind(ChatMessage msg) {
        contentView.setText(msg.content);
        // Mask 15 asks for web, email, phone and map links, as the other received-text rows do.
        LinkifyCompat.addLinks(contentView, Linkify.ALL);
        // Times are in seconds; a recycled row may have hidden the label before.
        if (msg.timestamp == 0) {
            timeView.setVisibility(View.GONE);
            return;
        }
        timeView.setVisibility(View.VISIBLE);
        timeView.setText(DateUtils.formatMillisAsTime(itemView.getContext(), msg.timestamp * 1000));
    }
}
