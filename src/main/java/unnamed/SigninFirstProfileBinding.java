/*
 * View binding of activity_signin_first_profile (SigninFirstProfileActivity builds it): the first-profile form
 * (full name, gender, birthday, country or area, medical history, note, promotion opt-in) and the join / OK
 * buttons. The root RelativeLayout is held twice, as rootView and layoutRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CNoneEmojiEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the views of the first-profile form. bind verifies every required child before building
 * it, including three that are not kept as fields.
 */
public final class SigninFirstProfileBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * The join control is a LinearLayout, not a button, while OK is a CButton.
     */
    public final LinearLayout btnJoin;
    public final CButton btnOk;
    public final CNoneEmojiEditText edtFirstName;
    public final CEditText edtNote;
    public final ImageView ivChoose;
    public final ImageView ivSelectCountryRegister;
    /**
     * The two gender radio buttons are separate fields; rdgGender is only checked for presence and
     * not kept.
     */
    public final AppCompatRadioButton rdbGenderFemale;
    public final AppCompatRadioButton rdbGenderMale;
    /**
     * Same RelativeLayout as rootView; bind passes the inflated root for both.
     */
    public final RelativeLayout layoutRoot;
    public final ScrollView scrollView;
    /**
     * The toolbar include, bound through ToolbarBinding.bind after its root view is found.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvCountryRegister;
    public final CTextView tvDateBirthday;
    public final CTextView tvMedicalHistory;
    public final CTextView tvSelectMedicalHistory;
    public final CTextView tvSendMePromotion;
    public final CTextView tvTitleBirthday;
    public final CTextView tvTitleGender;
    public final CTextView tvTittleCountryArea;
    public final CTextView tvTittleFullName;
    /**
     * Plain Views, held under the view_country_area and viewFormat ids.
     */
    public final View viewCountryArea;
    public final View viewFormat;

    public SigninFirstProfileBinding(RelativeLayout rootView, LinearLayout btnJoin, CButton btnOk, CNoneEmojiEditText edtFirstName, CEditText edtNote, ImageView ivChoose, ImageView ivSelectCountryRegister, AppCompatRadioButton rdbGenderFemale, AppCompatRadioButton rdbGenderMale, RelativeLayout layoutRoot, ScrollView scrollView, ToolbarBinding toolBar, CTextView tvCountryRegister, CTextView tvDateBirthday, CTextView tvMedicalHistory, CTextView tvSelectMedicalHistory, CTextView tvSendMePromotion, CTextView tvTitleBirthday, CTextView tvTitleGender, CTextView tvTittleCountryArea, CTextView tvTittleFullName, View viewCountryArea, View viewFormat) {
        this.rootView = rootView;
        this.btnJoin = btnJoin;
        this.btnOk = btnOk;
        this.edtFirstName = edtFirstName;
        this.edtNote = edtNote;
        this.ivChoose = ivChoose;
        this.ivSelectCountryRegister = ivSelectCountryRegister;
        this.rdbGenderFemale = rdbGenderFemale;
        this.rdbGenderMale = rdbGenderMale;
        this.layoutRoot = layoutRoot;
        this.scrollView = scrollView;
        this.toolBar = toolBar;
        this.tvCountryRegister = tvCountryRegister;
        this.tvDateBirthday = tvDateBirthday;
        this.tvMedicalHistory = tvMedicalHistory;
        this.tvSelectMedicalHistory = tvSelectMedicalHistory;
        this.tvSendMePromotion = tvSendMePromotion;
        this.tvTitleBirthday = tvTitleBirthday;
        this.tvTitleGender = tvTitleGender;
        this.tvTittleCountryArea = tvTittleCountryArea;
        this.tvTittleFullName = tvTittleFullName;
        this.viewCountryArea = viewCountryArea;
        this.viewFormat = viewFormat;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root's XML layout parameters are not applied at this
     * point.
     */
    public static SigninFirstProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SigninFirstProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation. attachToParent leads to addView afterwards, so bind
        // always receives the freshly inflated root.
        View view = inflater.inflate(R.layout.activity_signin_first_profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static SigninFirstProfileBinding bind(View view) {
        // id is reassigned before each lookup, so missing can name the view that was not found.
        int id;
        // llConfirm, rdgGender and tvTitleNote must exist but are checked and then dropped. No
        // field keeps them, yet their absence still aborts binding.
        id = R.id.llConfirm;
        if (ViewBindings.findChildViewById(view, id) == null) {
            // missing always throws. Returning its result only lets each failed check end the
            // method in one statement.
            return missing(view, id);
        }
        id = R.id.rdgGender;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tvTitleNote;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // From here each found view is kept in a local and passed to the constructor. The checks
        // run in a fixed order, so the first absent id in this order is the one reported.
        id = R.id.btnJoin;
        LinearLayout btnJoin = ViewBindings.findChildViewById(view, id);
        if (btnJoin == null) {
            return missing(view, id);
        }
        id = R.id.btnOk;
        CButton btnOk = ViewBindings.findChildViewById(view, id);
        if (btnOk == null) {
            return missing(view, id);
        }
        id = R.id.edtFirstName;
        CNoneEmojiEditText edtFirstName = ViewBindings.findChildViewById(view, id);
        if (edtFirstName == null) {
            return missing(view, id);
        }
        id = R.id.edtNote;
        CEditText edtNote = ViewBindings.findChildViewById(view, id);
        if (edtNote == null) {
            return missing(view, id);
        }
        id = R.id.ivChoose;
        ImageView ivChoose = ViewBindings.findChildViewById(view, id);
        if (ivChoose == null) {
            return missing(view, id);
        }
        id = R.id.ivSelectCountryRegister;
        ImageView ivSelectCountryRegister = ViewBindings.findChildViewById(view, id);
        if (ivSelectCountryRegister == null) {
            return missing(view, id);
        }
        id = R.id.rdbGenderFemale;
        AppCompatRadioButton rdbGenderFemale = ViewBindings.findChildViewById(view, id);
        if (rdbGenderFemale == null) {
            return missing(view, id);
        }
        id = R.id.rdbGenderMale;
        AppCompatRadioButton rdbGenderMale = ViewBindings.findChildViewById(view, id);
        if (rdbGenderMale == null) {
            return missing(view, id);
        }
        // The ScrollView is checked and stored. layoutRoot has no lookup of its own because it is
        // the root itself.
        id = R.id.scrollView;
        ScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // Only the include's root is checked here; the views inside it are bound by
        // ToolbarBinding.bind.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvCountryRegister;
        CTextView tvCountryRegister = ViewBindings.findChildViewById(view, id);
        if (tvCountryRegister == null) {
            return missing(view, id);
        }
        id = R.id.tvDateBirthday;
        CTextView tvDateBirthday = ViewBindings.findChildViewById(view, id);
        if (tvDateBirthday == null) {
            return missing(view, id);
        }
        id = R.id.tvMedicalHistory;
        CTextView tvMedicalHistory = ViewBindings.findChildViewById(view, id);
        if (tvMedicalHistory == null) {
            return missing(view, id);
        }
        id = R.id.tvSelectMedicalHistory;
        CTextView tvSelectMedicalHistory = ViewBindings.findChildViewById(view, id);
        if (tvSelectMedicalHistory == null) {
            return missing(view, id);
        }
        id = R.id.tvSendMePromotion;
        CTextView tvSendMePromotion = ViewBindings.findChildViewById(view, id);
        if (tvSendMePromotion == null) {
            return missing(view, id);
        }
        // Snake-case ids such as tv_title_birthday and tv_title_gender map to camel-case fields.
        id = R.id.tv_title_birthday;
        CTextView tvTitleBirthday = ViewBindings.findChildViewById(view, id);
        if (tvTitleBirthday == null) {
            return missing(view, id);
        }
        id = R.id.tv_title_gender;
        CTextView tvTitleGender = ViewBindings.findChildViewById(view, id);
        if (tvTitleGender == null) {
            return missing(view, id);
        }
        id = R.id.tvTittleCountryArea;
        CTextView tvTittleCountryArea = ViewBindings.findChildViewById(view, id);
        if (tvTittleCountryArea == null) {
            return missing(view, id);
        }
        id = R.id.tvTittleFullName;
        CTextView tvTittleFullName = ViewBindings.findChildViewById(view, id);
        if (tvTittleFullName == null) {
            return missing(view, id);
        }
        id = R.id.view_country_area;
        View viewCountryArea = ViewBindings.findChildViewById(view, id);
        if (viewCountryArea == null) {
            return missing(view, id);
        }
        // viewFormat is the last lookup; getting past it means every required view exists.
        id = R.id.viewFormat;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        // The root is cast to RelativeLayout twice, once for rootView and once for layoutRoot. Any
        // other root type makes the cast throw ClassCastException.
        return new SigninFirstProfileBinding((RelativeLayout) view, btnJoin, btnOk, edtFirstName, edtNote, ivChoose, ivSelectCountryRegister, rdbGenderFemale, rdbGenderMale, (RelativeLayout) view, scrollView, toolBar, tvCountryRegister, tvDateBirthday, tvMedicalHistory, tvSelectMedicalHistory, tvSendMePromotion, tvTitleBirthday, tvTitleGender, tvTittleCountryArea, tvTittleFullName, viewCountryArea, viewFormat);
    }

    /**
     * Declared to return a binding so callers can write return missing(...), but it never returns:
     * it resolves the id to its resource name and throws.
     */
    private static SigninFirstProfileBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        // The NullPointerException message carries the resource name. For example, when
        // tvTitleNote is absent, the message ends in the full name of that id entry.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
