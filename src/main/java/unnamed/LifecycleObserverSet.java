/*
 * Forwards start, stop and destroy events to every registered image target. The set is backed by a
 * WeakHashMap, so membership alone does not keep a target reachable. Collected targets drop out
 * without being removed explicitly.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObserverSet implements LifecycleCallbacks {
    public final Set<ImageTarget<?>> observers =
            Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onDestroy() {
        for (Object target : SnapshotUtil.snapshot(this.observers)) {
            ((ImageTarget) target).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        for (Object target : SnapshotUtil.snapshot(this.observers)) {
            ((ImageTarget) target).onStart();
        }
    }

    @Override
    public final void onStop() {
        for (Object target : SnapshotUtil.snapshot(this.observers)) {
            ((ImageTarget) target).onStop();
        }

    }
}
