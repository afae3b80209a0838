// Callbacks for gestures on a chart: a long press, b gesture start, c double tap, d single tap, e drag, f scroll, g fling, h gesture end.
package unnamed;

import android.view.MotionEvent;

public interface dg0 {
    void a(MotionEvent me);

    void b(MotionEvent event, fg.a lastPerformedGesture);

    void c(MotionEvent event);

    void d(MotionEvent me);

    void e(MotionEvent me);

    void f(MotionEvent me);

    void g(MotionEvent me1, MotionEvent me2);

    void h(MotionEvent event, fg.a lastPerformedGesture);
}
