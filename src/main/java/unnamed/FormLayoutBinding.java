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
     * This and root are both RelativeLayout references, but only root is returned by getRoot; the
     * two can be different views.
     */
    public final RelativeLayout container;
    public final RoundedImageViewApp avatarImage;
    public final CTextView labelName;
    public final CTextView labelBirth;
    public final CTextView labelGender;
    public final CTextView labelHeight;
    public final CTextView labelWeight;
    public final CTextView labelAge;
    public final CTextView labelLevel;
    public final CTextView labelSmoking;
    public final CTextView labelNote;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final AppCompatRadioButton optionYes;
    public final AppCompatRadioButton optionNo;
    public final CEditText nameInput;
    public final CEditText birthInput;
    public final CNoneEmojiEditText noteInput;
    public final CEditText heightInput;
    public final CEditText weightInput;
    public final ScrollView scrollContainer;
    public final CSpinner heightSpinner;
    public final CSpinner weightSpinner;
    public final CSpinner ageSpinner;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final CButton confirmButton;
    public final View topDivider;
    /**
     * A nested binding for the toolbar views, stored as an object rather than as its separate
     * views.
     */
    public final ToolbarBinding toolbar;
    public final RelativeLayout root;


    /**
     * The parameter order differs from the field order. Many parameters share a type, such as five
     * CEditText, three CSpinner, nine CTextView and six plain View. So arguments in the wrong
     * order still compile and quietly bind the wrong view to a field. Callers must follow this
     * signature exactly. No argument is checked for null, so a missing view is stored as null and
     * fails only when the field is used.
     */
    public FormLayoutBinding(RelativeLayout root, CButton confirmButton, CEditText nameInput, CEditText birthInput, CNoneEmojiEditText noteInput, CEditText heightInput, CEditText weightInput, View topDivider,
                             RoundedImageViewApp avatarImage, ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4, AppCompatRadioButton optionYes, AppCompatRadioButton optionNo,
                             RelativeLayout container, ScrollView scrollContainer, CSpinner heightSpinner, CSpinner weightSpinner, CSpinner ageSpinner, ToolbarBinding toolbar,
                             CTextView labelName, CTextView labelBirth, CTextView labelGender, CTextView labelHeight, CTextView labelWeight, CTextView labelAge, CTextView labelLevel, CTextView labelSmoking, CTextView labelNote,
                             View divider1, View divider2, View divider3, View divider4, View divider5) {
        this.root = root;
        this.container = container;
        this.avatarImage = avatarImage;
        this.labelName = labelName;
        this.labelBirth = labelBirth;
        this.labelGender = labelGender;
        this.labelHeight = labelHeight;
        this.labelWeight = labelWeight;
        this.labelAge = labelAge;
        this.labelLevel = labelLevel;
        this.labelSmoking = labelSmoking;
        this.labelNote = labelNote;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.optionYes = optionYes;
        this.optionNo = optionNo;
        this.nameInput = nameInput;
        this.birthInput = birthInput;
        this.noteInput = noteInput;
        this.heightInput = heightInput;
        this.weightInput = weightInput;
        this.scrollContainer = scrollContainer;
        this.heightSpinner = heightSpinner;
        this.weightSpinner = weightSpinner;
        this.ageSpinner = ageSpinner;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.confirmButton = confirmButton;
        this.topDivider = topDivider;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
