// Scrolling listener of a spinner wheel (antistatic.spinnerwheel.AbstractWheel.o): onScrollingStarted() when the
// wheel starts scrolling, onScrollingFinished() when the scroll has finished.
package unnamed;

public interface OnWheelScrollListener {
    void onScrollingStarted();

    void onScrollingFinished();
}
