package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.concurrent.locks.Lock;

/**
 * Turns a drawable into a bitmap resource and decides which pool may take the bitmap back. A
 * bitmap taken from a BitmapDrawable is not owned here, and animatable drawables are not drawn, so
 * both are wrapped with NO_OP_POOL. A bitmap drawn here comes from the caller's pool and is
 * wrapped with that pool so it can return there.
 */
public final class DrawableToBitmap {
    // Pool that ignores bitmaps handed back to it, so they are never recycled.
    public static final SimpleBitmapPool NO_OP_POOL = new SimpleBitmapPool() {
        @Override
        public final void put(Bitmap bitmap) {
        }
    };

    /**
     * width and height are the target size, where Integer.MIN_VALUE means no size was
     * requested. A positive intrinsic size overrides either one. Example: requesting 100x100 from
     * a drawable with intrinsic size 48x-1 gives a 48x100 bitmap.
     */
    public static BitmapResource toBitmap(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        boolean usesCallerPool;
        Drawable current = drawable.getCurrent();
        Bitmap bitmap = null;
        if (current instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) current).getBitmap();
            usesCallerPool = false;
        } else if (current instanceof Animatable) {
            usesCallerPool = false;
        } else {
            // With no requested width and no intrinsic width, nothing is drawn and bitmap stays
            // null. The same holds for height in the branch below.
            if (width == Integer.MIN_VALUE && current.getIntrinsicWidth() <= 0) {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    current.toString();
                }
            } else if (height != Integer.MIN_VALUE || current.getIntrinsicHeight() > 0) {
                if (current.getIntrinsicWidth() > 0) {
                    width = current.getIntrinsicWidth();
                }
                if (current.getIntrinsicHeight() > 0) {
                    height = current.getIntrinsicHeight();
                }
                // The shared BitmapUtils lock is taken before the pooled bitmap is fetched and is
                // released only after drawing ends, even if drawing throws.
                Lock lock = BitmapUtils.LOCK;
                lock.lock();
                bitmap = bitmapPool.getDirty(width, height, Bitmap.Config.ARGB_8888);
                try {
                    bitmap.eraseColor(Color.TRANSPARENT);
                    Canvas canvas = new Canvas(bitmap);
                    current.setBounds(0, 0, width, height);
                    current.draw(canvas);
                    canvas.setBitmap(null);
                } finally {
                    lock.unlock();
                }
            } else if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                current.toString();
            }
            // usesCallerPool is true for every drawable that is neither a BitmapDrawable nor Animatable, even
            // when nothing was drawn and bitmap is null.
            usesCallerPool = true;
        }
        if (!usesCallerPool) {
            bitmapPool = NO_OP_POOL;
        }
        return BitmapResource.b(bitmapPool, bitmap);
    }
}
