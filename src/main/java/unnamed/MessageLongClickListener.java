/*
 * Opens a message menu when an image row (received or sent) is long-pressed, and method chooses between two
 * variants. Both variants look up the holder's absolute adapter position. They do nothing when the
 * position is negative, as for a view that has no position, or when the adapter, item or menu
 * handler is null. Variant 0 always passes 0 and menu type 3. Any other method passes 1 and
 * chooses the menu type from the message type.
 */
package unnamed;

import android.view.View;

public final class MessageLongClickListener implements View.OnLongClickListener {

    public final BaseViewHolder holder;

    public MessageLongClickListener(BaseViewHolder holder, int method) {
        this.method = method;

        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        final var viewHolder = holder;
        switch (method) {
            case 0-> {
                final var itemPosition = viewHolder.getAbsoluteAdapterPosition();
                if (itemPosition >= 0) {
                    final var adapter = viewHolder.adapter;
                    if (adapter != null) {
                        final var item = adapter.getItem(itemPosition);
                        if (item != null) {
                            final var menuHandler = viewHolder.menuHandler;
                            if (menuHandler != null) {
                                menuHandler.showMessageMenu(v, item, false, 0, 3);
                            }
                        }
                    }
                }
            }
            default -> {
                final var itemPosition = viewHolder.getAbsoluteAdapterPosition();
                if (itemPosition >= 0) {
                    final var adapter = viewHolder.adapter;
                    if (adapter != null) {
                        final var item = adapter.getItem(itemPosition);
                        if (item != null) {
                            // message types 3 and 4 use menu type 3, all others 1
                            final var messageType = item.messageType;
                            final var menuType = messageType != 3 && messageType != 4 ? 1 : 3;
                            final var menuHandler = viewHolder.menuHandler;
                            if (menuHandler != null) {
                                menuHandler.showMessageMenu(v, item, false, 1, menuType);
                            }
                        }
                    }
                }
            }
        }
        // Returns true in every case, so the long press is consumed even when no menu opens.
        return true;
    }

    /**
     * Set once in the constructor; 0 selects the first variant and any other value selects the
     * second.
     */
    public final int method;
}
