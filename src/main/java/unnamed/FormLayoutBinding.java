/*
 * Holds references to every view of a profile-style form layout, created in one step by a
 * constructor with 35 arguments, and exposes the outer layout through getRoot. The class does no
 * lookup or inflation itself; whatever creates it must already have found each view. The fields
 * are final and set only in the constructor, so a binding always points at the same views for its
 * whole life.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CNoneEmojiEditText;
import com.gardatix.dho.mbr.view.CSpinner;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

public final class FormLayoutBinding implements ViewBinding {
    /**
     * This and rootView are both RelativeLayout references, but only rootView is returned by getRoot; the
     * two can be different views.
     */
    public final RelativeLayout container;
    public final RoundedImageViewApp avatarImage;
    public final CTextView tvCountryCode;
    public final CTextView tvCountryRegister;
    public final CTextView tvLanguage;
    public final CTextView tvMemberName;
    public final CTextView tvSendMePromotion;
    public final CTextView tvTitleGender;
    public final CTextView tvTitleIdNo;
    public final CTextView tvTittleCountryArea;
    public final CTextView tvTittleFullName;
    public final ImageView ivChoose;
    public final ImageView ivEditAvatar;
    public final ImageView ivSelectCountryRegister;
    public final ImageView ivSelectLanguage;
    public final AppCompatRadioButton rdbGenderFemale;
    public final AppCompatRadioButton rdbGenderMale;
    public final CEditText edtAddress;
    public final CEditText edtEmail;
    public final CNoneEmojiEditText edtFirstName;
    public final CEditText edtIdNo;
    public final CEditText edtPhoneNumber;
    public final ScrollView scrollView;
    public final CSpinner spAnnual;
    public final CSpinner spEducation;
    public final CSpinner spOccupation;
    public final View viewCountryArea;
    public final View viewFormat;
    public final View viewFormatCountry;
    public final View viewFormatHeader;
    public final View viewLanguage;
    public final CButton btnSave;
    public final View guidelineHBottom;
    /**
     * A nested binding for the toolbar views, stored as an object rather than as its separate
     * views.
     */
    public final ToolbarBinding toolBar;
    public final RelativeLayout rootView;


    /**
     * The parameter order differs from the field order. Many parameters share a type, such as five
     * CEditText, three CSpinner, nine CTextView and six plain View. So arguments in the wrong
     * order still compile and quietly bind the wrong view to a field. Callers must follow this
     * signature exactly. No argument is checked for null, so a missing view is stored as null and
     * fails only when the field is used.
     */
    public FormLayoutBinding(RelativeLayout rootView, CButton btnSave, CEditText edtAddress, CEditText edtEmail, CNoneEmojiEditText edtFirstName, CEditText edtIdNo, CEditText edtPhoneNumber, View guidelineHBottom,
                             RoundedImageViewApp avatarImage, ImageView ivChoose, ImageView ivEditAvatar, ImageView ivSelectCountryRegister, ImageView ivSelectLanguage, AppCompatRadioButton rdbGenderFemale, AppCompatRadioButton rdbGenderMale,
                             RelativeLayout container, ScrollView scrollView, CSpinner spAnnual, CSpinner spEducation, CSpinner spOccupation, ToolbarBinding toolBar,
                             CTextView tvCountryCode, CTextView tvCountryRegister, CTextView tvLanguage, CTextView tvMemberName, CTextView tvSendMePromotion, CTextView tvTitleGender, CTextView tvTitleIdNo, CTextView tvTittleCountryArea, CTextView tvTittleFullName,
                             View viewCountryArea, View viewFormat, View viewFormatCountry, View viewFormatHeader, View viewLanguage) {
        this.rootView = rootView;
        this.container = container;
        this.avatarImage = avatarImage;
        this.tvCountryCode = tvCountryCode;
        this.tvCountryRegister = tvCountryRegister;
        this.tvLanguage = tvLanguage;
        this.tvMemberName = tvMemberName;
        this.tvSendMePromotion = tvSendMePromotion;
        this.tvTitleGender = tvTitleGender;
        this.tvTitleIdNo = tvTitleIdNo;
        this.tvTittleCountryArea = tvTittleCountryArea;
        this.tvTittleFullName = tvTittleFullName;
        this.ivChoose = ivChoose;
        this.ivEditAvatar = ivEditAvatar;
        this.ivSelectCountryRegister = ivSelectCountryRegister;
        this.ivSelectLanguage = ivSelectLanguage;
        this.rdbGenderFemale = rdbGenderFemale;
        this.rdbGenderMale = rdbGenderMale;
        this.edtAddress = edtAddress;
        this.edtEmail = edtEmail;
        this.edtFirstName = edtFirstName;
        this.edtIdNo = edtIdNo;
        this.edtPhoneNumber = edtPhoneNumber;
        this.scrollView = scrollView;
        this.spAnnual = spAnnual;
        this.spEducation = spEducation;
        this.spOccupation = spOccupation;
        this.viewCountryArea = viewCountryArea;
        this.viewFormat = viewFormat;
        this.viewFormatCountry = viewFormatCountry;
        this.viewFormatHeader = viewFormatHeader;
        this.viewLanguage = viewLanguage;
        this.btnSave = btnSave;
        this.guidelineHBottom = guidelineHBottom;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
