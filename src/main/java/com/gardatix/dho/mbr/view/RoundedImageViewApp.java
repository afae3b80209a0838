/*
 * The app's avatar image view: an ImageView whose picture is clipped to a circle (an oval when
 * the view is not square).
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedImageViewApp extends AppCompatImageView {

    public RoundedImageViewApp(Context context) {
        this(context, null);
    }

    public RoundedImageViewApp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageViewApp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
