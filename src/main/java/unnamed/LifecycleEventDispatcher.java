/*
 * Lifecycle observer that forwards each state change, together with its owner and event, to one of
 * two static handlers chosen by kind.
 */
package unnamed;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleController;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleEventDispatcher implements LifecycleEventObserver {
    public final int kind;
    public final Object target;

    public final Object argument;

    public LifecycleEventDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Kind 0 drops out of the switch to the LifecycleController call, with target and argument
        // cast to LifecycleController and Job. Every other kind goes to MenuHostHelper with a
        // MenuProvider. A kind that does not match its target fails with ClassCastException.
        switch (this.kind) {
            default: {
                MenuHostHelper.b((MenuHostHelper) this.target, (MenuProvider) this.argument, lifecycleOwner, event);
                return;
            }
            case 0:
        }
        LifecycleController.a((LifecycleController) this.target, (Job) this.argument, lifecycleOwner, event);
    }
}
