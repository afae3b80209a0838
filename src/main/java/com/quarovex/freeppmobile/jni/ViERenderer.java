// Holds the local (camera preview) and remote video views that the FreePP engine draws into; the
// SDK creates them on the UI thread and hands them to FreePPJNI.setVideoDisplay.
package com.quarovex.freeppmobile.jni;

import android.content.Context;
import android.view.SurfaceView;

public class ViERenderer {

	private static SurfaceView g_localView;
	private static SurfaceView g_remoteView;

	public static SurfaceView CreateLocalRenderer(Context context) {
		g_localView = new SurfaceView(context);
		return g_localView;
	}

	/** useOpenGL is accepted for the engine's renderer choice; a plain SurfaceView is made either way. */
	public static SurfaceView CreateRemoteRenderer(Context context, boolean useOpenGL) {
		g_remoteView = new SurfaceView(context);
		return g_remoteView;
	}

	public static SurfaceView GetLocalView() {
		return g_localView;
	}

	public static SurfaceView GetRemoteView() {
		return g_remoteView;
	}
}
