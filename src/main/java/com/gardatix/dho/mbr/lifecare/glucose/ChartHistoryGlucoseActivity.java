/*
 * Shows the user's blood glucose history as a bar chart with one bar slot per page position.
 * reloadData fetches exams into allItems, flags each out-of-range exam and calls populateData;
 * setHistoryRange then draws filteredItems with a fixed set of glucose limits as the y-axis labels.
 * setupChart fixes the chart's look and turns off zoom and drag. The left axis tops out at
 * 250: readings between 200 and 600 are squeezed into the 200..250 band and anything from 600 up
 * is pinned to 250. The highest reading also gets its own axis label, coloured by hasNearbyLimit.
 */
package com.gardatix.dho.mbr.lifecare.glucose;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chart.CBarChart;
import com.gardatix.dho.mbr.chart.entry.BGEntry;
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewBGHistory;
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;
import com.gardatix.dho.mbr.model.examdata.ExamGlucoseObject;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActivityChartGlucoseHistoryBinding;
import unnamed.ApiRequests;
import unnamed.BarData;
import unnamed.BarDataSet;
import unnamed.DecimalValueFormatter;
import unnamed.ErrorCallback2;
import unnamed.GlucoseRecord;
import unnamed.GlucoseThreshold;
import unnamed.Intrinsics;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonParser2;
import unnamed.Legend;
import unnamed.Measurement;
import unnamed.MultiLayoutBinding;
import unnamed.JsonObject2;
import unnamed.SessionState;
import unnamed.SuggestionManager;
import unnamed.ToolbarBinding;
import unnamed.ValueFormatterImpl;
import unnamed.XAxis;
import unnamed.YAxis;

public final class ChartHistoryGlucoseActivity extends ChartHistoryMeasureActivity<ExamGlucoseObject> {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    // True when value lies between two neighbouring limits with at least 15 units on both sides.
    public static boolean hasNearbyLimit(float value, ArrayList<Measurement> limits) {
        // Walks the limits from the top down and pairs each one with the limit just below it, so
        // the list must be in ascending order. Example with limits 140 and 200: value = 170 passes,
        // since 200 - 15 = 185 >= 170 and 140 + 15 = 155 <= 170. value = 150 fails, since 155 <= 150
        // is false. The lowest entry has no limit below it and never matches.
        for (int index = limits.size() - 1; -1 < index; index--) {
            if (limits.get(index).start - 15.0f >= value) {
                int below = index - 1;
                if (below >= 0 && limits.get(below).start + 15.0f <= value) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_chart_glucose_history, null, false);
        // missingId holds the ID of the view being looked up, so the exception below names the first
        // missing one: chart if the chart is absent, otherwise the toolbar.
        int missingId = R.id.chart;
        CBarChart cBarChart = (CBarChart) ViewBindings.findChildViewById(inflate, R.id.chart);
        if (cBarChart != null) {
            LinearLayout linearLayout = (LinearLayout) inflate;
            View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.toolBar);
            if (findChildViewById != null) {
                ActivityChartGlucoseHistoryBinding activityChartGlucoseHistoryBinding = new ActivityChartGlucoseHistoryBinding(linearLayout, cBarChart, linearLayout, ToolbarBinding.bind(findChildViewById));
                // The root LinearLayout is bound a second time as the shared history layout, so
                // examMeasureBinding is set whenever a binding is returned.
                this.examMeasureBinding = MultiLayoutBinding.bindHistoryLayout(linearLayout);
                return activityChartGlucoseHistoryBinding;
            }
            missingId = R.id.toolBar;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void loadData()
    {
        super.loadData();
        SuggestionManager.instance.getClass();
    }

    @Override
    public final String getOcrTitle()
    {
       return "BGM";
    }

    @Override
    public final void reloadData() {
        showProgress(this, "");
        // The range type comes from the same exam key passed as the first query argument, so the
        // key decides both what is fetched and over what range.
        ApiRequests.getExamsHistoryForChart(this, this.ownerId, this.healthServiceId, this.serviceType, SuggestionManager.getRangeHistoryType(this.healthServiceId), new ErrorCallback2() {
            @Override
            public final void onError2(int code, String message, boolean showToast) {
                // Only error code 911 empties the chart. Other errors keep the current allItems,
                // and the progress indicator is hidden in both cases.
                if (code == 911) {
                    ChartHistoryGlucoseActivity.this.allItems.clear();
                    ChartHistoryGlucoseActivity.this.populateData();
                }
                showProgress(ChartHistoryGlucoseActivity.this, (String) null);
            }

            @Override
            public final void onFailure(String response) {
                // The list is cleared before parsing. A body that does not parse, or has no "data"
                // object, leaves the chart's list empty and the chart is refreshed to match.
                ArrayList list = ChartHistoryGlucoseActivity.this.allItems;
                list.clear();
                try {
                    Object value = new JsonParser2(response).nextValue();
                    if (!(value instanceof JsonObject2)) {
                        String name = value.getClass().getName();
                        throw new JsonException("Value " + value + " of type " + name + " cannot be converted to JSONObject");
                    }
                    Object dataValue = ((JsonObject2) value).map.get("data");
                    // A missing "data" key and JsonObject2.NULL are both treated as no data.
                    if (dataValue == null || dataValue == JsonObject2.NULL) {
                        dataValue = null;
                    }
                    JsonObject2 data = dataValue instanceof JsonObject2 ? (JsonObject2) dataValue : null;
                    if (data != null) {
                        JsonArray exams = data.getJsonArray("health_service_exams");
                        if (exams != null) {
                            list.addAll(ExamGlucoseObject.Companion.parseList(exams));
                        }
                        // Each exam gets its out-of-range flag from SuggestionManager before the
                        // chart is refreshed, so setHistoryRange always sees flagged data.
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            ExamGlucoseObject exam = (ExamGlucoseObject) list.get(i);
                            exam.setOutOfRangeValue(SuggestionManager.instance.checkExamGlucose(exam));
                        }
                        ChartHistoryGlucoseActivity.this.populateData();
                    } else {
                        ChartHistoryGlucoseActivity.this.populateData();
                    }
                } catch (JsonException e2) {
                    e2.printStackTrace();
                    ChartHistoryGlucoseActivity.this.populateData();
                }
                showProgress(ChartHistoryGlucoseActivity.this, (String) null);
            }
        });
    }

    @Override
    public final Class<?> getTargetClass() {
        return InputBloodGlucoseActivity.class;
    }


    @Override
    public final String getPreferenceKey() {
        // The tip key is built per exam key, so each exam type keeps its own tip state.
        return "chart_history_measure_tip".concat(this.healthServiceId);
    }

    @Override
    public final Class<?> getDetailClass() {
        return SetupGlucoseActivity.class;
    }

    @Override
    public final int getMessageResId() {
        return R.string.STR_LET_INPUT_BLOOD_GLUCOSE_DATA;
    }

    @Override
    public final String getHeaderText() {
        String string = getString(R.string.STR_GLS_BLOOD_GLUCOSE_DATA);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public final Toolbar getToolbar() {
        Toolbar customToolbar = ((ActivityChartGlucoseHistoryBinding) getBinding()).toolBar.toolbarView;
        Intrinsics.checkNotNullExpressionValue(customToolbar, "toolBar");
        return customToolbar;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void setupChart() {
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setDrawBarShadow(false);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setDrawValueAboveBar(true);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setTouchEnabled(true);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setPinchZoom(false);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setDragEnabled(false);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setScaleEnabled(false);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setAutoScaleMinMaxEnabled(false);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.k.visible = false;
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setHighlightFullBarEnabled(false);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setDoubleTapToZoomEnabled(false);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setDrawGridBackground(false);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.W.drawGridLines = true;
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setNoDataText("");
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_e));
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.W.setGridDashedLine(16.0f, 0.7f);
        XAxis xAxis = ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.i;
        Intrinsics.checkNotNullExpressionValue(xAxis, "getXAxis(...)");
        xAxis.typeface = typeface;
        // getDimension returns pixels, which are divided by density here, as they are for the
        // other sizes in this method.
        xAxis.setTextSize(getResources().getDimension(R.dimen.text_size_12) / density);
        xAxis.drawGridLines = false;
        xAxis.resetAxisLineWidth();
        xAxis.drawGridLines = false;
        xAxis.drawAxisLine = true;
        xAxis.granularity = 1.0f;
        xAxis.drawLabelsEnabled = true;
        xAxis.drawLabels = true;
        xAxis.position = XAxis.XAxisPosition.BOTTOM;
        // The x labels use DecimalValueFormatter, since the x values are the slot numbers 1, 2, 3
        // and so on.
        xAxis.valueFormatter = new DecimalValueFormatter();
        xAxis.setLabelCount(7);
        YAxis yAxis = ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.W;
        Intrinsics.checkNotNullExpressionValue(yAxis, "getAxisLeft(...)");
        yAxis.typeface = typeface;
        yAxis.setTextSize(getResources().getDimension(R.dimen.text_size_12) / density);
        yAxis.drawGridLines = true;
        yAxis.resetAxisLineWidth();
        yAxis.resetGridLineWidth();
        yAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        // The y labels are drawn outside the chart area; setHistoryRange later replaces the formatter
        // with one built from the limit list.
        yAxis.spaceTopPercent = getResources().getDimension(R.dimen.size_15) / density;
        yAxis.setAxisMinimum(0.0f);
        yAxis.setLabelCount(250);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.a0.visible = false;
        Context applicationContext = getApplicationContext();
        CBarChart cBarChart = ((ActivityChartGlucoseHistoryBinding) getBinding()).chart;
        // The marker shown on tap is bound to this chart and receives the BGEntry fields filled in
        // by setHistoryRange.
        CMarkerViewBGHistory cMarkerViewBGHistory = new CMarkerViewBGHistory(applicationContext, cBarChart);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setMarker(cMarkerViewBGHistory);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setExtraBottomOffset(getResources().getDimension(R.dimen.size_2) / density);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setExtraLeftOffset(getResources().getDimension(R.dimen.size_2) / density);
        Legend legend = ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.l;
        Intrinsics.checkNotNullExpressionValue(legend, "getLegend(...)");
        // The legend is turned off because the bar colours already carry each reading's status.
        legend.visible = false;
    }

    @Override
    public final SessionState requestSession(JsonObject2 e) {
        return new GlucoseRecord(e);
    }

    @Override
    public final void setHistoryRange(int pageSize) {
        int next;
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setCountLabelX(filteredItems.size());
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.clear();
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.invalidate();
        // The empty set holds one zero-height bar for every slot from 1 to pageSize, so every slot
        // has an x position even when there are fewer readings.
        ArrayList<BGEntry> emptyEntries = new ArrayList<>();
        ArrayList<BGEntry> entries = new ArrayList<>();
        ArrayList<Measurement> limits = new ArrayList<>();
        // Added in ascending order, which hasNearbyLimit depends on. These values become the
        // y-axis labels through ValueFormatterImpl and setDisplayYValueLeft.
        limits.add(GlucoseThreshold.CU_0.toMeasurement());
        limits.add(GlucoseThreshold.CU_70.toMeasurement());
        limits.add(GlucoseThreshold.CU_100.toMeasurement());
        limits.add(GlucoseThreshold.CU_126.toMeasurement());
        limits.add(GlucoseThreshold.CU_140.toMeasurement());
        limits.add(GlucoseThreshold.CU_200.toMeasurement());
        limits.add(GlucoseThreshold.CU_600.toMeasurement());
        int color = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_gray);
        int color2 = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_black);
        int color3 = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_default);
        // Only slots that hold a reading get a colour; the rest keep the int default 0.
        int[] colors = new int[pageSize];
        for (int index = 0; index < pageSize; index++) {
            emptyEntries.add(new BGEntry((float) (index + 1), 0.0f));
        }
        if (filteredItems.size() > 0) {
            int size = filteredItems.size();
            float max = 0.0f;
            int size2 = filteredItems.size();
            for (int index = 0; index < size2; index++) {
                ExamGlucoseObject exam = (ExamGlucoseObject) filteredItems.get(index);
                // Finds the highest cuValue shown. It stays 0 only if every reading is 0 or below.
                if (max < exam.cuValue()) {
                    max = (float) exam.cuValue();
                    exam.siValue();
                }
            }
            // The axis maximum is 250 plus a size_10 margin, so a bar pinned at 250 still fits
            // below the top edge.
            float dimension = getResources().getDimension(R.dimen.size_10);
            ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.W.setAxisMaximum(dimension + 250.0f);
            // A maximum of 600 or more gets no extra label, because its bar is already pinned to
            // the top.
            if (max < 600.0f) {
                Measurement probe = new Measurement(0);
                probe.start = max;
                // The extra label is skipped when the maximum already equals a limit under
                // Measurement's equality. The one exception is a maximum of exactly 250, which
                // still gets its label.
                if (limits.indexOf(probe) < 0 || 250.0f == max) {
                    if (max > 200.0f) {
                        // Values above 200 are compressed onto the 200..250 band of the axis.
                        float labelPosition = Math.round((max - 200.0f) * 50 / 400 + 200.0f);
                        limits.add(new Measurement(labelPosition, max, hasNearbyLimit(labelPosition, limits) ? color2 : color3, color2, true));
                    } else {
                        limits.add(new Measurement(max, max, hasNearbyLimit(max, limits) ? color2 : color3, color2, true));
                    }
                }
            }
            // Bars take x values 1..pageSize. Slots at or past filteredItems.size() are skipped, so
            // a short list leaves trailing slots with only the empty set's bar.
            for (int index = 0; index < pageSize; index = next) {
                next = index + 1;
                float x = (float) next;
                if (index < size) {
                    ExamGlucoseObject exam = (ExamGlucoseObject) filteredItems.get(index);
                    BGEntry entry = new BGEntry(x, (float) exam.cuValue());
                    entry.note = exam.getDisplayUnit();
                    // The unscaled reading is kept in glucose before the bar height is
                    // compressed, so the marker can still show the real number.
                    entry.glucose = entry.y;
                    entry.timestamp = exam.getExamTime();

                    float y = entry.y;
                    // Same mapping as the label: 300 becomes 212.5, 600 or more becomes 250, and
                    // 200 or below is unchanged.
                    if (y > 200.0f) {
                        if (y >= 600.0f) {
                            entry.y = 250.0f;
                        } else {
                            entry.y = (y - 200.0f) * 50 / 400 + 200.0f;
                        }
                    }
                    entries.add(entry);

                    // The bar colour comes from the exam's plasma glucose status and sits at the
                    // same index as its entry.
                    colors[index] = exam.getColorByPlasmaGlucoseStatus(getApplicationContext());
                }
            }
        } else {
            // With no readings, zero-height entries fill every slot, and each limit gets an entry
            // at x = 1 with that limit's value.
            for (int index = 0; index < pageSize; index++) {
                entries.add(new BGEntry((float) (index + 1), 0.0f, 0));
            }
            for (Measurement limit : limits) {
                entries.add(new BGEntry(1.0f, limit.start, 0));
            }
        }
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.W.valueFormatter = new ValueFormatterImpl("#,###", limits);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setDisplayYValueLeft(limits);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.W.axisLineColor = color;
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.i.axisLineColor = color;
        // The empty set is tied to the left axis like the glucose set, so both share one scale.
        BarDataSet emptySet = new BarDataSet("Glucose Empty", emptyEntries);

        emptySet.axisDependency = YAxis.AxisDependency.LEFT;
        emptySet.visible = false;
        emptySet.highlightEnabled = false;

        BarDataSet glucoseSet = new BarDataSet("Glucose", entries);
        glucoseSet.drawIcons = false;
        glucoseSet.drawValues = false;
        // The colour list always has pageSize entries, one for every slot, whether or not it holds
        // a reading.
        int[] colorsCopy = Arrays.copyOf(colors, pageSize);
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int c : colorsCopy) {
            colorList.add(Integer.valueOf(c));
        }
        glucoseSet.colors = colorList;
        glucoseSet.barBorderColor = Color.TRANSPARENT;
        BarData barData = new BarData(glucoseSet, emptySet);
        barData.setValueTextSize(getResources().getDimension(R.dimen.size_10) / density);
        barData.setValueTypeface(typeface);

        // Bar width depends on how many slots are shown. For example, pageSize 10 gives 0.6, 20
        // gives 0.5 and 7 gives 0.4.
        if (pageSize > 14) {
            barData.scaleFactor = 0.5f;
        } else if (pageSize > 7) {
            barData.scaleFactor = 0.6f;
        } else {
            barData.scaleFactor = 0.4f;
        }
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.i.setAxisMaximum(barData.maxX + 0.6f);
        ((ActivityChartGlucoseHistoryBinding) getBinding()).chart.setData(barData);
    }


}
