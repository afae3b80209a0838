// The chart's touch handler: turns taps, double taps, long presses, drags and flings on a chart into highlights and gesture callbacks.
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;

/**
 * Must be set as the chart view's OnTouchListener. It hands every event to its own
 * GestureDetector, which calls the SimpleOnGestureListener overrides below.
 */
public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    /** The gesture last performed on the chart. */
    public enum ChartGesture { NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    public final Chart<?> chart;
    public final GestureDetector detector;
    /**
     * Passed to onChartGestureStart on the next down event, so the start callback reports the
     * previous gesture, while the end callback reports the one just made.
     */
    public ChartGesture lastGesture = ChartGesture.NONE;
    /**
     * Cleared on each ACTION_DOWN. Once set by a move, it stays true until the next down.
     */
    private boolean dragging;
    private float lastX;

    public ChartTouchListener(Chart<?> chart) {
        this.chart = chart;
        this.detector = new GestureDetector(chart.getContext(), this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Read again on each event and may be null, so every callback below checks it first.
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onChartGestureStart(event, lastGesture);
        }
        // The detector sees the event before the switch below runs, so its tap and fling callbacks
        // for this event come before the drag state is updated.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX is set only on down, so this measures the distance from the touch start: a
                // down at x=100 and a move to x=109 starts a drag, and a move to 108 does not.
                // Vertical movement alone never starts one.
                if (Math.abs(event.getX() - lastX) > 8f) {
                    dragging = true;
                    lastGesture = ChartGesture.DRAG;
                }
                // Highlighting follows the finger and the drag callback fires only while dragging
                // with highlight-per-drag enabled; otherwise a drag only changes lastGesture.
                if (dragging && chart.isHighlightPerDragEnabled()) {
                    chart.highlightAt(event.getX(), event.getY());
                    if (listener != null) listener.onChartDragged(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onChartGestureEnd(event, lastGesture);
                break;
            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down is what lets GestureDetector go on to report taps, scrolls and
        // flings for this gesture.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        lastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartSingleTapped(e);
        // The listener hears every single tap; the entry under the finger is highlighted only if
        // tap highlighting is enabled.
        if (chart.isHighlightPerTapEnabled()) {
            chart.highlightAt(e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        lastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartDoubleTapped(e);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        lastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartLongPressed(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        lastGesture = ChartGesture.FLING;
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartFling(e1, e2);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartScrolled(e2);
        // Only the latest move event is passed to the listener; the scroll distances are not used.
        return chart instanceof BarLineChartBase;
    }
}
