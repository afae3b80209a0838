/*
 * A constraint-layout button made of a text label and an icon button that switches between an
 * active look and an inactive look. Only when XML attributes are given does initView read both
 * looks' resources and sizes, size the icon and text, and start in the active look.
 * applyActiveState and applyInactiveState swap those resources and record the flag that
 * isActivated reports.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;

import unnamed.AttrStyleable;

public final class ItemButtonMenuCall extends ConstraintLayout {
    public boolean activated;
    public int activeTextRes;
    public int inactiveTextRes;
    public float textSize;
    public int activeTextColor;
    public int inactiveTextColor;
    public int activeBackgroundRes;
    public int inactiveBackgroundRes;
    public int activeIconRes;
    public int inactiveIconRes;
    public int iconSize;
    public int iconPadding;
    public TextView textView;
    public ImageButton iconView;

    public ItemButtonMenuCall(Context context) {
        super(context);
        this.initView(context, null);
    }

    public ItemButtonMenuCall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public ItemButtonMenuCall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    public final void applyActiveState() {
        // Each resource is applied only when positive; XML ids default to -1 and fields stay 0
        // without attributes, so unset values leave the current look untouched.
        if (this.activeBackgroundRes > 0) {
            this.iconView.setBackgroundResource(this.activeBackgroundRes);
        }
        if (this.activeIconRes > 0) {
            this.iconView.setImageResource(this.activeIconRes);
        }
        if (this.activeTextColor > 0) {
            // activeTextColor holds a colour resource id rather than a colour, so it is resolved
            // through the context here.
            this.textView.setTextColor(ContextCompat.getColor(this.getContext(), this.activeTextColor));
        }
        if (this.activeTextRes > 0) {
            this.textView.setText(this.activeTextRes);
        }
        this.activated = true;
    }

    public final void applyInactiveState() {
        if (this.inactiveBackgroundRes > 0) {
            this.iconView.setBackgroundResource(this.inactiveBackgroundRes);
        }
        if (this.inactiveIconRes > 0) {
            this.iconView.setImageResource(this.inactiveIconRes);
        }
        if (this.inactiveTextColor > 0) {
            this.textView.setTextColor(ContextCompat.getColor(this.getContext(), this.inactiveTextColor));
        }
        if (this.inactiveTextRes > 0) {
            this.textView.setText(this.inactiveTextRes);
        }
        this.activated = false;
    }

    @Override
    public final boolean isActivated() {
        return this.activated;
    }

    public final void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views to this view before the lookups.
        LayoutInflater.from(context).inflate(R.layout.item_button_menu_call, this);
        View view = this.findViewById(R.id.tvItemMenu);
        this.textView = (TextView) view;
        view = this.findViewById(R.id.ivItemMenu);
        this.iconView = (ImageButton) view;
        TypedArray a;
        if (attrs != null) {
            a = this.getContext().obtainStyledAttributes(attrs, AttrStyleable.ItemButtonMenuCall);
            this.activeTextRes = a.getResourceId(6, -1);
            this.inactiveTextRes = a.getResourceId(9, -1);
            this.textSize = (float) a.getDimensionPixelSize(10, 0);
            this.activeTextColor = a.getResourceId(7, -1);
            this.inactiveTextColor = a.getResourceId(8, -1);
            this.activeBackgroundRes = a.getResourceId(0, -1);
            this.inactiveBackgroundRes = a.getResourceId(1, -1);
            this.activeIconRes = a.getResourceId(4, -1);
            this.inactiveIconRes = a.getResourceId(5, -1);
            this.iconSize = a.getDimensionPixelSize(3, 0);
            this.iconPadding = a.getDimensionPixelSize(2, 0);
            // The icon becomes a square of iconSize pixels, replacing its inflated layout params;
            // with the attribute absent the size is 0.
            this.iconView.setLayoutParams(new Constraints.LayoutParams(this.iconSize, this.iconSize));
            this.iconView.setPadding(this.iconPadding, this.iconPadding, this.iconPadding, this.iconPadding);
            // The unit is pixels, matching the pixel size read from the attribute.
            this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            this.applyActiveState();
            a.recycle();
        }

    }

    /**
     * A limit of 1 also switches to single-line mode; every call sets end ellipsizing.
     */
    public final void setTextMaxLines(int maxLines) {
        this.textView.setMaxLines(maxLines);
        if (maxLines == 1) {
            this.textView.setSingleLine(true);
        }

        this.textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
