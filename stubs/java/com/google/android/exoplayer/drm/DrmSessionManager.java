/*
 * Stand-in for ExoPlayer 1.x's DrmSessionManager. No protected content is played here: callers
 * pass null, so the interface has no members.
 */
package com.google.android.exoplayer.drm;

public interface DrmSessionManager {
}
