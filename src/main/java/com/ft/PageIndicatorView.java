// Row of page dots under a pager: count dots, the selected one drawn in the selected color. Its
// positions survive view state saving through PositionSavedState.
package com.ft;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.ft.draw.data.PositionSavedState;
import com.gardatix.dho.mbr.R;

public class PageIndicatorView extends View {
    /**
     * One anti-aliased paint serves every dot; onDraw sets its color before each circle.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int radius;
    private int padding;
    private int selectedColor;
    private int unselectedColor;
    /** The page shown, the page being moved to, and the one shown before it. */
    private int selectedPosition;
    private int selectingPosition;
    private int lastSelectedPosition;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default sizes are in dp scaled by density: at density 2 the radius is 12 px and the gap
        // 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView, defStyleAttr, 0);
        count = a.getInt(R.styleable.PageIndicatorView_piv_count, 3);
        radius = a.getDimensionPixelSize(R.styleable.PageIndicatorView_piv_radius, (int) (6 * density));
        padding = a.getDimensionPixelSize(R.styleable.PageIndicatorView_piv_padding, (int) (8 * density));
        selectedColor = a.getColor(R.styleable.PageIndicatorView_piv_selectedColor, 0xffffffff);
        unselectedColor = a.getColor(R.styleable.PageIndicatorView_piv_unselectedColor, 0x33ffffff);
        int select = a.getInt(R.styleable.PageIndicatorView_piv_select, 0);
        a.recycle();
        // clamp reads the count field, so count must be set above before the initial selection is
        // clamped; all three positions start equal.
        selectedPosition = selectingPosition = lastSelectedPosition = clamp(select);
    }

    public int getCount() {
        return count;
    }

    /** Sets the number of dots; the selection is kept inside the new range. */
    public void setCount(int count) {
        // Negative counts are ignored, and an unchanged count skips the relayout.
        if (count < 0 || this.count == count) {
            return;
        }
        this.count = count;
        // Example: count 5 with selection 4, then setCount(3), gives 2 for all three positions, so
        // the page left before is forgotten.
        selectedPosition = selectingPosition = lastSelectedPosition = clamp(selectedPosition);
        // The measured width depends on count, so a new layout pass is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selectedPosition;
    }

    /** Moves the selection to position, remembering the page it leaves. */
    public void setSelection(int position) {
        position = clamp(position);
        // Returning here keeps lastSelectedPosition from being overwritten with the page that is
        // still shown.
        if (position == selectedPosition) {
            return;
        }
        lastSelectedPosition = selectedPosition;
        selectedPosition = selectingPosition = position;
        invalidate();
    }

    /** Selects position at once, as if it had always been selected. */
    public void setSelected(int position) {
        position = clamp(position);
        selectedPosition = selectingPosition = lastSelectedPosition = position;
        invalidate();
    }

    private int clamp(int position) {
        // With no dots, every position stays 0.
        if (count <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(position, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = radius * 2;
        // Dots plus the gaps between them: radius 6, padding 8 and count 3 give 3*12 + 2*8 = 52 px
        // before view padding; zero dots give 0, not a negative gap.
        int width = count > 0 ? diameter * count + padding * (count - 1) : 0;
        width += getPaddingLeft() + getPaddingRight();
        int height = diameter + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec fixes or caps it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            // Dots run from the left padding: with radius 6 and padding 8, dot 2 is centered at
            // paddingLeft + 6 + 2*20 = paddingLeft + 46.
            int cx = getPaddingLeft() + radius + i * (radius * 2 + padding);
            // Only selectedPosition decides the color; the other two positions do not change the
            // drawing.
            paint.setColor(i == selectedPosition ? selectedColor : unselectedColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // positionX, positionY and positionZ carry selected, selecting and last positions in that
        // order, and onRestoreInstanceState reads them back in the same order.
        PositionSavedState state = new PositionSavedState(super.onSaveInstanceState());
        state.positionX = selectedPosition;
        state.positionY = selectingPosition;
        state.positionZ = lastSelectedPosition;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state this view did not save goes to the superclass unchanged.
        if (!(state instanceof PositionSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        PositionSavedState saved = (PositionSavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Restored positions are not clamped again, so they assume the same count as when saved.
        selectedPosition = saved.positionX;
        selectingPosition = saved.positionY;
        lastSelectedPosition = saved.positionZ;
        invalidate();
    }
}
