/*
 * Steps through animated-image frames. loadNextFrame advances the FrameDecoder and loads its
 * current frame as a Bitmap into a DelayTarget. When the bitmap is ready, the target posts message
 * 1 to a main-looper handler at the frame's due time. onFrameLoaded then swaps in the new frame,
 * notifies listeners, releases the previous frame and starts the next load, so the loop sustains
 * itself while isRunning is set. The flags isRunning, isLoadPending and isCleared, with
 * pendingFrame, gate each step.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;

public final class GifFrameLoader {
    /**
     * A frame that finished while not running; the next loadNextFrame delivers it instead of
     * starting a new load.
     */
    public DelayTarget pendingFrame;
    public int height;
    public DelayTarget loadingFrame;
    public final ArrayList callbacks;
    public boolean isRunning;
    public final BitmapPool bitmapPool;
    public final Handler handler;
    public boolean isCleared;
    public Transformation2<Bitmap> transformation;
    public final RequestManager requestManager;
    public Bitmap currentBitmap;
    public int byteSize;
    public boolean isLoadPending;
    public RequestBuilder<Bitmap> requestBuilder;
    public final FrameDecoder gifDecoder;
    public int width;
    /**
     * Most recently delivered frame; it is released only after a newer frame replaces it.
     */
    public DelayTarget nextFrame;

    /**
     * Holds one decoded bitmap and the uptime at which it is due. onLoadFailed leaves bitmap null,
     * and onFrameLoaded skips a frame with a null bitmap.
     */
    public static final class DelayTarget extends SizedTarget<Bitmap> {
        public final Handler handler;
        public final int index;
        public final long targetTime;
        public Bitmap bitmap;

        public DelayTarget(Handler handler, int index, long j) {
            this.handler = handler;
            this.index = index;
            this.targetTime = j;
        }

        @Override
        public final void onLoadFailed(Drawable errorDrawable) {
            this.bitmap = null;
        }

        @Override
        public final void onResourceReady(Object resource) {
            this.bitmap = (Bitmap) resource;
            Handler handler = this.handler;
            Message obtainMessage = handler.obtainMessage(1, this);
            // sendMessageAtTime measures against uptimeMillis, the same clock loadNextFrame uses
            // for targetTime.
            handler.sendMessageAtTime(obtainMessage, this.targetTime);
        }
    }

    public interface OnFrameReadyListener {
        void onFrameReady();
    }

    public final class FrameHandlerCallback implements Handler.Callback {
        /**
         * Message 1 delivers a ready frame; message 2 clears the given target through
         * requestManager, releasing its resource.
         */
        @Override
        public final boolean handleMessage(Message message) {
            int i = message.what;
            GifFrameLoader gifFrameLoader = GifFrameLoader.this;
            if (i == 1) {
                gifFrameLoader.onFrameLoaded((DelayTarget) message.obj);
                return true;
            }
            if (i == 2) {
                DelayTarget delayTarget = (DelayTarget) message.obj;
                gifFrameLoader.requestManager.clear(delayTarget);
                return false;
            }
            return false;
        }
    }

    /**
     * Every frame request is built once: the DEFAULT disk cache strategy, no memory cache, no
     * transform and an override size of i by i2. The handler runs on the main looper, so frame
     * swaps and listener calls happen on the main thread.
     */
    public GifFrameLoader(com.bumptech.glide.a glide, FrameDecoder decoder, int i, int i2, AtanhFunction atanhFunction, Bitmap bitmap) {
        BitmapPool bitmapPool = glide.a_4;
        ContextWrapper contextWrapper = glide.c;
        RequestManager manager = com.bumptech.glide.a.e(contextWrapper.getBaseContext());
        RequestManager builderManager = com.bumptech.glide.a.e(contextWrapper.getBaseContext());
        builderManager.getClass();
        RequestBuilder apply = new RequestBuilder(builderManager.glide, builderManager, Bitmap.class, builderManager.context).apply(RequestManager.DEFAULT_TRANSITION);
        CachePolicy cachePolicy = CachePolicy.DEFAULT;
        RequestBuilder apply2 = apply.apply(((RequestOptions) ((RequestOptions) new RequestOptions().diskCacheStrategy(cachePolicy).skipMemoryCache()).dontTransform()).override(i, i2));
        this.callbacks = new ArrayList();
        this.requestManager = manager;
        Handler handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = apply2;
        this.gifDecoder = decoder;
        setFrameTransformation(atanhFunction, bitmap);
    }

    /**
     * Does nothing unless running with no load in flight, so only one frame request is outstanding
     * at a time.
     */
    public final void loadNextFrame() {
        int i;
        if (!this.isRunning || this.isLoadPending) {
            return;
        }
        DelayTarget delayTarget = this.pendingFrame;
        FrameDecoder decoder = this.gifDecoder;
        if (delayTarget != null) {
            this.pendingFrame = null;
            onFrameLoaded(delayTarget);
            return;
        }
        this.isLoadPending = true;
        FrameHeader header = decoder.header;
        int i2 = header.end;
        // Delay of the current frame; -1 for an index out of range.
        if (i2 > 0 && (i = decoder.frameIndex) >= 0) {
            // Example: with 10 frames and frameIndex 3 having delay 100, the next frame is due 100
            // ms from now. With no frames, or an index below 0, the delay is 0.
            i = (i < 0 || i >= i2) ? -1 : ((FrameInfo) header.children.get(i)).delay;
        } else {
            i = 0;
        }
        // The due time uses the current frame's delay, taken before advance, so each frame stays
        // up for its own delay.
        long uptimeMillis = SystemClock.uptimeMillis() + i;
        decoder.advance();
        int i3 = decoder.frameIndex;
        this.loadingFrame = new DelayTarget(this.handler, i3, uptimeMillis);
        RequestBuilder<Bitmap> requestBuilder = this.requestBuilder;
        // A random signature gives every request a distinct key, so each load decodes the
        // decoder's current frame afresh.
        ObjectKey objectKey = new ObjectKey(Math.random());
        RequestBuilder<Bitmap> load = requestBuilder.apply((RequestOptions) new RequestOptions().signature(objectKey)).load(decoder);
        load.into(this.loadingFrame, null, load, ExecutorHolder.DEFAULT_EXECUTOR);
    }

    /**
     * Clearing first resets isLoadPending so the loadNextFrame at the end can proceed. When
     * cleared, the frame is released; when stopped, it is parked in pendingFrame.
     */
    public final void onFrameLoaded(DelayTarget delayTarget) {
        this.isLoadPending = false;
        boolean z = this.isCleared;
        Handler handler = this.handler;
        if (z) {
            handler.obtainMessage(2, delayTarget).sendToTarget();
            return;
        }
        if (!this.isRunning) {
            this.pendingFrame = delayTarget;
            return;
        }
        // currentBitmap, the first bitmap passed to setFrameTransformation, goes back to the pool
        // once a real frame arrives.
        if (delayTarget.bitmap != null) {
            Bitmap bitmap = this.currentBitmap;
            if (bitmap != null) {
                this.bitmapPool.put(bitmap);
                this.currentBitmap = null;
            }
            DelayTarget delayTarget2 = this.nextFrame;
            this.nextFrame = delayTarget;
            ArrayList arrayList = this.callbacks;
            // Iterating backwards keeps the loop valid if a listener removes itself during
            // onFrameReady.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                ((OnFrameReadyListener) arrayList.get(size)).onFrameReady();
            }
            // The old frame is released only after listeners have switched to the new one.
            if (delayTarget2 != null) {
                handler.obtainMessage(2, delayTarget2).sendToTarget();
            }
        }
        loadNextFrame();
    }

    /**
     * Both arguments must be non-null. The transform is added to every later frame request, and
     * byteSize, width and height are taken from the given bitmap.
     */
    public final void setFrameTransformation(Transformation2<Bitmap> transformation2, Bitmap bitmap) {
        InstallReferrerMapper.checkNotNullMessage(transformation2, "Argument must not be null");
        this.transformation = transformation2;
        InstallReferrerMapper.checkNotNullMessage(bitmap, "Argument must not be null");
        this.currentBitmap = bitmap;
        this.requestBuilder = this.requestBuilder.apply(new RequestOptions().transform(transformation2, true));
        this.byteSize = BitmapUtils.getBitmapByteSize(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }
}
