package unnamed;

/**
 * Callbacks for an image load that ends either in failure or in a ready resource of type R.
 */
public interface LoadListener<R> {
    boolean onLoadFailed(ImageResult glideException, Object model, ImageTarget<R> target, boolean isFirstResource);
    boolean onResourceReady(R resource, Object model, ImageTarget<R> target, DataSource dataSource, boolean isFirstResource);
}
