// A stand-in for PhotoView (com.github.chrisbanes.photoview, not served): an ImageView drawn
// through an image matrix, with pinch zoom, pan and double-tap zoom from the PhotoZoomAttacher
// that it creates for itself.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.PhotoZoomAttacher;

public class PhotoView extends AppCompatImageView {

    private PhotoZoomAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attacher = new PhotoZoomAttacher(this);
        // The attacher draws through the image matrix, so the view itself must not rescale.
        super.setScaleType(ScaleType.MATRIX);
    }

    public PhotoZoomAttacher getAttacher() {
        return attacher;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX goes straight to the view here, where the library throws. A type set before the
        // attacher exists, as from layout XML, is then overwritten by MATRIX instead of being kept
        // for the attacher as the library does.
        if (attacher == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            attacher.scaleType = scaleType;
            attacher.updateBaseMatrix(getDrawable());
        }
    }

    @Override
    public ScaleType getScaleType() {
        return attacher == null ? super.getScaleType() : attacher.scaleType;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.updateBaseMatrix(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.updateBaseMatrix(getDrawable());
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.updateBaseMatrix(getDrawable());
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (attacher != null) {
            attacher.clickListener = l;
        } else {
            super.setOnClickListener(l);
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        if (attacher != null) {
            attacher.longClickListener = l;
        } else {
            super.setOnLongClickListener(l);
        }
    }
}
