// Where an image load delivers its placeholder and result; it also follows its page's lifecycle and
// holds the request that fills it.
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> extends MarkerBase {
    void onLoadStarted(Drawable placeholder);

    void onLoadPlaceholder(Drawable errorDrawable);

    void onResourceReady(Object resource);

    void onLoadCleared(Drawable placeholder);

    /** Hands callback the size to load at, now or once it is known. */
    void getSize(SizeCallback callback);

    void removeCallback(SizeCallback callback);

    void setRequest(Request3 request);

    Request3 getRequest();
}
