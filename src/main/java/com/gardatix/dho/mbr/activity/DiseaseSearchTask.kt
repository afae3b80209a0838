/*
 * Filters the activity's disease list by the words typed in the name field and shows the matches.
 * doInBackground runs off the main thread and writes into the activity's searchResults.
 * onPostExecute runs on the main thread and updates the clear icon, the typed-text row and the
 * divider. It then copies the matches into selectedDiseases, the list behind countryAdapter.
 */
package com.gardatix.dho.mbr.activity

import android.view.View
import com.gardatix.dho.mbr.view.Toolbar
import java.util.Locale
import unnamed.TaskLauncher
import unnamed.TextUtils2

class DiseaseSearchTask(private val activity: EditItemHNSActivity) : TaskLauncher.TaskCallback {
    override fun onCancelled() {
    }

    /**
     * An empty query returns every disease. Otherwise the query is split on spaces, and a disease
     * is kept when any word occurs inside its trimmed name. Both sides are uppercased with
     * Locale.ROOT and stripped of accents. For the query "acu flu", "Acute Flu" matches on "acu"
     * and is added once.
     */
    override fun doInBackground(vararg params: Any?): String? {
        val patientName = params[0] as String
        val results = activity.searchResults
        results.clear()
        if (patientName.isBlank()) {
            results.addAll(activity.diseaseOriginalList)
            return patientName
        }
        val split = patientName.split(" ").filter { it.isNotEmpty() }
        for (item in activity.diseaseOriginalList) {
            for (i in split.indices) {
                if (!results.contains(item)) {
                    val name = item.name.trim()
                    val keyword = split[i]
                    // Case and accent insensitive match of the keyword inside the disease name
                    val removeAccentsInput = TextUtils2.removeAccents(keyword.uppercase(Locale.ROOT))
                    val matched = if (removeAccentsInput != null) {
                        val removeAccentsName = TextUtils2.removeAccents(name.uppercase(Locale.ROOT))
                        removeAccentsName?.contains(removeAccentsInput) ?: false
                    } else {
                        false
                    }
                    if (matched) {
                        results.add(item)
                        break
                    }
                }
            }
        }
        // Matches are sorted with the same comparator as the full list.
        results.sortWith(activity.diseaseComparator)
        return patientName
    }

    override fun onPostExecute(result: Any?) {
        if (activity.isFinishing) return
        val patientName = result as String
        val selected = activity.selectedDiseases
        val results = activity.searchResults
        // A reset that happened while the search ran takes priority, and these results are
        // dropped.
        if (activity.suppressTextWatcher) return

        if (patientName.isBlank()) {
            activity.ui.tvValueDefault.visibility = View.GONE
            (activity.ui.vDivider.payload as View).visibility = View.GONE
            activity.ui.ivDeleteName.visibility = View.GONE
        } else {
            activity.ui.tvValueDefault.text = patientName
            if (View.VISIBLE != activity.ui.ivDeleteName.visibility) {
                activity.ui.ivDeleteName.visibility = View.VISIBLE
            }
            if (View.VISIBLE != activity.ui.tvValueDefault.visibility) {
                activity.ui.tvValueDefault.visibility = View.VISIBLE
            }
            // The divider shows only when at least one match is listed under the typed-text row.
            if (results.isEmpty()) {
                if (View.GONE != (activity.ui.vDivider.payload as View).visibility) {
                    (activity.ui.vDivider.payload as View).visibility = View.GONE
                }
            } else {
                if (View.VISIBLE != (activity.ui.vDivider.payload as View).visibility) {
                    (activity.ui.vDivider.payload as View).visibility = View.VISIBLE
                }
            }
        }

        if (View.VISIBLE != activity.ui.rycAdvanceCountry.visibility) {
            activity.ui.rycAdvanceCountry.visibility = View.VISIBLE
        }
        // The delete button is hidden while suggestions are open; resetEditState restores it.
        if (2 == activity.viewType) {
            (activity.ui.toolBar.toolbar as Toolbar).setVisibilityBtnRight(View.GONE)
        }

        selected.clear()
        selected.addAll(results)
        activity.countryAdapter.notifyDataSetChanged()
    }
}
