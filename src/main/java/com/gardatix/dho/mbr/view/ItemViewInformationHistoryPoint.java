/*
 * Builds a labelled information row by inflating its layout directly into this LinearLayout, then
 * styles the title, content, mark and highlight views once from optional XML attributes. After
 * that, only the content text can change, through setContent.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;

import unnamed.AttrStyleable;

public final class ItemViewInformationHistoryPoint extends LinearLayout {
    
    public TextView contentView;
    
    public ItemViewInformationHistoryPoint(Context context) {
        super(context);
        initView(context, null);
    }
    
    public ItemViewInformationHistoryPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    public ItemViewInformationHistoryPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    public final void initView(Context context, AttributeSet attrs) {
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search the newly inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_information_history_point, this, true);
        TextView titleView = view.findViewById(R.id.tvTitle);
        this.contentView = view.findViewById(R.id.tvContent);
        ImageView highlightView = view.findViewById(R.id.ivHighlight);
        ImageView markView = view.findViewById(R.id.ivMark);
        // INVISIBLE rather than GONE keeps the highlight's space in the row while it is hidden.
        highlightView.setVisibility(View.INVISIBLE);
        if(attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrStyleable.ItemViewInformationHistoryPoint);
            // Index 3 holds the title, 1 the content, 0 a color shared by both texts, and 2 a
            // background shared by the mark and the highlight. A missing attribute yields -1 and
            // is skipped by the > 0 checks, which leaves the layout's own values.
            int titleRes = ta.getResourceId(3, -1);
            int contentRes = ta.getResourceId(1, -1);
            int colorRes = ta.getResourceId(0, -1);
            int bgRes = ta.getResourceId(2, -1);
            if(titleRes > 0)
                titleView.setText(titleRes);
            if(contentRes > 0)
                this.contentView.setText(contentRes);
            if(colorRes > 0) {
                titleView.setTextColor(ContextCompat.getColor(context, colorRes));
                this.contentView.setTextColor(ContextCompat.getColor(context, colorRes));
            }
            if(bgRes > 0) {
                markView.setBackgroundResource(bgRes);
                highlightView.setBackgroundResource(bgRes);
            }
            ta.recycle();
        }
    }
    
    public final void setContent(String value) {
        this.contentView.setText(value);
    }
}
