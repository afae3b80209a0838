/*
 * Creates a ScreenshotThread from the caller's handler, bitmap, display flag and destination
 * strings and starts it; the static method keeps no state.
 */
package com.elvefen.gmplayer;

import android.graphics.Bitmap;
import android.os.Handler;

class ScreenshotHandler
{
	public ScreenshotHandler()
	{
	}
	
	public static void screenshot(
			Handler caller,
			Bitmap bitmap,
			boolean showInScreen,
			String folderPath,
			String timestamp,
			String title)
	{
		new ScreenshotThread(
				caller, 
				bitmap, 
				showInScreen, 
				folderPath, 
				timestamp, 
				title).start();
	}
}
