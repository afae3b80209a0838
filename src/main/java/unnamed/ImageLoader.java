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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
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
            RequestOptions requestOptionsBase = new RequestOptions();
            // Only round equal to 8 applies a center crop followed by rounded corners, whose
            // radius is the size_8 dimension truncated to whole pixels; 0 or any other value
            // leaves the image unshaped.
            if (8 == round) {
                RequestOptions transformed = requestOptionsBase.transform(new CenterCrop(), new RoundedCorners((int) context.getResources().getDimension(R.dimen.size_8)));
                Intrinsics.checkNotNullExpressionValue(transformed, "transform(...)");
                requestOptionsBase = (RequestOptions) transformed;
            }
            // A placeHolderId of 0 or less sets no placeholder.
            if (placeHolderId > 0) {
                RequestOptions withPlaceholder = requestOptionsBase.placeholder(placeHolderId);
                Intrinsics.checkNotNullExpressionValue(withPlaceholder, "placeholder(...)");
                requestOptionsBase = (RequestOptions) withPlaceholder;
            }
            // Both dimensions must be positive to force a decode size; for example, width 200 with
            // height 0 leaves Glide to size the image from the view.
            if (width > 0 && height > 0) {
                RequestOptions overridden = requestOptionsBase.override(width, height);
                Intrinsics.checkNotNullExpressionValue(overridden, "override(...)");
                requestOptionsBase = (RequestOptions) overridden;
            }
            // Keying the request on the current millisecond time gives each call a distinct cache
            // key, so a cached result for the same dataModel is not reused and the image is
            // fetched again.
            if (isSignature) {
                ObjectKey objectKey = new ObjectKey(Long.valueOf(System.currentTimeMillis()));
                RequestOptions signed = requestOptionsBase.signature(objectKey);
                Intrinsics.checkNotNullExpressionValue(signed, "signature(...)");
                requestOptionsBase = (RequestOptions) signed;
            }
            // Disabling GIF animation makes an animated source show as a still frame.
            RequestOptions noAnimation = requestOptionsBase.dontAnimate();
            Intrinsics.checkNotNullExpressionValue(noAnimation, "dontAnimate(...)");
            RequestOptions options = (RequestOptions) noAnimation;
            RequestManager requestManager = Glide.with(context);
            // A Bitmap-typed request (bitmap decoding) loading the string model.
            RequestBuilder<Bitmap> loadRequest = requestManager.asBitmap().load(dataModel);
            // The options are merged on top of the bitmap decode settings, and BitmapLoadListener
            // relays the outcome to callback.
            loadRequest.apply(options).listener(new BitmapLoadListener(callback)).into(imageView);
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
        RequestOptions requestOptionsBase = new RequestOptions();
        if (8 == round) {
            RequestOptions transformed = requestOptionsBase.transform(new CenterCrop(), new RoundedCorners((int) context.getResources().getDimension(R.dimen.size_8)));
            Intrinsics.checkNotNullExpressionValue(transformed, "transform(...)");
            requestOptionsBase = (RequestOptions) transformed;
        }
        if (placeHolderId > 0) {
            RequestOptions withPlaceholder = requestOptionsBase.placeholder(placeHolderId);
            Intrinsics.checkNotNullExpressionValue(withPlaceholder, "placeholder(...)");
            requestOptionsBase = (RequestOptions) withPlaceholder;
        }
        // Later steps write into new variables, so requestOptionsBase2 and requestOptionsBase3
        // carry the previous result forward when a step is skipped.
        RequestOptions requestOptionsBase2 = requestOptionsBase;
        if (width > 0 && height > 0) {
            RequestOptions overridden = requestOptionsBase.override(width, height);
            Intrinsics.checkNotNullExpressionValue(overridden, "override(...)");
            requestOptionsBase2 = (RequestOptions) overridden;
        }
        RequestOptions requestOptionsBase3 = requestOptionsBase2;
        if (isSignature) {
            RequestOptions signed = requestOptionsBase2.signature(new ObjectKey(Long.valueOf(System.currentTimeMillis())));
            Intrinsics.checkNotNullExpressionValue(signed, "signature(...)");
            requestOptionsBase3 = (RequestOptions) signed;
        }
        RequestOptions noAnimation = requestOptionsBase3.dontAnimate();
        Intrinsics.checkNotNullExpressionValue(noAnimation, "dontAnimate(...)");
        RequestOptions options = (RequestOptions) noAnimation;
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Drawable> drawableRequest = requestManager.asDrawable().load(dataModel);
        // The anonymous listener adapts Glide's callbacks to ImageLoadCallback.
        drawableRequest.apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public final boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(target, "target");
                // Returning the callback's answer lets it decide: true tells Glide the failure was
                // handled, so Glide does not apply its own failure handling to the target.
                return callback.onLoadFailed(ImageResult.from(glideException));
            }

            @Override
            public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = resource;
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

        boolean onLoadFailed(ImageResult glideException);

        void onLoadCleared();
    }
}
