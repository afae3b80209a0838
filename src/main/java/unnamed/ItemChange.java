// One edited exam item of the new/edit exam screens (EditExamAdapter.dataChangeMap, keyed by item code): a serializable copy of the item's ItemInfo holding the entered values.
package unnamed;

import java.io.Serializable;

public final class ItemChange implements Serializable {
    public ItemInfo itemInfo;
}
