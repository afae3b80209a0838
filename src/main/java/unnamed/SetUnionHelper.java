/*
 * Builds a union of two sets as a new set and leaves both inputs unchanged.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetUnionHelper extends ConfigUtils {
  /**
   * The result keeps first-seen order: the elements of set come first, then the new ones from
   * elements. For example, {a,b} plus {b,c} gives [a,b,c].
   */
  public static LinkedHashSet plusSet(Set set, Set elements) {
    Intrinsics.checkNotNullParameter(set, "<this>");
    Intrinsics.checkNotNullParameter(elements, "elements");
    Integer elementCount = elements.size();
    // The capacity is based on the combined size, so it can be larger than the union when the sets
    // overlap.
    int cap = CollectionUtils.mapCapacity(set.size() + elementCount);
    LinkedHashSet result = new LinkedHashSet(cap);
    result.addAll(set);
    kotlin.collections.CollectionsKt.addAll(result, elements);
    return result;
  }
}
