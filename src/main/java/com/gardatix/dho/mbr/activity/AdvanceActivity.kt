/*
 * Shows a member's chosen languages and regions as summary text and opens
 * ChooseAdvancedSettingActivity to change either list. loadData reads the member from the
 * launching intent, loads both lists from SelectionPrefs, sorts them by name and marks the
 * member's current choices. initViews then wires the toolbar and click targets and fills the two
 * text views. Each picker is started with a request code equal to its setting type (1 for
 * language, 3 for region), and the same number comes back in onResultReceived, where the returned
 * list replaces the held one in place before its summary is redrawn.
 */
package com.gardatix.dho.mbr.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.model.MemberObject
import com.gardatix.dho.mbr.model.SettingObject
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import unnamed.ActivitySearchAdvanceBinding
import unnamed.CountryListHelper
import unnamed.LanguageUtils
import unnamed.SelectionPrefs
import unnamed.StringUtils
import unnamed.ThrottledClickListener
import unnamed.ViewLayoutHelper

class AdvanceActivity : BaseActionBarActivity() {

    /**
     * Both lists are created in loadData and must exist before initViews or onConfigurationChanged
     * reads them; onResultReceived refills them in place, so the list objects themselves never
     * change.
     */
    lateinit var regionList: ArrayList<SettingObject>
    lateinit var languageList: ArrayList<SettingObject>
    lateinit var memberObject: MemberObject

    private val advanceBinding: ActivitySearchAdvanceBinding
        get() = getBinding() as ActivitySearchAdvanceBinding

    override fun getActivityInstance(): BaseActionBarActivity = this

    override fun createBinding(): ViewBinding {
        return ActivitySearchAdvanceBinding.inflate(layoutInflater)
    }

    override fun loadData() {
        HealthyApplication.refreshLocale()
        Locale.getDefault()
        memberObject =
            intent.getSerializableExtra("bundle.extra.member_profile") as MemberObject

        languageList = SelectionPrefs.loadListFromPrefs<SettingObject>("_Languages", Array<SettingObject>::class.java)
        regionList = SelectionPrefs.loadListFromPrefs<SettingObject>("_Zones", Array<SettingObject>::class.java)

        CountryListHelper.sortByName(languageList)
        CountryListHelper.sortByName(regionList)

        // Apply selection from memberObject (1 = language, 3 = region)
        SelectionPrefs.applySelection(memberObject, languageList, 1)
        SelectionPrefs.applySelection(memberObject, regionList, 3)
    }

    override fun populateData() {
        updateSelectionText(languageList, advanceBinding.tvLanguage, 1)
        updateSelectionText(regionList, advanceBinding.tvRegion, 3)
    }

    override fun initViews() {
        val toolbar: Toolbar = advanceBinding.toolBar.toolbar as Toolbar
        val builder = Toolbar.Builder(this).apply {
            setTitle(R.string.STR_TITLE_ADVANCE_SETTING)
            setOnBackClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: android.view.View) {
                    finish()
                }
            })
        }
        toolbar.setBuilder(builder)

        findViewById<View>(R.id.tv_select_region).setOnClickListener(clickListener)
        findViewById<View>(R.id.tvSelectLanguage).setOnClickListener(clickListener)
        findViewById<View>(R.id.btnOk).setOnClickListener(clickListener)

        val scrollView = advanceBinding.scrollView
        val padding = intArrayOf(5, 5)
        val textViews = arrayOf<TextView>(advanceBinding.tvLanguage, advanceBinding.tvRegion)
        ViewLayoutHelper.setupScrollableTexts(scrollView, padding, *textViews)

        populateData()
    }

    /**
     * The request code matches the setting type sent in onClick, so 1 refreshes the languages and
     * 3 the regions; clearing and adding keeps the same list object that later picker launches
     * send.
     */
    override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                languageList.clear()
                languageList.addAll(data?.getSerializableExtra("bundle.extra.service_list") as ArrayList<SettingObject>)
                updateSelectionText(languageList, advanceBinding.tvLanguage, 1)
            }

            3 -> {
                regionList.clear()
                regionList.addAll(data?.getSerializableExtra("bundle.extra.service_list") as ArrayList<SettingObject>)
                updateSelectionText(regionList, advanceBinding.tvRegion, 3)
            }
        }
    }

    /**
     * Builds a summary of the selected names, each followed by LanguageUtils.listSeparator(); when
     * every item is selected, a single select-all string for the request type replaces the names.
     * An empty list also counts as all selected, since a count of 0 equals a size of 0.
     */
    fun updateSelectionText(items: ArrayList<SettingObject>, target: CTextView, requestType: Int) {
        val builder = StringBuilder()
        var checkAllCount = 0

        for (item in items) {
            if (item.isSelected) {
                checkAllCount++
                builder.append(item.name).append(LanguageUtils.listSeparator())
            }
        }

        if (checkAllCount == items.size) {
            when (requestType) {
                1 -> target.text = getString(R.string.STR_ADVANCED_DIALOG_SELECT_ALL_LANGUAGE)
                3 -> target.text = getString(R.string.STR_SELECT_ALL_REGION)
            }
        } else if (builder.isNotEmpty()) {
            // Drops the trailing separator by keeping a prefix one character shorter than the
            // trimmed text: with a separator such as ", ", the text "A, B, " trims to "A, B," (5
            // chars), and the first 4, "A, B", are shown.
            target.text = builder.substring(0, StringUtils.trim(builder.toString()).toString().length - 1)
        } else {
            target.text = ""
        }

        // Resets scrolling so that a new, shorter summary does not appear scrolled past its start
        // in the scrollable text view.
        target.scrollX = 0
        target.scrollY = 0
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_select_region -> {
                val intent = Intent(this, ChooseAdvancedSettingActivity::class.java).apply {
                    putExtra("bundle.extra.service_setting_type", 3)
                    putExtra("bundle.extra.service_list", regionList)
                    putExtra("bundle.extra.member_profile", memberObject)
                }
                // Request code 3 must match the onResultReceived branch that refills regionList;
                // the region picker also receives the member profile, while the language picker
                // gets only its list.
                startActivityWithRequest(intent, 3)
            }
            R.id.tvSelectLanguage -> {
                val intent = Intent(this, ChooseAdvancedSettingActivity::class.java).apply {
                    putExtra("bundle.extra.service_setting_type", 1)
                    putExtra("bundle.extra.service_list", languageList)
                }
                startActivityWithRequest(intent, 1)
            }
            R.id.btnOk -> finish()
        }
    }

    /**
     * After a configuration change the locale is refreshed and both summaries are rebuilt, so the
     * select-all strings and the separator follow the new language.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Objects.toString(newConfig.locale)
        HealthyApplication.refreshLocale()
        updateSelectionText(languageList, advanceBinding.tvLanguage, 1)
        updateSelectionText(regionList, advanceBinding.tvRegion, 3)
    }
}
