/*
 * Draws one circular page indicator dot onto a canvas, using settings and paints taken from the
 * adapter. The radius, colour and paint are chosen per call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class CircleIndicatorState {

  public IndicatorPainter adapter;
  public TaggedPair normalPaint;
  public TaggedPair selectedPaint;
  public TaggedPair highlightPaint;
  public TaggedPair offsetPaint;
  public TaggedPair strokePaint;
  public TaggedPair fillPaint;
  public RoundRectRenderer animator;
  public int centerX;
  public int centerY;
  public PaintedShape config;
  public PositionRenderer position;
  public int selectedPosition;

  /**
   * Nothing is drawn while normalPaint is null. Note that selected controls only the scaling,
   * while the colour and paint depend on whether selectedPosition equals the settings' selected
   * item.
   */
  public final void drawIndicator(Canvas canvas, boolean selected) {
    if (this.normalPaint == null) {
      return;
    }

    IndicatorPainter painter = adapter;
    int itemPosition = selectedPosition;
    int x = centerX;
    int y = centerY;
    IndicatorSettings settings = (IndicatorSettings) painter.indicator;
    float radius = settings.radius;
    int strokeWidth = settings.strokeWidth;

    float scaleFactor = settings.scaleFactor;
    int selectedColor = settings.selectedColor;
    int unselectedColor = settings.unselectedColor;
    int selectedItem = settings.selectedPosition;
    IndicatorAnimation animationType = settings.getAnimationType();
    // SCALE scales unselected dots and SCALE_DOWN scales the selected one. For example, radius 6
    // with scaleFactor 0.7 and SCALE on an unselected dot draws at 4.2.
    if (animationType == IndicatorAnimation.SCALE && !selected || animationType == IndicatorAnimation.SCALE_DOWN && selected) {
      radius *= scaleFactor;
    }

    int color;
    if (itemPosition == selectedItem) {
      color = selectedColor;
    } else {
      color = unselectedColor;
    }

    // Unselected items of a fill animation are drawn as outlined circles
    Paint paint;
    // For FILL, each unselected dot gets the shared stroke paint with the stroke width set. Every
    // other case uses the adapter's normal paint.
    if (animationType == IndicatorAnimation.FILL && itemPosition != selectedItem) {
      paint = painter.strokePaint;
      paint.setStrokeWidth((float) strokeWidth);
    } else {
      paint = (Paint) painter.paint;
    }

    // The paint belongs to the painter and its colour is overwritten on every call, so each draw
    // must set the colour before drawCircle.
    paint.setColor(color);
    canvas.drawCircle((float) x, (float) y, radius, paint);
  }
}
