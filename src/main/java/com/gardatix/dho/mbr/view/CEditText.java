/*
 * An emoji-capable edit text that stays unfocusable until touched, then becomes editable. When a
 * touch listener is set, it raises the soft keyboard on finger-up, using the activity of the
 * dialog behind that listener. initAttributes runs from every constructor and installs a line
 * filter and a font from XML. setFilters appends to the existing filters instead of replacing
 * them. clearFocus and disableInput put the field back into its inert state.
 */
package com.gardatix.dho.mbr.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import unnamed.AttrStyleable;
import unnamed.BaseBindingDialog;
import unnamed.FontLoader;
import unnamed.ForwardingCallback;
import unnamed.InvoiceDialog;
import unnamed.TextLineFilter;

public final class CEditText extends androidx.emoji.widget.EmojiAppCompatEditText implements View.OnTouchListener {
    public static final int DEFAULT_EDIT_FLAG;

    static {
        DEFAULT_EDIT_FLAG = 0;
    }

    public interface TouchListener {

    }

    /**
     * Must be a ForwardingCallback whose target is an InvoiceDialog; onTouch casts it that way and
     * throws otherwise.
     */
    public TouchListener touchListener;

    public CEditText(Context context) {
        super(context);
        initAttributes(null);
    }

    public CEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        this.setFilters(new InputFilter[]{new TextLineFilter(this, 0)});
        this.setAllCaps(false);
        // Starts unfocusable, so the field cannot take focus or show the keyboard until onTouch
        // enables it.
        this.setFocusable(false);
        this.setOnTouchListener(this);

        if (null != attrs) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, AttrStyleable.FontType, 0, 0);
            // Reads the first FontType attribute, with -2 as the default when it is absent.
            // recycle returns the array for reuse and must follow the read.
            this.setTypeface(FontLoader.getTypeface(getContext(), array.getInt(0, -2)));
            array.recycle();
        }

    }

    /**
     * Unlike clearFocus, this also removes the touch listener, so later touches no longer
     * re-enable editing.
     */
    public final void disableInput() {
        this.setFocusableInTouchMode(false);
        this.setFocusable(false);
        this.setCursorVisible(false);
        this.setOnTouchListener(null);
    }

    @Override
    public void clearFocus() {
        // Turning off focusability before clearing keeps focus from landing back on this field
        // until it is touched again.
        this.setFocusable(false);
        this.setCursorVisible(false);
        super.clearFocus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.setFocusableInTouchMode(true);
        this.setFocusable(true);
        this.setCursorVisible(true);
        if (null != touchListener) {
            // The listener carries its dialog, whose activity opens the keyboard when the touch ends
            BaseBindingDialog dialog = (InvoiceDialog) ((ForwardingCallback) touchListener).target;
            if (v instanceof CEditText && event.getAction() == MotionEvent.ACTION_UP) {
                ((CEditText) v).showKeyboard(dialog.activity);
            }
        }
        // Returning false lets the normal edit text touch handling run, so the cursor is placed as
        // usual.
        return false;
    }

    @Override
    public void setFilters(InputFilter[] inputFilters) {
        // Example: one existing filter plus a one-element array gives a two-element array with the
        // new filter last. When getFilters returns null, the given array is used unchanged.
        InputFilter[] filters = getFilters();
        if (null != filters) {
            int i = filters.length;
            InputFilter[] result = new InputFilter[i + inputFilters.length];
            System.arraycopy(filters, 0, result, 0, filters.length);
            System.arraycopy(inputFilters, 0, result, filters.length, inputFilters.length);
            inputFilters = result;
        }
        super.setFilters(inputFilters);
    }

    public final void showKeyboard(final Activity activity) {
        // 设置可获得焦点
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // 请求获得焦点
        this.requestFocus();
        // Puts the cursor at the start of the text, not where the user touched.
        this.setSelection(0);
        this.setCursorVisible(true);
        WindowCompat.getInsetsController(activity.getWindow(), this).show(WindowInsetsCompat.Type.ime());
    }

    public final void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }
}
