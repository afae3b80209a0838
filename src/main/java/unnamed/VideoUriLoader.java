/*
 * Lets Glide load thumbnails for video content URIs. Factory creates a loader, and handles picks
 * URIs that have a "video" path segment. buildLoadData accepts only small requests for frame -1
 * and returns a URI-keyed fetcher; in every other case it returns null.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.io.InputStream;

public final class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context appContext;

    public static final class Factory implements ConverterFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> convert(ModelLoaderRegistry multiModelLoaderFactory) {
            // The registry argument is ignored, so each call builds a fresh loader from the stored
            // context.
            return new VideoUriLoader(context);
        }
    }

    public VideoUriLoader(final Context context) {
        // Only the application context is retained, not the context the caller passed in.
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(final Uri uri) {
        return ConfigUtils.isValidUri(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public LoadData<InputStream> buildLoadData(final Uri imageUri, final int width, final int height,
                                               final Options requestOptions) {
        // Only thumbnail-sized requests for the default frame are served here.
        if (width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384)
            return null;
        final var frameTimeMillis = requestOptions.getValue(FrameOptions.FRAME_OPTION);
        // A missing option (null) or any other frame time, such as 1000, is declined; only exactly
        // -1L goes on to build load data.
        if (frameTimeMillis == null || frameTimeMillis != -1L) {
            return null;
        }

        final var key = new ObjectKey(imageUri);
        final var metadataProvider = new VideoDataFetcher.MetadataBuilder(appContext.getContentResolver());
        final var decoder = new CastUtils(
                Glide.get(appContext).d.f(),
                metadataProvider,
                Glide.get(appContext).e,
                appContext.getContentResolver()
        );
        final var fetcher = new VideoDataFetcher(imageUri, decoder);
        return new LoadData<>(key, fetcher);
    }
}
