/*
 * Handles the results of payment calls made from a PaymentPointsActivity, with mode picking which
 * call a result belongs to. onError2 always calls showProgress with null, then either clears
 * processing and finishes the activity (mode 1) or hands code and message to finishWithLimit.
 * onFailure parses the response string as a JSON object: mode 0 posts a form built from its data
 * to the form web view, mode 1 compares a returned balance with activity.balance and finishes, and
 * mode 2 and any other value load a checkout URL into the URL web view, and mode 4 (cards) one into
 * the form web view on its card page.
 */
package unnamed;

import android.widget.Toast;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.payment.PaymentPointsActivity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.text.Charsets;

public final class PaymentCallback implements ErrorCallback2 {

    /**
     * Set once by the creator; values other than 0, 1 and 2 take the default branches in both
     * methods.
     */
    public final int mode;

    public final PaymentPointsActivity activity;
    /** Mode 4 only: the card page (11 Visa, 12 Mastercard, 13 JCB) the checkout opens on. */
    public final int page;

    public PaymentCallback(PaymentPointsActivity activity, int mode) {
        this(activity, 0, mode);
    }

    public PaymentCallback(PaymentPointsActivity activity, int page, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void onError2(int code, String message, boolean flag) {
        // Modes 0, 2 and default all do the same thing; only mode 1 skips finishWithLimit and
        // ignores code and message.
        switch (mode) {
            case 0 -> {
                PaymentPointsActivity paymentActivity = activity;
                BaseActionBarActivity.showProgress(paymentActivity, null);
                PaymentPointsActivity.finishWithLimit(paymentActivity, code, message);
            }
            case 1 -> {
                PaymentPointsActivity paymentActivity = activity;
                // Only this branch clears processing; the others leave it as it was.
                paymentActivity.processing = false;
                BaseActionBarActivity.showProgress(paymentActivity, null);
                paymentActivity.finish();
            }
            case 2 -> {
                PaymentPointsActivity paymentActivity = activity;
                BaseActionBarActivity.showProgress(paymentActivity, null);
                PaymentPointsActivity.finishWithLimit(paymentActivity, code, message);
            }
            default -> {
                PaymentPointsActivity paymentActivity = activity;
                BaseActionBarActivity.showProgress(paymentActivity, null);
                PaymentPointsActivity.finishWithLimit(paymentActivity, code, message);
            }
        }

    }

    @Override
    public final void onFailure(String response) {
        switch (mode) {
            case 0:
                // Posts the returned payment form to the payment page
                try {
                    // A top-level value that is not a JSON object raises JsonException, which the
                    // catch below swallows, so nothing is posted.
                    Object result = new JsonParser2(response).nextValue();
                    if (!(result instanceof JsonObject2)) {
                        String typeName = result.getClass().getName();
                        String errorMessage = "Value " + result + " of type " + typeName + " cannot be converted to JSONObject";
                        throw new JsonException(errorMessage);
                    } else {
                        // The raw map lookup treats a missing key and JSON null alike; if data is
                        // absent or not an object, this mode silently posts nothing.
                        Object data = ((JsonObject2) result).map.get("data");
                        if (data == null || data == JsonObject2.NULL) {
                            data = null;
                        }
                        JsonObject2 payObject = data instanceof JsonObject2 ? (JsonObject2) data : null;
                        if (payObject != null) {
                            String returnUrl, sellerId, pno, ttime, validateMethod, pid0, murl, receiver, pname, pcode, action;
                            int ntd, count, qty0;
                            // Missing string fields become "" through the fallback passed to
                            // optString, so the form is still built, just with empty values.
                            String payUrl = payObject.optString("payment_url", "");
                            returnUrl = payObject.optString("return_url", "");
                            sellerId = payObject.optString("seller_id", "");
                            pno = payObject.optString("pno", "");
                            ntd = payObject.optInt(0, "ntd");
                            ttime = payObject.optString("ttime", "");
                            validateMethod = payObject.optString("validate_method", "");
                            count = payObject.optInt(0, "count");
                            pid0 = payObject.optString("pid0", "");
                            qty0 = payObject.optInt(0, "qty0");
                            murl = payObject.optString("murl", "");
                            receiver = payObject.optString("receiver", "");
                            pname = payObject.optString("pname", "");
                            pcode = payObject.optString("pcode", "");
                            action = payObject.optString("action", "");
                            TextUtils2.checkUtf8();
                            Charset charset = (Charset) StandardCharsets.UTF_8;
                            // Encoding to UTF-8 and decoding back leaves well-formed text
                            // unchanged; only unpaired surrogates come back as '?'.
                            byte[] bytes = returnUrl.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                            Charset charset1 = Charsets.UTF_8;
                            returnUrl = new String(bytes, charset1);
                            byte[] bte = murl.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bte, "this as java.lang.String).getBytes(charset)");
                            murl = new String(bte, charset1);
                            // Fields go into the body in this fixed order, with device=mobile
                            // added after count; for example ntd 100 and count 2 give
                            // "...&ntd=100&ttime=...&validate_method=...&count=2&device=mobile&pid0=...".
                            // The whole body is then encoded as UTF-8 bytes.
                            bte = ("return_url=" + TextUtils2.urlEncode(returnUrl) + "&seller_id=" + TextUtils2.urlEncode(sellerId) + "&pno=" + TextUtils2.urlEncode(pno) + "&ntd=" + ntd + "&ttime=" + TextUtils2.urlEncode(ttime) + "&validate_method=" + TextUtils2.urlEncode(validateMethod) + "&count=" + count + "&device=mobile&pid0=" + TextUtils2.urlEncode(pid0) + "&qty0=" + qty0 + "&murl=" + TextUtils2.urlEncode(murl) + "&receiver=" + TextUtils2.urlEncode(receiver) + "&pname=" + TextUtils2.urlEncode(pname) + "&pcode=" + TextUtils2.urlEncode(pcode) + "&action=" + TextUtils2.urlEncode(action)).getBytes(charset1);
                            Intrinsics.checkNotNullExpressionValue(bte, "this as java.lang.String).getBytes(charset)");
                            // WebView.postUrl loads payUrl with bte as the POST body;
                            // showPaymentMethod is then called with 15, whereas modes 2 and
                            // default pass 14 and 10.
                            PaymentPointsActivity paymentActivity = this.activity;
                            ((ActivityPaymentPointsBinding) paymentActivity.getBinding()).webViewFormData.postUrl(new String(payUrl.getBytes(charset), charset1), bte);
                            paymentActivity.showPaymentMethod(15);
                        }
                    }
                } catch (Exception exception) {
                    // Any exception, including one from the binding or the WebView, is only
                    // printed.
                    exception.printStackTrace();
                }

                // Runs after the try, so it follows both a posted form and a swallowed failure.
                BaseActionBarActivity.showProgress(this.activity, null);
                break;
            case 1: {
                // Compares the returned balance with the one held before the payment
                PaymentPointsActivity activity = this.activity;

                try {
                    Object parsed = new JsonParser2(response).nextValue();
                    if (!(parsed instanceof JsonObject2)) {
                        String typeName = parsed.getClass().getName();
                        String errorMessage = "Value " + parsed + " of type " + typeName + " cannot be converted to JSONObject";
                        throw new JsonException(errorMessage);
                    } else {
                        // The balance is accepted as a Double, any other Number or a numeric
                        // string; a missing value, JSON null, another type or a string
                        // Double.valueOf rejects all end as 0.0. For example "120.5" gives 120.5
                        // and "abc" gives 0.0.
                        Object balanceValue = ((JsonObject2) parsed).map.get("balance");
                        if (balanceValue == null || balanceValue == JsonObject2.NULL) {
                            balanceValue = null;
                        }

                        Double result;
                        if (balanceValue instanceof Double) {
                            result = (Double) balanceValue;
                        } else if (balanceValue instanceof Number) {
                            result = ((Number) balanceValue).doubleValue();
                        } else if (balanceValue instanceof String) {
                            try {
                                result = Double.valueOf((String) balanceValue);
                            } catch (NumberFormatException numberFormatException) {
                                result = null;
                            }
                        } else {
                            result = null;
                        }

                        double requestedBalance = result != null ? result.doubleValue() : 0.0;
                        // Exact double comparison: an unchanged balance clears processing, while
                        // any difference shows the success toast unless paymentSucceeded is
                        // already set. Both outcomes then finish the activity.
                        if (activity.balance == requestedBalance){
                            activity.processing = false;
                        } else {
                            if (!activity.paymentSucceeded){
                                String payment = activity.getString(R.string.STR_TOAST_SUCCESS);
                                ToastUtil.INSTANCE.getClass();
                                ToastUtil.showToast(activity, payment, Toast.LENGTH_LONG);
                            }
                        }
                        BaseActionBarActivity.showProgress(activity, null);
                        activity.finish();
                    }
                } catch (JsonException jsonException) {
                    jsonException.printStackTrace();

                    activity.processing = false;
                    BaseActionBarActivity.showProgress(activity, null);
                    activity.finish();
                }
                break;
            }
            case 2:
                try {
                    Object result = new JsonParser2(response).nextValue();
                    if (!(result instanceof JsonObject2)) {
                        String typeName = result.getClass().getName();
                        String errorMessage = "Value " + result + " of type " + typeName + " cannot be converted to JSONObject";
                        throw new JsonException(errorMessage);
                    } else {
                        Object data = ((JsonObject2) result).map.get("data");
                        if (data == null || data == JsonObject2.NULL) {
                            data = null;
                        }
                        JsonObject2 payObject = data instanceof JsonObject2 ? (JsonObject2) data : null;
                        if (payObject != null) {
                            // Mode 2 reads the camelCase key checkoutUrl while the default branch
                            // reads checkout_url; a blank or missing URL leaves the view
                            // unchanged.
                            String paymentInfo = payObject.optString("checkoutUrl", "");
                            if (!StringUtils.isBlank(paymentInfo)){
                                PaymentPointsActivity paymentActivity = this.activity;
                                ((ActivityPaymentPointsBinding) paymentActivity.getBinding()).webViewUrl.loadUrl(paymentInfo);
                                paymentActivity.showPaymentMethod(14);
                            }
                        }
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                BaseActionBarActivity.showProgress(this.activity, null);
                break;
            // Card checkout: the checkout_url page opens in the form web view on the card's page.
            case 4:
                try {
                    Object result = new JsonParser2(response).nextValue();
                    JsonObject2 payObject = result instanceof JsonObject2 ? ((JsonObject2) result).optJsonObject("data") : null;
                    String checkoutUrl = payObject != null ? payObject.optString("checkout_url", "") : "";
                    if (!StringUtils.isBlank(checkoutUrl)) {
                        ((ActivityPaymentPointsBinding) activity.getBinding()).webViewFormData.loadUrl(checkoutUrl);
                        activity.showPaymentMethod(page);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                BaseActionBarActivity.showProgress(this.activity, null);
                break;
            // Same steps as mode 2 except for the snake_case key and the value 10 passed to
            // showPaymentMethod.
            default:
                try {
                    Object result = new JsonParser2(response).nextValue();
                    if (!(result instanceof JsonObject2)) {
                        String typeName = result.getClass().getName();
                        String errorMessage = "Value " + result + " of type " + typeName + " cannot be converted to JSONObject";
                        throw new JsonException(errorMessage);
                    } else {
                        Object data = ((JsonObject2) result).map.get("data");
                        if (data == null || data == JsonObject2.NULL) {
                            data = null;
                        }
                        JsonObject2 payObject = data instanceof JsonObject2 ? (JsonObject2) data : null;
                        if (payObject != null) {
                            String paymentInfo = payObject.optString("checkout_url", "");
                            if (!StringUtils.isBlank(paymentInfo)){
                                PaymentPointsActivity paymentActivity = this.activity;
                                ((ActivityPaymentPointsBinding) paymentActivity.getBinding()).webViewUrl.loadUrl(paymentInfo);
                                paymentActivity.showPaymentMethod(10);
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // Reached whether or not parsing or loading succeeded, since every exception is
                // caught above.
                BaseActionBarActivity.showProgress(this.activity, null);
        }

    }

}
