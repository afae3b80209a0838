// Callbacks for gestures on a chart: long press, gesture start, double tap, single tap, drag, scroll, fling, gesture end.
package unnamed;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    void onChartLongPressed(MotionEvent me);

    void onChartGestureStart(MotionEvent event, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartDoubleTapped(MotionEvent event);

    void onChartSingleTapped(MotionEvent me);

    void onChartDragged(MotionEvent me);

    void onChartScrolled(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2);

    void onChartGestureEnd(MotionEvent event, ChartTouchListener.ChartGesture lastPerformedGesture);
}
