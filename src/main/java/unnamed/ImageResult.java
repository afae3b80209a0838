// Why an image load failed: handed to ImageLoader.ImageLoadCallback.onLoadFailed (and kept by
// RequestFuture); wraps the failure that Glide reported, when there is one, as its cause.
package unnamed;

public final class ImageResult extends Exception {

    public ImageResult(String message) {
        super(message);
    }

    public ImageResult(String message, Throwable cause) {
        super(message, cause);
    }

    /** Wraps Glide's failure; a null failure gives a plain "Load failed". */
    public static ImageResult from(Throwable glideFailure) {
        return glideFailure == null ? new ImageResult("Load failed")
                : new ImageResult(glideFailure.getMessage(), glideFailure);
    }
}
