/*
 * Callback that receives the new width and height whenever a size change is reported.
 */
package unnamed;

public interface SizeListener {
    void onSizeChanged(final int newWidth, final int newHeight);
}
