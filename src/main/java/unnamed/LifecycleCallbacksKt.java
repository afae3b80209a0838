/*
 * Supplies static empty bodies for the six DefaultLifecycleObserver callbacks, so an observer can
 * delegate the ones it does not need.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCallbacksKt {
    /**
     * Each method ignores the observer and only checks that owner is non-null, throwing through
     * checkNotNullParameter otherwise; it has no other effect.
     */
    public static void onCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static void onDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }
}
