// A stand-in for android-spinnerwheel's AbstractWheel (antistatic.spinnerwheel, not served), with
// the shrunk member names the app and its copied wheel scroller (unnamed.BaseWheelScroller) use: a current item,
// e scroller, f scrolling performed, g scrolling offset in pixels, o scrolling listeners (OnWheelScrollListener),
// s direction of the last move (1 towards higher items, -1 towards lower), g() item size, m(i)
// index valid, n() scroll finished, a(listener) adds an item-changed listener. It draws the items
// that its WheelAdapter supplies around the current one and is scrolled by touch and fling.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.AxisScroller;
import unnamed.SizeListener;
import unnamed.WheelAdapter;
import unnamed.OnWheelScrollListener;
import unnamed.BaseWheelScroller;

public abstract class AbstractWheel extends View {

    /** Current item index. */
    public int a;
    /** The scroller that turns touch, fling and justify into calls of AbstractWheel$b.a. */
    public BaseWheelScroller e;
    /** True while a scroll is being performed. */
    public boolean f;
    /** Pixels the items are shifted from their rest place (positive shows lower items). */
    public int g;
    /** Scrolling listeners (unnamed.OnWheelScrollListener): onScrollingStarted() when a scroll starts, onScrollingFinished() when it ends. */
    public final List<OnWheelScrollListener> o = new LinkedList<>();
    /** Direction of the last move: 1 towards higher items, -1 towards lower ones. */
    public int s = 1;

    protected WheelAdapter adapter;
    protected int visibleItems = 5;
    protected boolean cyclic;
    protected final List<SizeListener> changingListeners = new LinkedList<>();
    protected final AbstractWheel$a dataObserver = new AbstractWheel$a(this);
    /** Parent handed to the adapter when it builds item views; never attached. */
    protected final LinearLayout itemsLayout;
    private final List<View> recycledViews = new ArrayList<>();
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("visibleItems".equals(name)) {
                    visibleItems = Math.max(1, attrs.getAttributeIntValue(i, visibleItems));
                } else if ("isCyclic".equals(name)) {
                    cyclic = attrs.getAttributeBooleanValue(i, false);
                }
            }
        }
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(isHorizontal() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        e = new AxisScroller(context, new AbstractWheel$b(this), isHorizontal() ? 0 : 1);
        dividerPaint.setColor(0xFF9E9E9E);
        dividerPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** True for the horizontal wheel, false for the vertical one. */
    protected abstract boolean isHorizontal();

    public WheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        recycledViews.clear();
        invalidate();
    }

    public int getCurrentItem() {
        return a;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Selects index (wrapped on a cyclic wheel; ignored when invalid), scrolling there if animated. */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == a) {
            return;
        }
        if (animated) {
            int itemsToScroll = index - a;
            e.e(itemsToScroll * g());
            return;
        }
        g = 0;
        int old = a;
        a = index;
        for (SizeListener listener : changingListeners) {
            listener.onSizeChanged(old, a);
        }
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        invalidate();
    }

    /** Adds a listener told (old index, new index) whenever the current item changes. */
    public void a(SizeListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        o.add(listener);
    }

    /** Size of one item along the wheel, in pixels. */
    public int g() {
        int length = isHorizontal() ? getWidth() : getHeight();
        return Math.max(1, length / visibleItems);
    }

    /** Whether index can be shown: on a cyclic wheel any index once there are items. */
    public boolean m(int index) {
        return adapter != null && adapter.getItemsCount() > 0
                && (cyclic || (index >= 0 && index < adapter.getItemsCount()));
    }

    /** Called when a scroll has finished. */
    public void n() {
        invalidate();
    }

    void onDataChanged() {
        if (adapter != null && a >= adapter.getItemsCount()) {
            a = Math.max(0, adapter.getItemsCount() - 1);
        }
        g = 0;
        invalidate();
    }

    /**
     * Moves the items by delta pixels. Whole items passed change the current item, so the offset g
     * stays within half an item; a non-cyclic wheel stops at its first and last items.
     */
    void doScroll(int delta) {
        if (delta == 0 || adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        s = delta < 0 ? 1 : -1;
        int dim = g();
        int offset = g + delta;
        int steps = offset / dim;
        int rest = offset - (steps * dim);
        if (rest > dim / 2) {
            steps++;
            rest -= dim;
        } else if (rest < -dim / 2) {
            steps--;
            rest += dim;
        }
        int count = adapter.getItemsCount();
        int target = a - steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target < 0) {
            target = 0;
            rest = Math.min(Math.max(rest, 0), dim / 2);
        } else if (target >= count) {
            target = count - 1;
            rest = Math.max(Math.min(rest, 0), -dim / 2);
        }
        if (target != a) {
            int old = a;
            a = target;
            for (SizeListener listener : changingListeners) {
                listener.onSizeChanged(old, a);
            }
        }
        g = rest;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        BaseWheelScroller scroller = e;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.f = scroller.c(event);
                scroller.d.forceFinished(true);
                scroller.h.removeMessages(0);
                scroller.h.removeMessages(1);
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (scroller.c(event) - scroller.f);
                if (distance != 0) {
                    scroller.h();
                    scroller.a.a(distance);
                    scroller.f = scroller.c(event);
                }
                break;
            default:
                break;
        }
        if (!scroller.c.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            scroller.d();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        boolean horizontal = isHorizontal();
        int dim = g();
        int cross = horizontal ? getHeight() : getWidth();
        int center = ((horizontal ? getWidth() : getHeight()) - dim) / 2;
        int half = visibleItems / 2 + 1;
        int count = adapter.getItemsCount();
        int slot = 0;
        for (int i = -half; i <= half; i++) {
            int index = a + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View recycled = slot < recycledViews.size() ? recycledViews.get(slot) : null;
            View item = adapter.getItemView(index, recycled, itemsLayout, a);
            if (item == null) {
                continue;
            }
            if (slot < recycledViews.size()) {
                recycledViews.set(slot, item);
            } else {
                recycledViews.add(item);
            }
            slot++;
            int w = horizontal ? dim : cross;
            int h = horizontal ? cross : dim;
            item.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, w, h);
            int pos = center + (i * dim) + this.g;
            canvas.save();
            if (horizontal) {
                canvas.translate(pos, 0);
            } else {
                canvas.translate(0, pos);
            }
            item.setAlpha(i == 0 ? 1f : 0.5f);
            item.draw(canvas);
            canvas.restore();
        }
        // Selection dividers around the current item's place.
        if (horizontal) {
            canvas.drawLine(center, 0, center, cross, dividerPaint);
            canvas.drawLine(center + dim, 0, center + dim, cross, dividerPaint);
        } else {
            canvas.drawLine(0, center, cross, center, dividerPaint);
            canvas.drawLine(0, center + dim, cross, center + dim, dividerPaint);
        }
    }
}
