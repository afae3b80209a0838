/*
 * Lays out and draws a chart legend. computeLegend turns each data set into LineStyle entries (a
 * colored form, a label, or both) and measures them into the ChartSettings held in legend.
 * drawLegend then reads those results to place forms and text on a Canvas, handing each form shape
 * to drawLegendForm. The shared state is computedEntries, labelSizes, columnSizes, newLineFlags
 * and computedWidth/Height on legend, plus the reused textPaint, symbolPaint, path and
 * fontMetrics. For that reason computeLegend must run after data or settings change and before
 * drawLegend. An entry with a null label is stacked: its form sits next to the following forms and
 * the next label closes the group.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public final class LegendRenderer extends SourceHolder {
    /**
     * Scratch list that is refilled on every computeLegend call and then copied into
     * legend.computedEntries. drawLegend never reads it directly.
     */
    public ArrayList entries;
    /**
     * Reused buffer that drawLegend fills through getFontMetrics to derive line height and line
     * spacing.
     */
    public Paint.FontMetrics fontMetrics;
    public ChartSettings legend;
    public Path path;
    /**
     * Paint used only for forms. drawLegendForm changes its color, style, stroke width and path
     * effect for each entry.
     */
    public Paint symbolPaint;
    public Paint textPaint;

    /**
     * Clears and rebuilds the entry list, reconfigures textPaint, and overwrites every
     * ChartSettings field that drawLegend reads. Entries for one data set stay contiguous and in
     * data-set order, which the stacking logic in both layout passes depends on.
     */
    public final void computeLegend(ChartData<?> data) {
        Paint paint = this.textPaint;
        ChartSettings chartSettings = this.legend;
        chartSettings.getClass();
        ArrayList arrayList = this.entries;
        // Cleared first so that repeated calls replace the previous entries instead of appending
        // to them.
        arrayList.clear();
        // NONE is the form value given to label-only entries. Both layout passes and drawLegend
        // treat an entry with this value as having no form.
        ChartSettings.LabelPosition labelPosition = ChartSettings.LabelPosition.NONE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet dataSet = data.getDataSetByIndex(i);
            List colors = dataSet.getColors();
            int entryCount = dataSet.getEntryCount();
            if ((dataSet instanceof IBarDataSet) && ((IBarDataSet) dataSet).isStacked()) {
                IBarDataSet barDataSet = (IBarDataSet) dataSet;
                String[] stackLabels = barDataSet.getStackLabels();
                // Adds one entry per stack segment, bounded by both the color count and the stack
                // size. Labels cycle through stackLabels, so 3 segments with 2 labels get labels
                // 0, 1, 0.
                for (int j = 0; j < colors.size() && j < barDataSet.getStackSize(); j++) {
                    arrayList.add(new LineStyle(stackLabels[j % stackLabels.length], dataSet.getForm(), dataSet.getFormSize(), dataSet.getFormLineWidth(), null, ((Integer) colors.get(j)).intValue()));
                }
                // The data set's own label becomes a trailing label-only entry with NaN sizes and
                // color 1122867. drawLegendForm returns early for that color, so only the text is
                // drawn.
                if (barDataSet.getLabel() != null) {
                    arrayList.add(new LineStyle(dataSet.getLabel(), labelPosition, Float.NaN, Float.NaN, null, 1122867));
                }
            } else if (dataSet instanceof IPieDataSet) {
                IDataSet pieDataSet = (IPieDataSet) dataSet;
                // Every slice gets a form with a null label, so all slices form one stack that the
                // trailing data-set label closes.
                for (int j = 0; j < colors.size() && j < entryCount; j++) {
                    ((PieEntry) pieDataSet.getEntryForIndex(j)).getClass();
                    arrayList.add(new LineStyle(null, dataSet.getForm(), dataSet.getFormSize(), dataSet.getFormLineWidth(), null, ((Integer) colors.get(j)).intValue()));
                }
                if (pieDataSet.getLabel() != null) {
                    arrayList.add(new LineStyle(dataSet.getLabel(), labelPosition, Float.NaN, Float.NaN, null, 1122867));
                }
            } else if ((dataSet instanceof ICandleDataSet) && ((ICandleDataSet) dataSet).getDecreasingColor() != 1122867) {
                ICandleDataSet candleDataSet = (ICandleDataSet) dataSet;
                int decreasingColor = candleDataSet.getDecreasingColor();
                int increasingColor = candleDataSet.getIncreasingColor();
                arrayList.add(new LineStyle(null, dataSet.getForm(), dataSet.getFormSize(), dataSet.getFormLineWidth(), null, decreasingColor));
                arrayList.add(new LineStyle(dataSet.getLabel(), dataSet.getForm(), dataSet.getFormSize(), dataSet.getFormLineWidth(), null, increasingColor));
            } else {
                // With 3 colors but 2 entries the loop stops at j = 1. Since 1 >= entryCount - 1,
                // that entry takes the label, so the label still lands on the last entry emitted.
                for (int j = 0; j < colors.size() && j < entryCount; j++) {
                    // only the last color of a data set carries the label
                    arrayList.add(new LineStyle((j >= colors.size() - 1 || j >= entryCount - 1) ? data.getDataSetByIndex(i).getLabel() : null, dataSet.getForm(), dataSet.getFormSize(), dataSet.getFormLineWidth(), null, ((Integer) colors.get(j)).intValue()));
                }
            }
        }
        // Snapshot of the entries. drawLegend iterates this array, and labelSizes and newLineFlags
        // below are indexed in the same order.
        chartSettings.computedEntries = (LineStyle[]) arrayList.toArray(new LineStyle[arrayList.size()]);
        Typeface typeface = chartSettings.typeface;
        // textPaint is configured exactly as drawLegend configures it, so measured widths and
        // heights match the drawn text.
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.setTextSize(chartSettings.textSize);
        paint.setColor(chartSettings.textColor);
        ArrayList newLineFlags = chartSettings.newLineFlags;
        ArrayList labelSizes = chartSettings.labelSizes;
        ArrayList columnSizes = chartSettings.columnSizes;
        float defaultFormSize = chartSettings.defaultFormSize;
        float formSizePx = CanvasUtils.dpToPx(defaultFormSize);
        float formSpacePx = CanvasUtils.dpToPx(chartSettings.formSpace);
        float formToTextSpace = chartSettings.formToTextSpace;
        float formToTextSpacePx = CanvasUtils.dpToPx(formToTextSpace);
        float entrySpacePx = CanvasUtils.dpToPx(chartSettings.entrySpace);
        // Extra line spacing is fixed at 0 dp, so lines are separated only by the spacing derived
        // from the font.
        float lineSpacingPx = CanvasUtils.dpToPx(0.0f);
        LineStyle[] lineStyleArr = chartSettings.computedEntries;
        int length = lineStyleArr.length;
        CanvasUtils.dpToPx(formToTextSpace);
        float maxLabelWidth = 0.0f;
        float maxFormSize = 0.0f;
        for (LineStyle lineStyle : chartSettings.computedEntries) {
            // offsetX holds a per-entry form size in dp; NaN means the legend default.
            float entryFormSize = CanvasUtils.dpToPx(Float.isNaN(lineStyle.offsetX) ? defaultFormSize : lineStyle.offsetX);
            if (entryFormSize > maxFormSize) {
                maxFormSize = entryFormSize;
            }
            String label = lineStyle.label;
            if (label != null) {
                float labelWidth = (int) paint.measureText(label);
                if (labelWidth > maxLabelWidth) {
                    maxLabelWidth = labelWidth;
                }
            }
        }
        // Null labels are skipped, so a legend made only of forms stores 0 as maxLabelHeight.
        float maxLabelHeight = 0.0f;
        for (LineStyle lineStyle2 : chartSettings.computedEntries) {
            String label = lineStyle2.label;
            if (label != null) {
                float labelHeight = CanvasUtils.textHeight(paint, label);
                if (labelHeight > maxLabelHeight) {
                    maxLabelHeight = labelHeight;
                }
            }
        }
        chartSettings.maxLabelHeight = maxLabelHeight;
        // Ordinal 0 lays entries along one row, and ordinal 1 puts each label on its own line. Any
        // other ordinal leaves computedWidth and computedHeight at their previous values before
        // the offsets are added.
        int ordinal = chartSettings.orientation.ordinal();
        if (ordinal == 0) {
            Paint.FontMetrics metrics = CanvasUtils.tempFontMetrics;
            paint.getFontMetrics(metrics);
            // Ascent is negative in FontMetrics, so descent - ascent is the full line height; for
            // example, ascent -30 and descent 8 give 38.
            float labelLineHeight = metrics.descent - metrics.ascent;
            paint.getFontMetrics(metrics);
            // ascent - top plus bottom is the font's extra room above and below the normal line
            // box. It is used as the gap between consecutive lines.
            float labelLineSpacing = metrics.ascent - metrics.top + metrics.bottom + lineSpacingPx;
            this.source.mContentRect.width();
            // All three lists are rebuilt in step with computedEntries, so index i in labelSizes
            // matches entry i.
            newLineFlags.clear();
            labelSizes.clear();
            columnSizes.clear();
            float maxLineWidth = 0.0f;
            int stackedStartIndex = -1;
            float requiredWidth = 0.0f;
            float currentLineWidth = 0.0f;
            for (int i = 0; i < length; i++) {
                LineStyle lineStyle3 = lineStyleArr[i];
                boolean drawingForm = lineStyle3.labelPosition != labelPosition;
                float entryFormSize = lineStyle3.offsetX;
                float formSize = Float.isNaN(entryFormSize) ? formSizePx : CanvasUtils.dpToPx(entryFormSize);
                String label = lineStyle3.label;
                // Every entry gets a false flag, so drawLegend never breaks the row and the whole
                // legend is measured as one line.
                newLineFlags.add(Boolean.FALSE);
                // Inside a run of null-label entries, the width so far plus formSpacePx carries
                // into this entry. The stacked forms and the label that closes them therefore
                // count as one block.
                float widthBefore = stackedStartIndex == -1 ? 0.0f : requiredWidth + formSpacePx;
                if (label != null) {
                    labelSizes.add(CanvasUtils.textSize(paint, label));
                    // Example with formSpacePx 6, formToTextSpacePx 5 and 8 px forms: two
                    // unlabeled forms give 8 and then 8 + 6 + 8 = 22. A labeled entry with a 40 px
                    // label then gives 22 + 6 + 5 + 8 + 40 = 81.
                    requiredWidth = widthBefore + (drawingForm ? formToTextSpacePx + formSize : 0.0f) + ((Size2) labelSizes.get(i)).width;
                } else {
                    // A zero-size Size2 from the pool keeps labelSizes aligned with the entries
                    // when the label is null.
                    Size2 emptySize = Size2.pool.obtain();
                    emptySize.width = 0.0f;
                    emptySize.height = 0.0f;
                    labelSizes.add(emptySize);
                    if (!drawingForm) {
                        formSize = 0.0f;
                    }
                    requiredWidth = widthBefore + formSize;
                    // Records where a run of stacked entries began. It is reset once a labeled
                    // entry closes the run.
                    if (stackedStartIndex == -1) {
                        stackedStartIndex = i;
                    }
                }
                // A block's width joins the line only when a label closes it or at the last entry.
                // entrySpacePx is added between blocks but not before the first.
                if (label != null || i == length - 1) {
                    currentLineWidth = (currentLineWidth == 0.0f ? 0.0f : entrySpacePx) + requiredWidth + currentLineWidth;
                    // Only the final entry records a line size, so columnSizes holds at most one
                    // Size2 and stays empty when there are no entries.
                    if (i == length - 1) {
                        Size2 lineSize = Size2.pool.obtain();
                        lineSize.width = currentLineWidth;
                        lineSize.height = labelLineHeight;
                        columnSizes.add(lineSize);
                        maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
                    }
                }
                if (label != null) {
                    stackedStartIndex = -1;
                }
            }
            chartSettings.computedWidth = maxLineWidth;
            float linesHeight = labelLineHeight * columnSizes.size();
            // Line heights plus one spacing per gap between lines. One line of height 38 gives 38;
            // no entries give 0.
            chartSettings.computedHeight = labelLineSpacing * (columnSizes.size() == 0 ? 0 : columnSizes.size() - 1) + linesHeight;
        } else if (ordinal == 1) {
            Paint.FontMetrics metrics = CanvasUtils.tempFontMetrics;
            paint.getFontMetrics(metrics);
            float labelLineHeight = metrics.descent - metrics.ascent;
            float maxWidth = 0.0f;
            float height = 0.0f;
            float width = 0.0f;
            boolean wasStacked = false;
            for (int i = 0; i < length; i++) {
                LineStyle lineStyle4 = lineStyleArr[i];
                ChartSettings.LabelPosition entryPosition = lineStyle4.labelPosition;
                float entryFormSize = lineStyle4.offsetX;
                boolean drawingForm = entryPosition != labelPosition;
                float formSize = Float.isNaN(entryFormSize) ? formSizePx : CanvasUtils.dpToPx(entryFormSize);
                String label = lineStyle4.label;
                // width restarts for each entry unless the entry continues a stack of forms.
                if (!wasStacked) {
                    width = 0.0f;
                }
                if (drawingForm) {
                    if (wasStacked) {
                        width += formSpacePx;
                    }
                    width += formSize;
                }
                if (label != null) {
                    // A label right after its own form is separated from it by formToTextSpacePx.
                    // A label after a stack instead records the stack's width, moves down a line
                    // and starts again at width 0.
                    if (drawingForm && !wasStacked) {
                        width += formToTextSpacePx;
                    } else if (wasStacked) {
                        maxWidth = Math.max(maxWidth, width);
                        height += labelLineHeight + lineSpacingPx;
                        width = 0.0f;
                        wasStacked = false;
                    }
                    // Label widths are truncated to whole pixels, matching the truncation
                    // drawLegend applies to right-to-left labels.
                    width += (float) (int) paint.measureText(label);
                    // Height grows by one line per labeled entry except the last entry. For
                    // example, three labeled entries with a 38 px line give 76.
                    if (i < length - 1) {
                        height = labelLineHeight + lineSpacingPx + height;
                    }
                } else {
                    width += formSize;
                    if (i < length - 1) {
                        width += formSpacePx;
                    }
                    // wasStacked makes the next entry keep accumulating width on the same line.
                    wasStacked = true;
                }
                maxWidth = Math.max(maxWidth, width);
            }
            chartSettings.computedWidth = maxWidth;
            chartSettings.computedHeight = height;
        }
        // The offsets are folded into the computed size that drawLegend aligns with. For example,
        // a 100 px wide legend with xOffset 5 reports 105.
        chartSettings.computedHeight += chartSettings.yOffset;
        chartSettings.computedWidth += chartSettings.xOffset;
    }

    /**
     * Draws one entry's form with x as its left edge and y as its vertical center, and saves and
     * restores the canvas around it. Ordinals 2 and 4 draw a filled circle, 3 a filled square, and
     * 5 a stroked line whose width comes from offsetY or defaultFormLineWidth. Any other ordinal
     * draws nothing.
     */
    public final void drawLegendForm(Canvas canvas, float x, float y, LineStyle lineStyle, ChartSettings chartSettings) {
        float formSize;
        Path path = this.path;
        Paint paint = this.symbolPaint;
        int color = lineStyle.lineColor;
        float formLineWidth = lineStyle.offsetY;
        float entryFormSize = lineStyle.offsetX;
        // these color values mean the entry has no form to draw
        if (color == 1122868 || color == 1122867 || color == 0) {
            return;
        }
        int save = canvas.save();
        ChartSettings.LabelPosition labelPosition = lineStyle.labelPosition;
        // DEFAULT is replaced by the legend-wide defaultFormPosition before the shape is chosen.
        if (labelPosition == ChartSettings.LabelPosition.DEFAULT) {
            labelPosition = chartSettings.defaultFormPosition;
        }
        paint.setColor(lineStyle.lineColor);
        formSize = CanvasUtils.dpToPx(Float.isNaN(entryFormSize) ? chartSettings.defaultFormSize : entryFormSize);
        // half is both the circle radius and the square's half height. A 16 px form gives half 8,
        // so the shape spans x to x + 16 and y - 8 to y + 8.
        float half = formSize / 2.0f;
        int ordinal = labelPosition.ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal == 4) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x + half, y, half, paint);
                } else if (ordinal == 5) {
                    if (Float.isNaN(formLineWidth)) {
                        formLineWidth = chartSettings.defaultFormLineWidth;
                    }
                    float lineWidthPx = CanvasUtils.dpToPx(formLineWidth);
                    // The entry's dash effect is used when present; otherwise the path effect is
                    // set to null.
                    DashPathEffect dashPathEffect = lineStyle.dashPathEffect;
                    if (dashPathEffect == null) {
                        chartSettings.getClass();
                        dashPathEffect = null;
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(lineWidthPx);
                    paint.setPathEffect(dashPathEffect);
                    // The shared path is reset so that segments from earlier entries are not drawn
                    // again.
                    path.reset();
                    path.moveTo(x, y);
                    path.lineTo(x + formSize, y);
                    canvas.drawPath(path, paint);
                }
            } else {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, y - half, formSize + x, y + half, paint);
            }
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x + half, y, half, paint);
        }
        canvas.restoreToCount(save);
    }

    /**
     * Draws only from the values computeLegend stored and does not re-measure, so it must follow a
     * computeLegend call after any change. Nothing is drawn when the legend is disabled. The
     * horizontal origin is chosen first, then entries are walked in order, each drawing its form
     * and then its label.
     */
    public final void drawLegend(Canvas canvas) {
        Paint.FontMetrics fontMetrics = this.fontMetrics;
        Paint paint = this.textPaint;
        ChartSettings chartSettings = this.legend;
        if (chartSettings.enabled) {
            Typeface typeface = chartSettings.typeface;
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
            paint.setTextSize(chartSettings.textSize);
            paint.setColor(chartSettings.textColor);
            DisplayMetrics displayMetrics = CanvasUtils.displayMetrics;
            paint.getFontMetrics(fontMetrics);
            float labelLineHeight = fontMetrics.descent - fontMetrics.ascent;
            paint.getFontMetrics(fontMetrics);
            float lineSpacing = fontMetrics.ascent - fontMetrics.top + fontMetrics.bottom;
            float labelLineSpacing = CanvasUtils.dpToPx(0.0f) + lineSpacing;
            // Forms are centered half the measured height of "ABC" above the text baseline (posY +
            // labelLineHeight), so they line up with capital letters.
            float formYOffset = labelLineHeight - CanvasUtils.textHeight(paint, "ABC") / 2.0f;
            LineStyle[] lineStyleArr = chartSettings.computedEntries;
            float formToTextSpacePx = CanvasUtils.dpToPx(chartSettings.formToTextSpace);
            float entrySpacePx = CanvasUtils.dpToPx(chartSettings.entrySpace);
            ChartSettings.Orientation orientation = chartSettings.orientation;
            ChartSettings.HorizontalAlign horizontalAlign = chartSettings.horizontalAlign;
            ChartSettings.VerticalAlign verticalAlign = chartSettings.verticalAlign;
            ChartSettings.Direction direction = chartSettings.direction;
            float formSizePx = CanvasUtils.dpToPx(chartSettings.defaultFormSize);
            float formSpacePx = CanvasUtils.dpToPx(chartSettings.formSpace);
            float yOffset = chartSettings.yOffset;
            float originPosX = chartSettings.xOffset;
            // horizontalAlign ordinal 0 starts at xOffset, ordinal 1 centers, ordinal 2 ends at
            // the right edge, and any other ordinal starts at 0. Vertical orientation measures
            // against the full chart width; otherwise the content rectangle is used.
            int ordinal = horizontalAlign.ordinal();
            ChartSettings.Orientation vertical = ChartSettings.Orientation.VERTICAL;
            ChartSettings.Direction leftToRight = ChartSettings.Direction.LEFT_TO_RIGHT;
            ChartSettings.Direction rightToLeft = ChartSettings.Direction.RIGHT_TO_LEFT;
            ViewPortHandler viewPortHandler = this.source;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        originPosX = 0.0f;
                    } else {
                        // The legend starts xOffset in from the right edge. Left-to-right drawing
                        // then backs off by computedWidth so that the legend ends at that edge.
                        float right = (orientation == vertical ? viewPortHandler.mChartWidth : viewPortHandler.mContentRect.right) - originPosX;
                        originPosX = direction == leftToRight ? right - chartSettings.computedWidth : right;
                    }
                } else {
                    float center;
                    if (orientation == vertical) {
                        center = viewPortHandler.mChartWidth / 2.0f;
                    } else {
                        RectF contentRect = viewPortHandler.mContentRect;
                        float left = contentRect.left;
                        center = contentRect.width() / 2.0f + left;
                    }
                    // Example, vertical and left to right: chart width 400, xOffset 5 and
                    // computedWidth 100 give center 200, posX 205, offset -50 + 5 = -45, and an
                    // origin of 160.
                    float posX = center + (direction == leftToRight ? originPosX : -originPosX);
                    if (orientation == vertical) {
                        double start = posX;
                        double offset;
                        if (direction == leftToRight) {
                            offset = -chartSettings.computedWidth / 2.0 + originPosX;
                        } else {
                            offset = chartSettings.computedWidth / 2.0 - originPosX;
                        }
                        posX = (float) (start + offset);
                    }
                    originPosX = posX;
                }
            } else {
                if (orientation != vertical) {
                    originPosX += viewPortHandler.mContentRect.left;
                }
                // Right-to-left drawing moves leftward, so the origin becomes the legend's right
                // end.
                if (direction == rightToLeft) {
                    originPosX = chartSettings.computedWidth + originPosX;
                }
            }
            int orientationOrdinal = orientation.ordinal();
            ChartSettings.LabelPosition none = ChartSettings.LabelPosition.NONE;
            ChartSettings.HorizontalAlign center = ChartSettings.HorizontalAlign.CENTER;
            if (orientationOrdinal == 0) {
                ArrayList columnSizes = chartSettings.columnSizes;
                ArrayList labelSizes = chartSettings.labelSizes;
                ArrayList newLineFlags = chartSettings.newLineFlags;
                int verticalOrdinal = verticalAlign.ordinal();
                float posY = yOffset;
                if (verticalOrdinal != 0) {
                    // Vertical ordinal 0 keeps yOffset from the top, 1 centers computedHeight in
                    // the chart and adds yOffset, and 2 places the legend yOffset above the
                    // bottom. Other ordinals use 0.
                    posY = verticalOrdinal != 1 ? verticalOrdinal != 2 ? 0.0f : viewPortHandler.mChartHeight - yOffset - chartSettings.computedHeight : (viewPortHandler.mChartHeight - chartSettings.computedHeight) / 2.0f + yOffset;
                }
                int length = lineStyleArr.length;
                float posX = originPosX;
                int lineIndex = 0;
                for (int i = 0; i < length; i++) {
                    LineStyle lineStyle = lineStyleArr[i];
                    ChartSettings.LabelPosition labelPosition = lineStyle.labelPosition;
                    String label = lineStyle.label;
                    float entryFormSize = lineStyle.offsetX;
                    boolean drawingForm = labelPosition != none;
                    float formSize = Float.isNaN(entryFormSize) ? formSizePx : CanvasUtils.dpToPx(entryFormSize);
                    // A true flag starts a new row at originPosX, one line plus spacing lower.
                    // computeLegend stores only false flags.
                    if (i < newLineFlags.size() && ((Boolean) newLineFlags.get(i)).booleanValue()) {
                        posY = labelLineHeight + labelLineSpacing + posY;
                        posX = originPosX;
                    }
                    // At the start of a line with center alignment, posX shifts by half the line
                    // width from columnSizes. For example, a 120 px line at origin 200 starts at
                    // 140 left to right and at 260 right to left.
                    if (posX == originPosX && horizontalAlign == center && lineIndex < columnSizes.size()) {
                        posX = (direction == rightToLeft ? ((Size2) columnSizes.get(lineIndex)).width : -((Size2) columnSizes.get(lineIndex)).width) / 2.0f + posX;
                        lineIndex++;
                    }
                    boolean isStacked = label == null;
                    if (drawingForm) {
                        // Right to left, posX moves before drawing so the form spans posX to posX
                        // + formSize just left of the previous position. Left to right, posX
                        // advances after drawing.
                        if (direction == rightToLeft) {
                            posX -= formSize;
                        }
                        float formY = posY + formYOffset;
                        drawLegendForm(canvas, posX, formY, lineStyle, this.legend);
                        if (direction == leftToRight) {
                            posX += formSize;
                        }
                    }
                    // A labeled entry advances by its label width and entrySpacePx. A stacked
                    // entry advances only by formSpacePx, keeping its form next to the following
                    // ones.
                    if (!isStacked) {
                        if (drawingForm) {
                            posX += direction == rightToLeft ? -formToTextSpacePx : formToTextSpacePx;
                        }
                        if (direction == rightToLeft) {
                            posX -= ((Size2) labelSizes.get(i)).width;
                        }
                        // Text is drawn on the baseline, one line height below the row top.
                        canvas.drawText(label, posX, posY + labelLineHeight, this.textPaint);
                        if (direction == leftToRight) {
                            posX += ((Size2) labelSizes.get(i)).width;
                        }
                        posX += direction == rightToLeft ? -entrySpacePx : entrySpacePx;
                    } else {
                        posX += direction == rightToLeft ? -formSpacePx : formSpacePx;
                    }
                }
            } else if (orientationOrdinal == 1) {
                int verticalOrdinal = verticalAlign.ordinal();
                float posY;
                // Top and bottom alignment use the chart edges when horizontally centered and the
                // content rectangle otherwise. The middle case always centers on the chart height.
                if (verticalOrdinal == 0) {
                    posY = (horizontalAlign == center ? 0.0f : viewPortHandler.mContentRect.top) + yOffset;
                } else if (verticalOrdinal == 1) {
                    posY = viewPortHandler.mChartHeight / 2.0f - chartSettings.computedHeight / 2.0f + chartSettings.yOffset;
                } else if (verticalOrdinal == 2) {
                    posY = (horizontalAlign == center ? viewPortHandler.mChartHeight : viewPortHandler.mContentRect.bottom) - (chartSettings.computedHeight + yOffset);
                } else {
                    posY = 0.0f;
                }
                boolean wasStacked = false;
                // stack is the horizontal offset of the next form within a run of null-label
                // entries. It grows by formSize + formSpacePx per stacked form and returns to 0
                // after each label.
                float stack = 0.0f;
                for (int i = 0; i < lineStyleArr.length; i++) {
                    LineStyle lineStyle2 = lineStyleArr[i];
                    ChartSettings.LabelPosition labelPosition2 = lineStyle2.labelPosition;
                    float entryFormSize = lineStyle2.offsetX;
                    String label = lineStyle2.label;
                    boolean drawingForm = labelPosition2 != none;
                    float formSize = Float.isNaN(entryFormSize) ? formSizePx : CanvasUtils.dpToPx(entryFormSize);
                    float posX;
                    if (drawingForm) {
                        if (direction == leftToRight) {
                            posX = originPosX + stack;
                        } else {
                            posX = originPosX - (formSize - stack);
                        }
                        float formY = posY + formYOffset;
                        drawLegendForm(canvas, posX, formY, lineStyle2, this.legend);
                        if (direction == leftToRight) {
                            posX += formSize;
                        }
                    } else {
                        posX = originPosX;
                    }
                    // When wasStacked is set, the label starts at originPosX and drops one line
                    // before drawing, so it sits below the forms before it. Otherwise it follows
                    // its own form after formToTextSpacePx.
                    if (label != null) {
                        if (drawingForm && !wasStacked) {
                            posX += direction == leftToRight ? formToTextSpacePx : -formToTextSpacePx;
                        } else if (wasStacked) {
                            posX = originPosX;
                        }
                        if (direction == rightToLeft) {
                            posX -= (float) (int) paint.measureText(label);
                        }
                        if (!wasStacked) {
                            canvas.drawText(label, posX, posY + labelLineHeight, this.textPaint);
                        } else {
                            posY = labelLineHeight + labelLineSpacing + posY;
                            canvas.drawText(label, posX, posY + labelLineHeight, this.textPaint);
                        }
                        // Every label moves the following entries down one line plus spacing.
                        posY = labelLineHeight + labelLineSpacing + posY;
                        stack = 0.0f;
                    } else {
                        stack = formSize + formSpacePx + stack;
                        wasStacked = true;
                    }
                }
            }
        }
    }

    /**
     * The ViewPortHandler goes to SourceHolder; computeLegend and drawLegend read it back as
     * source for chart size and content bounds.
     */
    public LegendRenderer(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }
}
