/*
 * Shows one measurement's details and the doctor and dietitian suggestion texts for it in a
 * full-height dialog. createBinding inflates the layout and checks every required child view.
 * setUpViews creates the shared StringBuilder, and setUpListeners reuses it, clearing it before
 * building each block of text. setUpListeners branches on the exam's type (blood pressure,
 * temperature, otherwise glucose), looks up a matching rule through SuggestionManager, fills the
 * info and suggestion fields, then shows the exam time and note and requests the note image. The
 * close icon and the back key both dismiss the dialog.
 */
package unnamed

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.model.SuggestionBloodPressureObject
import com.gardatix.dho.mbr.model.SuggestionGlucoseObject
import com.gardatix.dho.mbr.model.SuggestionTemperatureObject
import com.gardatix.dho.mbr.model.examdata.ExamBloodPressureObject
import com.gardatix.dho.mbr.model.examdata.ExamGlucoseObject
import com.gardatix.dho.mbr.model.examdata.ExamTemperatureObject
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.NoteViewLifecare

/**
 * exam may be null; then only the note view setup and the close listener run, and the text fields
 * keep whatever the layout gives them.
 */
class SuggestionDialog(activity: BaseActionBarActivity, val exam: ExamRecord?, val suggestionObject: SuggestionGlucoseObject) : BaseBindingDialog(activity) {

    /**
     * Reused scratch buffer. It is created in setUpViews, so that must run before setUpListeners,
     * or the first access throws UninitializedPropertyAccessException.
     */
    lateinit var stringBuilder: StringBuilder

    /**
     * Fills the screen height while the width follows the content.
     */
    override fun getDialogHeight(): Int {
        return MATCH_PARENT
    }

    override fun getDialogWidth(): Int {
        return WRAP_CONTENT
    }

    /**
     * Before each lookup, its id is stored in missingId. When a lookup returns null, the run block
     * exits and the thrown exception names exactly that id. The return inside run leaves
     * createBinding itself with the finished binding.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.dialog_dho_suggestion, null, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.grSuggestion
        run {
            ViewBindings.findChildViewById<Group>(view, R.id.grSuggestion) ?: return@run
            missingId = R.id.itemViewNote
            val itemViewNote = ViewBindings.findChildViewById<View>(view, R.id.itemViewNote) ?: return@run
            val itemViewNoteBinding = ItemViewNoteBinding.bind(itemViewNote)
            missingId = R.id.ivClose
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose) ?: return@run
            missingId = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.scrollView) ?: return@run
            missingId = R.id.tvDate
            val tvDate = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDate) ?: return@run
            missingId = R.id.tvDietitianSuggest
            val tvDietitianSuggest = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDietitianSuggest) ?: return@run
            missingId = R.id.tvDoctorSuggest
            val tvDoctorSuggest = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDoctorSuggest) ?: return@run
            missingId = R.id.tvHour
            val tvHour = ViewBindings.findChildViewById<CTextView>(view, R.id.tvHour) ?: return@run
            missingId = R.id.tvInfo
            val tvInfo = ViewBindings.findChildViewById<CTextView>(view, R.id.tvInfo) ?: return@run
            missingId = R.id.tvLabelDietitian
            // grSuggestion and the two label views are only checked for presence; they are not
            // passed to the binding.
            ViewBindings.findChildViewById<CTextView>(view, R.id.tvLabelDietitian) ?: return@run
            missingId = R.id.tvLabelDoctor
            ViewBindings.findChildViewById<CTextView>(view, R.id.tvLabelDoctor) ?: return@run
            return DialogDhoSuggestionBinding(view as FrameLayout, itemViewNoteBinding, ivClose, scrollView, tvDate,
                    tvDietitianSuggest, tvDoctorSuggest, tvHour, tvInfo)
        }
        // Reached only when one of the lookups above found nothing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun setUpViews() {
        this.stringBuilder = StringBuilder()
    }

    /**
     * Connects the note view to the scroll view and hooks up the close icon, then fills the dialog
     * when an exam is present.
     */
    override fun setUpListeners() {
        val binding = binding as DialogDhoSuggestionBinding
        var token: String? = ""

        (binding.itemViewNote.payload as NoteViewLifecare).bindViews()
        (binding.itemViewNote.payload as NoteViewLifecare).setupScrollView(binding.scrollView)

        binding.ivClose.setOnClickListener(enterAnimator)

        // The let block is skipped entirely for a null exam. The return@let in the blood-pressure
        // branch also skips the time, note and image steps below.
        exam?.let { exam ->
            val suggestion = suggestionObject
            if (exam is ExamBloodPressureObject) {
                val exam = exam as ExamBloodPressureObject
                val suggestion = suggestion as SuggestionBloodPressureObject

                // The blood-pressure rule depends on kidney disease, diabetes, medication, the age
                // computed from the birthday, and the systolic and diastolic values.
                val bpRule = SuggestionManager.findBloodPressureRule(exam.chronicRenalDisease(), exam.isDiaBete, exam.isMedication, DateUtils.calculateAge(exam.birthday), exam.itemSys.cuValue, exam.itemDia.cuValue, suggestion.getBpRules())
                var hrRule: SuggestionBloodPressureObject.SuggestionRuleBloodPressureObject.SuggestionRule? = null
                // The heart-rate rule is looked up only when a blood-pressure rule exists and the
                // values fall inside a defined range.
                if (bpRule != null && !bpRule.isValueNotInRuleDefined) {
                    hrRule = SuggestionManager.findHeartRateRule(exam.itemHeart.cuValue, suggestion.getBpRules())
                }
                // Any missing or out-of-range rule shows a data-error toast and closes the dialog
                // instead of showing partial text.
                if (bpRule == null || bpRule.isValueNotInRuleDefined || hrRule == null
                        || hrRule.isValueNotInRuleDefined) {
                    // error on object suggestions
                    ToastUtil.showMessageToast(context, context.getString(R.string.STR_DATA_ERROR))
                    dismiss()
                    return@let
                }

                // Blood pressure
                // heart rate
                val hrResults = SuggestionManager.getRuleTexts(hrRule, suggestion.getSuggestionTexts())
                // blood pressure
                val bpResults = SuggestionManager.getRuleTexts(bpRule, suggestion.getSuggestionTexts())

                // Builds three lines, one each for systolic, diastolic and heart rate, each
                // holding a label, a value and a unit; only the last line has no trailing newline.
                stringBuilder.setLength(0)
                stringBuilder.append(context.getResources().getString(R.string.STR_BLOOD_PRESSURE_SYSTOLIC_BP_SUGGESTION)).append(" ")
                stringBuilder.append(exam.itemSys.getDisplayValue()).append(" ")
                stringBuilder.append(exam.itemSys.cuString).append("\n")

                stringBuilder.append(context.getResources().getString(R.string.STR_BLOOD_PRESSURE_DIASTOLIC_BP_SUGGESTION)).append(" ")
                stringBuilder.append(exam.itemDia.getDisplayValue()).append(" ")
                stringBuilder.append(exam.itemDia.cuString).append("\n")

                stringBuilder.append(context.getResources().getString(R.string.STR_BLOOD_PRESSURE_HEART_RATE_SUGGESTION)).append(" ")
                stringBuilder.append(exam.itemHeart.getDisplayValue()).append(" ")
                stringBuilder.append(exam.itemHeart.cuString)

                binding.tvInfo.setText(stringBuilder.toString())

                // doctor
                stringBuilder.setLength(0)
                // Index 0 of each rule's texts goes to the doctor field and index 1 to the
                // dietitian field, with the blood-pressure text first and a blank line between the
                // two.
                stringBuilder.append(bpResults[0]) // blood pressure
                        .append("\n\n") // newline
                        .append(hrResults[0]) // heart rate
                binding.tvDoctorSuggest.setText(stringBuilder.toString())
                // dietitian
                stringBuilder.setLength(0)
                stringBuilder.append(bpResults[1]) // blood pressure
                        .append("\n\n") // newline
                        .append(hrResults[1]) // heart rate
                binding.tvDietitianSuggest.setText(stringBuilder.toString())
            } else if (exam is ExamTemperatureObject) {
                val examTemp = exam as ExamTemperatureObject
                val suggestion = suggestion as SuggestionTemperatureObject
                // Built as HTML with <br> line breaks, so it is passed through
                // FormatUtils.fromHtml. Its three lines are the value with the device unit, the
                // measurement type from getTemperatureName, and the device's normal range with
                // unit.
                stringBuilder.setLength(0)
                stringBuilder.append(context.getResources().getString(R.string.STR_TEMPERATURE)).append(context.getResources().getString(R.string.STR_COLON))
                        .append(" ").append(examTemp.cuValue).append(" ")
                        .append(examTemp.cuUomDevice).append("<sup><small><font color='#00ffffff'>2</font></small></sup><br>")
                        .append(context.getResources().getString(R.string.STR_TYPE_OF_MEASUREMENT)).append(context.getResources().getString(R.string.STR_COLON))
                        .append(" ")
                stringBuilder.append(SuggestionManager.getTemperatureName(context, examTemp.getTypeDevice())).append("<sup><small><font color='#00ffffff'>2</font></small></sup><br>")
                        .append(context.getResources().getString(R.string.STR_NORMAL)).append(context.getResources().getString(R.string.STR_COLON)).append(" ")
                        .append(examTemp.cuRangeDevice).append(" ").append(examTemp.cuUomDevice).append("<sup><small><font color='#00ffffff'>2</font></small></sup>")

                binding.tvInfo.setText(FormatUtils.fromHtml(stringBuilder.toString()))
                // The rule is chosen from the numeric value and the device type. Its getDCode and
                // getNCode values select the doctor text (index 0) and the dietitian text (index
                // 1).
                val healthRule = SuggestionManager.findTemperatureRule(examTemp.cuValue.toDouble(), examTemp.getTypeDevice(), suggestion.getTempRules())!!
                val results = SuggestionManager.getDiagnosisTexts(healthRule.getDCode(), healthRule.getNCode(), suggestion.getSuggestionTexts())
                binding.tvDoctorSuggest.setText(results[0])
                binding.tvDietitianSuggest.setText(results[1])
            } else {
                // Every exam that is neither blood pressure nor temperature is treated as glucose.
                val examGlucose = exam as ExamGlucoseObject
                // Status 0, 1 and 2 pick the fasting, two-hour and random labels; any other status
                // leaves the label empty.
                val typeOfGlucose = when (examGlucose.plasmaGlucoseStatus()) {
                    0 -> context.getResources().getString(R.string.STR_GLS_FASTING_PLASMA_GLUCOSE)
                    1 -> context.getResources().getString(R.string.STR_GLS_2_HOUR_PLASMA_GLUCOSE)
                    2 -> context.getResources().getString(R.string.STR_GLS_RANDOM_PLASMA_GLUCOSE)
                    else -> ""
                }
                // Joins the diabetes-history label, ": " and a yes or no string, depending on
                // isDiaBete.
                val history = if (examGlucose.isDiaBete())
                    DialogUtils.join(context.getResources().getString(R.string.STR_GLS_HISTORY_OF_DIABETES), ": ", context.getResources().getString(R.string.STR_YES))
                else
                    DialogUtils.join(context.getResources().getString(R.string.STR_GLS_HISTORY_OF_DIABETES), ": ", context.getResources().getString(R.string.STR_NO))
                // The rule is chosen from the value, whether it is in SI units, the plasma status
                // and the diabetes status.
                val healthRule = SuggestionManager.findGlucoseRule(examGlucose.value(), examGlucose.isTypeSi, examGlucose.getPlasmaGlucoseStatus(),
                        suggestion.getBgRules(), examGlucose.diabetesStatus)!!
                val results = SuggestionManager.getDiagnosisTexts(healthRule.getDCode(), healthRule.getNCode(),
                        suggestion.getSuggestionTexts())
                // The rule's SI or conventional label, chosen by the exam's unit system, becomes
                // the last info line.
                val unit = if (examGlucose.isTypeSi) healthRule.siLabel else healthRule.cuLabel

                // Suggestion info
                stringBuilder.setLength(0)
                // With status 0, for example, the first line reads the fasting label, " = ", the
                // display value and the unit.
                stringBuilder.append(typeOfGlucose).append(" = ").append(examGlucose.getDisplayValue(NumberFormats.DEFAULT)).append(" ")
                        .append(examGlucose.displayUnit).append("\n")
                        .append(history).append("\n")
                        .append(unit)
                binding.tvInfo.setText(stringBuilder.toString())
                // CLinical diagnosis
                binding.tvDoctorSuggest.setText(results[0])
                // Nutrition project
                binding.tvDietitianSuggest.setText(results[1])

            }
            // Exam time
            val yMdHms = DateUtils.formatMillisWithLocalTime(context, exam.examTime)
            // The formatted time is split on spaces: piece 0 goes to tvDate. In 24-hour format
            // piece 1 is the hour. Otherwise pieces 1 and 2 are joined with a space, so pieces D,
            // T and P show D and "T P".
            val tempDate = yMdHms.split(" ")
            binding.tvDate.setText(tempDate[0])
            if (DateFormat.is24HourFormat(context)) {
                binding.tvHour.setText(tempDate[1])
            } else {
                binding.tvHour.setText(String.format("%s %s", tempDate[1], tempDate[2]))
            }

            // Exam note
            (binding.itemViewNote.payload as NoteViewLifecare).showNote(exam.imageContent, exam.imageCaption, null)

            // Exam note image
            if (!exam.imageContent.isBlank()) {
                // Reached only when imageContent is not blank; the exam id and the caption, used
                // as the file name, identify the image.
                val uuid = exam.id
                val fileName = exam.imageCaption

                // The password comes from SessionStore first. If that is null or blank, the stored
                // health_token preference is decrypted with AesCrypto; a missing or blank
                // preference, or any exception while reading or decrypting, falls back to token.
                var password = SessionStore.valueText
                if (password == null || password.isBlank()) {
                    // Get user token
                    try {
                        val encrypted = SharedPrefs.getString("health_token", null)
                        if (encrypted != null && !encrypted.isBlank()) {
                            password = AesCrypto.decrypt(encrypted)
                        } else {
                            password = token
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        password = token
                    }

                }

                // The request is started with the activity, the chosen password, the exam id and a
                // handler built from this dialog and the file name.
                var imageRequest = ExamResponseHandler(this, fileName)
                ApiRequests.getImageExam(activity, password, uuid, imageRequest)
            }
        }
    }

    /**
     * Dismisses only when the clicked view has ivClose's id; all other views are ignored.
     */
    override fun onBindView(v: View) {
        val binding = binding as DialogDhoSuggestionBinding
        if (v.id == binding.ivClose.id) {
            dismiss()
        }
    }

    /**
     * Dismisses the dialog before handing off to the base back handling.
     */
    override fun onBackPressed() {
        dismiss()
        super.onBackPressed()
    }

    companion object {

        @JvmField
        val DEFAULT_TYPE = 0
    }
}
