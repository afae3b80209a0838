/*
 * Strategy that gives a Rect and a float score for bounds and aspect ratio.
 */
package unnamed;

import android.graphics.Rect;

public abstract class RectAligner
{
	public abstract Rect computeRect(AspectRatio bounds, AspectRatio aspectRatio);
	public abstract float computeScore(AspectRatio bounds, AspectRatio aspectRatio);
}
