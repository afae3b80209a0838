/*
 * A fold step that ignores each element and adds one to the running count; folding three elements
 * from 0 gives 3.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CountingFold extends Lambda implements Function2 {
    
    public static final CountingFold INSTANCE = new CountingFold(2);

    public CountingFold(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object acc, Object element) {
        int count = ((Number)acc).intValue();
        return count + 1;
    }
}
