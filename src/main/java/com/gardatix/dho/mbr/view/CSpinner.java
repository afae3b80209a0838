/*
 * A spinner whose drop-down list is sized to the spinner's own width each time it opens.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;

public final class CSpinner extends androidx.appcompat.widget.AppCompatSpinner {
    public CSpinner(Context context) {
        super(context);
    }

    public CSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // Uses the measured width at click time, so the list follows the spinner after layout
        // changes.
        this.setDropDownWidth(this.getMeasuredWidth());
        return super.performClick();
    }
}
