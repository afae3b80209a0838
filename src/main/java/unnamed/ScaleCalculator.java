/*
 * Scores how well a source size suits a target size and gives the rectangle the source should
 * occupy, using one of three strategies picked by type. Type 0 works on the size from fitWithin,
 * type 1 on the size from fillWithin, and any other type compares the raw sizes directly. Callers
 * can rank candidate sizes with computeScore and then place the chosen one with computeRect of the
 * same type.
 */
package unnamed;

import android.graphics.Rect;

public final class ScaleCalculator extends RectAligner {
    public final int type;

    public ScaleCalculator(int i) {
        this.type = i;
    }

    @Override
    public final float computeScore(AspectRatio aspectRatio, AspectRatio newTarget) {
        switch (this.type) {
            case 0:
                // A zero or negative source width or height always scores 0 in every branch.
                if (aspectRatio.width > 0 && aspectRatio.height > 0) {
                    AspectRatio fittedRatio = aspectRatio.fitWithin(newTarget);
                    float fittedWidth = fittedRatio.width * 1.0f;
                    float scale = fittedWidth / aspectRatio.width;
                    // Upscaling is penalised
                    float scaleScore = scale > 1.0f ? (float) Math.pow(1.0f / scale, 1.1) : scale;
                    float widthRatio = fittedWidth / newTarget.width;
                    float fittedHeight = (fittedRatio.height * 1.0f) / newTarget.height + widthRatio;
                    // The sum of the width and height ratios is squared and divides the scale
                    // score. If the fitted size equals the target, both ratios are 1, the sum is 2
                    // and the result is scaleScore / 4.
                    return 1.0f / fittedHeight / fittedHeight * scaleScore;
                }
                return 0.0f;
            case 1:
                if (aspectRatio.width > 0 && aspectRatio.height > 0) {
                    AspectRatio filledRatio = aspectRatio.fillWithin(newTarget);
                    float filledWidth = filledRatio.width;
                    float scale = filledWidth * 1.0f / aspectRatio.width;
                    // Upscaling is penalised
                    float scaleScore = scale > 1.0f ? (float) Math.pow(1.0f / scale, 1.1) : scale;
                    float widthRatio = newTarget.width * 1.0f / filledWidth;
                    // Multiplies the target-to-filled ratios of both axes. Example: filled 200×100
                    // for a 100×100 target gives 0.5 × 1 = 0.5, and cubing it below returns 8 ×
                    // scaleScore.
                    float cropRatio = newTarget.height * 1.0f / filledRatio.height * widthRatio;
                    return 1.0f / cropRatio / cropRatio / cropRatio * scaleScore;
                }
                return 0.0f;
            default:
                int width = aspectRatio.width;
                int height = aspectRatio.height;
                if (width > 0 && height > 0) {
                    int targetWidth = newTarget.width;
                    int targetHeight = newTarget.height;
                    float widthScale = width * 1.0f / targetWidth;
                    float heightF = height;
                    float targetHeightF = targetHeight;
                    float heightScale = heightF * 1.0f / targetHeightF;
                    // Each axis ratio is flipped to be at least 1, so shrinking and growing by the
                    // same factor score alike. Example: 1920×1080 against 1280×720 gives 1.5 ×
                    // 1.5, so scaleScore ≈ 0.44.
                    float scaleScore = 1.0f / (widthScale < 1.0f ? 1.0f / widthScale : widthScale) / (heightScale < 1.0f ? 1.0f / heightScale : heightScale);
                    float aspectScore = width * 1.0f / heightF / (targetWidth * 1.0f / targetHeightF);
                    if (aspectScore < 1.0f) {
                        // Aspect mismatch is also flipped to at least 1 and then cubed, so
                        // matching aspects leave the result equal to scaleScore.
                        aspectScore = 1.0f / aspectScore;
                    }
                    return 1.0f / aspectScore / aspectScore / aspectScore * scaleScore;
                }
                return 0.0f;
        }
    }

    @Override
    public final Rect computeRect(AspectRatio aspectRatio, AspectRatio newTarget) {
        AspectRatio fittedRatio;
        switch (this.type) {
            case 0:
                fittedRatio = aspectRatio.fitWithin(newTarget);
                aspectRatio.toString();
                fittedRatio.toString();
                newTarget.toString();
                // Centers the sized rectangle on the target. Example: 200×100 over a 100×100
                // target gives offsets 50 and 0 and the rect (-50, 0, 150, 100); integer division
                // rounds an odd difference toward zero.
                int offsetX = (fittedRatio.width - newTarget.width) / 2;
                int offsetY = (fittedRatio.height - newTarget.height) / 2;
                return new Rect(-offsetX, -offsetY, fittedRatio.width - offsetX, fittedRatio.height - offsetY);
            case 1:
                fittedRatio = aspectRatio.fillWithin(newTarget);
                aspectRatio.toString();
                fittedRatio.toString();
                newTarget.toString();
                int cropX = (fittedRatio.width - newTarget.width) / 2;
                int cropY = (fittedRatio.height - newTarget.height) / 2;
                return new Rect(-cropX, -cropY, fittedRatio.width - cropX, fittedRatio.height - cropY);
            default:
                // Without resizing, the source is given the whole target area.
                return new Rect(0, 0, newTarget.width, newTarget.height);
        }
    }
}
