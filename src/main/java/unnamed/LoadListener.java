package unnamed;

/**
 * Callbacks for an image load that ends either in failure or in a ready resource of type R.
 */
public interface LoadListener<R> {
    boolean onLoadFailed(ImageResult glideException, Object obj, ImageTarget<R> target, boolean z);
    boolean onResourceReady(R r, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource);
}
