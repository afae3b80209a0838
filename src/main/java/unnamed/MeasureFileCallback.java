/*
 * Takes the file the crop dialog produced, stores its absolute path as the measurement activity's
 * image note path, and has the activity load that image.
 */
package unnamed;

import com.gardatix.dho.mbr.lifecare.InputMeasureActivity;

import java.io.File;

public final class MeasureFileCallback implements CropImageDialog.OnFileReadyListener {

    public final InputMeasureActivity activity;

    public MeasureFileCallback(InputMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileReady(File f) {
        Checks.notNullParameter(f, "file");
        String path = f.getAbsolutePath();
        Checks.notNullValue(path, "getAbsolutePath(...)");
        activity.getClass();
        activity.imageNotePath = path;
        activity.loadImage(activity.imageNotePath);
    }
}
