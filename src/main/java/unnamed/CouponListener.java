/*
 * Handles the outcome of a coupon list request for ListCouponActivity. onFailure parses the
 * response string's data array into the activity's coupons list and redraws it, and onError2
 * reacts to error codes. Both paths end by calling onRefreshDone and showProgress(activity, null),
 * which always end the refresh state whatever the outcome.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListCouponActivity;

import java.util.ArrayList;

public final class CouponListener implements ErrorCallback2 { @Override
  public final void onError2(int errorCode, String message, 
      boolean showToast) {
    ListCouponActivity listCouponActivity = this.activity;
    // Code 911 empties the coupon list and redraws it. The four listed codes are ignored silently.
    // Any other code shows an error toast only when showToast is true.
    switch (errorCode) {
      case 911:
        listCouponActivity.coupons.clear();
        ListCouponActivity.refreshCouponList(listCouponActivity);
        break;
      case 17042018:
      case 18042018:
      case 19042018:
      case 20042018:
        break;
      default:
        if (showToast) {
          ToastUtil.showErrorToast(ToastUtil.INSTANCE, listCouponActivity, errorCode, message);
        }
        break;
    }
    listCouponActivity.onRefreshDone();
    BaseActionBarActivity.showProgress(listCouponActivity, null);
  }public CouponListener(ListCouponActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onFailure(String response) {
    JsonArray jsonArray;
    ListCouponActivity listCouponActivity = this.activity;
    ArrayList arrayList = listCouponActivity.coupons;
    try {
      // The list is cleared before parsing, so a response that fails to parse leaves coupons
      // empty. The catch below redraws the emptied list in that case.
      arrayList.clear();
      Object nextValue = new JsonParser2(response).nextValue();
      if (nextValue instanceof JsonObject2) {
        Object dataValue = ((JsonObject2) nextValue).map.get("data");
        // A missing or JSON-null "data" value, like a non-array value, adds nothing. The emptied
        // list is still redrawn.
        if (dataValue == null || dataValue == JsonObject2.NULL) {
          dataValue = null;
        }
        if (dataValue instanceof JsonArray) {
          jsonArray = (JsonArray) dataValue;
        } else {
          jsonArray = null;
        }
        if (jsonArray != null) {
          arrayList.addAll(Coupon.CouponParser.parseList(jsonArray));
        }
        ListCouponActivity.refreshCouponList(listCouponActivity);
      } else {
        // A top-level value that is not an object raises JsonException, which the catch below
        // prints.
        throw new JsonException("Value " + nextValue + " of type " + nextValue.getClass().getName() + " cannot be converted to JSONObject");
      }
    } catch (JsonException e) {
      e.printStackTrace();
      ListCouponActivity.refreshCouponList(listCouponActivity);
    }
    // These steps run whether or not parsing succeeded.
    this.activity.onRefreshDone();
    BaseActionBarActivity.showProgress(this.activity, null);
  }
  public final ListCouponActivity activity;
}
