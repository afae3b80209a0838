/*
 * Swipe-to-delete for the exam list: swiping a row to the left uncovers a delete button drawn at
 * the row's right end (the row itself springs back). buttons holds the uncovered button with its
 * row position and the area it was drawn in; taps go through a GestureDetector to ExamTapListener,
 * which confirms and removes that row's exam. Any other touch or a new swipe hides the button.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.exam.ExamDeleteClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag directions are 0 and swipe is LEFT only, so rows can only be swiped left and never dragged.
 */
public final class SwipeButtonHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * It holds at most one button. onSwiped clears the list before adding, and the touch listener
     * reads only index 0.
     */
    public final List<UnderlayButton> buttons = new ArrayList<>();
    public final RecyclerView recyclerView;
    public final String text;
    public final ExamDeleteClickListener clickListener;
    public final GestureDetector gestureDetector;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The button width is 90dp in pixels. For example, density 2.0 gives 180px.
     */
    public final float buttonWidth;

    public SwipeButtonHelper(Context context, RecyclerView recyclerView, String text, ExamDeleteClickListener clickListener) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.text = text;
        this.clickListener = clickListener;
        this.buttonWidth = 90f * context.getResources().getDisplayMetrics().density;
        this.gestureDetector = new GestureDetector(context, new ExamTapListener(this));
        // scaledDensity follows the user's font-size setting, so the label grows with it.
        paint.setTextSize(14f * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // The constructor attaches itself to the list, so building the helper is all the setup
        // needed.
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // onDrawOver runs after the rows are drawn, so the button paints on top of the
                // row's right end.
                drawButtons(canvas);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // With no button shown, every touch reaches the list as usual.
                if (buttons.isEmpty()) {
                    return false;
                }
                RectF region = buttons.get(0).clickRegion;
                // clickRegion is null until the button is first drawn, and again while its row is
                // off screen.
                boolean onButton = region != null && region.contains(e.getX(), e.getY());
                if (onButton) {
                    gestureDetector.onTouchEvent(e);
                    if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                        hideButtons();
                    }
                    // Returning true makes this listener take the rest of the gesture through
                    // onTouchEvent below, so the row under the button gets no tap.
                    return true;
                }
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // A touch anywhere else hides the button. False still lets that touch go on to
                    // the list.
                    hideButtons();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
            }
        });
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is -1 while the row is being removed. In that case the old button is
        // cleared and no new one is added.
        int position = viewHolder.getAbsoluteAdapterPosition();
        buttons.clear();
        if (position >= 0) {
            buttons.add(new UnderlayButton(text, clickListener, position));
            // The row comes back; the button stays drawn over its right end.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                // Rebinding the row resets the view that was swiped out of place.
                adapter.notifyItemChanged(position);
            }
        }
        // The redraw also runs when position was -1, so a cleared button disappears.
        recyclerView.invalidate();
    }

    public void hideButtons() {
        // Redrawing only when a button was shown keeps each plain ACTION_DOWN from invalidating
        // the list.
        if (!buttons.isEmpty()) {
            buttons.clear();
            recyclerView.invalidate();
        }
    }

    public void drawButtons(Canvas canvas) {
        for (UnderlayButton button : buttons) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(button.position);
            if (holder == null) {
                // Clearing the region keeps a tap from hitting a rectangle left over from an
                // earlier frame.
                button.clickRegion = null;
                continue;
            }
            View row = holder.itemView;
            // Example: with the row's right edge at 1080 and buttonWidth 180, the button spans 900
            // to 1080 across the row's full height.
            RectF rect = new RectF(row.getRight() - buttonWidth, row.getTop(), row.getRight(), row.getBottom());
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawRect(rect, paint);
            paint.setColor(Color.WHITE);
            // The ascent is negative and the descent positive. Subtracting half their sum centres
            // the glyphs. For example, ascent -26 and descent 7 give y = centerY + 9.5.
            float y = rect.centerY() - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(button.text, rect.centerX(), y, paint);
            button.clickRegion = rect;
        }
    }

    /** A button uncovered under a swiped row. */
    public static final class UnderlayButton {
        public final String text;
        public final ExamDeleteClickListener clickListener;
        public final int position;
        /**
         * drawButtons writes this each frame, and the touch listener reads it.
         */
        public RectF clickRegion;

        public UnderlayButton(String text, ExamDeleteClickListener clickListener, int position) {
            this.text = text;
            this.clickListener = clickListener;
            this.position = position;
        }
    }
}
