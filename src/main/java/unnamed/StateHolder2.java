/*
 * A mutable holder for one ViewAnimationController reference, which is null until assigned.
 */
package unnamed;

public final class StateHolder2 {
    public ViewAnimationController state;
}
