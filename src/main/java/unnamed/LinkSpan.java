/*
 * Clickable text span on ChangePasswordActivity that opens the terms of use screen when kind is 0
 * and the privacy policy screen for any other kind. Both kinds draw the link in the purple color
 * resource without an underline.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.ChangePasswordActivity;
import com.gardatix.dho.mbr.activity.PrivacyPolicyActivity;
import com.gardatix.dho.mbr.activity.TermsOfUseActivity;

public final class LinkSpan extends ClickableSpan {
    public final ChangePasswordActivity activity;
    public final int kind;

    public LinkSpan(ChangePasswordActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(widget, "widget");
                // The activity, not the clicked widget, serves as the Intent context; the widget
                // is only null-checked.
                activity.startActivity(new Intent(activity, TermsOfUseActivity.class));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(widget, "widget");
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                return;
            }
        }

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // updateDrawState is called when the span is drawn. Replacing the default link styling
        // here keeps the text purple and removes the underline ClickableSpan would otherwise add.
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.purple));
                ds.setUnderlineText(false);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.purple));
                ds.setUnderlineText(false);
                return;
            }
        }

    }
}
