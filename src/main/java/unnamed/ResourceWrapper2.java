/*
 * Resource holder for a drawable whose behaviour is chosen by type. Type 0 treats the drawable as
 * a GIF animation and reaches into its frame loader and decoder; any other type uses generic
 * drawable behaviour from the base class. initialize prepares the first GIF frame for drawing,
 * getSize estimates the bytes held, and getResourceClass reports the drawable class. recycle stops
 * the animation, returns pooled bitmaps and arrays, and marks the loader cleared. After recycle,
 * the frame targets, first frame, decoder header and previous image are null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class ResourceWrapper2 extends BaseDrawableResource {
    /**
     * Type 0 must only be paired with a GifImageDrawable, since every method casts the drawable on
     * that branch.
     */
    public ResourceWrapper2(Drawable drawable, int type) {
        super(drawable);
        this.type = type;
    }

    public final int type;

    @Override
    public void initialize() {
        switch (this.type) {
            // A GIF only prepares its first frame bitmap and skips the base initialization.
            case 0:
                ((GifImageDrawable) this.drawable).state.frameLoader.firstFrame.prepareToDraw();
                return;
            default:
                super.initialize();
        }
    }

    //Returns the resource's class. For example, a resource that stores a byte[] of an image would return byte[].class.
    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                // The GIF case returns the fixed class rather than getClass(), so a subclass
                // instance still reports GifImageDrawable.
                return GifImageDrawable.class;
            default:
                return this.drawable.getClass();
        }
    }

    /**
     * getSize()获取宽和高的计算
     */
    @Override
    public final int getSize() {
        switch (this.type) {
            case 0:
                GifFrameLoader frameLoader = ((GifImageDrawable) this.drawable).state.frameLoader;
                GifFrameDecoder gifDecoder = frameLoader.gifDecoder;
                // The GIF size is the rawData limit plus the pixel bytes, plus four bytes per
                // scratch int, plus firstFrameSize. For example, a limit of 1000, 400 pixel bytes
                // and 100 scratch ints give 1000 + 400 + 400 + firstFrameSize.
                int i = gifDecoder.rawData.limit() + gifDecoder.mainPixels.length;
                return i + gifDecoder.mainScratch.length * 4 + frameLoader.firstFrameSize;
            default:
                Drawable drawable = this.drawable;
                int width = drawable.getIntrinsicWidth();
                // Non-GIF sizes assume four bytes per pixel of the intrinsic size, e.g. 10 by 20
                // gives 800. A zero or negative product is clamped to 1.
                return Math.max(1, width * drawable.getIntrinsicHeight() * 4);
        }
    }

    private final void emptyHook() {
    }

    @Override
    public final void recycle() {
        switch (this.type) {
            case 0:
                GifImageDrawable drawable = (GifImageDrawable) this.drawable;
                drawable.stop();
                drawable.isRecycled = true;
                GifFrameLoader frameLoader = drawable.state.frameLoader;
                RequestManager requestManager = frameLoader.requestManager;
                // Listeners are dropped before any pending frame requests are cleared.
                frameLoader.callbacks.clear();
                Bitmap currentBitmap = frameLoader.firstFrame;
                if (currentBitmap != null) {
                    // The first frame goes back to the bitmap pool and its reference is nulled, so
                    // a second recycle will not put it again.
                    frameLoader.bitmapPool.put(currentBitmap);
                    frameLoader.firstFrame = null;
                }

                frameLoader.isRunning = false;
                // The current, next and pending targets are each cleared through the request
                // manager and then nulled; any of them may already be null.
                GifFrameLoader.FrameTarget loadingFrame = frameLoader.current;
                if (loadingFrame != null) {
                    requestManager.clear(loadingFrame);
                    frameLoader.current = null;
                }

                GifFrameLoader.FrameTarget nextFrame = frameLoader.next;
                if (nextFrame != null) {
                    requestManager.clear(nextFrame);
                    frameLoader.next = null;
                }

                GifFrameLoader.FrameTarget pendingFrame = frameLoader.pendingTarget;
                if (pendingFrame != null) {
                    requestManager.clear(pendingFrame);
                    frameLoader.pendingTarget = null;
                }

                GifFrameDecoder gifDecoder = frameLoader.gifDecoder;
                // bitmapProvider is cast to PooledBitmapProvider. The pixel, scratch and block
                // arrays go back to its array pool only when that pool is non-null; otherwise they
                // are just dropped.
                FrameDecoder.BitmapProvider iconProvider = gifDecoder.bitmapProvider;
                gifDecoder.header = null;
                byte[] i1 = gifDecoder.mainPixels;
                if (i1 != null) {
                    PooledBitmapProvider iconywrap = (PooledBitmapProvider) iconProvider;
                    ArrayPool pool = iconywrap.arrayPool;
                    if (pool != null) {
                        pool.put(i1);
                    }
                }

                int[] j = gifDecoder.mainScratch;
                if (j != null) {
                    PooledBitmapProvider iconywrap = (PooledBitmapProvider) iconProvider;
                    ArrayPool pool = iconywrap.arrayPool;
                    if (pool != null) {
                        pool.put(j);
                    }
                }

                // previousImage goes to the provider's bitmap pool when present, and afterwards
                // header, previousImage, rawData and isFirstFrameTransparent are all null.
                Bitmap m = gifDecoder.previousImage;
                if (m != null) {
                    ((PooledBitmapProvider) iconProvider).bitmapPool.put(m);
                }

                gifDecoder.previousImage = null;
                gifDecoder.rawData = null;
                gifDecoder.isFirstFrameTransparent = null;
                byte[] e = gifDecoder.block;
                if (e != null) {
                    PooledBitmapProvider iconywrap = (PooledBitmapProvider) iconProvider;
                    ArrayPool pool = iconywrap.arrayPool;
                    if (pool != null) {
                        pool.put(e);
                    }
                }

                // isCleared is set last, after every buffer and target has been released.
                frameLoader.isCleared = true;
                return;
            default:
                // Non-GIF types have nothing to release here.
                return;
        }
    }
}
