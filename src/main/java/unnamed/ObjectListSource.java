/*
 * Abstract source of an item list. Its nested holder builds one shared, unmodifiable empty
 * ItemList at class initialization.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ObjectListSource {

    public static final class EmptyListHolder {
        public static final ItemList emptyList;

        static {
            List list = Collections.EMPTY_LIST;
            // EMPTY_LIST has size 0, so this check always passes and the exception is never
            // thrown.
            boolean withinLimit = list.size() <= 32;
            if (withinLimit) {
                emptyList = new ItemList(Collections.unmodifiableList(list));
            } else {
                throw new IllegalStateException("Invalid size");
            }
        }

        /**
         * The parent is only checked for null, not stored.
         */
        public EmptyListHolder(ObjectListSource objectListSource) {
            Preconditions2.checkNotNull(objectListSource, "parent");
        }
    }

    public abstract List<Object> getItems();
}
