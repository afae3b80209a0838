/*
 * Supplies BaseDao.UpdateSpec with the contacts to update, the key column, an extra where clause
 * and the columns to write.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemGroup implements BaseDao.UpdateSpec<Contact> {
    public final String id;
    public final String name;
    public final ArrayList items;
    public final List<String> tags;

    public ItemGroup(String name, String id, ArrayList items, List tags) {
        // The first constructor argument becomes the key column and the second the extra where
        // clause, whatever the parameter names say.
        this.id = name;
        this.name = id;
        this.items = items;
        this.tags = tags;
    }

    @Override
    public final List<Contact> getItems() {
        return this.items;
    }

    @Override
    public final String getExtraWhere() {
        return this.name;
    }

    @Override
    public final String getKeyColumn() {
        return this.id;
    }

    @Override
    public final List<String> getUpdateColumns() {
        return this.tags;
    }
}
