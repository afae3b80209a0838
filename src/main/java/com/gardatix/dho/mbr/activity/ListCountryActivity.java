/*
 * Lets the user pick a country from the list cached in SharedPrefs under _Countries, optionally
 * limited to ids the caller supplies, and returns the chosen id as an activity result. loadData
 * decodes and sorts the cached list and fills filteredCountries, which the adapter shows. It also
 * copies that list into allCountries and marks the preselected country. initViews builds the
 * toolbar, the search box and an adapter over filteredCountries; typing rebuilds that same list
 * object in place. Picking a row, choosing the default entry or pressing back all end in
 * onBackPressed, which applies the selection rule and sets the result.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.CountryObject;
import com.gardatix.dho.mbr.model.SettingObject;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

import unnamed.ComparatorAdapter;
import unnamed.CountryAdapter;
import unnamed.DialogUtils;
import unnamed.FocusChangeHandler;
import unnamed.ListCountryBinding;
import unnamed.SharedPrefs;
import unnamed.TextUtils2;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.StringFunctions;
import unnamed.Intrinsics;

/**
 * Màn hình danh sách quốc gia, hỗ trợ lọc và tìm kiếm quốc gia thông qua hộp tìm kiếm
 */
public final class ListCountryActivity extends BaseActionBarActivity {
    public static final int FIRST_INDEX;
    /**
     * Read from the intent, defaulting to 1. Type 1 without a filter requires a selection before
     * leaving; type 2 shows the confirm button and the select-none row.
     */
    public int viewType;
    public String selectedId;
    /**
     * Kept as the id the screen opened with, so onBackPressed sets a result only when the final
     * selection differs from it.
     */
    public String initialId;
    /**
     * The search source: a snapshot of the sorted, already-filtered list, so search can never show
     * countries outside the supported set.
     */
    public final ArrayList allCountries = new ArrayList<>();
    /**
     * The exact list object the adapter displays. It is cleared and refilled rather than replaced,
     * so the adapter's reference stays valid.
     */
    public final ArrayList filteredCountries = new ArrayList<>();

    /**
     * Vị trí của quốc gia đang được chọn trong danh sách, -1 nếu chưa chọn
     */
    public int selectedIndex;
    public CountryAdapter countryAdapter;
    /**
     * True only when the caller passes a non-empty supported-id list. It hides the confirm and
     * select-none views and lifts the must-choose rule on back.
     */
    public boolean filterEnabled;
    /**
     * Holds the ids as strings; they are matched against String.valueOf of each country's id.
     */
    public final ArrayList supportedCountryIds = new ArrayList<>();

    static {
        FIRST_INDEX = 0;
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        return ListCountryBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void loadData() {

        viewType = getIntent().getIntExtra("bundle.extra.country.view.type", 1);
        String countryId;
        // The id is null when the intent carries no extras at all.
        if(getIntent().getExtras() != null) {
            countryId = getIntent().getExtras().getString("bundle.extra.country.id");
        } else {
            countryId = null;
        }

        selectedId = countryId;
        initialId = countryId;
        Bundle extras = this.getIntent().getExtras();
        // Filtering is enabled only when this list is present and non-empty; an empty list behaves
        // like no list.
        ArrayList supportedIds = extras != null ? extras.getStringArrayList("bundle.extra._list_id_country_support_device_lifecare") : null;
        ArrayList supported = this.supportedCountryIds;
        if(supportedIds != null && !supportedIds.isEmpty()) {
            supported.addAll(supportedIds);
            filterEnabled = true;
        }

        String savedJson = SharedPrefs.getString("_Countries", null);
        String countriesJson = savedJson;
        // The literal "[]" and "[[]]" are treated like a missing value and become null before
        // parsing.
        if("[]".equals(savedJson)) {
            countriesJson = null;
        }

        savedJson = countriesJson;
        if("[[]]".equals(countriesJson)) {
            savedJson = null;
        }

        // Gson returns null for a null input string, which leads to the empty-list branch below.
        Object[] countryArray = HealthyApplication.holder.getInstance().getGson().fromJson(savedJson, CountryObject[].class);
        ArrayList countries;
        if(countryArray != null) {
            countries = CollectionsKt.arrayListOf(Arrays.copyOf(countryArray, countryArray.length));
        } else {
            countries = new ArrayList<>();
        }

        // With no countries, the screen closes immediately and nothing else in loadData runs.
        if(countries.isEmpty()) {
            this.finish();
        } else {
            // Sorts in place by English name, using CountryNameComparator wrapped in a
            // ComparatorAdapter.
            CollectionsKt.sortWith(countries, new ComparatorAdapter(CountryNameComparator.INSTANCE, 1));
            if(this.filterEnabled) {
                ArrayList matching = new ArrayList<>();
                Iterator iterator = countries.iterator();

                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    SettingObject country = (CountryObject) item;
                    // Ids are compared as strings. Example: a country with id 5 is kept only if
                    // supportedCountryIds contains "5".
                    if(supported.contains(String.valueOf(country.getId()))) {
                        matching.add(item);
                    }
                }

                this.filteredCountries.addAll(matching);
            } else {
                this.filteredCountries.addAll(countries);
            }

            this.allCountries.addAll(this.filteredCountries);
            // Reset before the scan, so it stays -1 when no country matches the preselected id.
            this.selectedIndex = -1;
            if(this.selectedId != null && !StringFunctions.isBlank(this.selectedId)) {
                Iterator iterator = this.filteredCountries.iterator();

                while(iterator.hasNext()) {
                    SettingObject country = (CountryObject) iterator.next();
                    // Every country's selected flag is rewritten, so stale flags from earlier use
                    // are cleared. If several entries match, all are marked, and selectedIndex
                    // ends at the last one.
                    if(Intrinsics.areEqual(this.selectedId, String.valueOf(country.getId()))) {
                        country.setSelected(true);
                        this.selectedIndex = this.filteredCountries.indexOf(country);
                    } else {
                        country.setSelected(false);
                    }
                }
            } else {
                Iterator iterator = this.filteredCountries.iterator();

                while(iterator.hasNext()) {
                    ((CountryObject) iterator.next()).setSelected(false);
                }
            }

        }
    }

    @Override
    public final void initViews() {

        Toolbar toolbar = ((ListCountryBinding)this.getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setBackAction(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                ListCountryActivity.this.onBackPressed();
            }
        });
        toolbar.setBuilder(builder);
        ((ListCountryBinding)this.getBinding()).btnConfirm.setOnClickListener(this.clickListener);
        ((ListCountryBinding)this.getBinding()).edSearchCountry.addTextChangedListener(new TextWatcher() {

            @Override
            public final void afterTextChanged(Editable s) {
                ListCountryActivity activity = ListCountryActivity.this;
                ArrayList all = activity.allCountries;
                int firstIndex = FIRST_INDEX;
                String query = DialogUtils.getText(((ListCountryBinding)activity.getBinding()).edSearchCountry);
                ArrayList filtered = activity.filteredCountries;
                filtered.clear();
                if(query.length() == 0) {
                    filtered.addAll(all);
                } else {
                    Iterator iterator = all.iterator();

                    while(iterator.hasNext()) {
                        boolean matches = false;
                        Object item = iterator.next();
                        SettingObject country = (CountryObject) item;
                        String content = StringFunctions.trim(country.getName()).toString();
                        Pattern pattern = TextUtils2.DIACRITICS_PATTERN;
                        Locale locale = Locale.ROOT;
                        // Both the query and the name are upper-cased with Locale.ROOT and passed
                        // through removeAccents before the StringFunctions.contains check, so case and accents do not
                        // affect matching.
                        String normalizedQuery = query.toUpperCase(locale);
                        normalizedQuery = TextUtils2.removeAccents(normalizedQuery);
                        // If removeAccents returns null for either string, matches stays false and
                        // the country is left out.
                        if(normalizedQuery != null) {
                            String normalizedName = content.toUpperCase(locale);
                            normalizedName = TextUtils2.removeAccents(normalizedName);
                            Boolean contains;
                            if(normalizedName != null) {
                                contains = StringFunctions.contains(normalizedName, normalizedQuery);
                            } else {
                                contains = null;
                            }

                            if(contains != null) {
                                matches = contains.booleanValue();
                            }
                        }

                        if(matches) {
                            filtered.add(item);
                        }
                    }
                }

                RecyclerView.Adapter adapter = activity.countryAdapter;
                // A full refresh is needed because the list was cleared and rebuilt, not edited
                // item by item.
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        String title;
        // filterEnabled wins over viewType. Otherwise, type 2 shows the confirm button and the
        // select-none row, and any other type hides both.
        if(filterEnabled) {
            ((ListCountryBinding)this.getBinding()).btnConfirm.setVisibility(View.GONE);
            this.findViewById(R.id.vSelectNone).setVisibility(View.GONE);
            title = this.getString(R.string.STR_LC_SHIPPING_AREAS_TITTLE);
        } else if(2 == this.viewType) {
            ((ListCountryBinding)this.getBinding()).btnConfirm.setVisibility(View.VISIBLE);
            // The confirm button is black_3 when an id was preselected and purple when none was.
            if(this.selectedId != null && !StringFunctions.isBlank(this.selectedId)) {
                ((ListCountryBinding)this.getBinding()).btnConfirm
                    .setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.black_3));
            } else {
                ((ListCountryBinding)this.getBinding()).btnConfirm.setTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.purple));
            }

            this.findViewById(R.id.vSelectNone).setVisibility(View.VISIBLE);
            title = this.getString(R.string.STR_SELECT_COUNTRY_CODE);
        } else {
            ((ListCountryBinding)this.getBinding()).btnConfirm.setVisibility(View.GONE);
            this.findViewById(R.id.vSelectNone).setVisibility(View.GONE);
            title = this.getString(R.string.STR_SELECT_COUNTRY);
        }

        ((ListCountryBinding)this.getBinding()).toolBar.toolbar.setTittleLeft(title);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        ((ListCountryBinding)this.getBinding()).rycAdvanceCountry.setLayoutManager(manager);
        ((ListCountryBinding)this.getBinding()).rycAdvanceCountry.setHasFixedSize(true);
        // The adapter shares filteredCountries by reference, which is why the search code only
        // mutates that list.
        this.countryAdapter = new CountryAdapter(this.filteredCountries, this.viewType);
        this.countryAdapter.listener = new CountryAdapter.OnCountrySelectedListener() {
            @Override
            public final void onCountrySelected(CountryObject object) {
                // A tapped row becomes the selection, and onBackPressed then validates it, sets
                // the result and closes the screen.
                String id = String.valueOf(object.getId());
                ListCountryActivity activity = ListCountryActivity.this;
                activity.selectedId = id;
                activity.onBackPressed();
            }
        };
        ((ListCountryBinding)this.getBinding()).edSearchCountry.setOnFocusChangeListener(new FocusChangeHandler(this, 6));
        RecyclerView recyclerView = ((ListCountryBinding)this.getBinding()).rycAdvanceCountry;
        recyclerView.setAdapter(this.countryAdapter);
        // The scroll happens only when loadData found the preselected country. Its index is valid
        // here because no search has changed the list yet.
        if(this.selectedIndex > -1) {
            ((ListCountryBinding)this.getBinding()).rycAdvanceCountry
                .scrollToPosition(this.selectedIndex);
        }
    }

    @Override
    public final void onBackPressed() {
        // With no selection, no filter and view type 1, the user is told to choose one and the
        // screen stays open.
        if (!(this.selectedId != null && !StringFunctions.isBlank(this.selectedId)) && !this.filterEnabled && this.viewType == 1) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getString(R.string.STR_YOU_MUST_CHOOSE_AT_LEAST_ONE));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("bundle.extra.country.id", this.selectedId);
        // The result (-1, RESULT_OK) is set only for a new choice. Example: opened with id "5" and
        // closed with "5" still selected, the screen finishes without setting a result.
        if (this.selectedId != null && !this.selectedId.equals(this.initialId)) {
            this.setResult(RESULT_OK, intent);
        }

        this.finish();
    }

    @Override
    public void onClick(View view) {
        // The default entry clears selectedId and leaves through the same onBackPressed checks as
        // any other exit.
        if(view.getId() == R.id.tvValueDefault) {
            this.selectedId = "";
            this.onBackPressed();
        }

    }
}
