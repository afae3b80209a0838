/*
 * The glucose meal-type selector: three check icons for fasting (0), two hours after a meal (1)
 * and random (2). A tap (DispatchingClickListener kind 16) sets selectedMode, tells the listener
 * and refreshes; only the selected icon shows as checked.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardatix.dho.mbr.R;

import unnamed.DispatchingClickListener;

public final class TypeMealView extends LinearLayout {

    /** Told the meal type the user picked. */
    public interface Listener {
        void onTypeSelected(int type);
    }

    public int selectedMode;
    public Listener listener;
    private ImageView ivFast;
    private ImageView ivHour;
    private ImageView ivRandom;

    public TypeMealView(Context context) {
        super(context);
        init(context);
    }

    public TypeMealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_type_meal, this, true);
        ivFast = findViewById(R.id.iv_check_fast);
        ivHour = findViewById(R.id.iv_check_hour);
        ivRandom = findViewById(R.id.iv_check_random);
        DispatchingClickListener click = new DispatchingClickListener(this);
        ivFast.setOnClickListener(click);
        ivHour.setOnClickListener(click);
        ivRandom.setOnClickListener(click);
        refresh();
    }

    public final void setTypeMeal(int type) {
        selectedMode = type;
        refresh();
    }

    public final int getSelectedMealType() {
        return selectedMode;
    }

    public final int getSelectedType() {
        return selectedMode;
    }

    public final void setOnChangeTypeListener(Listener listener) {
        this.listener = listener;
    }

    public final void refresh() {
        ivFast.setSelected(selectedMode == 0);
        ivHour.setSelected(selectedMode == 1);
        ivRandom.setSelected(selectedMode == 2);
    }
}
