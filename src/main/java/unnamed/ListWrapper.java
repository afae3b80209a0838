/*
 * Adapts a plain list of chat messages to the item source that BaseDao's insert SQL builder reads.
 */
package unnamed;

import java.util.List;

public final class ListWrapper implements BaseDao.ItemSource<ChatMessage> {
    public final List<ChatMessage> items;

    public ListWrapper(List<ChatMessage> items) {
        this.items = items;
    }

    @Override
    public final List<ChatMessage> getItems() {
        return this.items;
    }
}
