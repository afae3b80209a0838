package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The size rule of ImageLoader's bitmap pipeline (loadType 2001) the avatar and photo screens use. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private static String pngFile(Application app, int w, int h) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        File f = new File(app.getCacheDir(), "img" + w + "x" + h + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    private static Bitmap load(Application app, String path, int round, int width, int height) throws Exception {
        ImageView view = new ImageView(app);
        // the view itself is 80x60, the size Glide takes when no override is set
        view.layout(0, 0, 80, 60);
        final boolean[] done = new boolean[2];
        ImageLoader.loadImage(app, round, false, path, view, 2001, width, height, 0, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onResourceReady() {
                done[0] = true;
            }

            @Override
            public boolean onLoadFailed(ImageResult e) {
                done[1] = true;
                return false;
            }

            // a cleared load is no success
            @Override
            public void onLoadCleared() {
            }
        });
        for (int i = 0; i < 500 && !done[0] && !done[1]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("image loaded", done[0]);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void positiveWidthAndHeightSetTheDecodedSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = pngFile(app, 80, 60);
        Bitmap b = load(app, path, 0, 40, 30);
        assertEquals(40, b.getWidth());
        assertEquals(30, b.getHeight());
        // round 8 crops to the requested box (centre crop), so a 20x30 box keeps exactly that size
        Bitmap c = load(app, path, 8, 20, 30);
        assertEquals(20, c.getWidth());
        assertEquals(30, c.getHeight());
        // only a width (height 0) sets no decode size: the view's 80x60 is used
        Bitmap d = load(app, path, 0, 40, 0);
        assertEquals(80, d.getWidth());
        assertEquals(60, d.getHeight());
    }
}
