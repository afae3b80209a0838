/*
 * Handles two requests of the health-report screen, chosen by type: 0 for the report request and
 * any other value for the member balance. onFailure receives the raw reply text. For type 0 it
 * opens the report dialog; otherwise it parses the balance, stores it and refreshes the screen.
 * Errors either show the server message in the dialog or retry the balance request, and every path
 * ends by calling showProgress with null.
 */
package unnamed;

import android.widget.TextView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.PayHealthReportActivity;

import java.util.Map;
import java.util.Timer;

public final class BalanceCallback implements ErrorCallback2 {

  public final int type;
  public final PayHealthReportActivity activity;

  public BalanceCallback(PayHealthReportActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onError2(int errCode, String errMsg, boolean flagLogin) {
    PayHealthReportActivity activity = this.activity;
    switch (this.type) {
      case 0:
        // A null or blank message skips the dialog, but the progress call still runs.
        if (errMsg != null && !StringUtils.isBlank(errMsg)) {
          activity.reportMessage = StringUtils.trim(errMsg).toString();
          activity.showReportDialog();
        }
        BaseActionBarActivity.showProgress(activity, (String) null);
        return;
      default:
        // Retries the balance request a limited number of times
        if (++activity.status < 3) {
          BalanceCallback container = new BalanceCallback(activity, 1);
          ApiRequests.getMemberBalance(activity, container, false);
        } else {
          activity.status = 0;
          ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_FRAGMENT_BILLING_HISTORY_GET_CURRENT_BALANCE_FAIL));
        }
        BaseActionBarActivity.showProgress(activity, (String) null);
        return;
    }
  }

  @Override
  public final void onFailure(String failureMessage) {
    switch (this.type) {
      case 0: {
        PayHealthReportActivity callback = this.activity;
        callback.reportMessage = "";
        callback.showReportDialog();
        BaseActionBarActivity.showProgress(callback, (String) null);
        return;
      }
      default: {
        PayHealthReportActivity activity = this.activity;

        try {
          Object itemObject = (new JsonParser2(failureMessage)).nextValue();
          if (!(itemObject instanceof JsonObject2)) {
            String data = itemObject.getClass().getName();
            throw new JsonException("Value " + itemObject + " of type " + data + " cannot be converted to JSONObject");
          }

          Map<String, Object> obj = ((JsonObject2) itemObject).map;
          // A well-formed reply resets the retry count before balance is even read.
          activity.status = 0;
          Object balance = obj.get("balance");
          if (balance == null || balance == JsonObject2.NULL) {
            balance = null;
          }

          // balance may be a number or numeric text. Anything else, including unparseable text or
          // a missing key, counts as 0.0, so "12.5" gives 12.5 and "abc" gives 0.
          Double amount;
          if (balance instanceof Double) {
            amount = (Double) balance;
          } else if (balance instanceof Number) {
            amount = ((Number) balance).doubleValue();
          } else if (balance instanceof String) {
            try {
              String text = (String) balance;
              amount = Double.valueOf(text);
            } catch (NumberFormatException e) {
              amount = null;
            }
          } else {
            amount = null;
          }

          double value;
          if (amount != null) {
            value = amount.doubleValue();
          } else {
            value = 0.0;
          }

          // A rise above the stored balance cancels the timer; an equal or lower value leaves
          // it running.
          if (value > activity.balance) {
            Timer timer = activity.timer;
            if (timer != null) {
              timer.cancel();
            }
          }

          activity.balance = value;
          boolean enough = false;
          // The balance is enough when it is at least pointPurchase: 100 against 100 is enough,
          // and 99.5 is not.
          if (value >= activity.pointPurchase) {
            enough = true;
          }

          activity.hasEnoughPoints = enough;
          // The text, the converted amount and the buttons are refreshed only after balance and
          // enoughPoints are stored.
          TextView balanceText = ((ActivityReportBinding) activity.getBinding()).tvPoint;

          balanceText.setText((CharSequence) activity.decimalFormat.format(value));
          activity.updateConvertedAmount();
          PayHealthReportActivity.O(activity);
          BaseActionBarActivity.showProgress(activity, (String) null);
        } catch (JsonException e) {
          // Malformed text changes nothing on screen apart from the progress call.
          BaseActionBarActivity.showProgress(activity, (String) null);
          e.printStackTrace();
        }
        return;
      }
    }

  }
}
