// The app's message dialog: optional icon and title, a message, and one or two buttons, set up through a Builder; its views are built in code.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The whole layout is built once in the constructor from a DialogBuilder; the builder is kept so
 * button clicks and setMessage can read or update it afterwards.
 */
public class ConfirmDialog extends Dialog {

    /** The dialog kinds; every enum below names the same kinds. */
    public enum Type { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    /**
     * buildContent only compares the kind's name() with CONFIRM_TWO_BUTTON and WARNING_NO_TITLE,
     * so a constant from any of these enums works as the builder type.
     */
    public enum DialogType { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum DialogButtons { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum DialogBuilderTypes { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum Style { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    /** What the dialog shows; fields under several names mean the same setting (the later-named wins when set). */
    public static class DialogBuilder {
        /**
         * Used for getString lookups of the resource ids and as the dialog's own context.
         */
        public final Context context;
        /** The context when it is an activity (null otherwise). */
        public final android.app.Activity activity;
        /** The kind, as any of the kind enums (only its name counts); may be changed before the dialog is built. */
        public Enum<?> type;
        public CharSequence title;
        public int titleRes;
        public CharSequence message;
        public CharSequence content;
        /**
         * When false the message view is still created, only hidden with GONE, so setMessage still
         * has a view to write to.
         */
        public boolean showContent = true;
        public int messageRes;
        public int iconRes;
        public int iconResId;
        public int imageRes;
        public boolean showIcon;
        /**
         * False hides the title; a kind named WARNING_NO_TITLE hides it as well whatever this
         * says.
         */
        public boolean showTitle = true;
        /**
         * False leaves out the positive button only in one-button mode; once any negative setting
         * makes the dialog two-button, the positive button is added anyway.
         */
        public boolean showConfirm = true;
        public boolean showCloseButton;
        /**
         * Both this and isCancelable must be true for the dialog to be cancelable; either one
         * false turns cancelling off.
         */
        public boolean cancelable = true;
        public boolean isCancelable = true;
        /**
         * Touching outside cancels the dialog when either this or cancelableOnTouchOutside is
         * true.
         */
        public boolean closeOnTouchOutside;
        public boolean cancelableOnTouchOutside;
        /**
         * A button dismisses the dialog after its listener only when this is true and keepOpen is
         * false.
         */
        public boolean dismissOnClick = true;
        public boolean keepOpen;
        // positive / right / OK button
        public int positiveTextRes;
        /**
         * Each of these label fields is a string resource id, with 0 meaning unset; buildContent
         * tries them in a fixed order after positiveText and positiveButtonText.
         */
        public int positiveTextId;
        public int okButtonText;
        public int okTextRes;
        public int confirmTextRes;
        public int rightButtonText;
        public int buttonText;
        public int buttonTextRes;
        public int buttonTextResId;
        public int positiveButtonRes;
        public int positiveTextResId;
        public CharSequence positiveText;
        public CharSequence positiveButtonText;
        public View.OnClickListener positiveListener;
        public View.OnClickListener positiveButtonListener;
        public View.OnClickListener okButtonListener;
        public View.OnClickListener rightButtonListener;
        public View.OnClickListener buttonClickListener;
        public View.OnClickListener positiveClickListener;
        public View.OnClickListener clickListener;
        // negative / left / cancel button
        public int negativeTextRes;
        public int negativeTextId;
        public int cancelTextRes;
        public int leftButtonText;
        public int negativeButtonRes;
        public int negativeTextResId;
        public CharSequence negativeText;
        public CharSequence negativeButtonText;
        public View.OnClickListener negativeListener;
        public View.OnClickListener negativeButtonListener;
        public View.OnClickListener leftButtonListener;
        public View.OnClickListener negativeClickListener;
        // status lines (doctor status / consultation way)
        public CharSequence statusText;
        public CharSequence consultationText;
        /**
         * statusText is shown only when this is true; consultationText has no such switch.
         */
        public boolean showStatus;

        /**
         * A null type falls back to CONFIRM_ONE_BUTTON, so buildContent can call type.name()
         * without a null check.
         */
        public DialogBuilder(Context context, Enum<?> type) {
            this.context = context;
            // Null for a context that is not an activity, such as an application context.
            this.activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
            this.type = type == null ? Type.CONFIRM_ONE_BUTTON : type;
        }

        /**
         * The setters return the builder for chaining; the int overloads store a resource id,
         * which is turned into text only when the dialog is built.
         */
        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setMessage(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        /**
         * Same as setMessage(int); setMessageResId below works the same way.
         */
        public DialogBuilder setMessageRes(int messageRes) {
            return setMessage(messageRes);
        }

        public DialogBuilder setMessageResId(int messageRes) {
            return setMessage(messageRes);
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public DialogBuilder setTitleRes(int titleRes) {
            return setTitle(titleRes);
        }

        /**
         * build makes the dialog without showing it; show does both and returns the dialog.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }

        public ConfirmDialog show() {
            ConfirmDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * Text given directly wins; otherwise the first non-zero id in argument order is looked
         * up, and null comes back when every id is 0. Example: text(null, 0, R.string.x,
         * android.R.string.ok) returns the string of R.string.x.
         */
        CharSequence text(CharSequence text, int... resIds) {
            if (text != null) {
                return text;
            }
            for (int res : resIds) {
                if (res != 0) {
                    return context.getString(res);
                }
            }
            return null;
        }

        /**
         * The first non-null argument, or null when all are null or none is given.
         */
        static <T> T first(T... values) {
            for (T v : values) {
                if (v != null) {
                    return v;
                }
            }
            return null;
        }
    }

    /**
     * Adds nothing to DialogBuilder; it has the same fields and the same constructor.
     */
    public static class Builder extends DialogBuilder {
        public Builder(Context context, Enum<?> type) {
            super(context, type);
        }
    }

    /**
     * The click wrapper in addButton reads dismissOnClick and keepOpen from this object on each
     * click, so changing them after the dialog is built still changes what later clicks do.
     */
    public final DialogBuilder builder;
    /**
     * These stay null when their view is not created: titleView without title text, negativeButton
     * in one-button mode, positiveButton when the positive button is left out.
     */
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    // Set by DelayedRunnable kind 13 once the dialog may take input.
    public boolean isReady;

    /**
     * All settings are read here, before show; after that only the dismiss flags and setMessage
     * reach the dialog.
     */
    public ConfirmDialog(DialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable && builder.isCancelable);
        setCanceledOnTouchOutside(builder.closeOnTouchOutside || builder.cancelableOnTouchOutside);
        setContentView(buildContent(builder));
        // The transparent window background leaves the white root layout as the only visible
        // backing.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private View buildContent(final DialogBuilder b) {
        Context c = b.context;
        float d = c.getResources().getDisplayMetrics().density;
        // 16 dp converted to pixels and truncated to an int: density 2.0 gives 32, density 1.5
        // gives 24.
        int pad = (int) (16 * d);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        // The close mark calls dismiss directly, without running any button listener.
        if (b.showCloseButton) {
            TextView close = new TextView(c);
            close.setText("\u2715");
            close.setGravity(Gravity.END);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            root.addView(close);
        }
        // Uses the first non-zero of iconRes, iconResId and imageRes; with all three 0 no image
        // view is added.
        int icon = b.iconRes != 0 ? b.iconRes : b.iconResId != 0 ? b.iconResId : b.imageRes;
        if (icon != 0) {
            ImageView iv = new ImageView(c);
            iv.setImageResource(icon);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(iv, lp);
        }
        // titleRes is looked up only when title is null.
        CharSequence title = b.text(b.title, b.titleRes);
        // The title is skipped when there is no text, when showTitle is false, or when the kind is
        // named WARNING_NO_TITLE.
        if (title != null && b.showTitle && !Type.WARNING_NO_TITLE.name().equals(b.type.name())) {
            titleView = new TextView(c);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        if (b.showStatus && b.statusText != null) {
            TextView status = new TextView(c);
            status.setText(b.statusText);
            status.setGravity(Gravity.CENTER);
            root.addView(status);
        }
        // Shown whenever it is set, whatever showStatus says.
        if (b.consultationText != null) {
            TextView way = new TextView(c);
            way.setText(b.consultationText);
            way.setGravity(Gravity.CENTER);
            root.addView(way);
        }
        // Created in every case, even with no text, so setMessage can fill it later.
        messageView = new TextView(c);
        // message is preferred to content, then messageRes; with none of them set the view is left
        // with no text.
        messageView.setText(b.text(b.message != null ? b.message : b.content, b.messageRes));
        if (!b.showContent) {
            messageView.setVisibility(View.GONE);
        }
        messageView.setGravity(Gravity.CENTER);
        // Half padding above and below, e.g. 16 px each at density 2.
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        // Two-button mode is on for the CONFIRM_TWO_BUTTON kind or when any negative listener,
        // text or label id is set, so filling any negative field adds a cancel button even to a
        // one-button kind.
        boolean two = Type.CONFIRM_TWO_BUTTON.name().equals(b.type.name())
                || b.negativeListener != null || b.negativeButtonListener != null || b.leftButtonListener != null
                || b.negativeClickListener != null
                || b.negativeTextRes != 0 || b.negativeTextId != 0 || b.cancelTextRes != 0 || b.leftButtonText != 0
                || b.negativeButtonRes != 0 || b.negativeTextResId != 0
                || b.negativeText != null || b.negativeButtonText != null;
        if (two) {
            // Negative label: direct text first, then the ids in this order, and the platform
            // cancel string last.
            CharSequence negText = b.text(DialogBuilder.first(b.negativeText, b.negativeButtonText),
                    b.negativeTextRes, b.negativeTextId, b.negativeTextResId, b.negativeButtonRes, b.cancelTextRes,
                    b.leftButtonText, android.R.string.cancel);
            // The negative button is added first, so in the horizontal row it sits to the left of
            // the positive one.
            negativeButton = addButton(buttons, negText,
                    DialogBuilder.first(b.negativeListener, b.negativeButtonListener, b.leftButtonListener, b.negativeClickListener));
        }
        // The positive label is chosen the same way, with the platform OK string last; note that
        // clickListener comes before positiveClickListener among the listeners.
        CharSequence posText = b.text(DialogBuilder.first(b.positiveText, b.positiveButtonText),
                b.positiveTextRes, b.positiveTextId, b.positiveTextResId, b.positiveButtonRes, b.okButtonText, b.okTextRes,
                b.confirmTextRes, b.rightButtonText, b.buttonText, b.buttonTextRes, b.buttonTextResId, android.R.string.ok);
        // showConfirm false drops the positive button only when the dialog is not in two-button
        // mode.
        if (b.showConfirm || two) {
            positiveButton = addButton(buttons, posText,
                    DialogBuilder.first(b.positiveListener, b.positiveButtonListener, b.okButtonListener, b.rightButtonListener,
                            b.buttonClickListener, b.clickListener, b.positiveClickListener));
        }
        root.addView(buttons);
        return root;
    }

    /**
     * Runs the given listener, if there is one, and only after it dismisses the dialog according
     * to the builder's flags.
     */
    private Button addButton(LinearLayout parent, CharSequence text, final View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (builder.dismissOnClick && !builder.keepOpen) {
                    dismiss();
                }
            }
        });
        // Width 0 with weight 1 shares the row equally among the buttons, one or two.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    /** Replaces the message shown. */
    public void setMessage(CharSequence message) {
        // Storing the message on the builder keeps it in step with the text that is shown.
        builder.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
