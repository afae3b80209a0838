// Long-press on a sent text message: opens the chat's message menu for the row's current item, with copy (copy mode 0) as for one's own text.
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.chat.ChatMenuHandler;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final SendMessageViewHolder holder;
    /** The menu's action type, stored on the menu with the message. */
    public final int kind;

    public LongClickDispatcher(SendMessageViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // A row with no position (being removed or rebound) is ignored; the press is consumed.
        int position = holder.getAbsoluteAdapterPosition();
        ChatMessageAdapter adapter = holder.adapter;
        if (position >= 0 && adapter != null) {
            ChatMessage item = adapter.getItem(position);
            ChatMenuHandler menuHandler = holder.menuHandler;
            if (item != null && menuHandler != null) {
                menuHandler.showMessageMenu(view, item, true, 0, kind);
            }
        }
        return true;
    }
}
