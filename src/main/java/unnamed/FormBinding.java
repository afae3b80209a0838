/*
 * Holds direct references to the views of a form layout: a toolbar binding, a scroll container,
 * text labels, radio groups, spinners, two horizontal wheels, a note field and a save button. The
 * constructor only stores each argument, and getRoot returns the outer LinearLayout. The caller
 * must therefore find or create every view first and pass them in the exact parameter order.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import antistatic.spinnerwheel.WheelHorizontalView;

import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CSpinner;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.HorizontalRadioGroup;

public final class FormBinding implements ViewBinding {
    /**
     * Every field is public and final: it is assigned once here and read directly by callers.
     */
    public final CButton saveButton;
    public final LinearLayout root;
    public final CEditText noteInput;
    public final CSpinner ageSpinner;
    /**
     * The wheels are declared here, but the constructor takes them as its last two arguments.
     */
    public final WheelHorizontalView wheelHeight;
    public final WheelHorizontalView wheelWeight;

    public final HorizontalRadioGroup genderGroup;
    public final HorizontalRadioGroup smokingGroup;
    public final HorizontalRadioGroup alcoholGroup;
    public final HorizontalRadioGroup exerciseGroup;

    public final ScrollView scrollContainer;
    public final CSpinner heightSpinner;

    public final CSpinner weightSpinner;
    public final CSpinner levelSpinner;

    /**
     * A nested binding for the included toolbar, not a single view.
     */
    public final ToolbarBinding titleBar;
    public final CTextView labelName;
    public final CTextView labelBirth;
    public final CTextView labelGender;
    public final CTextView labelHeight;
    public final CTextView labelWeight;
    public final CTextView labelAge;
    public final CTextView labelLevel ;
    public final CTextView labelSmoking;
    public final CTextView labelAlcohol;
    public final CTextView labelExercise;
    public final CTextView labelNote;
    public final CTextView labelDate;
    public final CTextView labelUnit1;
    public final CTextView labelUnit2;
    public final CTextView labelUnit3;
    /**
     * The arguments are positional and many share a type, so swapping two CTextView or CSpinner
     * arguments still compiles but binds the wrong view. Keep this order in step with whatever
     * builds the binding.
     */
    public FormBinding( LinearLayout rootView, CButton btnSave, CEditText edtNote, HorizontalRadioGroup rgFilterGender,
                        HorizontalRadioGroup rgSmoking, HorizontalRadioGroup rgAlcohol, HorizontalRadioGroup rgExercise,
                        ScrollView scrollContainer, CSpinner spinHeight, CSpinner spinWeight, CSpinner spinAge,
                        CSpinner spinLevel, ToolbarBinding toolbar, CTextView labelName, CTextView labelBirth,
                        CTextView labelGender, CTextView labelHeight, CTextView labelWeight, CTextView labelAge,
                        CTextView labelLevel, CTextView labelSmoking, CTextView labelAlcohol,
                        CTextView labelExercise, CTextView labelNote, CTextView labelDate, CTextView labelUnit1,
                        CTextView labelUnit2, CTextView labelUnit3, WheelHorizontalView wheelHeight, WheelHorizontalView wheelWeight) {
        // No argument is checked for null, so a missing view shows up only when a field is used.
        this.root = rootView;
        this.saveButton = btnSave;
        this.noteInput = edtNote;
        this.genderGroup = rgFilterGender;
        this.smokingGroup = rgSmoking;
        this.alcoholGroup = rgAlcohol;
        this.exerciseGroup = rgExercise;
        this.scrollContainer = scrollContainer;
        this.heightSpinner = spinHeight;
        this.weightSpinner = spinWeight;
        this.ageSpinner = spinAge;
        this.levelSpinner = spinLevel;
        this.titleBar = toolbar;
        this.labelName = labelName;
        this.labelBirth = labelBirth;
        this.labelGender = labelGender;
        this.labelHeight = labelHeight;
        this.labelWeight = labelWeight;
        this.labelAge = labelAge;
        this.labelLevel = labelLevel;
        this.labelSmoking = labelSmoking;
        this.labelAlcohol = labelAlcohol;
        this.labelExercise = labelExercise;
        this.labelNote = labelNote;
        this.labelDate = labelDate;
        this.labelUnit1 = labelUnit1;
        this.labelUnit2 = labelUnit2;
        this.labelUnit3 = labelUnit3;
        this.wheelHeight = wheelHeight;
        this.wheelWeight = wheelWeight;
    }
    @Override
    public View getRoot() {
        // Returns the LinearLayout stored at construction, which ViewBinding callers attach as the
        // layout's top view.
        return root;
    }
}
