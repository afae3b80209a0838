/*
 * Builds and starts Glide image requests into an ImageView, choosing a bitmap or a drawable
 * pipeline by loadType. The convenience methods loadImageSimple and loadImageWithFlag funnel into
 * loadImage with round fixed at 0. loadImage then either builds the bitmap request itself or hands
 * off to loadImageInternal. Both pipelines assemble RequestOptions in the same order: optional
 * rounded crop, placeholder, size override, per-call signature, then no animation. Outcomes reach
 * the caller through ImageLoadCallback, and a load is skipped when the context is an Activity that
 * SystemUtils reports as not alive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;

public final class ImageLoader {
    /**
     * Only loadType 2001 and 2002 do anything; any other value returns without loading and without
     * calling the callback.
     */
    public static void loadImage(Context context, int round, boolean isSignature, String dataModel, ImageView imageView, int loadType, int width, int height, int placeHolderId, ImageLoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // 2001 loads the image as a bitmap, 2002 as a drawable
        if (loadType == 2001) {
            // A non-Activity context skips the liveness check and always proceeds; a dead Activity
            // ends the call before any Glide work, and the callback is never told.
            if (context instanceof Activity) {
                SystemUtils systemUtils = SystemUtils.INSTANCE;
                Activity activity = (Activity) context;
                systemUtils.getClass();
                if (!SystemUtils.isActivityAlive(activity)) {
                    return;
                }
            }
            RequestOptionsBase requestOptionsBase = new RequestOptions();
            // Only round equal to 8 applies a center crop followed by rounded corners, whose
            // radius is the size_8 dimension truncated to whole pixels; 0 or any other value
            // leaves the image unshaped.
            if (8 == round) {
                RequestOptionsBase transformed = requestOptionsBase.transform(new CenterCropTransform(), new RoundedCorners((int) context.getResources().getDimension(R.dimen.size_8)));
                Intrinsics.checkNotNullExpressionValue(transformed, "transform(...)");
                requestOptionsBase = (RequestOptions) transformed;
            }
            // A placeHolderId of 0 or less sets no placeholder.
            if (placeHolderId > 0) {
                RequestOptionsBase withPlaceholder = requestOptionsBase.placeholder(placeHolderId);
                Intrinsics.checkNotNullExpressionValue(withPlaceholder, "placeholder(...)");
                requestOptionsBase = (RequestOptions) withPlaceholder;
            }
            // Both dimensions must be positive to force a decode size; for example, width 200 with
            // height 0 leaves Glide to size the image from the view.
            if (width > 0 && height > 0) {
                RequestOptionsBase overridden = requestOptionsBase.override(width, height);
                Intrinsics.checkNotNullExpressionValue(overridden, "override(...)");
                requestOptionsBase = (RequestOptions) overridden;
            }
            // Keying the request on the current millisecond time gives each call a distinct cache
            // key, so a cached result for the same dataModel is not reused and the image is
            // fetched again.
            if (isSignature) {
                ObjectKey objectKey = new ObjectKey(Long.valueOf(System.currentTimeMillis()));
                RequestOptionsBase signed = requestOptionsBase.signature(objectKey);
                Intrinsics.checkNotNullExpressionValue(signed, "signature(...)");
                requestOptionsBase = (RequestOptions) signed;
            }
            // Disabling GIF animation makes an animated source show as a still frame.
            RequestOptionsBase noAnimation = requestOptionsBase.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
            Intrinsics.checkNotNullExpressionValue(noAnimation, "dontAnimate(...)");
            RequestOptions options = (RequestOptions) noAnimation;
            RequestManager requestManager = com.bumptech.glide.Glide.with(context);
            requestManager.getClass();
            // Builds a Bitmap-typed request straight from the manager's fields, then applies
            // bitmap decoding before loading the string model.
            RequestBuilder<Bitmap> bitmapRequest = new RequestBuilder<>(requestManager.glide, requestManager, Bitmap.class, requestManager.context);
            RequestBuilder<Bitmap> loadRequest = bitmapRequest.apply(RequestManager.DECODE_TYPE_BITMAP).load(dataModel);
            // The options are merged on top of the bitmap decode settings, and ImageLoadListener
            // relays the outcome to callback.
            loadRequest.apply(options).x(new ImageLoadListener(callback)).into(imageView);
            return;
        }
        if (loadType == 2002) {
            loadImageInternal(context, round, isSignature, dataModel, imageView, width, height, placeHolderId, callback);
            return;
        }
    }

    /**
     * Uses the rectangular placeholder, no signature and no rounding; loadType still picks the
     * pipeline.
     */
    public static void loadImageSimple(Context context, String dataModel, ImageView imageView, int loadType, int width, int height, ImageLoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        loadImageWithFlag(context, false, dataModel, imageView, loadType, width, height, R.drawable.place_holder_rect, callback);
    }

    public static void loadImageWithFlag(Context context, boolean isSignature, String dataModel, ImageView imageView, int loadType, int width, int height, int placeHolderId, ImageLoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Passing round as 0 means this path never rounds corners.
        loadImage(context, 0, isSignature, dataModel, imageView, loadType, width, height, placeHolderId, callback);
    }

    /**
     * Drawable counterpart of the 2001 branch in loadImage, accepting any model object rather than
     * only a String; its option steps match that branch one for one, so keep them aligned when
     * changing either.
     */
    public static void loadImageInternal(Context context, int round, boolean isSignature, Object dataModel, ImageView imageView, int width, int height, int placeHolderId, final ImageLoadCallback callback) {
        if (context instanceof Activity) {
            SystemUtils systemUtils = SystemUtils.INSTANCE;
            Activity activity = (Activity) context;
            systemUtils.getClass();
            if (!SystemUtils.isActivityAlive(activity)) {
                return;
            }
        }
        RequestOptionsBase requestOptionsBase = new RequestOptions();
        if (8 == round) {
            RequestOptionsBase transformed = requestOptionsBase.transform(new CenterCropTransform(), new RoundedCorners((int) context.getResources().getDimension(R.dimen.size_8)));
            Intrinsics.checkNotNullExpressionValue(transformed, "transform(...)");
            requestOptionsBase = (RequestOptions) transformed;
        }
        if (placeHolderId > 0) {
            RequestOptionsBase withPlaceholder = requestOptionsBase.placeholder(placeHolderId);
            Intrinsics.checkNotNullExpressionValue(withPlaceholder, "placeholder(...)");
            requestOptionsBase = (RequestOptions) withPlaceholder;
        }
        // Later steps write into new variables, so requestOptionsBase2 and requestOptionsBase3
        // carry the previous result forward when a step is skipped.
        RequestOptionsBase requestOptionsBase2 = requestOptionsBase;
        if (width > 0 && height > 0) {
            RequestOptionsBase overridden = requestOptionsBase.override(width, height);
            Intrinsics.checkNotNullExpressionValue(overridden, "override(...)");
            requestOptionsBase2 = (RequestOptions) overridden;
        }
        RequestOptionsBase requestOptionsBase3 = requestOptionsBase2;
        if (isSignature) {
            RequestOptionsBase signed = requestOptionsBase2.signature(new ObjectKey(Long.valueOf(System.currentTimeMillis())));
            Intrinsics.checkNotNullExpressionValue(signed, "signature(...)");
            requestOptionsBase3 = (RequestOptions) signed;
        }
        RequestOptionsBase noAnimation = requestOptionsBase3.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
        Intrinsics.checkNotNullExpressionValue(noAnimation, "dontAnimate(...)");
        RequestOptions options = (RequestOptions) noAnimation;
        RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        requestManager.getClass();
        RequestBuilder<Drawable> drawableRequest = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context).load(dataModel);
        // The anonymous listener adapts Glide's callbacks to ImageLoadCallback.
        drawableRequest.apply(options).x(new LoadListener() {
            @Override
            public final boolean onLoadFailed(GlideException glideException, Object model, ImageTarget target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(target, "target");
                // Returning the callback's answer lets it decide: true tells Glide the failure was
                // handled, so Glide does not apply its own failure handling to the target.
                return callback.onLoadFailed(glideException);
            }

            @Override
            public final boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(target, "target");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                // Returning false lets Glide still place the drawable into imageView after the
                // callback runs; the drawable itself is not passed to the callback.
                callback.onResourceReady();
                return false;
            }
        }).into(imageView);
    }

    /**
     * Receives load outcomes from both pipelines; in the drawable pipeline, the boolean from
     * onLoadFailed goes back to Glide.
     */
    public interface ImageLoadCallback {
        void onResourceReady();

        boolean onLoadFailed(GlideException glideException);

        void onLoadCleared();
    }
}
