/*
 * Holds either a view binding for a profile item layout or profile fields parsed from JSON, using
 * the same seven Object fields for both. The view constructor stores a LinearLayout root and item
 * menu views. The JSON constructor stores strings instead, putting the "id" value in rootView and
 * each other key in the field of the matching name.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.view.ItemTabMenuView;

public final class ProfileItemBinding implements ViewBinding {
    public Object rootView;
    public Object email;
    public Object phone;
    public Object countryCode;
    public Object firstName;
    public Object gender;
    public Object avatar;

    public ProfileItemBinding(LinearLayout rootView,
                               ItemTabMenuView tvEmail,
                               ItemTabMenuView idProfile,
                               ItemTabMenuView tvCountryCode,
                               ItemTabMenuView tvName,
                               ItemTabMenuView gender, LinearLayout nameView) {
        this.rootView = rootView;
        this.email = tvEmail;
        // The idProfile view is kept in phone, and nameView is kept in avatar.
        this.phone = idProfile;
        this.countryCode = tvCountryCode;
        this.firstName = tvName;
        this.gender = gender;
        this.avatar = nameView;
    }

    @Override
    public View getRoot() {
        // Works only for instances built from views; for a JSON-built instance rootView is a
        // String, and this cast throws ClassCastException.
        return (LinearLayout) rootView;
    }

    public ProfileItemBinding(JsonObject2 jsonObject) {

        rootView = "";
        email = "";
        phone = "";
        countryCode = "";
        firstName = "";
        gender = "";
        avatar = "";

        // Each key is read with an empty-string default.
        rootView = jsonObject.optString("id", "");
        jsonObject.optString("type", "");

        countryCode = jsonObject.optString("country_code", "");
        email = jsonObject.optString("email", "");
        phone = jsonObject.optString("phone", "");
        firstName = jsonObject.optString("first_name", "");
        gender = jsonObject.optString("gender", "");
        avatar = jsonObject.optString("avatar", "");
    }
}
