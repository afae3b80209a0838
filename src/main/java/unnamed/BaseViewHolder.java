// Base of the chat list's rows: ChatMessageAdapter hands each row itself and the chat's menu handler, then binds one ChatMessage.
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.chat.ChatMenuHandler;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    /** The adapter that made this row; set before every bind. */
    public ChatMessageAdapter adapter;
    /** The chat screen's handler for taps and long presses on a message; set before every bind. */
    public ChatMenuHandler menuHandler;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows message in this row. */
    public abstract void bind(ChatMessage message);
}
