/*
 * Describes a batch update of ChatMessage rows for BaseDao. It supplies the items to write, name
 * as the key column, id as the extra where text and tags as the columns to update. The lists are
 * stored as given, so later changes to them show through.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ExpandableGroup implements BaseDao.UpdateSpec<ChatMessage> {

    public final ArrayList<ChatMessage> items;

    public final List<String> tags;

    public final String name;

    public final String id;

    public ExpandableGroup(String name, String id, ArrayList<ChatMessage> items, List tags) {
        this.name = name;
        this.id = id;
        this.items = items;
        this.tags = tags;
    }

    @Override
    public final List<ChatMessage> getItems() {
        return items;
    }

    @Override
    public final String getExtraWhere() {
        return id;
    }

    @Override
    public final String getKeyColumn() {
        return name;
    }

    @Override
    public final List<String> getUpdateColumns() {
        return tags;
    }
}
