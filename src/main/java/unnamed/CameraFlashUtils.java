/*
 * Switches a legacy Camera.Parameters torch on or off, choosing a flash mode the camera reports as
 * supported. setTorch only edits the parameters object; the camera sees the change once the caller
 * passes it to Camera.setParameters.
 */
package unnamed;

import android.hardware.Camera;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class CameraFlashUtils {
    public static final int DEFAULT;

    /**
     * Returns the first preferred value present in the supported list, so argument order sets the
     * priority. It returns null when the list is null or nothing matches.
     */
    public static String findFirstSupported(List<String> supportedStr, String... supportedValues) {
        Arrays.toString(supportedValues);
        Objects.toString(supportedStr);

        if (supportedStr != null) {
            for (String value : supportedValues) {
                if (supportedStr.contains(value)) {

                    return value;
                }
            }
            return null;
        }
        return null;

    }

    public static void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        String flashMode;
        if (on) {
            // Prefers torch over on. For example, a supported list of [off, on] skips torch and
            // yields on.
            flashMode = findFirstSupported(supportedFlashModes, "torch", "on");
        } else {
            // If the camera lists no off mode, flashMode stays null and the parameters are left as
            // they were.
            flashMode = findFirstSupported(supportedFlashModes, "off");
        }
        // only touch the parameters when the mode actually changes
        if (flashMode != null && !flashMode.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(flashMode);
        }
    }

    static {
        DEFAULT = 0;
        Pattern compile = Pattern.compile(";");
    }

}
