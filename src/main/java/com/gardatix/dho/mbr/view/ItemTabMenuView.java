/*
 * Builds a tab item from a separate layout that holds a label and a hidden badge, then reads
 * optional text, color and icon resource ids from XML attributes. The icon is drawn above the
 * label. Callers switch the item's look with applyNormalStyle or applySelectedStyle, which read
 * the four resource fields stored during initView. Every constructor routes through initView, so
 * the child views exist before any other method runs.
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

public final class ItemTabMenuView extends FrameLayout {
    
    public TextView itemText;
    public TextView badgeView;
    public int normalColorRes;
    public int selectedColorRes;
    public int normalIconRes;
    public int selectedIconRes;
    
    public ItemTabMenuView(Context context) {
        super(context);
        initView(context, null);
    }
    
    public ItemTabMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    public ItemTabMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    public final void initView(Context context, AttributeSet attrs) {
        // The layout is inflated with no parent and attached by addView at the end, so it is added
        // with FrameLayout's default layout params rather than those on the layout's root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_menu_view, null, false);
        this.itemText = view.findViewById(R.id.tvItem);
        this.badgeView = view.findViewById(R.id.tv_badge);
        this.badgeView.setVisibility(View.GONE);
        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrStyleable.ItemTabMenuView);
            // Attribute indices follow the styleable order: 0 and 1 are the normal and selected
            // icons, 2 the text, and 3 and 4 the normal and selected colors. An absent attribute
            // yields -1, which later fails the > 0 checks, and the view starts out in its selected
            // look.
            int textRes = ta.getResourceId(2, -1);
            this.normalColorRes = ta.getResourceId(3, -1);
            this.selectedColorRes = ta.getResourceId(4, -1);
            this.normalIconRes = ta.getResourceId(0, -1);
            this.selectedIconRes = ta.getResourceId(1, -1);
            applySelectedStyle();
            setTextRes(textRes);
            ta.recycle();
        }
        addView(view);
    }
    
    public final void applyNormalStyle() {
        if(this.normalIconRes > 0)
            this.itemText.setCompoundDrawablesWithIntrinsicBounds(0, this.normalIconRes, 0, 0);
        if(this.normalColorRes > 0)
            this.itemText.setTextColor(ContextCompat.getColor(getContext(), this.normalColorRes));
    }
    
    public final void applySelectedStyle() {
        if(this.selectedIconRes > 0)
            this.itemText.setCompoundDrawablesWithIntrinsicBounds(0, this.selectedIconRes, 0, 0);
        if(this.selectedColorRes > 0)
            this.itemText.setTextColor(ContextCompat.getColor(getContext(), this.selectedColorRes));
    }
    
    public final void setTextMaxLines(int maxLines) {
        this.itemText.setMaxLines(maxLines);
        if(maxLines == 1)
            this.itemText.setSingleLine(true);
        this.itemText.setEllipsize(TextUtils.TruncateAt.END);
    }
    
    public final void setTextRes(int res) {
        if(res > 0)
            this.itemText.setText(res);
    }
}
