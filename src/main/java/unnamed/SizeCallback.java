// Told the width and height an image target wants once it knows them (see ImageTarget.getSize).
package unnamed;

public interface SizeCallback {
    void onSizeReady(int width, int height);
}
