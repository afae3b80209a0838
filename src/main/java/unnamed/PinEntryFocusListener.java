/*
 * On every focus change, marks which cells of a PinEntryView are selected, then moves the
 * selection in o to the end of its text. It then forwards the event to the listener held in p, if
 * any, passing pinEntryView instead of the view whose focus changed.
 */
package unnamed;

import android.view.View;

import me.philio.pinentry.PinEntryView;

public final class PinEntryFocusListener implements View.OnFocusChangeListener {
    public final PinEntryView pinEntryView;

    public PinEntryFocusListener(PinEntryView pinEntryView) {
        this.pinEntryView = pinEntryView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        PinEntryView pinEntryView = this.pinEntryView;
        int length = pinEntryView.o.getText().length();
        // Mark the digit cells that show the accent for the current focus state
        for (int i = 0; i < pinEntryView.a; i++) {
            View childAt = pinEntryView.getChildAt(i);
            boolean selected;
            if (hasFocus) {
                int accentType = pinEntryView.h;
                selected = true;
                // With focus, an h of 1 selects every cell. An h of 2 selects only the cell at the
                // current text length, or the last cell once all a cells are filled; for example,
                // with a = 4, length 2 selects cell 2 and length 4 selects cell 3. Any other h
                // selects none.
                if (accentType != 1) {
                    if (accentType == 2) {
                        if (i != length) {
                            int digits = pinEntryView.a;
                            if (i != digits - 1 || length != digits) {
                                selected = false;
                            }
                        }
                    } else {
                        selected = false;
                    }
                }
            } else {
                selected = false;
            }
            childAt.setSelected(selected);
        }
        pinEntryView.o.setSelection(length);
        View.OnFocusChangeListener listener = pinEntryView.p;
        if (listener != null) {
            listener.onFocusChange(pinEntryView, hasFocus);
        }
    }
}
