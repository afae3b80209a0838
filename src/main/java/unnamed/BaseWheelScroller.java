/*
 * Drives a wheel widget's scrolling from a Scroller, using a Handler loop that reports position
 * deltas to the wheel listener. e starts a scroll, and message 0 repeats until the Scroller
 * finishes. Then d adjusts the wheel's offset and posts message 1, whose finish notifies the
 * wheel's scroll listeners and resets its state. Field g links h and the final message 1 pass: h
 * sets it and sends the start notices, and the finish notices are sent only if it is still set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.AbstractWheel$b;

public abstract class BaseWheelScroller {

    public final AbstractWheel$b a;

    public final Context b;

    public final GestureDetector c;

    /**
     * Set by h and cleared after the message 1 pass finishes, so start and finish notices to the
     * wheel's listeners are each sent only once per scroll.
     */
    public boolean g;

    // message 0 drives the scroll, message 1 the final justify step
    public final Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message advances the Scroller one step. It then sends the difference between
            // the last stored value e and a()'s return to the listener. For example, with e = 10
            // and a() returning 14, the listener gets -4 and e becomes 14.
            BaseWheelScroller owner = BaseWheelScroller.this;
            AbstractWheel$b theListener = owner.a;
            owner.d.computeScrollOffset();
            int currentX = owner.a();
            int delta = owner.e - currentX;
            owner.e = currentX;
            if (delta != 0) {
                theListener.a(delta);
            }
            //scrolling is not finished when it comes to final Y
            //so, finish it manually
            if (Math.abs(currentX - owner.b()) < 1) {
                owner.d.forceFinished(true);
            }
            // While the Scroller is still running, the same message is sent again, so a message 0
            // loop stays a message 0 loop until it ends.
            if (!owner.d.isFinished()) {
                this.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                // Only the end of message 0 leads to d, which in turn starts the message 1 loop.
                owner.d();
            } else {
                if (owner.g) {
                    AbstractWheel indexWidget = theListener.this$0;
                    if (indexWidget.f) {
                        for (OnWheelScrollListener scrollListener : indexWidget.o) {
                            scrollListener.onScrollingFinished();
                        }
                        indexWidget.f = false;
                        indexWidget.n();
                    }
                    // The wheel's fields are reset and it is redrawn whether or not listeners were
                    // notified, but only when this scroll was marked started.
                    indexWidget.g = 0;
                    indexWidget.invalidate();
                    owner.g = false;
                }
            }
        }
    };

    /**
     * Holds the last value read from a(). e resets it to 0 so that the first delta of a new scroll
     * is measured from zero.
     */
    public int e;
    public float f;
    public Scroller d;

    public BaseWheelScroller(Context context, AbstractWheel$b listener) {
        this.c = new GestureDetector(context, new WheelGestureListener(this));
        // Long presses are disabled so that a held touch does not go to the long-press callback
        // instead of scroll handling.
        this.c.setIsLongpressEnabled(false);
        this.d = new Scroller(context);
        this.a = listener;
        this.b = context;
    }

    public abstract float c(MotionEvent event);

    public abstract void g(int position);

    public abstract void f(int position, int duration);

    public abstract int a();

    public abstract int b();

    /**
     * When the wheel's offset g is more than 1 away from zero, d passes an adjusted offset to the
     * wheel's e.e. If g and s have opposite signs, it may add or subtract g() first. For example,
     * with g = -5 and s = 1, the product is -5, so e.e gets -5 + g() when m(a + 1) holds, and -5
     * when it does not.
     */
    public final void d() {
        AbstractWheel indexWheel = a.this$0;
        if (Math.abs(indexWheel.g) > 1) {
            if (indexWheel.g * indexWheel.s < 0) {
                if (indexWheel.s == 1) {
                    if (indexWheel.m(indexWheel.a + 1)) {
                        indexWheel.e.e(indexWheel.g + indexWheel.g());
                    } else {
                        indexWheel.e.e(indexWheel.g);
                    }
                } else {
                    if (indexWheel.m(indexWheel.a - 1)) {
                        indexWheel.e.e(indexWheel.g - indexWheel.g());
                    } else {
                        indexWheel.e.e(indexWheel.g);
                    }
                }
            } else {
                indexWheel.e.e(indexWheel.g);
            }
        }
        // Queued messages of both kinds are removed so that a step of the old loop cannot run
        // after the message 1 pass begins.
        h.removeMessages(0);
        h.removeMessages(1);
        h.sendEmptyMessage(1);
    }

    /**
     * Stops any running scroll and resets e before g(position), so the deltas of the new scroll do
     * not include the old one.
     */
    public final void e(int position) {
        d.forceFinished(true);
        e = 0;
        g(position);
        h.removeMessages(0);
        h.removeMessages(1);
        h.sendEmptyMessage(0);
        h();
    }

    /**
     * Because of the guard, calling h again during the same scroll does not repeat the start
     * notices.
     */
    public final void h() {
        if (!g) {
            g = true;
            AbstractWheel indexWheel = a.this$0;
            indexWheel.f = true;
            for (OnWheelScrollListener scrollListener : indexWheel.o) {
                scrollListener.onScrollingStarted();
            }
        }
    }
}
