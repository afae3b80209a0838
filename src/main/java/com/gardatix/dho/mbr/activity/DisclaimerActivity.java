/*
 * Shows a disclaimer in a WebView and records the user's answer. The
 * "bundle.extra.disclaimer_type" extra picks between two flows. Type 1 loads content from the web
 * URL plus "/gma", and its OK button sends an agreement request handled by
 * DisclaimerResultListener. Any other type fetches content through a token-carrying request
 * handled by DisclaimerContentLoader, and its OK button opens HealthAnalysisActivity. initViews
 * reads disclaimerType and textSize, so loadData must run before it. All the content views start
 * hidden and the progress indicator is shown from onCreate, leaving the callbacks that receive
 * this activity to react to the responses.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

import java.util.HashMap;

import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.DialogUtils;
import unnamed.DisclaimerBinding;
import unnamed.DisclaimerCallback;
import unnamed.DisclaimerContentLoader;
import unnamed.DisclaimerResultListener;
import unnamed.FeatureFlags;
import unnamed.Intrinsics;
import unnamed.JsonObject2;
import unnamed.MapUtils;
import unnamed.ServerConfig;
import unnamed.SessionStore;
import unnamed.SharedPrefs;
import unnamed.StringUtils;

public final class DisclaimerActivity extends BaseActionBarActivity {
    /**
     * Defaults to -1 when the extra is missing. Only the value 1 picks the agreement flow; every
     * other value, -1 included, takes the content path.
     */
    public int disclaimerType;
    /**
     * getDimension returns pixels as a float, which is cut to an int. For example, 27.5 becomes
     * 27. The value is later used as the WebView's default font size.
     */
    public int textSize;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        final View inflate = this.getLayoutInflater().inflate(R.layout.activity_disclaimer, null, false);
        // missingId always holds the id being looked up, so the exception below names the first required
        // child that was missing.
        int missingId = R.id.btnCancel;
        final CButton btnCancel = (CButton) ViewBindings.findChildViewById(inflate, R.id.btnCancel);
        if (btnCancel != null) {
            missingId = R.id.btnOk;
            final CButton btnOk = (CButton) ViewBindings.findChildViewById(inflate, R.id.btnOk);
            if (btnOk != null) {
                missingId = R.id.ivTittle;
                final ImageView ivTittle = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivTittle);
                if (ivTittle != null) {
                    missingId = R.id.tvItemName;
                    final CTextView tvItemName = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvItemName);
                    if (tvItemName != null) {
                        missingId = R.id.wedViewTerms;
                        final WebView wedViewTerms = (WebView) ViewBindings.findChildViewById(inflate, R.id.wedViewTerms);
                        if (wedViewTerms != null) {
                            return new DisclaimerBinding((ConstraintLayout) inflate, btnCancel, btnOk, ivTittle, tvItemName, wedViewTerms);
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void loadData() {
        this.disclaimerType = this.getIntent().getIntExtra("bundle.extra.disclaimer_type", -1);
        this.textSize = (int) this.getResources().getDimension(R.dimen.text_size_18);
    }

    @Override
    public final void initViews() {
        ((DisclaimerBinding) this.getBinding()).btnOk.setOnClickListener(this.clickListener);
        ((DisclaimerBinding) this.getBinding()).btnCancel.setOnClickListener(this.clickListener);
        ((DisclaimerBinding) this.getBinding()).btnOk.setVisibility(View.INVISIBLE);
        ((DisclaimerBinding) this.getBinding()).ivTittle.setVisibility(View.INVISIBLE);
        ((DisclaimerBinding) this.getBinding()).tvItemName.setVisibility(View.INVISIBLE);
        ((DisclaimerBinding) this.getBinding()).btnCancel.setVisibility(View.GONE);
        ((DisclaimerBinding) this.getBinding()).wedViewTerms.setVisibility(View.INVISIBLE);
        // The second setTypeface call replaces the first, so the name
        // ends up in the default bold face.
        if (FeatureFlags.usesDefaultTypeface()) {
            ((DisclaimerBinding) this.getBinding()).tvItemName.setTypeface(Typeface.DEFAULT);
            ((DisclaimerBinding) this.getBinding()).tvItemName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        final SystemUtils instance = SystemUtils.INSTANCE;
        final WebView wedViewTerms = ((DisclaimerBinding) this.getBinding()).wedViewTerms;
        instance.getClass();
        // The WebView is cleared before its settings, background and font size are applied.
        SystemUtils.clearWebView(wedViewTerms, false);
        final WebSettings settings = ((DisclaimerBinding) this.getBinding()).wedViewTerms.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        settings.setJavaScriptEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        ((DisclaimerBinding) this.getBinding()).wedViewTerms.setBackgroundColor(ContextCompat.getColor(this.getApplicationContext(), R.color.purple));
        ((DisclaimerBinding) this.getBinding()).wedViewTerms.getSettings().setDefaultFontSize(this.textSize);
        // Type 1 needs no token. The request carries only the language and goes to the web URL
        // with "/gma" appended.
        if (this.disclaimerType == 1) {
            final ApiRequests instance2 = ApiRequests.INSTANCE;
            final DisclaimerCallback disclaimerCallback = new DisclaimerCallback(this);
            instance2.getClass();
            final HashMap m = new HashMap();
            m.put("lang", FeatureFlags.getLanguage());
            final ServerConfig instance3 = ServerConfig.instance;
            instance3.getClass();
            final String webUrl = ServerConfig.getWebUrl();
            final String string = webUrl + "/gma";
            ApiRequests.getDisclaimer(this, string, m, disclaimerCallback);
        } else {
            final ApiRequests instance4 = ApiRequests.INSTANCE;
            final DisclaimerContentLoader disclaimerContentLoader = new DisclaimerContentLoader(this);
            instance4.getClass();
            // Prefer the in-memory token, fall back to the stored one
            String token;
            // Same order as elsewhere: the non-blank in-memory token first, then the stored
            // "health_token" decrypted. Any failure leaves "", which is still sent.
            final String cachedToken = SessionStore.token;
            if (cachedToken != null && !StringUtils.isBlank(cachedToken)) {
                token = SessionStore.token;
                Intrinsics.checkNotNull(token);
            } else {
                try {
                    final String stored = SharedPrefs.getString("health_token", null);
                    if (stored != null && !StringUtils.isBlank(stored)) {
                        token = AesCrypto.decrypt(stored);
                    } else {
                        token = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    token = "";
                }
            }
            // The request body gets the common parameters for this endpoint name, then "token" and
            // "lang". A JsonObject2 is built from the map, the map is cleared, and it ends holding
            // only "data" with that object's text.
            final HashMap m2 = new HashMap();
            final ApiRequestUtil instance5 = ApiRequestUtil.INSTANCE;
            final String[] array = { token };
            instance5.getClass();
            ApiRequestUtil.addCommonMapParams(m2, "4xGgi9TsfwjviRcAIOw9MvJjjyL57P", array);
            m2.put("token", token);
            m2.put("lang", FeatureFlags.getLanguage());
            final JsonObject2 jsonObject = new JsonObject2(m2);
            m2.clear();
            m2.put("data", jsonObject.toString());
            // The URL joins the current domain's base URL with the endpoint name as its path. The
            // same name and the token array are passed along with the "getDisclaimerContent"
            // label.
            ApiRequests.sendStringRequest(disclaimerContentLoader, this, DialogUtils.joinUrl(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/4xGgi9TsfwjviRcAIOw9MvJjjyL57P"), "4xGgi9TsfwjviRcAIOw9MvJjjyL57P", "getDisclaimerContent", m2, false, new String[] { token });
        }
    }

    @Override
    public void onClick(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onClick(view);
        final int id = view.getId();
        // OK does different work for each type. Type 1 shows progress and sends the agreement. Any
        // other type moves on to HealthAnalysisActivity and closes this screen.
        if (id == ((DisclaimerBinding) this.getBinding()).btnOk.getId()) {
            if (this.disclaimerType == 1) {
                // token starts as "", and the catch block does not reassign it. A blank store or a
                // thrown exception therefore still sends an empty token.
                String token = "";
                BaseActionBarActivity.showProgress(this, "");
                final ApiRequests instance = ApiRequests.INSTANCE;
                final DisclaimerResultListener disclaimerResultListener = new DisclaimerResultListener(this);
                instance.getClass();
                // Prefer the in-memory token, fall back to the stored one
                final String cachedToken = SessionStore.token;
                if (cachedToken != null && !StringUtils.isBlank(cachedToken)) {
                    token = SessionStore.token;
                    Intrinsics.checkNotNull(token);
                } else {
                    try {
                        final String stored = SharedPrefs.getString("health_token", null);
                        if (stored != null && !StringUtils.isBlank(stored)) {
                            token = AesCrypto.decrypt(stored);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final HashMap m = new HashMap();
                final ApiRequestUtil instance2 = ApiRequestUtil.INSTANCE;
                final String[] array = { token };
                instance2.getClass();
                ApiRequestUtil.addCommonMapParams(m, "KL2Fgbe0I0MT3X3S7zsNAznN8FB2gf", array);
                // The body is built through MapUtils.putAndWrapAsData, with the same map given as
                // both source and target, the "token" key and value, and the "data" key.
                MapUtils.putAndWrapAsData(m, "token", token, m, "data");
                // Posts to the domain's base URL plus the endpoint name, labelled
                // "setAgreementSearchSmartClinic". The result goes to DisclaimerResultListener.
                ApiRequests.sendRequest(disclaimerResultListener, this, DialogUtils.joinUrl(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/KL2Fgbe0I0MT3X3S7zsNAznN8FB2gf"), "KL2Fgbe0I0MT3X3S7zsNAznN8FB2gf", "setAgreementSearchSmartClinic", m, null, false, new String[] { token });
            }
            else {
                this.startActivity(new Intent(this, HealthAnalysisActivity.class));
                this.finish();
            }
        }
        else if (id == ((DisclaimerBinding) this.getBinding()).btnCancel.getId()) {
            // Cancel behaves exactly like the system back action.
            this.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        BaseActionBarActivity.showProgress(this, "");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The default typeface is reapplied to both buttons on every resume, not just once in
        // initViews.
        if (FeatureFlags.usesDefaultTypeface()) {
            ((DisclaimerBinding) this.getBinding()).btnOk.setTypeface(Typeface.DEFAULT);
            ((DisclaimerBinding) this.getBinding()).btnCancel.setTypeface(Typeface.DEFAULT);
        }
    }
}
