/*
 * Fills a GeneralDataActivity's form from a JSON response string and handles failure codes.
 * onFailure (the success path) parses the response, which must be an object whose "data" object contains a "member"
 * object, and turns that into a GeneralDataObject stored on the activity. Each field is then
 * pushed into the binding's radio groups, spinners, wheels and labels, with titles colored black
 * when a value exists and purple when it is missing. The gender is also copied to the
 * application's shared member object. onError2 either finishes the activity or clears isUpdate.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;
import com.gardatix.dho.mbr.view.CTextView;

import androidx.core.content.ContextCompat;

import antistatic.spinnerwheel.AbstractWheel;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;
import com.gardatix.dho.mbr.model.GeneralDataObject;
import com.gardatix.dho.mbr.model.MemberObject;

import java.util.ArrayList;

public final class GeneralDataResponseHandler implements ErrorCallback2 {
    /**
     * Set once in the constructor; both callbacks read and change this activity's fields and
     * binding.
     */
    public final GeneralDataActivity activity;

    public GeneralDataResponseHandler(GeneralDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Every step runs inside one try block, so a failure stops all later steps while earlier view
     * changes and the new generalData stay in place; isUpdate is then left as it was.
     */
    @Override // unnamed.ErrorCallback2
    public final void onFailure(String response) {
        GeneralDataActivity generalDataActivity = this.activity;
        try {
            // Only the first JSON value is read; an array, string or number at the top level leads
            // to the type exception below, which the catch prints.
            Object parsed = new JsonParser2(response).nextValue();
            if (!(parsed instanceof JsonObject2)) {
                String name = parsed.getClass().getName();
                String message = "Value " + parsed + " of type " + name + " cannot be converted to JSONObject";
                throw new JsonException(message);
            }
            Object data = ((JsonObject2) parsed).map.get("data");
            // The JSON null sentinel is treated like an absent key, so both end at the null check
            // on datajsonObject.
            if (data == null || data == JsonObject2.NULL) {
                data = null;
            }
            JsonObject2 datajsonObject;
            if (data instanceof JsonObject2) {
                datajsonObject = (JsonObject2) data;
            } else {
                datajsonObject = null;
            }
            // Throws when data is missing or not an object; nothing on the form has changed yet at
            // this point.
            Intrinsics.checkNotNull(datajsonObject);
            JsonObject2 memberjsonObject = datajsonObject.optJsonObject("member");
            // A missing member object ends processing here, before generalData is replaced.
            Intrinsics.checkNotNull(memberjsonObject);
            // generalData is replaced before any view is touched; every later step reads from it,
            // and the two wheel steps write default values back into it.
            generalDataActivity.generalData = new GeneralDataObject(memberjsonObject);
            // Gender drives alcoholGroup: an empty value clears both choices and turns the title
            // purple; a female value checks the second choice, any other value checks the first,
            // and the title turns black.
            if (StringUtils.isEmpty(generalDataActivity.generalData.getGender())) {
                ((FormBinding) generalDataActivity.getBinding()).alcoholGroup.setFirstChecked(false);
                ((FormBinding) generalDataActivity.getBinding()).alcoholGroup.setSecondChecked(false);
                ((FormBinding) generalDataActivity.getBinding()).alcoholGroup.setTitleColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.purple));
            } else {
                if (generalDataActivity.generalData.isFemale()) {
                    ((FormBinding) generalDataActivity.getBinding()).alcoholGroup.setSecondChecked(true);
                } else {
                    ((FormBinding) generalDataActivity.getBinding()).alcoholGroup.setFirstChecked(true);
                }
                ((FormBinding) generalDataActivity.getBinding()).alcoholGroup.setTitleColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.black));
            }
            // The shared member object, when one is loaded, gets the same gender, with null stored
            // as an empty string so its value is never null.
            HealthyApplication application = HealthyApplication.holder.getInstance();
            String gender = generalDataActivity.generalData.getGender();
            MemberObject memberObject = application.member;
            if (memberObject != null) {
                memberObject.setGender(gender == null ? "" : gender);
            }
            // A non-empty birthday is shown in labelAge after DateUtils converts it from the
            // server format using the application context, and labelBirth turns black; otherwise
            // labelAge is cleared and labelBirth turns purple.
            if (!StringUtils.isEmpty(generalDataActivity.generalData.getBirthday())) {
                TextView textView = ((FormBinding) generalDataActivity.getBinding()).labelAge;
                Context applicationContext = generalDataActivity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                textView.setText(DateUtils.convertServerDateToLocal(applicationContext, generalDataActivity.generalData.getBirthday()));
                ((FormBinding) generalDataActivity.getBinding()).labelBirth.setTextColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.black));
            } else {
                ((FormBinding) generalDataActivity.getBinding()).labelAge.setText("");
                ((FormBinding) generalDataActivity.getBinding()).labelBirth.setTextColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.purple));
            }
            // The give-birthday flag drives exerciseGroup in the same way: true checks the second
            // choice, false the first, and an empty value clears both.
            if (!generalDataActivity.generalData.isGiveBirthdayEmpty()) {
                if (generalDataActivity.generalData.isGiveBirthday()) {
                    ((FormBinding) generalDataActivity.getBinding()).exerciseGroup.setSecondChecked(true);
                } else {
                    ((FormBinding) generalDataActivity.getBinding()).exerciseGroup.setFirstChecked(true);
                }
                ((FormBinding) generalDataActivity.getBinding()).exerciseGroup.setTitleColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.black));
            } else {
                ((FormBinding) generalDataActivity.getBinding()).exerciseGroup.setSecondChecked(false);
                ((FormBinding) generalDataActivity.getBinding()).exerciseGroup.setFirstChecked(false);
                ((FormBinding) generalDataActivity.getBinding()).exerciseGroup.setTitleColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.purple));
            }
            // Each option list must be filled before this response arrives; a list that is still
            // null throws, the catch swallows it, and every later field stays unfilled.
            ArrayList bloodTypeList = generalDataActivity.bloodTypeList;
            if (bloodTypeList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bloodTypeList");
                throw null;
            }
            // The stored value, a label and a spinner go to selectSpinnerValue in fixed pairs:
            // blood type to labelGender and weightSpinner, marriage status to labelSmoking and
            // ageSpinner, smoking to labelUnit3 and levelSpinner, alcohol to labelName and
            // heightSpinner.
            GeneralDataActivity.selectSpinnerValue(generalDataActivity, bloodTypeList, generalDataActivity.generalData.getBloodType(), ((FormBinding) generalDataActivity.getBinding()).labelGender, ((FormBinding) generalDataActivity.getBinding()).weightSpinner);
            ArrayList marriageList = generalDataActivity.marriageList;
            if (marriageList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("marriageList");
                throw null;
            }
            GeneralDataActivity.selectSpinnerValue(generalDataActivity, marriageList, generalDataActivity.generalData.getMarriageStatus(), ((FormBinding) generalDataActivity.getBinding()).labelSmoking, ((FormBinding) generalDataActivity.getBinding()).ageSpinner);
            ArrayList smokingList = generalDataActivity.smokingList;
            if (smokingList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("smokingList");
                throw null;
            }
            GeneralDataActivity.selectSpinnerValue(generalDataActivity, smokingList, generalDataActivity.generalData.getSmoking(), ((FormBinding) generalDataActivity.getBinding()).labelUnit3, ((FormBinding) generalDataActivity.getBinding()).levelSpinner);
            ArrayList alcoholList = generalDataActivity.alcoholList;
            if (alcoholList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("alcoholList");
                throw null;
            }
            GeneralDataActivity.selectSpinnerValue(generalDataActivity, alcoholList, generalDataActivity.generalData.getAlcohol(), ((FormBinding) generalDataActivity.getBinding()).labelName, ((FormBinding) generalDataActivity.getBinding()).heightSpinner);
            // The betel-nut flag drives genderGroup: true checks the second choice, false the
            // first, and an empty value clears both with a purple title.
            if (!generalDataActivity.generalData.isBetelNutChewingEmpty()) {
                if (generalDataActivity.generalData.isBetelNutChewing()) {
                    ((FormBinding) generalDataActivity.getBinding()).genderGroup.setSecondChecked(true);
                } else {
                    ((FormBinding) generalDataActivity.getBinding()).genderGroup.setFirstChecked(true);
                }
                ((FormBinding) generalDataActivity.getBinding()).genderGroup.setTitleColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.black));
            } else {
                ((FormBinding) generalDataActivity.getBinding()).genderGroup.setSecondChecked(false);
                ((FormBinding) generalDataActivity.getBinding()).genderGroup.setFirstChecked(false);
                ((FormBinding) generalDataActivity.getBinding()).genderGroup.setTitleColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.purple));
            }
            // The coffee flag drives smokingGroup with the same true-second, false-first rule.
            if (!generalDataActivity.generalData.isCoffeeEmpty()) {
                if (generalDataActivity.generalData.isUseCoffee()) {
                    ((FormBinding) generalDataActivity.getBinding()).smokingGroup.setSecondChecked(true);
                } else {
                    ((FormBinding) generalDataActivity.getBinding()).smokingGroup.setFirstChecked(true);
                }
                ((FormBinding) generalDataActivity.getBinding()).smokingGroup.setTitleColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.black));
            } else {
                ((FormBinding) generalDataActivity.getBinding()).smokingGroup.setSecondChecked(false);
                ((FormBinding) generalDataActivity.getBinding()).smokingGroup.setFirstChecked(false);
                ((FormBinding) generalDataActivity.getBinding()).smokingGroup.setTitleColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.purple));
            }
            // Daily work hours become the item index of wheelHeight through FormatUtils.parseInt;
            // for example, "8" selects item 8 and labelWeight turns black.
            if (!StringUtils.isEmpty(generalDataActivity.generalData.getDailyWorkHours())) {
                AbstractWheel abstractWheel = ((FormBinding) generalDataActivity.getBinding()).wheelHeight;
                abstractWheel.setCurrentItem(FormatUtils.parseInt(generalDataActivity.generalData.getDailyWorkHours()));
                ((FormBinding) generalDataActivity.getBinding()).labelWeight.setTextColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.black));
            } else {
                ((FormBinding) generalDataActivity.getBinding()).wheelHeight.setCurrentItem(0);
                // With no stored hours the wheel is reset to 0 and its a value is written back as
                // text, so generalData no longer holds an empty value.
                generalDataActivity.generalData.setDailyWorkHours(String.valueOf(((FormBinding) generalDataActivity.getBinding()).wheelHeight.a));
                ((FormBinding) generalDataActivity.getBinding()).labelWeight.setTextColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.purple));
            }
            // Sleep hours follow the same rule with wheelWeight and labelHeight, including the
            // write-back when the value is empty.
            if (!StringUtils.isEmpty(generalDataActivity.generalData.getSleepHours())) {
                AbstractWheel abstractWheel2 = ((FormBinding) generalDataActivity.getBinding()).wheelWeight;
                abstractWheel2.setCurrentItem(FormatUtils.parseInt(generalDataActivity.generalData.getSleepHours()));
                ((FormBinding) generalDataActivity.getBinding()).labelHeight.setTextColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.black));
            } else {
                ((FormBinding) generalDataActivity.getBinding()).wheelWeight.setCurrentItem(0);
                generalDataActivity.generalData.setSleepHours(String.valueOf(((FormBinding) generalDataActivity.getBinding()).wheelWeight.a));
                ((FormBinding) generalDataActivity.getBinding()).labelHeight.setTextColor(ContextCompat.getColor(generalDataActivity.getApplicationContext(), R.color.purple));
            }
            // restoreMultiSelection receives each list with its stored string and two text views:
            // personal history with labelUnit1 and labelAlcohol, medication and supplements with
            // labelUnit2 and labelExercise, family history with labelDate and labelLevel.
            ArrayList medicalList = generalDataActivity.medicalList;
            if (medicalList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("medicalList");
                throw null;
            }
            String personalHistory = generalDataActivity.generalData.getPersonalHistory();
            CTextView labelUnit1 = ((FormBinding) generalDataActivity.getBinding()).labelUnit1;
            CTextView labelAlcohol = ((FormBinding) generalDataActivity.getBinding()).labelAlcohol;
            GeneralDataActivity.restoreMultiSelection(generalDataActivity, medicalList, personalHistory, labelUnit1, labelAlcohol);
            ArrayList medicationList = generalDataActivity.medicationList;
            if (medicationList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("medicationList");
                throw null;
            }
            String medicationSupplements = generalDataActivity.generalData.getMedicationSupplements();
            CTextView labelUnit2 = ((FormBinding) generalDataActivity.getBinding()).labelUnit2;
            CTextView labelExercise = ((FormBinding) generalDataActivity.getBinding()).labelExercise;
            GeneralDataActivity.restoreMultiSelection(generalDataActivity, medicationList, medicationSupplements, labelUnit2, labelExercise);
            ArrayList familyList = generalDataActivity.familyList;
            if (familyList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("familyList");
                throw null;
            }
            String familyHistory = generalDataActivity.generalData.getFamilyHistory();
            CTextView labelDate = ((FormBinding) generalDataActivity.getBinding()).labelDate;
            CTextView labelLevel = ((FormBinding) generalDataActivity.getBinding()).labelLevel;
            GeneralDataActivity.restoreMultiSelection(generalDataActivity, familyList, familyHistory, labelDate, labelLevel);
            // The note is applied last, so it is skipped whenever any earlier step throws.
            GeneralDataActivity.setNoteText(generalDataActivity, generalDataActivity.generalData.getNote());
            // Reached only when every step above has succeeded.
            generalDataActivity.isUpdate = true;
        } catch (Exception e) {
            // The error is printed and not rethrown, so the caller always sees a normal return.
            e.printStackTrace();
        }
    }

    @Override // unnamed.ErrorCallback2
    public final void onError2(int code, String response, boolean showToast) {
        GeneralDataActivity generalDataActivity = this.activity;
        // Any of these three codes closes the activity; every other code keeps it open with
        // isUpdate set to false.
        if (code == 17042018 || code == 18042018 || code == 19042018) {
            generalDataActivity.finish();
        } else {
            generalDataActivity.isUpdate = false;
        }
    }
}
