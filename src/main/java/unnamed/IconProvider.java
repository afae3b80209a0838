/*
 * Supplies a Bitmap on demand; the nested Callback interface declares no methods.
 */
package unnamed;

import android.graphics.Bitmap;

public interface IconProvider {
	interface Callback {
	}

	Bitmap getBitmap();

}
