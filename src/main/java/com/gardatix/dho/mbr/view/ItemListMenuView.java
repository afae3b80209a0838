/*
 * A frame holding one inflated text label with a start icon, styled three ways: selected uses the
 * active icon and colour, while disabled and default both use the inactive ones. Only the disabled
 * style turns off enabled and clickable. initView reads the icons, colours and label text from
 * XML, applies the default style, and adds the inflated layout as the only child.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;

import unnamed.AttrStyleable;

public final class ItemListMenuView extends FrameLayout {
    public TextView textView;
    public int activeTextColor;
    public int inactiveTextColor;
    public int activeIconRes;
    public int inactiveIconRes;

    public ItemListMenuView(Context context) {
        super(context);
        this.initView(context, null);
    }

    public ItemListMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public ItemListMenuView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        this.initView(context, attrs);
    }

    /**
     * Icon and colour fields are resource ids that default to -1, so each is applied only when
     * positive and otherwise the current one stays.
     */
    public final void applySelectedStyle() {
        if (this.activeIconRes > 0) {
            this.textView.setCompoundDrawablesWithIntrinsicBounds(this.activeIconRes, 0, 0, 0);
        }
        if (this.activeTextColor > 0) {
            this.textView.setTextColor(ContextCompat.getColor(this.getContext(), this.activeTextColor));
        }
        this.setEnabled(true);
        this.setClickable(true);
    }

    public final void applyDisabledStyle() {
        if (this.inactiveIconRes > 0) {
            this.textView.setCompoundDrawablesWithIntrinsicBounds(this.inactiveIconRes, 0, 0, 0);
        }
        if (this.inactiveTextColor > 0) {
            this.textView.setTextColor(ContextCompat.getColor(this.getContext(), this.inactiveTextColor));
        }
        this.setEnabled(false);
        this.setClickable(false);
    }

    public final void applyDefaultStyle() {
        if (this.inactiveIconRes > 0) {
            this.textView.setCompoundDrawablesWithIntrinsicBounds(this.inactiveIconRes, 0, 0, 0);
        }
        if (this.inactiveTextColor > 0) {
            this.textView.setTextColor(ContextCompat.getColor(this.getContext(), this.inactiveTextColor));
        }
        this.setEnabled(true);
        this.setClickable(true);
    }

    public final void initView(Context context, AttributeSet attrs) {
        // With no parent passed, the root is inflated detached and its XML layout attributes are
        // not applied; addView at the end attaches it with this frame's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_menu_view, null, false);
        View child = view.findViewById(R.id.tvItem);
        this.textView = (TextView) child;
        if (attrs != null) {
            TypedArray styledAttrs = this.getContext().obtainStyledAttributes(attrs, AttrStyleable.ItemListMenuView);
            int textRes = styledAttrs.getResourceId(2, -1);
            this.activeTextColor = styledAttrs.getResourceId(3, -1);
            this.inactiveTextColor = styledAttrs.getResourceId(4, -1);
            this.activeIconRes = styledAttrs.getResourceId(0, -1);
            this.inactiveIconRes = styledAttrs.getResourceId(1, -1);
            // The default style comes before the text, so the label starts with the inactive icon
            // and colour; none of this runs without an AttributeSet.
            this.applyDefaultStyle();
            this.setTextRes(textRes);
            styledAttrs.recycle();
        }
        this.addView(view);
    }

    public final void setTextMaxLines(int maxLines) {
        this.textView.setMaxLines(maxLines);
        if (maxLines == 1) {
            this.textView.setSingleLine(true);
        }

        this.textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Ids of 0 or below, including the -1 default, leave the current text unchanged.
     */
    public final void setTextRes(int res) {
        if (res > 0) {
            this.textView.setText(res);
        }
    }
}
