/*
 * A disposable handle that can cancel a child with a given cause and return its parent Job.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

public interface ParentJob extends DisposableHandle {
    boolean cancelChild(Throwable cause);

    Job getParent();
}
