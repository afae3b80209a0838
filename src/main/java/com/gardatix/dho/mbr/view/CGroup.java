/*
 * A ConstraintLayout Group that a finger can reach: after each layout it takes the bounds of the
 * views it groups (as the library's Layer does), so a tap on any of them goes to the group's own
 * click listener (the report bar of ShowExamDataActivity, the sign-up by phone row, the doctor
 * menu's VIP and data-import rows). Visibility still applies to the group.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class CGroup extends Group {
    public CGroup(Context context) {
        super(context);
    }

    public CGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int id : getReferencedIds()) {
            View v = container.getViewById(id);
            if (v != null && v.getVisibility() != GONE) {
                left = Math.min(left, v.getLeft());
                top = Math.min(top, v.getTop());
                right = Math.max(right, v.getRight());
                bottom = Math.max(bottom, v.getBottom());
            }
        }
        if (left < right && top < bottom) {
            layout(left, top, right, bottom);
        }
    }
}
