// A stand-in for android-spinnerwheel's scrolling listener of AbstractWheel (not served), under the
// top-level name the app's wheel scrollers (unnamed.BaseWheelScroller, AxisScroller) use: a(distance) moves the
// wheel by that many pixels.
package antistatic.spinnerwheel;

public final class AbstractWheel$b {

    public final AbstractWheel this$0;

    public AbstractWheel$b(AbstractWheel wheel) {
        this.this$0 = wheel;
    }

    public void a(int distance) {
        this$0.doScroll(distance);
    }
}
