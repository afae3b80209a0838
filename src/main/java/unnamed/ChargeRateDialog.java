/*
 * Shows a dialog that lists charge prices by type, each converted by a currency rate and labelled
 * with that currency's name. createBinding inflates the layout and binds its views, setUpViews
 * prepares the number format, and setUpListeners fills the three status labels from stored
 * settings, renders the prices and wires the root and currency taps to DialogClickListener
 * (codes 0 and 1). updateRateLabels reads numberFormat, so setUpViews must run before it. dismiss
 * also closes any currency picker that is still open.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.SettingObject;
import com.gardatix.dho.mbr.view.CTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ChargeRateDialog extends BaseBindingDialog {
    /**
     * Stays null until setUpViews assigns it; updateRateLabels passes it on to format every price.
     */
    public DecimalFormat numberFormat;
    /**
     * Closed and cleared in dismiss while it is still showing, so no picker outlives this dialog.
     */
    public CurrencyPicker dialog;
    /**
     * Not null-checked, unlike the two lists; when it is null, updateRateLabels changes no label.
     */
    public final ConversionParams rate;
    public final List<ConversionParams> currencies;
    /**
     * Each item's type picks the label it fills, and its value is the base price that gets
     * multiplied by the rate.
     */
    public final List<ChargeItem> chargeRates;

    public ChargeRateDialog(BaseActionBarActivity activity, ConversionParams _rate,
                     final ArrayList<ChargeItem> arChargeRateEntity, final ArrayList<ConversionParams> currencyEntities) {
        super(activity);

        // Both lists must be non-null, and these checks throw before any field is assigned.
        Intrinsics.checkNotNullParameter(arChargeRateEntity, "arChargeRateEntity");
        Intrinsics.checkNotNullParameter(currencyEntities, "currencyEntities");

        rate    = _rate;
        chargeRates = arChargeRateEntity;
        currencies  = currencyEntities;
    }

    @Override
    public void dismiss() {
        // The picker is closed after this dialog; the null check covers a picker that was never
        // opened.
        super.dismiss();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public int getDialogWidth() {
        // The width wraps the content, while getDialogHeight fills the whole height.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    // Inflates the layout and binds its views, reporting the first missing view by resource name.
    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.dialog_charge_rate, null, false);
        // Holds the id of the view being looked up and moves forward after each successful lookup,
        // so a failed lookup leaves the missing view's id here for the exception below; for
        // example, with scrollView present and tvBusy absent, it ends as R.id.tvBusy.
        int missingId = R.id.groupChargeRate;
        View groupChargeRate = ViewBindings.findChildViewById(view, R.id.groupChargeRate);
        if (groupChargeRate != null) {
            GroupChargeRateBinding groupChargeRateBinding = GroupChargeRateBinding.bind(groupChargeRate);
            missingId = R.id.scrollView;
            // scrollView, tvDirectionsRate, viewFormat and view_format_content_2 are only checked
            // for presence and are not kept in the binding.
            if ((ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView) != null) {
                missingId = R.id.tvBusy;
                CTextView tvBusy = (CTextView) ViewBindings.findChildViewById(view, R.id.tvBusy);
                if (tvBusy != null) {
                    missingId = R.id.tvDirectionsRate;
                    if ((CTextView) ViewBindings.findChildViewById(view, R.id.tvDirectionsRate) != null) {
                        missingId = R.id.tvOffline;
                        CTextView tvOffline = (CTextView) ViewBindings.findChildViewById(view, R.id.tvOffline);
                        if (tvOffline != null) {
                            missingId = R.id.tvOnline;
                            CTextView tvOnline = (CTextView) ViewBindings.findChildViewById(view, R.id.tvOnline);
                            if (tvOnline != null) {
                                missingId = R.id.viewFormat;
                                if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.viewFormat) != null) {
                                    missingId = R.id.view_format_content_2;
                                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.view_format_content_2)
                                            != null) {
                                        // The root is passed twice, once as the binding root and
                                        // once as rootLayout, which setUpListeners uses as the tap
                                        // target.
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        return new DialogChargeRateBinding(rootLayout, groupChargeRateBinding, tvBusy,
                                                tvOffline, tvOnline, rootLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getDialogHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void setUpViews() {
        numberFormat = FormatUtils.getDecimalFormat();
    }

    @Override
    public void setUpListeners() {
        ((DialogChargeRateBinding) getBinding()).groupChargeRate.currencyRow.setVisibility(View.VISIBLE);
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        companion.getInstance();

        // Holds a JSON array of SettingObject, or null when the key was never stored.
        String resourceTypeStr = SharedPrefs.getString("_type_consulation_status", null);

        // An empty array, or an array holding one empty array, counts as no data, so Gson receives
        // null, returns null, and an empty list is used.
        if ("[]".equals(resourceTypeStr) || "[[]]".equals(resourceTypeStr)) {
            resourceTypeStr = null;
        }

        SettingObject[] resourceTypes = companion.getInstance().getGson().fromJson(resourceTypeStr, SettingObject[].class);
        // Only indices 0, 1 and 2 are read below (offline, online, busy), so the returned array
        // must hold at least three entries.
        String[] typeNameRes = HealthyApplication.splitNamesByType(resourceTypes != null
                ? ListUtilsKt.arrayListOf(Arrays.copyOf(resourceTypes, resourceTypes.length))
                : new ArrayList<SettingObject>());

        ((DialogChargeRateBinding) getBinding()).tvOnline.setText(typeNameRes[1]);
        ((DialogChargeRateBinding) getBinding()).tvOffline.setText(typeNameRes[0]);
        ((DialogChargeRateBinding) getBinding()).tvBusy.setText(typeNameRes[2]);

        // Draws the prices once with the rate given to the constructor.
        updateRateLabels(rate);

        // The back key and a tap outside both close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ((DialogChargeRateBinding) getBinding()).rootLayout.setOnClickListener(new DialogClickListener(this, 0));
        ((DialogChargeRateBinding) getBinding()).groupChargeRate.tvCurrency.setOnClickListener(new DialogClickListener(this, 1));
    }

    /**
     * Public, so it can be called again with another rate to redraw every label. For each item it
     * multiplies the integer value by rateReq.amount, passes the result, the builder and a space
     * to ResultHelpers.appendFormatted, and then appends the currency name. For example, value
     * "120" with amount 0.5 gives 60.0 before formatting.
     */
    public void updateRateLabels(ConversionParams rateReq) {
        if (rateReq != null) {
            final double amount = rateReq.amount;
            String currencyName = CurrencyManager.getCurrencyName(activity.getApplicationContext(), rateReq.currency);
            ((DialogChargeRateBinding) getBinding()).groupChargeRate.tvCurrency.setText(currencyName);

            final StringBuilder s = new StringBuilder();
            for (ChargeItem item : chargeRates) {
                // One builder is reused, so it is cleared here; otherwise each label would carry
                // the text of the items before it.
                s.setLength(0);

                String type = item.type;
                String price = item.price;

                // A switch on a String throws NullPointerException when type is null, and unknown
                // types are ignored. If two items share a type, the later one overwrites the
                // label.
                switch (type) {
                    case "ac":
                        // A blank value leaves the label as it was, and a non-integer value such
                        // as "12.5" makes Integer.parseInt throw NumberFormatException.
                        if (!StringUtils.isBlank(price)) {
                            // The int value is widened to double before the multiplication, so
                            // fractional rates keep their decimals.
                            double priceValue = Integer.parseInt(price) * amount;
                            TextView tvItemView = ((DialogChargeRateBinding) getBinding()).groupChargeRate.tvRateAc;
                            ResultHelpers.appendFormatted(numberFormat, priceValue, s, " ");
                            s.append(currencyName);

                            tvItemView.setText(s.toString());
                        }

                        break;
                    case "pm":
                        if (!StringUtils.isBlank(price)) {
                            double priceValue = Integer.parseInt(price) * amount;
                            TextView tvItemView = ((DialogChargeRateBinding) getBinding()).groupChargeRate.tvRatePm;
                            ResultHelpers.appendFormatted(numberFormat, priceValue, s, " ");
                            s.append(currencyName);

                            tvItemView.setText(s.toString());
                        }
                        break;
                    case "tm":
                        if (!StringUtils.isBlank(price)) {
                            double priceValue = Integer.parseInt(price) * amount;
                            TextView tvItemView = ((DialogChargeRateBinding) getBinding()).groupChargeRate.tvRateTm;
                            ResultHelpers.appendFormatted(numberFormat, priceValue, s, " ");
                            s.append(currencyName);

                            tvItemView.setText(s.toString());
                        }
                        break;
                    case "vc":
                        if (!StringUtils.isBlank(price)) {
                            double priceValue = Integer.parseInt(price) * amount;
                            TextView tvItemView = ((DialogChargeRateBinding) getBinding()).groupChargeRate.tvRateVc;
                            ResultHelpers.appendFormatted(numberFormat, priceValue, s, " ");
                            s.append(currencyName);

                            tvItemView.setText(s.toString());
                        }
                        break;
                    case "vm":
                        if (!StringUtils.isBlank(price)) {
                            double priceValue = Integer.parseInt(price) * amount;
                            TextView tvItemView = ((DialogChargeRateBinding) getBinding()).groupChargeRate.tvRateVm;
                            ResultHelpers.appendFormatted(numberFormat, priceValue, s, " ");
                            s.append(currencyName);

                            tvItemView.setText(s.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
