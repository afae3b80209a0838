/*
 * The body temperature screen's measuring-site picker: lists the distinct site codes of the
 * temperature rules (SuggestionManager.plasmaGlucoseRules) by name, marks the current one, and
 * hands the picked code to onPicked.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context

class UnitPickerDialog(val context: Context, val currentCode: String, val onPicked: (String) -> Unit) {
    private var dialog: AlertDialog? = null

    fun show() {
        val codes = ArrayList<String>()
        SuggestionManager.instance.plasmaGlucoseRules?.forEach { rule ->
            if (rule is TemperatureRule && rule.code !in codes) {
                codes.add(rule.code)
            }
        }
        val names = codes.map { SuggestionManager.getTemperatureName(context, it) }.toTypedArray()
        dialog = AlertDialog.Builder(context)
            .setSingleChoiceItems(names, codes.indexOf(currentCode)) { d, which ->
                onPicked(codes[which])
                d.dismiss()
            }
            .create()
        dialog!!.show()
    }
}
