/*
 * Clickable span for the login screen's legal text. Link type 0 launches TermsOfUseActivity and
 * every other value launches PrivacyPolicyActivity, both started from the owning LoginActivity;
 * drawing is the same for every type.
 */
package unnamed;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.activity.PrivacyPolicyActivity;
import com.gardatix.dho.mbr.activity.TermsOfUseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LegalLinkSpan extends ClickableSpan {
    public final int linkType;
    public final LoginActivity activity;

    public LegalLinkSpan(LoginActivity loginActivity, int linkType) {
        this.linkType = linkType;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // Rejects a null widget with an exception before any screen is started.
        Intrinsics.checkNotNullParameter(view, "widget");
        switch (this.linkType) {
            case 0:
                LoginActivity loginActivity = this.activity;
                // Only 0 maps to terms of use; any other int, including a negative one, falls
                // through to the privacy policy.
                loginActivity.startActivity(new Intent(loginActivity, (Class<?>) TermsOfUseActivity.class));
                break;
            default:
                LoginActivity loginActivity2 = this.activity;
                loginActivity2.startActivity(new Intent(loginActivity2, (Class<?>) PrivacyPolicyActivity.class));
                break;
        }
    }

    /**
     * Replaces ClickableSpan's default styling without calling super, so the default link color
     * and underline are not applied. Instead the text gets R.color.purple, resolved from the
     * application context, and is never underlined.
     */
    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint ds) {
        switch (this.linkType) {
            case 0:
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.purple));
                ds.setUnderlineText(false);
                break;
            default:
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.purple));
                ds.setUnderlineText(false);
                break;
        }
    }
}
