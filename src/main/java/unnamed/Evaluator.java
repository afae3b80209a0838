/*
 * Declares evaluate, which computes a BigDecimal result from an argument list.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public interface Evaluator extends ItemProvider {
    BigDecimal evaluate(ArrayList arrayList);
}
