// The animation states of a CircleProgressView, in the order SpinnerAnimationHandler dispatches on
// by ordinal: idle, spinning, slowing the spinner down, slowing down then animating to a value,
// and animating to a value.
package unnamed;

public enum ProgressAnimationState {
    IDLE,
    SPINNING,
    END_SPINNING,
    END_SPINNING_START_ANIMATING,
    ANIMATING
}
