/*
 * A RadioGroup that inflates a fixed layout of a title and two radio buttons into itself, and
 * exposes the buttons' checked state and the title colour. Both constructors run initViews, so the
 * three view fields are set before any accessor is called. XML attributes only supply text
 * resources for the title and the buttons.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;

import unnamed.AttrStyleable;

public final class HorizontalRadioGroup extends RadioGroup {
    public TextView title;
    public RadioButton firstButton;
    public RadioButton secondButton;

    public HorizontalRadioGroup(Context context) {
        super(context);
        this.initViews((Context) context, (AttributeSet) null);
    }

    /**
     * Reads the first button directly, not RadioGroup's checked id.
     */
    public final boolean isFirstChecked() {
        return this.firstButton.isChecked();
    }

    public final boolean isSecondChecked() {
        return this.secondButton.isChecked();
    }

    public final void setFirstChecked(boolean checked) {
        this.firstButton.setChecked(checked);
    }

    public final void setSecondChecked(boolean checked) {
        this.secondButton.setChecked(checked);
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // With attachToRoot true the layout's views are added under this group, and the returned
        // view is this group, so the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.radiogroup_horizontal_view, this, true);
        View child = view.findViewById(R.id.tvTitle);
        this.title = (TextView) child;
        child = view.findViewById(R.id.rdFirst);
        this.firstButton = (RadioButton) child;
        child = view.findViewById(R.id.rdSecond);
        this.secondButton = (RadioButton) child;
        if (attrs != null) {
            TypedArray a = this.getContext().obtainStyledAttributes(attrs, AttrStyleable.HorizontalRadioGroup);
            // Each text id defaults to -1 and is applied only when positive, so an unset attribute
            // leaves the layout's own text in place.
            int titleRes = a.getResourceId(2, -1);
            int firstButtonTextId = a.getResourceId(0, -1);
            int secondButtonTextId = a.getResourceId(1, -1);
            if (titleRes > 0) {
                this.title.setText(titleRes);
            }

            if (firstButtonTextId > 0) {
                this.firstButton.setText(firstButtonTextId);
            }

            if (secondButtonTextId > 0) {
                this.secondButton.setText(secondButtonTextId);
            }

            a.recycle();
        }

    }

    public final void setTitleColor(int color) {
        this.title.setTextColor(color);
    }

    public HorizontalRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context, attrs);
    }
}
