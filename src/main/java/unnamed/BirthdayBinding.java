/*
 * One view-binding class for several small layouts: a root, a type, a container and a text view.
 * The loading dialog builds it for dialog_progress (container and message text), the QR scan
 * screen for its scanner frame; bind, bindBirthday and bindNote wrap an included row (the
 * birthday row of the setup screens, the note row of the input screens) and expose only its
 * root.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class BirthdayBinding implements ViewBinding {
    public static final int TYPE_BIRTHDAY = 1;
    public static final int TYPE_NOTE = 3;

    public final View root;
    public final int type;
    public final Object container;
    public final Object textView;

    public BirthdayBinding(View root, int type, Object container, Object textView) {
        this.root = root;
        this.type = type;
        this.container = container;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /** Wraps the birthday row include; its root must not be null. */
    public static BirthdayBinding bind(View view) {
        return wrap(view, TYPE_BIRTHDAY);
    }

    public static BirthdayBinding bindBirthday(View view) {
        return wrap(view, TYPE_BIRTHDAY);
    }

    /** Wraps the note row include; its root must not be null. */
    public static BirthdayBinding bindNote(View view) {
        return wrap(view, TYPE_NOTE);
    }

    private static BirthdayBinding wrap(View view, int type) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new BirthdayBinding(view, type, view, view);
    }
}
