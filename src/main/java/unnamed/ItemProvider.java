/*
 * Reports a count and emptiness, and builds a constant from a list.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemProvider {
    int getCount();

    BigDecimalWrapper.Constant createItem(ArrayList arrayList);

    boolean isEmpty();
}
