/*
 * Draws RGB_565 frames onto a Surface from a dedicated HandlerThread. display and updateResolution
 * only post messages, so the bitmap is read and replaced only on that thread. Each frame is copied
 * into the bitmap, which is then scaled to fill the locked canvas. display refuses a new frame
 * while another is still queued.
 */
package com.elvefen.gmplayer.deprecated;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.elvefen.gmplayer.Log;

import java.nio.ByteBuffer;

/**
 * To display a buffer onto a surface rendered.
 */
class SurfaceDisplayer {

	private final static String LOG_TAG = "SurfaceDisplayer";

	/* Internal handler message */
	private final static int MESSAGE_DISPLAY = 0;
	private final static int MESSAGE_UPDATE_RESOLUTION = 1;

	/** Working thread */
	private HandlerThread mThread;
	private Handler mHandler;

	private Surface mSurface;
	private Bitmap mBitmap;

	@SuppressWarnings("deprecation")
	public SurfaceDisplayer(int width, int height, Surface surface) {
		mSurface = surface;
		// RGB_565 takes 2 bytes per pixel, so each frame buffer must hold width*height*2 bytes,
		// for example 614400 for 640x480.
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

		mThread = new HandlerThread("SurfaceDisplayer");
		mThread.start();

		mHandler = new Handler(mThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MESSAGE_DISPLAY:
					// Only the reference was queued, so the caller must not overwrite this buffer
					// until the frame has been drawn.
					ByteBuffer buffer = (ByteBuffer) msg.obj;
					_display(buffer);
					break;
				case MESSAGE_UPDATE_RESOLUTION:
					_updateResolution(msg.arg1, msg.arg2);
					break;
				}
			}

		};
	}

	private void _display(ByteBuffer buffer) {
		try {
			// This throws when the buffer is smaller than the bitmap needs, and the frame is then
			// skipped without drawing.
			mBitmap.copyPixelsFromBuffer(buffer);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Incorrect bitmap size!");
			return;
		}

		Canvas canvas = null;
		try {
			canvas = mSurface.lockCanvas(null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Surface.OutOfResourcesException e) {
			e.printStackTrace();
		}

		if (canvas != null) {
			// With a null source rect the whole bitmap is stretched to the canvas, so its aspect
			// ratio is not kept.
			RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
			canvas.drawBitmap(mBitmap, null, rect, null);
			try {
				mSurface.unlockCanvasAndPost(canvas);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		System.gc();
	}

	private void _updateResolution(int width, int height) {
		// Runs on the worker thread after any earlier queued frame, so the old bitmap is never
		// recycled during a draw.
		mBitmap.recycle();
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	}

	/**
	 * Display a new frame buffer on the rendering surface.
	 * 
	 * @param buffer
	 *            ByteBuffer to display.
	 * 
	 * @return false if previous buffer dispatched wasn't yet displayed.
	 * */
	public boolean display(ByteBuffer buffer) {
		// Only queued messages count, so one frame can be drawing while one more waits in the
		// queue.
		if (mHandler.hasMessages(MESSAGE_DISPLAY)) {
			return false;
		}
		Message msg = Message.obtain();
		msg.what = MESSAGE_DISPLAY;
		msg.obj = buffer;
		mHandler.sendMessage(msg);
		return true;
	}

	/**
	 * Quits the working thread.
	 */
	public void stop() {
		// Frames still queued are discarded, and the bitmap is not recycled here.
		mThread.quit();
	}

	/**
	 * Update the resolution of the stuff to display.
	 * */
	public void updateResolution(int width, int height) {
		Message msg = Message.obtain();
		msg.what = MESSAGE_UPDATE_RESOLUTION;
		msg.arg1 = width;
		msg.arg2 = height;
		mHandler.sendMessage(msg);
	}

}
