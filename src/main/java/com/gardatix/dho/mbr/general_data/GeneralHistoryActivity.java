/*
 * Shows a searchable, selectable list of GeneralObject entries passed in through the intent, and
 * returns the edited list as the activity result. loadData reads the type and list extras.
 * initViews then orders the list, fills displayedItems and wires up the adapter and the search
 * box. The back button checks the selection and hands the list back. generalList holds every entry
 * and displayedItems holds the ones on screen; both hold the same object references, so toggling
 * an item through the adapter also changes it in generalList.
 */
package com.gardatix.dho.mbr.general_data;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.GeneralObject;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

import kotlinx.coroutines.CoroutineDispatcher;

import unnamed.Collections2;
import unnamed.DialogUtils;
import unnamed.FocusChangeHandler;
import unnamed.GeneralHistoryBinding;
import unnamed.ItemChangeListener;
import unnamed.OneTaskRunner;
import unnamed.OneTaskRunnerAlt;
import unnamed.ScopeHolder;
import unnamed.SessionHolder;
import unnamed.SingleChoiceAdapter;
import unnamed.StringUtils;
import unnamed.TaskDispatchers;
import unnamed.TaskLauncher;
import unnamed.TextUtils2;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

public final class GeneralHistoryActivity extends BaseActionBarActivity {
    /**
     * Full list from the intent extra; it is null when the extra is missing or is not an
     * ArrayList, and every use below checks for that.
     */
    public ArrayList<GeneralObject> generalList;
    /**
     * Type from the intent, or -1 when the extra is missing; it picks the toolbar title and
     * whether the list gets sorted.
     */
    public int generalType;
    public SingleChoiceAdapter adapter;
    /**
     * List given to the adapter; the search handler clears and refills it in place and then calls
     * notifyDataSetChanged.
     */
    public final ArrayList<GeneralObject> displayedItems = new ArrayList<>();
    /**
     * Scratch buffer that collects search matches before they are copied into displayedItems.
     */
    public final ArrayList<GeneralObject> filteredItems = new ArrayList<>();
    /**
     * Number of selected entries in generalList; onBackPressed refuses to leave while it is below
     * 1.
     */
    public int selectedCount;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Each lookup first stores its ID in id, so if a view is missing the exception names it;
        // for example, if edtSearch is found but rcvAdvance is not, id still holds rcvAdvance when
        // the chain falls through.
        View view = getLayoutInflater().inflate(R.layout.activity_general_history, null, false);
        int id = R.id.edtSearch;
        CEditText searchInput = (CEditText) ViewBindings.findChildViewById(view, R.id.edtSearch);
        if (searchInput != null) {
            id = R.id.rcvAdvance;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcvAdvance);
            if (recyclerView != null) {
                id = R.id.toolBar;
                View toolbarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                if (toolbarView != null) {
                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                    return new GeneralHistoryBinding((LinearLayout) view, searchInput, recyclerView, toolbarBinding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        generalType = getIntent().getIntExtra("bundle.extra.general_type", -1);
        Object obj = getIntent().getSerializableExtra("bundle.extra.general_list");
        // A cast failure cannot happen here because the instanceof test guards it; any other extra
        // type simply gives null.
        generalList = obj instanceof ArrayList ? ((ArrayList<GeneralObject>) obj) : null;
    }

    @Override
    public final void initViews() {
        String title;

        Toolbar toolbar = ((GeneralHistoryBinding) this.getBinding()).toolbarBinding.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        // Back in the toolbar goes through onBackPressed, so it gets the same selection check and
        // result handling as the system back key.
        builder.setBackClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                GeneralHistoryActivity.this.onBackPressed();
            }
        });
        toolbar.setBuilder(builder);
        final LinearLayoutManager layout = new LinearLayoutManager(this);
        ((GeneralHistoryBinding) this.getBinding()).recyclerView.setLayoutManager(layout);
        ((GeneralHistoryBinding) this.getBinding()).recyclerView.setVerticalScrollBarEnabled(true);
        ((GeneralHistoryBinding) this.getBinding()).recyclerView.setScrollbarFadingEnabled(false);
        ((GeneralHistoryBinding) this.getBinding()).recyclerView.setHasFixedSize(true);
        // Personal history is the default title; types 7 and 6 replace it and every other value,
        // including the missing-extra -1, keeps it.
        title = this.getString(R.string.STR_GENERALDATA_ACTIVITY_PERSONAL_HISTORY);

        switch (generalType) {
            case 7:
                title = this.getString(R.string.STR_GENERALDATA_ACTIVITY_FAMILY_HISTORY);
                break;
            case 6:
                title = this.getString(R.string.STR_GENERALDATA_ACTIVITY_MEDICATIONS_HEALTH_SUPPLEMENTS);
                break;
            default:
        }

        ((GeneralHistoryBinding) this.getBinding()).toolbarBinding.toolbar.setTittleLeft(title);
        this.selectedCount = 0;

        if (this.generalList != null) {
            if (this.generalType != 5) {
                // Type 5 keeps the order it arrived in; every other type is sorted before the
                // code-less entry is moved.
                Collections2.sortItems(this.generalList);
            }

            // move the first entry without a real code to the top
            final Iterator<GeneralObject> iterator = this.generalList.iterator();
            // Only the first entry whose code is blank or "NULL" is moved; for codes [A, "", B]
            // the list becomes ["", A, B].
            while (iterator.hasNext()) {
                GeneralObject generalObject = iterator.next();
                final String code = generalObject.getCode();
                if (!StringUtils.isBlank(code) && !"NULL".equals(code)) {
                    continue;
                }
                this.generalList.remove(generalObject);
                this.generalList.add(0, generalObject);
                // The break is required: the list was just changed structurally, so advancing this
                // iterator again would throw ConcurrentModificationException.
                break;
            }

            this.displayedItems.addAll(this.generalList);

            // Starting count of entries that arrived already selected.
            for (GeneralObject generalObject1 : this.generalList) {
                if (generalObject1.isSelected()) {
                    this.selectedCount += 1;
                }
            }
        }

        this.adapter = new SingleChoiceAdapter(GeneralHistoryActivity.this.displayedItems, new SelectionCallback() {
            @Override
            public void onItemClick(Object item) {
                // keep the selection count in step with the list
                selectedCount = 0;
                if (generalList != null) {
                    for (GeneralObject generalObject : generalList) {
                        if (generalObject.isSelected()) {
                            selectedCount += 1;
                        }
                    }
                }
            }
        });
        ((GeneralHistoryBinding) this.getBinding()).recyclerView.setAdapter(this.adapter);
        ((GeneralHistoryBinding) this.getBinding()).searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the current text from the view instead of using s. When generalList is
                // null or empty the lists are left alone, but the adapter is still notified.
                String keyword = DialogUtils.getText(((GeneralHistoryBinding) getBinding()).searchInput);
                if (generalList != null && !generalList.isEmpty()) {
                    // An empty search box restores the whole list in its current order.
                    if (keyword.equals("")) {
                        displayedItems.clear();
                        displayedItems.addAll(generalList);
                    } else {
                        filteredItems.clear();
                        Iterator<GeneralObject> iterator = generalList.iterator();
                        while (iterator.hasNext()) {
                            GeneralObject generalObject = iterator.next();
                            String name = StringUtils.normalize(generalObject.getName()).toString();
                            // Both keyword and name are upper-cased with Locale.ROOT and
                            // normalized the same way, so the match ignores case; for example,
                            // keyword "ab" becomes "AB" and matches the name "Cabin", which
                            // becomes "CABIN".
                            String normalizedKeyword = TextUtils2.removeAccents(keyword.toUpperCase(Locale.ROOT));
                            boolean matches = false;
                            if (normalizedKeyword != null) {
                                String normalizedName = TextUtils2.removeAccents(name.toUpperCase(Locale.ROOT));
                                matches = normalizedName != null && StringUtils.contains(normalizedName, normalizedKeyword);
                            }
                            if (matches) {
                                // Guards against adding the same entry twice if it appears more
                                // than once in generalList.
                                if (!filteredItems.contains(generalObject)) {
                                    filteredItems.add(generalObject);
                                }
                            }
                        }
                        displayedItems.clear();
                        displayedItems.addAll(filteredItems);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ((GeneralHistoryBinding) this.getBinding()).searchInput.setOnFocusChangeListener(new FocusChangeHandler(this, 3));
    }

    @Override
    public final void onBackPressed() {
        // Back does nothing but show a toast while nothing is selected. This override never calls
        // the superclass, so the screen only closes through finish() below.
        if (this.selectedCount < 1) {
            ToastUtil.showMessageToast(
                    ToastUtil.INSTANCE, this, getString(R.string.STR_GENERAL_ACTIVITY_SELECT_FAMILY_HISTORY)
            );
        } else {
            // The progress indicator stays up until onPostExecute calls showProgress again with
            // null.
            showProgress(this, "");
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
            TaskLauncher.TaskCallback callback = new TaskLauncher.TaskCallback() {
                @Override
                public Object doInBackground(Object... params) {
                    // Walks only the entries currently shown, so when a search is active, entries
                    // hidden by it are not visited here.
                    Iterator<GeneralObject> iterator = GeneralHistoryActivity.this.displayedItems.iterator();
                    while (iterator.hasNext()) {
                        GeneralObject object = iterator.next();
                        if (object.isSelected()) {
                            // an entry without a real code stands for "none"
                            final String code = object.getCode();
                            // Choosing a code-less entry resets the whole list so that only
                            // code-less entries stay selected. The loop then stops, which skips
                            // the index sync below for this entry and for all later ones.
                            if (StringUtils.isBlank(code) || "NULL".equals(code)) {
                                // select NA and clear all
                                for (GeneralObject myObject : GeneralHistoryActivity.this.generalList) {
                                    final String code2 = myObject.getCode();
                                    myObject.setSelected(StringUtils.isBlank(code2) || "NULL".equals(code2));
                                }
                                break;
                            }
                        }

                        // indexOf compares with equals; otherwise the displayed entry's selected
                        // flag is copied onto the matching entry in generalList.
                        int indexOf = GeneralHistoryActivity.this.generalList.indexOf(object);
                        if (indexOf >= 0) {
                            GeneralHistoryActivity.this.generalList.get(indexOf).setSelected(object.isSelected());
                        }
                    }

                    return GeneralHistoryActivity.this.generalList;
                }

                @Override
                public void onCancelled() {
                }

                @Override
                public void onPostExecute(final Object result) {
                    showProgress(GeneralHistoryActivity.this, null);
                    final Intent intent = new Intent();
                    // The whole generalList goes back under the same extra key it came in with, so
                    // the caller reads back the list it sent.
                    intent.putExtra("bundle.extra.general_list", generalList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            };
            Object[] params = new Object[0];
            CoroutineDispatcher dispatcher = TaskDispatchers.background;
            Object[] paramsCopy = Arrays.copyOf(params, 0);
            // Without a lifecycle scope the task runs on the global scope with the default
            // dispatcher; otherwise it is tied to this activity's lifecycle.
            if (lifecycleScope == null) {
                OneTaskRunner runner = new OneTaskRunner(callback, paramsCopy, null);
                SessionHolder.launch(ScopeHolder.globalScope, dispatcher, runner, 2);
                return;
            }
            SessionHolder.launch(lifecycleScope, null, new OneTaskRunnerAlt(callback, paramsCopy, null), 3);
        }

    }

    /** Told when a row of the single-choice list is tapped. */
    public interface SelectionCallback {
        void onItemClick(Object item);
    }
}
