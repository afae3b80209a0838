// Test helper: what a user can see and tap on a shown window. Lists each visible control (a view
// that takes taps or typing) that has no size, no word and no picture, that shows a picture (an
// image or a background that shows) and no word (its own text or hint, or a label that names it
// with labelFor within 12 dp; the platform's own pictures, such as the toolbar's back arrow, need
// none), or whose centre lies under another view drawn after it; saves a picture of the window
// (Robolectric's native graphics).
package com.gardatix.dho.mbr.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ScreenCheck {
    private ScreenCheck() {
    }

    /** Fails, naming each fault, unless every visible control of the screen can be seen and tapped. */
    public static void assertUsable(Activity screen) {
        assertUsable(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    public static void assertUsable(Dialog dialog) {
        assertUsable(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
    }

    public static void assertUsable(String name, View root) {
        picture(name, root);
        List<String> faults = problems(root);
        assertTrue(name + ": " + faults, faults.isEmpty());
    }

    /** The faults of each visible control under root. */
    public static List<String> problems(View root) {
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        List<String> faults = new ArrayList<>();
        for (int i = 0; i < shown.size(); i++) {
            View c = shown.get(i);
            if (!isControl(c)) {
                continue;
            }
            if (c.getWidth() <= 0 || c.getHeight() <= 0) {
                faults.add(name(c) + " has no size");
                continue;
            }
            if (!showsSomething(c)) {
                faults.add(name(c) + " has no word and no picture");
            } else if (paints(c) && !hasWord(c) && !labelled(c, shown) && !platformPicture(c)) {
                faults.add(name(c) + " shows a picture and no word");
            }
            Rect r = bounds(c);
            int cx = r.centerX();
            int cy = r.centerY();
            for (int j = i + 1; j < shown.size(); j++) {
                View v = shown.get(j);
                if (isDescendant(v, c) || !paints(v)) {
                    continue;
                }
                if (bounds(v).contains(cx, cy)) {
                    faults.add(name(c) + " lies under " + name(v));
                    break;
                }
            }
        }
        return faults;
    }

    /**
     * A finger's tap on the middle of the control, scrolled into sight first: the window hands it to
     * whatever view lies on top there, and the click it posts runs.
     */
    public static void tap(View control) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a picture of the view under target/screens/NAME.png. */
    public static File picture(String name, View root) {
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f) {
            return;
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    private static boolean isControl(View v) {
        if (v instanceof androidx.constraintlayout.widget.ConstraintHelper) {
            return false; // a Group or Flow is neither drawn nor tapped: the views it lists are
        }
        return (v.isClickable() && v.hasOnClickListeners()) || (v instanceof TextView && ((TextView) v).onCheckIsTextEditor() && v.isEnabled());
    }

    private static boolean showsSomething(View v) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0 || (t.getHint() != null && t.getHint().length() > 0)) {
                return true;
            }
            for (Drawable d : t.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            return t instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) t).getButtonDrawable() != null && t.getWidth() > 0;
        }
        if (v instanceof ImageView) {
            return ((ImageView) v).getDrawable() != null || v.getBackground() != null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0 && showsSomething(child)) {
                    return true;
                }
            }
        }
        return v.getBackground() != null;
    }

    /** Whether the view is, or holds, a visible TextView with text (or the hint it shows in its place). */
    private static boolean hasWord(View v) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            return t.getText().length() > 0 || (t.getHint() != null && t.getHint().length() > 0);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View child = g.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0 && hasWord(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a visible TextView with a word names the control (labelFor) and lies within 12 dp of it. */
    private static boolean labelled(View c, List<View> shown) {
        if (c.getId() == View.NO_ID) {
            return false;
        }
        int gap = (int) (12 * c.getResources().getDisplayMetrics().density);
        Rect near = bounds(c);
        near.inset(-gap, -gap);
        for (View v : shown) {
            Rect b = bounds(v);
            if (v instanceof TextView && ((TextView) v).getLabelFor() == c.getId() && hasWord(v) && v.getWidth() > 0
                    && b.left <= near.right && near.left <= b.right && b.top <= near.bottom && near.top <= b.bottom) {
                return true;
            }
        }
        return false;
    }

    /** Whether the control's picture is the platform's own (the toolbar's back arrow), not one of the app's. */
    private static boolean platformPicture(View v) {
        return v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && Shadows.shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() >>> 24 == 0x01;
    }

    /** Whether the view draws anything of its own (text, picture or background). */
    private static boolean paints(View v) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return true;
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return true;
        }
        return v.getBackground() != null && v.getBackground().getAlpha() > 0;
    }

    private static boolean isDescendant(View v, View ancestor) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String name(View v) {
        String id = "";
        try {
            id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            id = String.valueOf(v.getId());
        }
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id);
    }
}
