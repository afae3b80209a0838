/*
 * Abstract base for dispatchers that can also be closed. Its static block only runs not-null
 * checks on the base key and the cast function.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableDispatcher extends BaseDispatcher implements Closeable {
   static {
      Intrinsics.checkNotNullParameter(BaseDispatcher.Key, "baseKey");
      Intrinsics.checkNotNullParameter(CastUtils.safeCast, "safeCast");
   }
}
