/*
 * Callbacks for each stage of a touch gesture, from down through taps, long press, scrolls, flings
 * and highlights to up.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    void onDown(MotionEvent me);

    void onSingleTap(MotionEvent me, ChartTouchListener.ChartGesture gesture);

    void onDoubleTap(MotionEvent me);

    void onLongPress(MotionEvent me);

    void onUp(MotionEvent me);

    void onScroll(MotionEvent me);

    void onFling(MotionEvent me1, MotionEvent me2);

    void onHighlight(MotionEvent me, ChartTouchListener.ChartGesture gesture);
}
