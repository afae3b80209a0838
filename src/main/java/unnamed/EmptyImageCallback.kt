/*
 * An image-load callback that ignores every event and returns false from onLoadFailed.
 */
package unnamed

class EmptyImageCallback() : ImageLoader.ImageLoadCallback {
    override fun onResourceReady() {
    }

    override fun onLoadFailed(result: ImageResult): Boolean {
        return false
    }

    override fun onLoadCleared() {
    }
}
