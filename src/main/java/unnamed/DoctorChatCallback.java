/*
 * Callback for the doctor chat screen, where kind picks which request it answers. Kind 0 handles
 * the doctor's charge rules, kind 2 the doctor profile, and any other kind marks the stored
 * profile as followed and confirmed. Raw reply text arrives in onFailure and request errors in onError2,
 * while the conversion-table load reports through onError and onSuccess. onSuccess stores the
 * cached table and then requests charge rules with a new kind-0 callback, which can retry itself.
 * Every result is written into fields of the shared ChatDoctorActivity.
 */
package unnamed;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.chat.ChatDoctorActivity;

import java.util.ArrayList;
import java.util.Map;

public final class DoctorChatCallback implements ErrorCallback2, ResultCallback3 {
  public final int kind;
  public final ChatDoctorActivity activity;

  public DoctorChatCallback(ChatDoctorActivity activity, int type) {
    this.kind = type;
    this.activity = activity;
  }

  @Override
  public void onError2(int code, String message, boolean showError) {
    switch (this.kind) {
      case 0: {
        ChatDoctorActivity oldActivity = this.activity;
        // Every charge-rule error first calls showProgress with null, and a retry calls it again
        // with an empty string.
        BaseActionBarActivity.showProgress(oldActivity, (String) null);
        switch (code) {
          // These four codes close the screen at once, with no retry.
          case 17042018:
          case 18042018:
          case 19042018:
          case 20042018:
            oldActivity.onBackPressed();
            break;
          default:
            // pendingRequestCode sits on the activity because each retry makes a new callback.
            // Counting from 0, failures one to three retry, and the fourth shows the toast and
            // restarts the task. A missing profile ends the branch with neither retry nor toast,
            // although the count has already gone up.
            if (++oldActivity.pendingRequestCode <= 3) {
              BaseActionBarActivity.showProgress(oldActivity, "");
              HealthRecord2 peerInfo = oldActivity.doctorProfile;
              if (peerInfo == null) {
                break;
              }

              String doctorCode = peerInfo.code;
              DoctorChatCallback errorCallback = new DoctorChatCallback(oldActivity, 0);
              // The last argument is true only when no loading view is showing.
              boolean newActivity = !oldActivity.isLoadingShowing();
              ApiRequests.getDoctorChargeRule(oldActivity, doctorCode, errorCallback, newActivity);
              break;
            }
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, oldActivity, oldActivity.getString(R.string.STR_DOCTOR_PROFILE_ACTIVITY_GET_CHARGE_RULE_FAILED));
            SessionManager.restartTaskFor(oldActivity);
            break;
        }
        return;
      }
      case 2: {
        BaseChatActivity bcActivity = this.activity;
        switch (code) {
          case 17042018:
          case 18042018:
          case 19042018:
          case 20042018:
            bcActivity.onBackPressed();
            break;
          default:
            // The error toast is optional, but the screen closes for every code.
            if (showError) {
              ToastUtil.showErrorToast(ToastUtil.INSTANCE, bcActivity, code, message);
            }

            bcActivity.onBackPressed();
            break;
        }
        return;
      }
      default: {
        String tag = this.activity.TAG;
        return;
      }
    }

  }

  @Override
  public void onFailure(String failure) {
    switch (this.kind) {
      case 0: {
        ChatDoctorActivity dInstance = this.activity;
        // The menu is cleared before parsing, so a malformed reply leaves it empty and the catch
        // below closes the screen.
        try {
          ArrayList menuItems = dInstance.menuItems;
          menuItems.clear();
          Object jsonObject = (new JsonParser2(failure)).nextValue();
          if (!(jsonObject instanceof JsonObject2)) {
            String name = jsonObject.getClass().getName();
            throw new JsonException("Value " + jsonObject + " of type " + name + " cannot be converted to JSONObject");
          }
          Object chargeRule = ((JsonObject2) jsonObject).map.get("charge_rule");
          // A JSON null is treated like a missing key, and both then fail the array check below.
          if (chargeRule == null || chargeRule == JsonObject2.NULL) {
            chargeRule = null;
          }

          if (!(chargeRule instanceof JsonArray)) {
            InstallReferrerMapper.throwTypeMismatch("charge_rule", "JSONArray", chargeRule);
            throw null;
          }

          JsonArray jsonArray = (JsonArray) chargeRule;
          if (jsonArray.values.size() > 0) {
            int size = jsonArray.values.size();
            for (int i = 0; i < size; i++) {
              JsonObject2 data = jsonArray.getJsonObject(i);
              String chargeType = data.optString("charge_type", "");

              // Only the known charge types are kept
              switch (chargeType.hashCode()) {
                // The hashCode switch narrows the match and equals confirms it; for example "ac"
                // hashes to 97*31+99 = 3106. Any other charge type is dropped.
                case 3106:
                  if (chargeType.equals("ac")) {
                    menuItems.add(new ChargeItem(data));
                  }
                  break;
                case 3581:
                  if (chargeType.equals("pm")) {
                    menuItems.add(new ChargeItem(data));
                  }
                  break;
                case 3705:
                  if (chargeType.equals("tm")) {
                    menuItems.add(new ChargeItem(data));
                  }
                  break;
                case 3757:
                  if (chargeType.equals("vc")) {
                    menuItems.add(new ChargeItem(data));
                  }
                  break;
                case 3767:
                  if (chargeType.equals("vm")) {
                    menuItems.add(new ChargeItem(data));
                  }
                  break;
              }
            }
          }

          // Having no usable rule counts as failure: the user sees the charge-rule error and the
          // task restarts.
          if (menuItems.isEmpty()) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, dInstance, dInstance.getString(R.string.STR_DOCTOR_PROFILE_ACTIVITY_GET_CHARGE_RULE_FAILED));
            SessionManager.restartTaskFor(dInstance);
          } else {
            ChatDoctorActivity.onDoctorProfileReady(dInstance);
          }
        } catch (JsonException e) {
          dInstance.onBackPressed();
          e.printStackTrace();
        }
        return;
      }
      case 2: {
        ChatDoctorActivity chatActivity = this.activity;
        try {
          Object parsed = (new JsonParser2(failure)).nextValue();
          if (!(parsed instanceof JsonObject2)) {
            String name = parsed.getClass().getName();
            throw new JsonException("Value " + parsed + " of type " + name + " cannot be converted to JSONObject");
          }
          Map<String, Object> map = ((JsonObject2) parsed).map;
          Object item = map.get("item");
          JsonObject2 doctorJson = null;
          // A null or non-object item leaves doctorJson null, and that null is passed to
          // parseDoctor as it is.
          if (item == null || item == JsonObject2.NULL) {
            item = null;
          }
          JsonObject2 itemJson;
          if (item instanceof JsonObject2) {
            itemJson = (JsonObject2) item;
          } else {
            itemJson = null;
          }
          if (itemJson != null) {
            doctorJson = itemJson.optJsonObject("Doctor");
          }
          String name = (chatActivity.doctorProfile = DoctorJsonParser.parseDoctor(doctorJson)).getDisplayName();
          // An absent name is stored as an empty string.
          chatActivity.setPeerTitle(name == null ? "" : name);
          HealthRecord2 doctorProfile = chatActivity.doctorProfile;
          // A pinned profile is registered under 1; otherwise a confirmed (hidden) one is registered under 0,
          // and a profile that is neither is not registered.
          if (doctorProfile != null && doctorProfile.pinned) {
            DoctorRegistry.INSTANCE.putDoctor(1, doctorProfile);
          } else if (doctorProfile != null && doctorProfile.hidden) {
            DoctorRegistry.INSTANCE.putDoctor(0, doctorProfile);
          }
          // The profile also goes into the intent extras before the activity is told it has
          // loaded.
          chatActivity.getIntent().putExtra("bundle.extra.doctor_profile", chatActivity.doctorProfile);
          chatActivity.checkJoinStatus();
        } catch (JsonException e) {
          e.printStackTrace();
          chatActivity.onBackPressed();
        }
        return;
      }
      default: {
        ChatDoctorActivity chatActivity = this.activity;
        // The profile becomes active, confirmed (hidden) and invisible, and that false visible value is then
        // written as the unbind flag. This branch therefore needs a loaded doctorProfile.
        chatActivity.doctorProfile.active = true;
        chatActivity.doctorProfile.hidden = true;
        chatActivity.doctorProfile.visible = false;
        ContactDao contactDao = ContactDao.INSTANCE;
        String serial = chatActivity.doctorProfile.serial;
        boolean unbound = chatActivity.doctorProfile.visible;
        contactDao.setUnbindFlag(serial, chatActivity.getConversationKey(), unbound);
        HealthRecord2 doctorProfile = chatActivity.doctorProfile;
        // The registry key again follows pinned: 1 when pinned, else 0.
        DoctorRegistry.INSTANCE.putDoctor(doctorProfile.pinned ? 1 : 0, doctorProfile);
        return;
      }
    }
  }

  @Override
  public void onError(int code) {
    ChatDoctorActivity chatActivity = this.activity;
    // The four special codes show the conversion-table message and close the screen; any other
    // code only shows a toast with that code.
    BaseActionBarActivity.showProgress(chatActivity, (String) null);
    switch (code) {
      case 17042018:
      case 18042018:
      case 19042018:
      case 20042018:
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, chatActivity, chatActivity.getString(R.string.STR_CHAT_DOCTOR_ACTIVITY_LOAD_CONVERSION_TABLE));
        chatActivity.onBackPressed();
        return;
      default:
        ToastUtil.showErrorToast(ToastUtil.INSTANCE, chatActivity, code, "");
        return;
    }
  }

  @Override
  public void onSuccess() {
    // The table and its entries are stored before charge rules are requested, and no request goes
    // out while the profile is null.
    CurrencyManager cache = CurrencyManager.instance;
    ConversionParams table = cache.getCurrentCurrency();
    ChatDoctorActivity chatActivity = this.activity;
    chatActivity.popupFilter = table;
    chatActivity.selectedItems = cache.getConversionList();
    HealthRecord2 peerInfo = chatActivity.doctorProfile;
    if (peerInfo == null) {
      return;
    }
    String doctorCode = peerInfo.code;
    DoctorChatCallback errorCallback = new DoctorChatCallback(chatActivity, 0);
    boolean newActivity = !chatActivity.isLoadingShowing();
    ApiRequests.getDoctorChargeRule(chatActivity, doctorCode, errorCallback, newActivity);
  }
}
