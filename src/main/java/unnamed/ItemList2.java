/*
 * Makes an ItemSource iterable, handing each loop a new ItemSource.ItemIterator over the same
 * source.
 */
package unnamed;

import java.util.Iterator;

public final class ItemList2 implements Iterable<Object>, KotlinMarker {

    public final ItemSource items;

    public ItemList2(ItemSource items) {
        this.items = items;
    }

    @Override
    public final Iterator<Object> iterator() {
        return new ItemSource.ItemIterator(items);
    }
}
