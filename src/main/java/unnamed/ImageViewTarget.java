/*
 * Shows loaded images in the ImageView held in the inherited field a and drives any Animatable
 * result. e shows a result and starts it if it animates. g and h clear the image and show an error
 * or placeholder drawable. j stops the current animation first and then does the same. onStart and
 * onStop resume and pause the animation that is kept.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageViewTarget extends ix0 {
    public Animatable animatable;
    public final int targetType;

    public ImageViewTarget(ImageView imageView, int targetType) {
        super(imageView);
        this.targetType = targetType;
    }

    // Type 0 shows a Bitmap, every other type a Drawable.
    public final void setResource(Object resource) {
        switch (targetType) {
            case 0:
                ((ImageView) this.a).setImageBitmap((Bitmap) resource);
                return;
            default:
                ((ImageView) this.a).setImageDrawable((Drawable) resource);
                return;
        }
    }

    @Override
    public final void e(Object obj) {
        setResource(obj);
        // Only animatable results are kept, so onStart and onStop control just the current one; a
        // plain result drops any earlier reference.
        if (obj instanceof Animatable) {
            this.animatable = (Animatable) obj;
            this.animatable.start();
            return;
        }
        this.animatable = null;
    }

    @Override
    public final void g(Drawable errorDrawable) {
        // setResource(null) passes null through either cast, so it clears the image whatever
        // targetType is, before the drawable is set.
        setResource(null);
        this.animatable = null;
        ((ImageView) this.a).setImageDrawable(errorDrawable);
    }

    @Override
    public final void h(Drawable placeholderDrawable) {
        setResource(null);
        this.animatable = null;
        ((ImageView) this.a).setImageDrawable(placeholderDrawable);
    }

    @Override
    public final void j(Drawable placeholderDrawable) {
        super.j(placeholderDrawable);
        Animatable animatable = this.animatable;
        if (animatable != null) {
            // Stopped before the reference is dropped, since onStop could not reach it afterwards.
            animatable.stop();
        }
        setResource(null);
        this.animatable = null;
        ((ImageView) this.a).setImageDrawable(placeholderDrawable);
    }

    @Override
    public final void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }
}
