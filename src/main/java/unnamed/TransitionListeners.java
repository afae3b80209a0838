/*
 * Static helpers that forward a start or end event to a transition listener.
 */
package unnamed;

import androidx.transition.Transition;

public final class TransitionListeners {
    /**
     * Calls only the one-argument onTransitionEnd, whatever isReverse is.
     */
    public static void notifyTransitionEnd(Transition.TransitionListener transitionListener, Transition transition, boolean isReverse) {
        transitionListener.onTransitionEnd(transition);
    }

    public static void notifyTransitionStart(Transition.TransitionListener transitionListener, Transition transition, boolean isReverse) {
        transitionListener.onTransitionStart(transition);
    }
}
