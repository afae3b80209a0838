/*
 * Shows a health-analysis menu of eight body-system tiles plus a full-report row, and turns a tap
 * on any of them into a HealthListReportActivity launch carrying a section position. createBinding
 * inflates the layout and checks every required child before building HealthAnalysisBinding.
 * initViews configures the toolbar and hands every tile to the inherited clickListener. The
 * onClick override maps the tapped view's id to a fixed position from 0 to 8 and passes it to
 * openSectionReport. loadData is empty, so the screen keeps no data of its own.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.ExamListActivity;
import com.gardatix.dho.mbr.view.Toolbar;

import unnamed.HealthAnalysisBinding;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

/**
 * Màn hình phân tích sức khỏe, cho phép mở báo cáo theo từng hệ cơ quan hoặc báo cáo đầy đủ
 */
public final class HealthAnalysisActivity extends BaseActionBarActivity {

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * Verifies the required children one at a time in a fixed order. Before each lookup, id is set
     * to the view about to be checked. When a lookup returns null the nesting falls through, and
     * the exception names that view. For example, if viewDiges is absent, id was last set to
     * R.id.viewDiges, so the message reports that resource name.
     */
    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and not attached, so this view becomes the binding root and its
        // own layout params come only from the layout file.
        View view = getLayoutInflater().inflate(R.layout.activity_health_analysis, null, false);
        int id = R.id.group_view_1;
        View groupView1 = ViewBindings.findChildViewById(view, R.id.group_view_1);
        if (groupView1 != null) {
            id = R.id.group_view_2;
            View groupView2 = ViewBindings.findChildViewById(view, R.id.group_view_2);
            if (groupView2 != null) {
                id = R.id.group_view_3;
                View groupView3 = ViewBindings.findChildViewById(view, R.id.group_view_3);
                if (groupView3 != null) {
                    id = R.id.group_view_4;
                    View groupView4 = ViewBindings.findChildViewById(view, R.id.group_view_4);
                    if (groupView4 != null) {
                        id = R.id.iv_people;
                        // iv_people must exist for the binding to succeed, but it is not passed to
                        // HealthAnalysisBinding.
                        if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_people) != null) {
                            id = R.id.rlFullReport;
                            View rlFullReport = ViewBindings.findChildViewById(view, R.id.rlFullReport);
                            if (rlFullReport != null) {
                                id = R.id.toolBar;
                                View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                                if (toolBarView != null) {
                                    // The toolbar is an included layout, so it is wrapped in its
                                    // own ToolbarBinding rather than stored as a plain View.
                                    ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                                    id = R.id.viewCardio;
                                    View viewCardio = ViewBindings.findChildViewById(view, R.id.viewCardio);
                                    if (viewCardio != null) {
                                        id = R.id.viewDiges;
                                        View viewDiges = ViewBindings.findChildViewById(view, R.id.viewDiges);
                                        if (viewDiges != null) {
                                            id = R.id.viewEndoc;
                                            View viewEndoc = ViewBindings.findChildViewById(view, R.id.viewEndoc);
                                            if (viewEndoc != null) {
                                                id = R.id.viewIUrina;
                                                View viewIUrina = ViewBindings.findChildViewById(view, R.id.viewIUrina);
                                                if (viewIUrina != null) {
                                                    id = R.id.viewImmu;
                                                    View viewImmu = ViewBindings.findChildViewById(view, R.id.viewImmu);
                                                    if (viewImmu != null) {
                                                        id = R.id.viewMuscu;
                                                        View viewMuscu = ViewBindings.findChildViewById(view,
                                                                R.id.viewMuscu);
                                                        if (viewMuscu != null) {
                                                            id = R.id.viewRepro;
                                                            View viewRepro = ViewBindings.findChildViewById(view,
                                                                    R.id.viewRepro);
                                                            if (viewRepro != null) {
                                                                id = R.id.viewRespi;
                                                                View viewRespi = ViewBindings.findChildViewById(view,
                                                                        R.id.viewRespi);
                                                                if (viewRespi != null) {
                                                                    // The root is cast to ConstraintLayout, so the
                                                                    // layout's top-level element must be one; any other
                                                                    // root type throws ClassCastException here.
                                                                    return new HealthAnalysisBinding((ConstraintLayout) view,
                                                                            groupView1, groupView2, groupView3, groupView4,
                                                                            rlFullReport, toolBar, viewCardio, viewDiges,
                                                                            viewEndoc, viewIUrina, viewImmu, viewMuscu,
                                                                            viewRepro, viewRespi);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // numeric id into a readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
    }

    /**
     * The builder gets a title, a back action and a right action first, and is then applied to the
     * toolbar in one setBuilder call.
     */
    @Override
    public final void initViews() {
        Toolbar toolbar = ((HealthAnalysisBinding) this.getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_MAIN_ACTIVITY_EXAM_HEALTH_ANALYSIS);
        builder.setBackAction(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                // Back closes this screen directly with finish rather than going through
                // onBackPressed.
                finish();
            }
        });
        // The right action opens ExamListActivity and passes the int 2 under the exam-list-type
        // key.
        builder.setRightAction(R.drawable.ic_toolbar_add, new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                Intent intent = new Intent(HealthAnalysisActivity.this, ExamListActivity.class);
                intent.putExtra("bundle.extra.exam_list_type", 2);
                startActivity(intent);
            }
        });
        toolbar.setBuilder(builder);

        // Gán callback click vào cho từng phần menu báo cáo
        ((HealthAnalysisBinding) this.getBinding()).viewCardio.setOnClickListener(this.clickListener);
        ((HealthAnalysisBinding) this.getBinding()).viewRespi.setOnClickListener(this.clickListener);
        ((HealthAnalysisBinding) this.getBinding()).viewDiges.setOnClickListener(this.clickListener);
        ((HealthAnalysisBinding) this.getBinding()).viewEndoc.setOnClickListener(this.clickListener);
        ((HealthAnalysisBinding) this.getBinding()).viewImmu.setOnClickListener(this.clickListener);
        ((HealthAnalysisBinding) this.getBinding()).viewIUrina.setOnClickListener(this.clickListener);
        ((HealthAnalysisBinding) this.getBinding()).viewRepro.setOnClickListener(this.clickListener);
        ((HealthAnalysisBinding) this.getBinding()).viewMuscu.setOnClickListener(this.clickListener);
        ((HealthAnalysisBinding) this.getBinding()).rlFullReport.setOnClickListener(this.clickListener);
    }

    /**
     * Mở màn hình danh sách báo cáo tại vị trí hạng mục được chọn
     */
    public final void openSectionReport(int position) {
        // The position travels as an int extra. Per onClick, 0 to 7 are the organ sections and 8
        // is the full-report row.
        Intent intent = new Intent(this, HealthListReportActivity.class);
        intent.putExtra("bundle.extra.health_section_position", position);
        this.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, so whatever it does happens on every tap, before the
        // section is chosen.
        super.onClick(view);
        int id = view.getId();
        // Ids are read from the binding at click time and compared in order; an id that matches
        // none of them opens nothing. Example: tapping viewEndoc matches the fourth test and opens
        // position 3. Note that viewIUrina maps to 5 even though it follows viewImmu (4) in the
        // binding.
        if(id == ((HealthAnalysisBinding)this.getBinding()).viewCardio.getId()) {
            this.openSectionReport(0);
        } else if(id == ((HealthAnalysisBinding)this.getBinding()).viewRespi.getId()) {
            this.openSectionReport(1);
        } else if(id == ((HealthAnalysisBinding)this.getBinding()).viewDiges.getId()) {
            this.openSectionReport(2);
        } else if(id == ((HealthAnalysisBinding)this.getBinding()).viewEndoc.getId()) {
            this.openSectionReport(3);
        } else if(id == ((HealthAnalysisBinding)this.getBinding()).viewImmu.getId()) {
            this.openSectionReport(4);
        } else if(id == ((HealthAnalysisBinding)this.getBinding()).viewIUrina.getId()) {
            this.openSectionReport(5);
        } else if(id == ((HealthAnalysisBinding)this.getBinding()).viewRepro.getId()) {
            this.openSectionReport(6);
        } else if(id == ((HealthAnalysisBinding)this.getBinding()).viewMuscu.getId()) {
            this.openSectionReport(7);
        } else if(id == ((HealthAnalysisBinding)this.getBinding()).rlFullReport.getId()) {
            this.openSectionReport(8);
        }
    }
}
