/*
 * Lets the user tick items in a language or region list, with a select-all toggle and a case- and
 * accent-insensitive search filter, and returns the whole list to the caller. The setting type
 * read in loadData decides the title, the preference key saved on exit and whether an empty
 * selection is allowed. saveList holds the full list from the intent, while displayList, the
 * adapter's data, holds the same objects, either all of them or those filtered through
 * matchedList. Because these are shared references, a tick on a displayed item is also a tick in
 * saveList. Leaving through back or confirm runs the validation in onBackPressed.
 */
package com.gardatix.dho.mbr.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.view.Toolbar
import java.util.Locale
import unnamed.CountryListHelper
import unnamed.DialogUtils
import unnamed.FocusChangeHandler
import unnamed.ListCountryBinding
import unnamed.SelectableItemAdapter
import unnamed.SelectionPrefs
import unnamed.StringUtils
import unnamed.TextUtils2
import unnamed.ThrottledClickListener
import unnamed.ToastUtil

class ChooseAdvancedSettingActivity : BaseActionBarActivity() {

    /**
     * Set from the intent in loadData, which runs before initViews; UNSET_TYPE is used when the
     * extra is missing.
     */
    var settingType = UNSET_TYPE
    /**
     * Mirrors the select-all checkbox: it is recomputed from saveList at start and after each item
     * tick, and flipped directly by the select-all row.
     */
    var allSelected = false

    /**
     * Passed to the adapter once, so it is always cleared and refilled in place.
     */
    val displayList = ArrayList<SettingObject>()
    val matchedList = ArrayList<SettingObject>()

    lateinit var searchAdapter: SelectableItemAdapter
    lateinit var saveList: ArrayList<SettingObject>

    private val settingBinding: ListCountryBinding
        get() = getBinding() as ListCountryBinding

    override fun getActivityInstance(): BaseActionBarActivity = this

    override fun createBinding(): ViewBinding {
        return ListCountryBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        settingType = intent.getIntExtra("bundle.extra.service_setting_type", UNSET_TYPE)
    }

    override fun initViews() {
        val toolbar: Toolbar = settingBinding.toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this).apply {
            setOnBackClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: android.view.View) {
                    onBackPressed()
                }
            })
        }
        toolbar.setBuilder(builder)

        settingBinding.tvValueDefault.visibility = View.GONE
        settingBinding.rycAdvanceCountry.layoutManager = LinearLayoutManager(this)
        settingBinding.rycAdvanceCountry.setHasFixedSize(true)
        settingBinding.btnConfirm.setOnClickListener(clickListener)

        // STR_SELECT_ZONE is the default title and stays for type 3, since only types 1 and 4
        // replace it.
        var toolbarTitle = getString(R.string.STR_SELECT_ZONE)
        // 1 and 4 = language, 3 = region
        when (settingType) {
            1, 4 -> {
                settingBinding.btnConfirm.visibility = View.GONE
                toolbarTitle = getString(R.string.STR_ADVANCE_ACTIVITY_DIALOG_ADVANCE_SELECT_LANGUAGE)
                saveList = intent.getSerializableExtra("bundle.extra.service_list") as ArrayList<SettingObject>
            }

            3 -> {
                settingBinding.btnConfirm.visibility = View.GONE
                saveList = intent.getSerializableExtra("bundle.extra.service_list") as ArrayList<SettingObject>
            }
        }

        (settingBinding.toolBar.toolbar as Toolbar).setTittleLeft(toolbarTitle)
        settingBinding.tvAllAdvance.text = getString(R.string.STR_SELECT_ALL)
        settingBinding.tvAllAdvance.visibility = View.VISIBLE

        settingBinding.tvAllAdvance.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                // Flipping the toggle sets every item in the full list, then restores the full
                // list to the display. The row is hidden while a query is present, so it only acts
                // when no filter is applied.
                allSelected = !allSelected
                settingBinding.tvAllAdvance.setCompoundDrawablesWithIntrinsicBounds(
                    if (allSelected) R.drawable.ic_checkbox_checked_orange_24_dp else R.drawable.ic_checkbox_uncheck_orange_24_dp,
                    0, 0, 0
                )
                for (item in saveList) item.isSelected = allSelected
                displayList.clear()
                displayList.addAll(saveList)
                searchAdapter.notifyDataSetChanged()
            }
        })

        CountryListHelper.sortByName(saveList)

        // Starts true and is cleared at the first unselected item, so an empty list starts with
        // the box checked.
        allSelected = true
        for (item in saveList) {
            if (!item.isSelected) {
                allSelected = false
                break
            }
        }

        settingBinding.tvAllAdvance.setCompoundDrawablesWithIntrinsicBounds(
            if (allSelected) R.drawable.ic_checkbox_checked_orange_24_dp else R.drawable.ic_checkbox_uncheck_orange_24_dp,
            0, 0, 0
        )

        displayList.addAll(saveList)

        searchAdapter = SelectableItemAdapter(displayList, object : SelectableItemAdapter.SelectionListener {
            override fun onSelected(setting: SettingObject) {
                // A newly selected item may complete the set, so the full list is rescanned; a
                // deselected item means not all are selected, so no scan is needed. For example,
                // with 3 items of which 2 are selected, ticking the third makes the scan find none
                // unselected and checks the box.
                if (setting.isSelected) {
                    allSelected = true
                    for (item in saveList) {
                        if (!item.isSelected) {
                            allSelected = false
                            break
                        }
                    }
                } else {
                    allSelected = false
                }

                settingBinding.tvAllAdvance.setCompoundDrawablesWithIntrinsicBounds(
                    if (allSelected) R.drawable.ic_checkbox_checked_orange_24_dp else R.drawable.ic_checkbox_uncheck_orange_24_dp,
                    0, 0, 0
                )
            }
        }, 1)

        settingBinding.rycAdvanceCountry.adapter = searchAdapter

        settingBinding.edSearchCountry.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Filtering reads the field's text rather than s; with an empty saveList nothing is
            // filtered, but the adapter is still notified.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = DialogUtils.getText(settingBinding.edSearchCountry)
                if (!saveList.isEmpty()) {
                    // While a query is present, the select-none view and the select-all row are
                    // hidden; clearing the query shows them again and restores the whole list.
                    if (text != "") {
                        matchedList.clear()
                        settingBinding.vSelectNone.root.visibility = View.GONE
                        settingBinding.tvAllAdvance.visibility = View.GONE

                        for (setting in saveList) {
                            val name = StringUtils.trim(setting.name).toString()
                            // Query and name are both uppercased with Locale.ROOT and passed
                            // through TextUtils2.removeAccents before the contains test, so "fr"
                            // matches "France"; a null result from either side counts as no match.
                            val normalizedMatch = TextUtils2.removeAccents(text.uppercase(Locale.ROOT))
                            val matches = if (normalizedMatch != null) {
                                val normalizedName = TextUtils2.removeAccents(name.uppercase(Locale.ROOT))
                                normalizedName?.let { StringUtils.contains(it, normalizedMatch) } ?: false
                            } else {
                                false
                            }
                            // The contains check stops an item from being added twice when
                            // saveList holds it more than once.
                            if (matches && !matchedList.contains(setting)) {
                                matchedList.add(setting)
                            }
                        }

                        displayList.clear()
                        displayList.addAll(matchedList)
                    } else {
                        settingBinding.vSelectNone.root.visibility = View.VISIBLE
                        settingBinding.tvAllAdvance.visibility = View.VISIBLE
                        displayList.clear()
                        displayList.addAll(saveList)
                    }
                }
                searchAdapter.notifyDataSetChanged()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        settingBinding.edSearchCountry.onFocusChangeListener = FocusChangeHandler(this, 0)
    }

    /**
     * Back never calls the superclass, so the screen closes only through the branches below after
     * validation.
     */
    override fun onBackPressed() {
        var selectedCount = 0
        for (setting in saveList) {
            if (setting.isSelected) {
                selectedCount++
            }
        }

        // Type 4 may be left with nothing selected
        if (selectedCount == 0 && settingType != 4) {
            // With nothing selected, type 3 shows the region message and every other type except 4
            // shows the language message, and the screen stays open.
            if (settingType == 3) {
                ToastUtil.showMessageToast(this, getString(R.string.STR_ADVANCE_ACTIVITY_REQUIRE_REGION))
                return
            }
            ToastUtil.showMessageToast(this, getString(R.string.STR_ADVANCE_ACTIVITY_REQUIRE_LANGUAGE))
            return
        }

        when (settingType) {
            1 -> {
                // Types 1 and 3 pass saveList to SelectionPrefs.saveSelectedIds under their own
                // keys, then return the full list (selected and unselected) with RESULT_OK; type 4
                // returns the list without saving.
                SelectionPrefs.saveSelectedIds("_ids_language_selected", saveList)
                val zones = saveList
                val intent = Intent().apply {
                    putExtra("bundle.extra.service_list", zones)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            3 -> {
                SelectionPrefs.saveSelectedIds("_ids_region_selected", saveList)
                val areaProfiles = saveList
                val intent = Intent().apply {
                    putExtra("bundle.extra.service_list", areaProfiles)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            4 -> {
                val intent = Intent().apply {
                    putExtra("bundle.extra.service_list", saveList)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onClick(v: View) {
        // The confirm button runs the same validation and return path as back.
        if (v.id == settingBinding.btnConfirm.id) {
            onBackPressed()
        }
    }

    companion object {
        const val UNSET_TYPE = 0
    }
}
