/*
 * VideoController for VideoViewActivity that passes the player container, the video URL and the
 * host straight to the base constructor.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardatix.dho.mbr.activity.VideoViewActivity;

public final class VideoViewHelper extends VideoController {

    public VideoViewHelper(VideoViewActivity activity, ConstraintLayout playerContainer, String url, VideoViewActivity host) {
        super(activity, playerContainer, url, host);
    }
}
