/*
 * Drives a CircleProgressView's animation by passing messages on the main looper. Each message's
 * what is mapped through the first five entries of SessionStore.CODE_TABLE to a code. That code,
 * together with the ordinal of the view's state field B, picks a transition. After subtracting
 * one, code 0 starts spinning, 2 applies a value at once, 3 begins animating toward obj[1], and 4
 * advances one frame and reposts itself as what 4. Each repost waits y minus the time already
 * spent handling, which keeps a steady frame period. The view is held weakly, and once it is
 * collected every message is ignored.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import at.grabner.circleprogress.CircleProgressView;

import java.lang.ref.WeakReference;

public final class SpinnerAnimationHandler extends Handler {
    /**
     * Weak so that queued messages do not keep the view alive; handleMessage returns at once when
     * get() yields null.
     */
    public final WeakReference<CircleProgressView> viewRef;
    /**
     * Eases the shrink of s from startSpinAngle down to its target over spinDuration.
     */
    public TimeInterpolator decelerator = new DecelerateInterpolator();
    /**
     * Eases the move of l from n to m over x milliseconds.
     */
    public TimeInterpolator accelerator = new AccelerateDecelerateInterpolator();
    /**
     * Uptime at the start of the current message. Each repost delays y minus the time since then,
     * so with y=16 and 5 ms spent handling, the next frame comes in 11 ms. A negative delay is
     * treated by Handler as zero.
     */
    public long lastUpdateTime = 0;
    /**
     * Wall-clock start of the current decelerating phase; it pairs with spinDuration and
     * startSpinAngle.
     */
    public long spinStartTime;
    public long animStartTime;
    public float startSpinAngle;
    /**
     * Milliseconds over which the decelerator runs from 0 to 1; recomputed whenever a new phase
     * begins.
     */
    public double spinDuration;

    public SpinnerAnimationHandler(CircleProgressView circleProgressView) {
        // Bound to the main looper, so handleMessage runs on the UI thread, where invalidate may
        // be called directly.
        super(circleProgressView.getContext().getMainLooper());
        this.viewRef = new WeakReference<>(circleProgressView);
    }

    /**
     * Requires obj to be a float[] with at least one element. n takes the old m, then l and m both
     * take the new value. The state becomes IDLE and the view redraws, which ends any animation in
     * progress.
     */
    public static void applyValueMessage(Message message, CircleProgressView circleProgressView) {
        circleProgressView.n = circleProgressView.m;
        float[] values = (float[]) message.obj;
        circleProgressView.l = values[0];
        circleProgressView.m = values[0];
        circleProgressView.B = ProgressAnimationState.IDLE;
        circleProgressView.invalidate();
    }

    public final void startSpinning(CircleProgressView circleProgressView) {
        circleProgressView.B = ProgressAnimationState.SPINNING;
        // Sets s and u to 360/o multiplied by l. For example, o=100 and l=25 give 90.
        circleProgressView.u = circleProgressView.s = 360.0f / circleProgressView.o * circleProgressView.l;
        this.spinStartTime = System.currentTimeMillis();
        this.startSpinAngle = circleProgressView.s;
        // spinDuration is t/v × y × 2; with t=42, v=2.8 and y=10 this is 15 × 10 × 2 = 300 ms.
        this.spinDuration = circleProgressView.t / circleProgressView.v * circleProgressView.y * 2.0f;
        // Posts the first frame tick; the tick branch of the new state then reposts itself.
        sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
    }

    @Override
    // android.os.Handler
    public final void handleMessage(Message message) {
        float interpolation;
        CircleProgressView circleProgressView = this.viewRef.get();
        if (circleProgressView != null) {
            int what = message.what;
            // Only the first five table entries are copied, so a what outside 0..4 throws
            // ArrayIndexOutOfBoundsException.
            int[] codes = new int[5];
            System.arraycopy(SessionStore.CODE_TABLE, 0, codes, 0, 5);
            int code = codes[what];
            // A code of 5 cancels pending frame ticks before the state dispatch runs.
            if (code == 5) {
                removeMessages(4);
            }
            // Recorded before the work so every repost below subtracts the handling time.
            this.lastUpdateTime = SystemClock.uptimeMillis();
            int iOrdinal = circleProgressView.B.ordinal();
            ProgressAnimationState animatingState = ProgressAnimationState.ANIMATING;
            if (iOrdinal != 0) {
                ProgressAnimationState endSpinningStartAnimatingState = ProgressAnimationState.END_SPINNING_START_ANIMATING;
                if (iOrdinal != 1) {
                    ProgressAnimationState idleState = ProgressAnimationState.IDLE;
                    if (iOrdinal != 2) {
                        if (iOrdinal != 3) {
                            if (iOrdinal == 4) {
                                if (code == 0) {
                                    // A table entry of 0 reaches throw null, which raises
                                    // NullPointerException; the other state branches do the same.
                                    throw null;
                                }
                                int caseIndex = code - 1;
                                if (caseIndex == 0) {
                                    startSpinning(circleProgressView);
                                    return;
                                }
                                if (caseIndex == 2) {
                                    applyValueMessage(message, circleProgressView);
                                    return;
                                }
                                // Restarts the value animation from the current l toward obj[1]
                                // without changing state.
                                if (caseIndex == 3) {
                                    this.animStartTime = System.currentTimeMillis();
                                    circleProgressView.n = circleProgressView.l;
                                    circleProgressView.m = ((float[]) message.obj)[1];
                                    return;
                                }
                                if (caseIndex != 4) {
                                    return;
                                }
                                // The fraction is elapsed time over x, capped at 1. At 1 the state
                                // returns to IDLE and l is set exactly to m, removing any rounding
                                // left by the interpolation.
                                float animFraction = Math.min((float) ((System.currentTimeMillis() - this.animStartTime) / circleProgressView.x), 1.0f);
                                interpolation = this.accelerator.getInterpolation(animFraction);
                                float valueFrom = circleProgressView.n;
                                float valueTo = circleProgressView.m;
                                circleProgressView.l = CurrencyCodes.interpolate(valueTo, valueFrom, interpolation, valueFrom);
                                if (animFraction >= 1.0f) {
                                    circleProgressView.B = idleState;
                                    circleProgressView.l = valueTo;
                                }
                                sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                                circleProgressView.invalidate();
                                return;
                            }
                            return;
                        }
                        // State ordinal 3: code 0 or 2 first clears z, so that a new spin or value
                        // starts without the flag that pins u.
                        if (code == 0) {
                            throw null;
                        }
                        int caseIndex = code - 1;
                        if (caseIndex == 0) {
                            circleProgressView.z = false;
                            startSpinning(circleProgressView);
                            return;
                        }
                        if (caseIndex == 2) {
                            circleProgressView.z = false;
                            applyValueMessage(message, circleProgressView);
                            return;
                        }
                        if (caseIndex != 3) {
                            if (caseIndex != 4) {
                                return;
                            }
                            // Until the first full turn sets z, s shrinks from startSpinAngle on
                            // the decelerator curve while it is still above t.
                            if (circleProgressView.s > circleProgressView.t && !circleProgressView.z) {
                                float spinFraction = Math.min((float) ((System.currentTimeMillis() - this.spinStartTime) / this.spinDuration), 1.0f);
                                circleProgressView.s = this.startSpinAngle * (1.0f - this.decelerator.getInterpolation(spinFraction));
                            }
                            float spinnerDegree = circleProgressView.u + circleProgressView.v;
                            circleProgressView.u = spinnerDegree;
                            // The first time u passes 360, z is set and both timers restart.
                            // spinDuration is recomputed from the current s, so the shrink time
                            // scales with how much is left.
                            if (spinnerDegree > 360.0f && !circleProgressView.z) {
                                this.animStartTime = System.currentTimeMillis();
                                circleProgressView.z = true;
                                this.spinDuration = (circleProgressView.s / circleProgressView.v) * circleProgressView.y * 2.0f;
                                this.spinStartTime = System.currentTimeMillis();
                                this.startSpinAngle = circleProgressView.s;
                            }
                            // Once z is set, u stays at 360, l eases toward m, and s decays to 0
                            // over the new spinDuration.
                            if (circleProgressView.z) {
                                circleProgressView.u = 360.0f;
                                circleProgressView.s -= circleProgressView.v;
                                float animFraction = Math.min((float) ((System.currentTimeMillis() - this.animStartTime) / circleProgressView.x), 1.0f);
                                float interpolation2 = this.accelerator.getInterpolation(animFraction);
                                float valueFrom = circleProgressView.n;
                                float valueTo = circleProgressView.m;
                                circleProgressView.l = CurrencyCodes.interpolate(valueTo, valueFrom, interpolation2, valueFrom);
                                float spinFraction = Math.min((float) ((System.currentTimeMillis() - this.spinStartTime) / this.spinDuration), 1.0f);
                                circleProgressView.s = this.startSpinAngle * (1.0f - this.decelerator.getInterpolation(spinFraction));
                            }
                            // When s falls below 0.1, the state moves to ANIMATING, z is cleared
                            // and s is reset to t for the next spin.
                            if (((double) circleProgressView.s) < 0.1d) {
                                circleProgressView.B = animatingState;
                                circleProgressView.invalidate();
                                circleProgressView.z = false;
                                circleProgressView.s = circleProgressView.t;
                            } else {
                                circleProgressView.invalidate();
                            }
                            sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                            return;
                        }
                        // Code 3 in this state eases from 0 toward obj[1], and the tick above
                        // applies it once z is set.
                        circleProgressView.n = 0.0f;
                        circleProgressView.m = ((float[]) message.obj)[1];
                        sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                        return;
                    }
                    // State ordinal 2: code 0 resumes spinning, and code 2 applies a value.
                    if (code == 0) {
                        throw null;
                    }
                    int caseIndex = code - 1;
                    if (caseIndex == 0) {
                        circleProgressView.B = ProgressAnimationState.SPINNING;
                        sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                        return;
                    }
                    if (caseIndex == 2) {
                        applyValueMessage(message, circleProgressView);
                        return;
                    }
                    if (caseIndex != 3) {
                        if (caseIndex != 4) {
                            return;
                        }
                        // s decays from startSpinAngle toward 0 while u keeps advancing by v.
                        // Below 0.01 the state becomes IDLE.
                        float spinFraction = Math.min((float) ((System.currentTimeMillis() - this.spinStartTime) / this.spinDuration), 1.0f);
                        circleProgressView.s = this.startSpinAngle * (1.0f - this.decelerator.getInterpolation(spinFraction));
                        circleProgressView.u += circleProgressView.v;
                        if (circleProgressView.s < 0.01f) {
                            circleProgressView.B = idleState;
                        }
                        sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                        circleProgressView.invalidate();
                        return;
                    }
                    // Code 3 here keeps the spin shrinking from the current s while queueing an
                    // ease from 0 to obj[1].
                    circleProgressView.B = endSpinningStartAnimatingState;
                    circleProgressView.n = 0.0f;
                    circleProgressView.m = ((float[]) message.obj)[1];
                    this.spinStartTime = System.currentTimeMillis();
                    this.startSpinAngle = circleProgressView.s;
                    sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                    return;
                }
                // State ordinal 1: code 0 is not handled and is ignored.
                if (code == 0) {
                    throw null;
                }
                int caseIndex = code - 1;
                if (caseIndex == 1) {
                    circleProgressView.B = ProgressAnimationState.END_SPINNING;
                    // Code 1 sizes the stop phase from the current s; with s=84, v=2.8 and y=10 it
                    // lasts 30 × 10 × 2 = 600 ms.
                    this.spinDuration = (circleProgressView.s / circleProgressView.v) * circleProgressView.y * 2.0f;
                    this.spinStartTime = System.currentTimeMillis();
                    this.startSpinAngle = circleProgressView.s;
                    sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                    return;
                }
                if (caseIndex == 2) {
                    applyValueMessage(message, circleProgressView);
                    return;
                }
                if (caseIndex == 3) {
                    circleProgressView.B = endSpinningStartAnimatingState;
                    circleProgressView.n = 0.0f;
                    circleProgressView.m = ((float[]) message.obj)[1];
                    this.spinStartTime = System.currentTimeMillis();
                    this.startSpinAngle = circleProgressView.s;
                    sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                    return;
                }
                if (caseIndex != 4) {
                    return;
                }
                // The tick moves s from startSpinAngle toward t on the decelerator curve and sets
                // it to t once they are within 1.
                float lengthDelta = circleProgressView.s - circleProgressView.t;
                float spinFraction = Math.min((float) ((System.currentTimeMillis() - this.spinStartTime) / this.spinDuration), 1.0f);
                interpolation = this.decelerator.getInterpolation(spinFraction);
                if (Math.abs(lengthDelta) < 1.0f) {
                    circleProgressView.s = circleProgressView.t;
                } else {
                    float currentLength = circleProgressView.s;
                    float originalLength = circleProgressView.t;
                    if (currentLength < originalLength) {
                        float startLength = this.startSpinAngle;
                        circleProgressView.s = CurrencyCodes.interpolate(originalLength, startLength, interpolation, startLength);
                    } else {
                        float startLength = this.startSpinAngle;
                        // Shrinks toward t; with startSpinAngle=100, t=40 and an eased fraction of
                        // 0.5, s becomes 100 − 60 × 0.5 = 70.
                        circleProgressView.s = startLength - ((startLength - originalLength) * interpolation);
                    }
                }
                float spinnerDegree = circleProgressView.u + circleProgressView.v;
                circleProgressView.u = spinnerDegree;
                // u wraps to 0 after passing 360, so in this state it stays within 0..360.
                if (spinnerDegree > 360.0f) {
                    circleProgressView.u = 0.0f;
                }
                sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                circleProgressView.invalidate();
            } else {
                // State ordinal 0: code 3 takes both ends from obj, so obj needs at least two
                // floats.
                if (code == 0) {
                    throw null;
                }
                int caseIndex = code - 1;
                if (caseIndex == 0) {
                    startSpinning(circleProgressView);
                    return;
                }
                if (caseIndex == 2) {
                    applyValueMessage(message, circleProgressView);
                    return;
                }
                if (caseIndex == 3) {
                    float[] values = (float[]) message.obj;
                    circleProgressView.n = values[0];
                    circleProgressView.m = values[1];
                    this.animStartTime = System.currentTimeMillis();
                    circleProgressView.B = animatingState;
                    sendEmptyMessageDelayed(4, circleProgressView.y - (SystemClock.uptimeMillis() - this.lastUpdateTime));
                    return;
                }
                // A frame tick in this state only removes further ticks, so a stray tick stops the
                // loop.
                if (caseIndex == 4) {
                    removeMessages(4);
                }
            }
        }
    }
}
