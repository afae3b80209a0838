/*
 * Throttled click handler for two video controls, chosen by mode. Mode 0 flips the screen
 * orientation while remembering the playback position and playing state. Any other mode suspends
 * the video and closes the activity.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.VideoViewActivity;

public final class VideoControlClickListener extends ThrottledClickListener {
    public final VideoController controller;
    public final int mode;

    public VideoControlClickListener(VideoController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onThrottledClick(View v) {
        switch (this.mode) {
            case 0:
                VideoController d = VideoControlClickListener.this.controller;
                // Position and playing state are captured before pausing and before the
                // orientation changes. The playing state is copied to the activity's
                // playingStatus.
                d.seekPosition = d.getVideoView().getCurrentPosition();
                if (d.getVideoView().isPlaying()) {
                    d.wasPlaying = true;
                    d.getVideoView().pause();
                } else {
                    d.wasPlaying = false;
                }

                VideoViewActivity it = d.videoActivity;
                it.playingStatus = d.wasPlaying;
                // 1 and 0 are the ActivityInfo portrait and landscape values, so landscape
                // switches to portrait and anything else switches to landscape.
                it.setRequestedOrientation(it.isLandscape() ? 1 : 0);
                break;
            default:
                VideoController videoController = VideoControlClickListener.this.controller;
                // The video view is suspended before the activity finishes.
                videoController.getVideoView().suspend();
                videoController.videoActivity.finish();
        }

    }
}
