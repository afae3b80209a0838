/*
 * Callback for ImageLoader that returns true on failure and ignores other events.
 */
package unnamed

class ImageLoadListener : ImageLoader.ImageLoadCallback {

    override fun onLoadFailed(result: ImageResult): Boolean {
        return true
    }

    override fun onResourceReady() {}


    override fun onLoadCleared() {}

}
