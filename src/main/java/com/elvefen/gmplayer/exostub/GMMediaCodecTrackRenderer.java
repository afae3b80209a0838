/*
 * GMPlayer's MediaCodec renderer base: the ExoPlayer MediaCodecTrackRenderer, under the name the
 * player's renderers and VideoPlayer use. Subclasses see each queued sample (for screenshots) and
 * decide when the decoder may be created (a video decoder waits for its surface).
 */
package com.elvefen.gmplayer.exostub;

import android.os.Handler;

import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.drm.DrmSessionManager;

public abstract class GMMediaCodecTrackRenderer extends MediaCodecTrackRenderer {

    /**
      * @param drmSessionManager not used; protected content is not played
      */
    public GMMediaCodecTrackRenderer(SampleSource source, DrmSessionManager drmSessionManager,
            boolean playClearSamplesWithoutKeys, Handler eventHandler, EventListener eventListener) {
        super(source, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener);
    }
}
