/*
 * A FrameLayout whose vertical position is set as a fraction of its own height: 0.5 on a
 * 400px-tall view sets Y to 200, and any fraction gives 0 while the height is still 0.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class FractionFrameLayout extends FrameLayout {

    public FractionFrameLayout(Context context) {
        super(context);
    }

    public FractionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setYFraction(float value) {
        final int height = this.getHeight();
        final float translationY = (height > 0) ? value * height : 0f;
        this.setY(translationY);
    }
}
