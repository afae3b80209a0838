/*
 * Adapts a contact list to BaseDao.ItemSource by handing back the same list instance it holds.
 */
package unnamed;

import java.util.List;

public final class ListHolder implements BaseDao.ItemSource<Contact> {
    public final List<Contact> items;

    public ListHolder(List<Contact> list) {
        this.items = list;
    }

    @Override
    public final List<Contact> getItems() {
        return this.items;
    }
}
