/*
 * Drives one of several indicator animations from the current AnimationState. applyState switches
 * on the state's type ordinal, creates the matching animator in the shared ServiceContainer on
 * first use, and pushes the state's colors, offsets, thickness and duration into it. It then
 * either starts that animator or seeks it to a fixed fraction. Each animator is kept and reused,
 * and its Animator or value holders are rebuilt only when an input differs from what it last
 * stored, so repeated calls with an unchanged state skip the rebuild. state, animators, listener
 * and progress must be set before applyState runs, and the animator last used is left in
 * currentAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Iterator;

public final class ViewAnimationController {
    /**
     * Read once per applyState call; its type ordinal picks the branch and its fields supply every
     * animation parameter.
     */
    public AnimationState state;
    /**
     * Set at the end of every animating branch to the animator just started or seeked; type 0 and
     * unknown ordinals leave it as it was.
     */
    public AnimatorHolder currentAnimator;
    /**
     * Cache of per-type animators; each branch fills its own slot on first use, always passing the
     * container's settings to the constructor, and reuses that instance afterwards.
     */
    public ServiceContainer animators;
    /**
     * Used only by the type 0 branch, which calls it with a null argument instead of running any
     * animator.
     */
    public PageIndicatorBinder listener;
    /**
     * Fraction of the duration to seek to when useProgress is true; it is multiplied by the
     * animator's duration, so 0.25 of 400 ms seeks to 100 ms.
     */
    public float progress;
    /**
     * In every branch, true means seek to progress and false means start the animation from its
     * beginning.
     */
    public boolean useProgress;

    /**
     * Copies the fields into locals first so each branch works on one snapshot of the state and
     * container, and returns as soon as its case is done.
     */
    public final void applyState() {
        ServiceContainer animators = this.animators;
        AnimationState state = this.state;
        // Branches on the enum's declaration order, so reordering the type enum changes which
        // animation a state runs.
        switch (state.getType().ordinal()) {
            case 0:
                // No animator runs here, and the method returns before currentAnimator is touched.
                this.listener.onPageSelected(null);
                return;
            case 1:
                int endColor = state.endValue;
                int startColor = state.startValue;
                long duration = state.duration;
                // Created once with the shared settings; later calls reuse the same instance and
                // its animator.
                if (animators.database == null) {
                    animators.database = new ColorAnimator(animators.settings);
                }
                ColorAnimator colorAnimator = animators.database;
                // Holders are replaced only when an animator already exists and a color differs;
                // with equal colors the existing values stay as they are.
                if (colorAnimator.animator != null && (colorAnimator.startColor != startColor || colorAnimator.endColor != endColor)) {
                    colorAnimator.startColor = startColor;
                    colorAnimator.endColor = endColor;
                    // Two holders are built, one with false and one with true, and both are set on
                    // the same animator.
                    PropertyValuesHolder holder1 = colorAnimator.createColorValues(false);
                    PropertyValuesHolder holder2 = colorAnimator.createColorValues(true);
                    colorAnimator.animator.setValues(holder1, holder2);
                }
                // The duration is applied on every call, even when the values were not rebuilt.
                colorAnimator.setDuration(duration);
                // Seeking instead of starting lets an external fraction drive the color change.
                if (this.useProgress) {
                    colorAnimator.applyProgress(this.progress);
                } else {
                    colorAnimator.start();
                }
                this.currentAnimator = colorAnimator;
                return;
            case 2:
                int colorE = state.endValue;
                int colorS = state.startValue;
                int thickness = state.thickness;
                float radius = state.fraction;
                long duration2 = state.duration;
                if (animators.network == null) {
                    animators.network = new PulseAnimator(animators.settings);
                }
                PulseAnimator pulseAnimator = animators.network;
                // Unlike the color case, there is no change check here: all four parameters are
                // pushed on every call.
                pulseAnimator.setParams(colorS, colorE, thickness, radius);
                pulseAnimator.setDuration(duration2);
                if (this.useProgress) {
                    pulseAnimator.applyProgress(this.progress);
                } else {
                    pulseAnimator.start();
                }
                this.currentAnimator = pulseAnimator;
                return;
            case 3:
                boolean reversed = state.reversed;
                // With reversed false the move runs from positionC to positionA; with reversed
                // true it runs from positionA to positionB.
                int a = reversed ? state.positionA : state.positionC;
                int c = reversed ? state.positionB : state.positionA;
                int startOffset = ApiConfig.resolveOffset(state, a);
                int endOffset = ApiConfig.resolveOffset(state, c);
                // Direction compares the chosen positions, not the resolved offsets: a = 2 and c =
                // 5 give true, while a = 5 and c = 2 give false.
                boolean isRightDirection = c > a;
                int thickness2 = state.thickness;
                long duration3 = state.duration;
                if (animators.preferences == null) {
                    animators.preferences = new ArcAnimator(animators.settings);
                }
                ArcAnimator arcAnimator = animators.preferences;
                ArcParams arcParams = arcAnimator.params;
                // Any difference in start, end, thickness or direction replaces the whole
                // AnimatorSet, so the four stored comparison fields must be updated together with
                // the new set.
                if (arcAnimator.fromValue != startOffset || arcAnimator.toValue != endOffset || arcAnimator.thickness != thickness2 || arcAnimator.forward != isRightDirection) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    arcAnimator.animator = animatorSet;
                    arcAnimator.fromValue = startOffset;
                    arcAnimator.toValue = endOffset;
                    arcAnimator.thickness = thickness2;
                    arcAnimator.forward = isRightDirection;
                    // The bounds start one thickness on either side of the start offset: an offset
                    // of 100 with thickness 8 gives 92 and 108.
                    arcParams.startBound = startOffset - thickness2;
                    arcParams.endBound = startOffset + thickness2;
                    ArcAnimator.Range range = arcAnimator.createRange(isRightDirection);
                    // Each arc gets half of the duration the animator held before setDuration runs
                    // below; 300 ms gives 150 ms each.
                    long halfDuration = arcAnimator.duration / 2;
                    // The set plays the two arcs one after the other; the first is built with
                    // false and the second with true, and both write into the same ArcParams.
                    ValueAnimator arcOne = arcAnimator.createArc(range.firstStart, range.firstEnd, halfDuration, false, arcParams);
                    ValueAnimator arcTwo = arcAnimator.createArc(range.secondStart, range.secondEnd, halfDuration, true, arcParams);
                    ((AnimatorSet) arcAnimator.animator).playSequentially(arcOne, arcTwo);
                }
                arcAnimator.setDuration(duration3);
                if (this.useProgress) {
                    arcAnimator.applyProgress(this.progress);
                } else {
                    arcAnimator.start();
                }
                this.currentAnimator = arcAnimator;
                return;
            case 4:
                boolean reversed2 = state.reversed;
                // Uses the same endpoint choice as the arc case: positionC to positionA, or
                // positionA to positionB when reversed.
                int a2 = reversed2 ? state.positionA : state.positionC;
                int c2 = reversed2 ? state.positionB : state.positionA;
                int startOffset2 = ApiConfig.resolveOffset(state, a2);
                int endOffset2 = ApiConfig.resolveOffset(state, c2);
                long duration4 = state.duration;
                // A new builder starts with both stored values at -1, so any real offsets that
                // differ from -1 are written on the first pass.
                if (animators.files == null) {
                    AnimatorBuilder animatorBuilder = new AnimatorBuilder(animators.settings);
                    animatorBuilder.startValue = -1;
                    animatorBuilder.endValue = -1;
                    animatorBuilder.wrapper = new StateHolder();
                    animators.files = animatorBuilder;
                }
                AnimatorBuilder animatorBuilder2 = animators.files;
                // Only an existing ValueAnimator gets new values; the ANIMATION_COORDINATE holder
                // interpolates between the two offsets as ints.
                if (animatorBuilder2.animator != null && (animatorBuilder2.startValue != startOffset2 || animatorBuilder2.endValue != endOffset2)) {
                    animatorBuilder2.startValue = startOffset2;
                    animatorBuilder2.endValue = endOffset2;
                    PropertyValuesHolder holder3 = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE", startOffset2, endOffset2);
                    holder3.setEvaluator(new IntEvaluator());
                    ((ValueAnimator) animatorBuilder2.animator).setValues(holder3);
                }
                animatorBuilder2.setDuration(duration4);
                if (this.useProgress) {
                    float progress = this.progress;
                    Animator animator = animatorBuilder2.animator;
                    if (animator != null) {
                        // The play time is progress times the builder's duration, truncated: 0.6
                        // of 250 ms gives 150 ms.
                        long playTime = (long) (progress * ((float) animatorBuilder2.duration));
                        // Seeking is skipped when the animator has no value holders, so such an
                        // animator is left untouched.
                        if (((ValueAnimator) animator).getValues() != null && ((ValueAnimator) animatorBuilder2.animator).getValues().length > 0) {
                            ((ValueAnimator) animatorBuilder2.animator).setCurrentPlayTime(playTime);
                        }
                    }
                } else {
                    animatorBuilder2.start();
                }
                this.currentAnimator = animatorBuilder2;
                return;
            case 5:
                int endColor2 = state.endValue;
                int startColor2 = state.startValue;
                int thickness3 = state.thickness;
                int spacing = state.spacing;
                long duration5 = state.duration;
                // A sweep animator is given a fresh PagingState only when it is first created.
                if (animators.sync == null) {
                    SweepAnimator sweepAnimator = new SweepAnimator(animators.settings);
                    sweepAnimator.pagingState = new PagingState();
                    animators.sync = sweepAnimator;
                }
                SweepAnimator sweepAnimator2 = animators.sync;
                // A change in any of the four inputs rebuilds all six holders: a false and a true
                // holder each for start, end and thickness.
                if (sweepAnimator2.animator != null && (sweepAnimator2.startValue != startColor2 || sweepAnimator2.endValue != endColor2 || sweepAnimator2.thickness != thickness3 || sweepAnimator2.spacing != spacing)) {
                    sweepAnimator2.startValue = startColor2;
                    sweepAnimator2.endValue = endColor2;
                    sweepAnimator2.thickness = thickness3;
                    sweepAnimator2.spacing = spacing;
                    PropertyValuesHolder holder4 = sweepAnimator2.createStartValues(false);
                    PropertyValuesHolder holder5 = sweepAnimator2.createStartValues(true);
                    PropertyValuesHolder holder6 = sweepAnimator2.createEndValues(false);
                    PropertyValuesHolder holder7 = sweepAnimator2.createEndValues(true);
                    PropertyValuesHolder holder8 = sweepAnimator2.createThicknessValues(false);
                    PropertyValuesHolder holder9 = sweepAnimator2.createThicknessValues(true);
                    sweepAnimator2.animator.setValues(holder4, holder5, holder6, holder7, holder8, holder9);
                }
                sweepAnimator2.setDuration(duration5);
                if (this.useProgress) {
                    sweepAnimator2.applyProgress(this.progress);
                } else {
                    sweepAnimator2.start();
                }
                this.currentAnimator = sweepAnimator2;
                return;
            case 6:
                boolean reversed3 = state.reversed;
                // Uses the same endpoint and direction rules as the arc case.
                int a3 = reversed3 ? state.positionA : state.positionC;
                int c3 = reversed3 ? state.positionB : state.positionA;
                int startOffset3 = ApiConfig.resolveOffset(state, a3);
                int endOffset3 = ApiConfig.resolveOffset(state, c3);
                boolean isRightDirection2 = c3 > a3;
                int thickness4 = state.thickness;
                long duration6 = state.duration;
                if (animators.session == null) {
                    SeekableTweenAnimator seekableTweenAnimator = new SeekableTweenAnimator(animators.settings);
                    seekableTweenAnimator.timeline = new FilterItemState();
                    animators.session = seekableTweenAnimator;
                }
                SeekableTweenAnimator seekableTweenAnimator2 = animators.session;
                // Unlike the color and coordinate cases, this check does not need an existing
                // animator; any change builds a new set of four children that play together.
                if (seekableTweenAnimator2.fromValue != startOffset3 || seekableTweenAnimator2.toValue != endOffset3 || seekableTweenAnimator2.thickness != thickness4 || seekableTweenAnimator2.forward != isRightDirection2) {
                    AnimatorSet tweenSet = new AnimatorSet();
                    tweenSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    seekableTweenAnimator2.animator = tweenSet;
                    seekableTweenAnimator2.fromValue = startOffset3;
                    seekableTweenAnimator2.toValue = endOffset3;
                    seekableTweenAnimator2.thickness = thickness4;
                    seekableTweenAnimator2.forward = isRightDirection2;
                    int[] forwardExpand = new int[2];
                    int[] backwardFade = new int[2];
                    // With thickness 6 this is 12, and the pulses below move between 6 and 12.
                    int expandedThickness = 2 * thickness4;
                    FilterItemState timeline = seekableTweenAnimator2.timeline;
                    // The shared timeline starts one thickness on either side of the start offset,
                    // with its value at the doubled thickness.
                    timeline.minValue = startOffset3 - thickness4;
                    timeline.maxValue = startOffset3 + thickness4;
                    timeline.value = expandedThickness;
                    // backwardFade runs from the doubled thickness down to the plain one;
                    // forwardExpand, filled below, runs from plain back up to doubled.
                    backwardFade[0] = expandedThickness;
                    backwardFade[1] = thickness4;
                    ArcAnimator.Range arcRange = seekableTweenAnimator2.createRange(isRightDirection2);
                    // Timing comes from the animator's duration at this point, before setDuration
                    // below. For 500 ms the half is 250, each arc segment lasts 400, and the
                    // second segment waits 100, so the arcs end at 400 and 500 ms.
                    long halfDuration2 = (long) (((double) seekableTweenAnimator2.duration) * 0.5d);
                    ValueAnimator arcFirstReverse = seekableTweenAnimator2.createSegment(arcRange.firstStart, arcRange.firstEnd, (long) (((double) seekableTweenAnimator2.duration) * 0.8d), false, timeline);
                    ValueAnimator arcSecondForward = seekableTweenAnimator2.createSegment(arcRange.secondStart, arcRange.secondEnd, (long) (((double) seekableTweenAnimator2.duration) * 0.8d), true, seekableTweenAnimator2.timeline);
                    arcSecondForward.setStartDelay((long) (((double) seekableTweenAnimator2.duration) * 0.2d));
                    // The shrinking pulse fills the first half, and the growing pulse, delayed by
                    // the same half, fills the second, so together they span the full duration.
                    ValueAnimator backwardPulse = ValueAnimator.ofInt(backwardFade);
                    backwardPulse.setInterpolator(new AccelerateDecelerateInterpolator());
                    backwardPulse.setDuration(halfDuration2);
                    // Each pulse sends its values to the tween animator through its own listener.
                    backwardPulse.addUpdateListener(new AnimationValueListener(seekableTweenAnimator2));
                    forwardExpand[0] = thickness4;
                    forwardExpand[1] = expandedThickness;
                    ValueAnimator forwardPulse = ValueAnimator.ofInt(forwardExpand);
                    forwardPulse.setInterpolator(new AccelerateDecelerateInterpolator());
                    forwardPulse.setDuration(halfDuration2);
                    forwardPulse.addUpdateListener(new AnimationValueListener(seekableTweenAnimator2));
                    forwardPulse.setStartDelay(halfDuration2);
                    ((AnimatorSet) seekableTweenAnimator2.animator).playTogether(arcFirstReverse, arcSecondForward, backwardPulse, forwardPulse);
                }
                seekableTweenAnimator2.setDuration(duration6);
                if (this.useProgress) {
                    // This animator seeks through its own seekTo rather than applyProgress.
                    seekableTweenAnimator2.seekTo(this.progress);
                } else {
                    seekableTweenAnimator2.start();
                }
                this.currentAnimator = seekableTweenAnimator2;
                return;
            case 7:
                boolean reversed4 = state.reversed;
                // Uses the same endpoint rule as the arc case; this branch has no direction flag.
                int a4 = reversed4 ? state.positionA : state.positionC;
                int c4 = reversed4 ? state.positionB : state.positionA;
                int startOffset4 = ApiConfig.resolveOffset(state, a4);
                int endOffset4 = ApiConfig.resolveOffset(state, c4);
                // The cross-axis size is the state's height when the orientation is horizontal and
                // its width otherwise.
                int boosted = state.height;
                int boosted2 = state.width;
                if (state.getOrientation() != Orientation.HORIZONTAL) {
                    boosted = boosted2;
                }
                int thickness5 = state.thickness;
                // With a size of 10 and thickness 4, the large edge is 22 and the compact edge is
                // 14.
                int baseThickness = boosted + 3 * thickness5;
                int compactThickness = boosted + thickness5;
                long duration7 = state.duration;
                if (animators.storage == null) {
                    ShapeAnimator shapeAnimator = new ShapeAnimator(animators.settings);
                    shapeAnimator.triplet = new IntTriplet();
                    animators.storage = shapeAnimator;
                }
                ShapeAnimator shapeAnimator2 = animators.storage;
                // The duration is set before the rebuild check, so any children built below use
                // this call's duration.
                shapeAnimator2.setDuration(duration7);
                // A difference in any of the five stored values rebuilds the whole set.
                if (shapeAnimator2.fromValue != startOffset4 || shapeAnimator2.toValue != endOffset4 || shapeAnimator2.bigEdge != baseThickness || shapeAnimator2.smallEdge != compactThickness || shapeAnimator2.thickness != thickness5) {
                    AnimatorSet shapeSet = new AnimatorSet();
                    shapeSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    shapeAnimator2.animator = shapeSet;
                    shapeAnimator2.fromValue = startOffset4;
                    shapeAnimator2.toValue = endOffset4;
                    shapeAnimator2.bigEdge = baseThickness;
                    shapeAnimator2.smallEdge = compactThickness;
                    shapeAnimator2.thickness = thickness5;
                    long halfDuration3 = shapeAnimator2.duration / ((long) 2);
                    ValueAnimator widthExpand = shapeAnimator2.createAxisAnimator(startOffset4, endOffset4, shapeAnimator2.duration, ShapeAnimator.ShapeValues.Width);
                    ValueAnimator heightExpand = shapeAnimator2.createAxisAnimator(baseThickness, compactThickness, halfDuration3, ShapeAnimator.ShapeValues.Height);
                    // The radius shrinks to the thickness divided by 1.5, truncated: 6 becomes 4,
                    // and 4 becomes 2.
                    ValueAnimator radiusExpand = shapeAnimator2.createAxisAnimator(thickness5, (int) (thickness5 / 1.5), halfDuration3, ShapeAnimator.ShapeValues.Radius);
                    ValueAnimator heightCollapse = shapeAnimator2.createAxisAnimator(compactThickness, baseThickness, halfDuration3, ShapeAnimator.ShapeValues.Height);
                    ValueAnimator radiusCollapse = shapeAnimator2.createAxisAnimator((int) (thickness5 / 1.5), thickness5, halfDuration3, ShapeAnimator.ShapeValues.Radius);
                    AnimatorSet animatorSet2 = (AnimatorSet) shapeAnimator2.animator;
                    // Width runs the full duration alongside the first height and radius halves,
                    // and both collapse animators start when heightExpand ends.
                    animatorSet2.play(heightExpand).with(radiusExpand).with(widthExpand).before(heightCollapse).before(radiusCollapse);
                }
                if (this.useProgress) {
                    float progress2 = this.progress;
                    Animator animator2 = shapeAnimator2.animator;
                    if (animator2 != null) {
                        // Example with a duration of 400 and progress 0.75: the play time is 300.
                        // Children before the full-length width child get 300 clamped to their
                        // 200, the width child gets 300, and later children get 300 minus 200,
                        // which is 100.
                        long playTime2 = (long) (progress2 * ((float) shapeAnimator2.duration));
                        Iterator it = ((AnimatorSet) animator2).getChildAnimations().iterator();
                        // children after the first full-length animator are offset by their own duration
                        boolean skipHalf = false;
                        while (it.hasNext()) {
                            ValueAnimator child = (ValueAnimator) ((Animator) it.next());
                            long duration8 = child.getDuration();
                            long time = skipHalf ? playTime2 - duration8 : playTime2;
                            // A negative time means the child has not begun at this progress, so
                            // it is not seeked; times past a child's length are clamped to its
                            // end.
                            if (time >= 0) {
                                if (time >= duration8) {
                                    time = duration8;
                                }
                                if (child.getValues() != null && child.getValues().length > 0) {
                                    child.setCurrentPlayTime(time);
                                }
                                // The switch turns on at the first child at least as long as the
                                // whole animation, so only the children after it are shifted.
                                if (!skipHalf && duration8 >= shapeAnimator2.duration) {
                                    skipHalf = true;
                                }
                            }
                        }
                    }
                } else {
                    shapeAnimator2.start();
                }
                this.currentAnimator = shapeAnimator2;
                return;
            case 8:
                boolean reversed5 = state.reversed;
                int a5 = reversed5 ? state.positionA : state.positionC;
                int c5 = reversed5 ? state.positionB : state.positionA;
                int startOffset5 = ApiConfig.resolveOffset(state, a5);
                int endOffset5 = ApiConfig.resolveOffset(state, c5);
                long duration9 = state.duration;
                // Both stored values start at -1 so that any real offsets that differ from -1
                // replace them on the first pass.
                if (animators.analytics == null) {
                    ExpandAnimation expandAnimation = new ExpandAnimation(animators.settings);
                    expandAnimation.startValue = -1;
                    expandAnimation.endValue = -1;
                    expandAnimation.stateHolder = new ExpandState();
                    animators.analytics = expandAnimation;
                }
                ExpandAnimation expandAnimation2 = animators.analytics;
                // Two holders run in opposite directions between the same offsets:
                // ANIMATION_COORDINATE from start to end and ANIMATION_COORDINATE_REVERSE from end
                // to start.
                if (expandAnimation2.animator != null && (expandAnimation2.startValue != startOffset5 || expandAnimation2.endValue != endOffset5)) {
                    expandAnimation2.startValue = startOffset5;
                    expandAnimation2.endValue = endOffset5;
                    PropertyValuesHolder holder10 = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE", startOffset5, endOffset5);
                    holder10.setEvaluator(new IntEvaluator());
                    PropertyValuesHolder holder11 = PropertyValuesHolder.ofInt("ANIMATION_COORDINATE_REVERSE", endOffset5, startOffset5);
                    holder11.setEvaluator(new IntEvaluator());
                    ((ValueAnimator) expandAnimation2.animator).setValues(holder10, holder11);
                }
                expandAnimation2.setDuration(duration9);
                if (this.useProgress) {
                    float progress3 = this.progress;
                    Animator animator3 = expandAnimation2.animator;
                    if (animator3 != null) {
                        // Uses the same truncated play-time seek as the coordinate case, with the
                        // same guard against missing values.
                        long playTime3 = (long) (progress3 * ((float) expandAnimation2.duration));
                        if (((ValueAnimator) animator3).getValues() != null && ((ValueAnimator) expandAnimation2.animator).getValues().length > 0) {
                            ((ValueAnimator) expandAnimation2.animator).setCurrentPlayTime(playTime3);
                        }
                    }
                } else {
                    expandAnimation2.start();
                }
                this.currentAnimator = expandAnimation2;
                return;
            case 9:
                int colorE2 = state.endValue;
                int colorS2 = state.startValue;
                int thickness6 = state.thickness;
                float radius2 = state.fraction;
                long duration10 = state.duration;
                if (animators.notifications == null) {
                    animators.notifications = new IntScaleAnimator(animators.settings);
                }
                IntScaleAnimator intScaleAnimator = animators.notifications;
                // Parameters are pushed on every call with no change check, as in the pulse case.
                intScaleAnimator.setParams(colorS2, colorE2, thickness6, radius2);
                intScaleAnimator.setDuration(duration10);
                if (this.useProgress) {
                    intScaleAnimator.applyProgress(this.progress);
                } else {
                    intScaleAnimator.start();
                }
                this.currentAnimator = intScaleAnimator;
                return;
            // Unknown ordinals do nothing and leave currentAnimator as it was.
            default:
                return;
        }
    }
}
