package com.gardatix.dho.mbr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.utility.SystemUtils;

import unnamed.ActivitySplashBinding;
import unnamed.ClickDispatcher;
import unnamed.ServerConfig;
import unnamed.ThrottledClickListener;

public final class AboutActivity extends BaseActionBarActivity {
    public static final int defaultCode = 0;
    /**
     * Uptime of the latest logo tap and of the tap before it. Only the logo listener reads or
     * writes these values.
     */
    public long lastClickTime;
    public long previousClickTime;

    @Override
    public final void populateData() {
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void initViews() {
        this.findViewById(R.id.groupTermOfUse).setVisibility(View.VISIBLE);

        ((ActivitySplashBinding) this.getBinding()).privacyPolicyView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View it) {
                Context context = AboutActivity.this;
                context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
            }
        });
        ((ActivitySplashBinding) this.getBinding()).termsOfUseView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View it) {
                Context context = AboutActivity.this;
                context.startActivity(new Intent(context, TermsOfUseActivity.class));
            }
        });
        ImageView heartBeatView = ((ActivitySplashBinding) this.getBinding()).heartBeatView;
        Glide.with(this).load(R.drawable.ic_thunder_gif).into(heartBeatView);
        TextView versionView = ((ActivitySplashBinding) this.getBinding()).versionView;
        String versionLabel = this.getString(R.string.STR_SPLASH_ACTIVITY_VERSION);
        String versionName = SystemUtils.getVersionName();
        // A space separates label and version, then a newline and four spaces follow. The testing
        // label is appended only when ServerConfig reports the dev environment; otherwise that
        // second line stays blank.
        versionView.setText(versionLabel + " " + versionName + "\n    " + (ServerConfig.isDevEnvironment() ? this.getString(R.string.STR_SERVER_TESTING) : ""));
        String copyright = this.getString(R.string.STR_ABOUT_ACTIVITY_COPY_RIGHT);
        SpannableString copyrightText = new SpannableString(copyright);
        // Only the first © is found. A string without one is shown unchanged.
        int i = copyright.indexOf('©', 0);
        // The span is SPAN_EXCLUSIVE_EXCLUSIVE, so the 1.3x size applies to that single character
        // only.
        if (i != -1) {
            // enlarge the copyright sign
            copyrightText.setSpan(new RelativeSizeSpan(1.3F), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ((ActivitySplashBinding) this.getBinding()).copyrightView.setText(copyrightText);

        final MemberObject member = HealthyApplication.Companion.getInstance().member;
        // The logo listener and the download button's click handler are set only when all three
        // conditions hold.
        if (member != null && member.isTestingAcc() && ServerConfig.isDevEnvironment()) {
            final ImageView downloadView = (ImageView) this.findViewById(R.id.ivDownloadDocument);

            downloadView.setOnClickListener(new ClickDispatcher(this, 0));

            // 50 quick taps on the logo reveal the download button
            this.findViewById(R.id.ivLogo).setOnClickListener(new View.OnClickListener() {
                public int clickCount;

                @Override
                public final void onClick(View v) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    AboutActivity activity = AboutActivity.this;
                    activity.lastClickTime = uptimeMillis;
                    long internal300ms = 300L;
                    // A tap within 300 ms of the previous one extends the streak, and a slower tap
                    // restarts it at 1. Example: taps 200 ms apart count 1, 2, 3 and so on; the
                    // 50th shows the button and resets the count to 0. A single 400 ms pause drops
                    // the count back to 1.
                    if (activity.lastClickTime - activity.previousClickTime <= internal300ms) {
                        if (++this.clickCount >= 50) {
                            downloadView.setVisibility(View.VISIBLE);
                            this.clickCount = 0;
                        }
                    } else {
                        this.clickCount = 1;
                    }

                    // Stored after the comparison so the next tap is measured against this one.
                    activity.previousClickTime = activity.lastClickTime;
                }
            });
        }
    }
}
