/*
 * Shows a member's BMI history as a combined chart: a line of BMI values on the left axis and,
 * behind it, one bar per exam for the fat-ratio value on the right axis. The base history screen
 * drives the flow, and this class supplies the pieces. It builds the view binding, fixes the chart
 * settings, and loads the history through an API request. The response fills the shared allItems
 * and then calls populateData, which in turn reaches setHistoryRange with the exams to plot.
 * Selecting a plotted exam opens its detail screen through showSuggestion.
 */
package com.gardatix.dho.mbr.lifecare.weight_management;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chart.CCombinedChart;
import com.gardatix.dho.mbr.chart.entry.BMIEntry;
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataBMIHistory;
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewPointerBMIHistory;
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;
import com.gardatix.dho.mbr.model.examdata.ExamBMIObject;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ActivityBinding;
import unnamed.BarStackDataSet;
import unnamed.CanvasUtils;
import unnamed.ChartDataSet;
import unnamed.CombinedData;
import unnamed.DecimalValueFormatter;
import unnamed.EntryDataSet3;
import unnamed.ExamRecord;
import unnamed.GlucoseRange;
import unnamed.GlucoseRange2;
import unnamed.Highlight;
import unnamed.JsonArray;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.JsonException;
import unnamed.LimitLine;
import unnamed.LineDataSet;
import unnamed.MultiLayoutBinding;
import unnamed.ScaleSet;
import unnamed.SuggestionManager;
import unnamed.TextStyleConfig;
import unnamed.ToolbarBinding;
import unnamed.ValueFormatterImpl;
import unnamed.XAxis;
import unnamed.YAxis;
import unnamed.AxisFormatter;
import unnamed.ApiRequests;
import unnamed.ErrorCallback2;
import unnamed.Measurement;
import unnamed.SessionState;

public final class ChartHistoryBMIActivity extends ChartHistoryMeasureActivity<ExamBMIObject> {
    public static final int DEFAULT_INDEX = 0;

    @NonNull
    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @NonNull
    @Override
    public final ViewBinding createBinding() {
        // Inflates without a parent, then checks the required children one by one; missingId
        // always holds the id of the lookup that failed, so the exception names the right view,
        // for example the toolbar id when the chart is found but the toolbar is not.
        View view = getLayoutInflater().inflate(R.layout.activity_chart_bmi_history, null, false);
        int missingId = R.id.chart;
        CCombinedChart chart = ViewBindings.findChildViewById(view, R.id.chart);
        if (chart != null) {
            LinearLayout layout = (LinearLayout) view;
            View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
            if (toolBarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBarView);
                // The root LinearLayout is passed twice, once as the root and once as a layout
                // slot, because the layout itself is the container the binding exposes.
                ActivityBinding binding = new ActivityBinding(layout, chart, layout, toolbarBinding);
                // Assigns the inherited history layout binding from the same root as a side
                // effect, so it is set only when both required views were found.
                examMeasureBinding = MultiLayoutBinding.bindHistoryLayout(layout);
                return binding;
            }
            missingId = R.id.toolBar;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void reloadData() {
        // Starts the progress state with an empty message; every callback path below ends with the
        // matching call that passes null.
        BaseActionBarActivity.showProgress(this, "");
        ApiRequests.getExamsHistoryForChart(this, this.ownerId,
                this.healthServiceId, this.serviceType, SuggestionManager.getRangeHistoryType(this.healthServiceId), new ErrorCallback2() {
                    @Override
                    public void onError2(int errorCode, String defaultText, boolean isParseError) {
                        // Only error code 911 clears the list and redraws, so the screen shows an
                        // empty history; any other error leaves the current allItems and chart as
                        // they were.
                        if (errorCode == 911) {
                            allItems.clear();
                            populateData();
                        }

                        BaseActionBarActivity.showProgress(ChartHistoryBMIActivity.this, null);
                    }

                    @Override
                    public void onFailure(String re) {
                        // The list is cleared before parsing, so a response that fails to parse
                        // leaves the history empty and populateData redraws it empty, while the
                        // progress call after the catch still runs.
                        allItems.clear();

                        try {
                            // The top-level value must be a JSON object; an array or a primitive
                            // reaches the JsonException branch and is only printed.
                            Object value = new JsonParser2(re).nextValue();
                            if (!(value instanceof JsonObject2)) {
                                String typeName = value.getClass().getName();
                                throw new JsonException("Value " + value + " of type " + typeName + " cannot be converted to JSONObject");
                            }
                            // Missing or JSON null "data" is treated as absent
                            Object data = ((JsonObject2) value).map.get("data");
                            if (data == null || data == JsonObject2.NULL) {
                                data = null;
                            }
                            JsonObject2 jsObjData;
                            // A "data" value that exists but is not an object is handled the same
                            // as a missing one, leaving jsObjData null.
                            if (data instanceof JsonObject2) {
                                jsObjData = (JsonObject2) data;
                            } else {
                                jsObjData = null;
                            }
                            // Only for lifecare type 9009 are the latest exam and latest weight
                            // values read and passed on as default texts; each value falls back to
                            // the optString default when its object or its "cu_value" key is
                            // absent.
                            if (lifeCareType == 9009) {
                                JsonObject2 jsonObjectLastExam = jsObjData != null ? jsObjData.optJsonObject("last_exam") : null;
                                JsonObject2 jsonObjectLastWeightItem = jsObjData != null ? jsObjData.optJsonObject("last_weight_item") : null;

                                String lastDiaCuValue = "";
                                if (jsonObjectLastExam != null) {
                                    lastDiaCuValue = jsonObjectLastExam.optString("cu_value", "");
                                }

                                String lastWeightCuValue = "";
                                if (jsonObjectLastWeightItem != null) {
                                    lastWeightCuValue = jsonObjectLastWeightItem.optString("cu_value", "");
                                }

                                // Passes the weight value first and the exam value second, the
                                // reverse of the order in which they were read.
                                SuggestionManager.instance.applyDefaultTexts(lastWeightCuValue, lastDiaCuValue);
                            }
                            // The exam array is optional; when it is absent the list stays empty,
                            // but populateData still runs so the chart is redrawn.
                            JsonArray jsonArrayExams = jsObjData != null ? jsObjData.optJsonArray("health_service_exams") : null;
                            if (jsonArrayExams != null) {
                                allItems.addAll(ExamBMIObject.BMIObjectFactory.parseList(jsonArrayExams));
                            }
                            populateData();
                        } catch (JsonException e) {
                            e.printStackTrace();
                            populateData();
                        }
                        BaseActionBarActivity.showProgress(ChartHistoryBMIActivity.this, null);
                    }
                });
    }

    @NonNull
    @Override
    public final Class<?> getTargetClass() {
        return InputBMIActivity.class;
    }

    @NonNull
    @Override
    public final String getPreferenceKey() {
        // Appends the service type to a fixed prefix, so each service type stores its tip under
        // its own key.
        return "chart_history_measure_tip".concat(this.healthServiceId);
    }

    @NonNull
    @Override
    public final Class<?> getDetailClass() {
        return SetupBMIActivity.class;
    }

    @Override
    public final int getMessageResId() {
        return R.string.STR_LET_INPUT_WEIGHT;
    }

    @NonNull
    @Override
    public final String getHeaderText() {
        // The label is HTML: the superscript tags render the unit as kg/m², and the tabs place the
        // FATR caption and the BMI caption apart on one line.
        return "FATR (%)" + "\t\t\t" + "BMI (kg/m<sup><small>2</small></sup>)";
    }

    @NonNull
    @Override
    public final String getOcrTitle() {
        return "";
    }

    @NonNull
    @Override
    public final Toolbar getToolbar() {
        // Reads the toolbar from the binding built in createBinding, so it can only be called
        // after that binding exists.
        return ((ActivityBinding) getBinding()).toolbarBinding.toolBar;
    }

    @Override
    public final int getViewType() {
        return 6;
    }

    /**
     * Turns on taps and highlight-on-drag but turns off pinch, drag, scale and double-tap zoom, so
     * the view stays fixed and touches only select exams; the empty no-data text hides the
     * empty-state message.
     */
    @Override
    public final void setupChart() {
        //CHART SETTING
        ((ActivityBinding) getBinding()).chart.setTouchEnabled(true);
        ((ActivityBinding) getBinding()).chart.setPinchZoom(false);
        ((ActivityBinding) getBinding()).chart.setDragEnabled(false);
        ((ActivityBinding) getBinding()).chart.setScaleEnabled(false);
        ((ActivityBinding) getBinding()).chart.setAutoScaleMinMaxEnabled(false);
        ((ActivityBinding) getBinding()).chart.setDrawGridBackground(false);
        ((ActivityBinding) getBinding()).chart.setHighlightPerDragEnabled(true);
        ((ActivityBinding) getBinding()).chart.setHighlightPerTapEnabled(true);
        // A tapped exam (its BMI point or its body-fat bar, both at x = its slot + 1) opens its
        // detail through showSuggestion.
        ((ActivityBinding) getBinding()).chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int slot = (int) e.getX() - 1;
                if (slot >= 0 && slot < filteredItems.size()) {
                    showSuggestion((ExamRecord) filteredItems.get(slot));
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
        ((ActivityBinding) getBinding()).chart.setDoubleTapToZoomEnabled(false);
        ((ActivityBinding) getBinding()).chart.setDragDecelerationFrictionCoef(0.9f);
        ((ActivityBinding) getBinding()).chart.getDescription().visible = false;
//hide empty state
        ((ActivityBinding) getBinding()).chart.setNoDataText("");
        ((ActivityBinding) getBinding()).chart.notifyDataSetChanged();
        //Axis X
        XAxis xAxis = ((ActivityBinding) getBinding()).chart.getXAxis();
        // Every axis text size is the dimension divided by density, so all three axes scale
        // by the same factor.
        xAxis.typeface = typeface;
        xAxis.setTextSize(getResources().getDimension(R.dimen.text_size_12) / density);
        xAxis.textColor = Color.BLACK;
        xAxis.drawGridLines = false;
        xAxis.drawAxisLine = true;
        xAxis.resetAxisLineWidth();
        xAxis.drawLabels = true;
        xAxis.setLabelCount(7);
        xAxis.position = XAxis.XAxisPosition.BOTTOM;
        xAxis.valueFormatter = new DecimalValueFormatter();

        YAxis leftAxis = ((ActivityBinding) getBinding()).chart.getAxisLeft();
        leftAxis.typeface = typeface;
        leftAxis.setTextSize(getResources().getDimension(R.dimen.text_size_12) / density);
        leftAxis.textColor = Color.rgb(51, 181, 229);
        // The left (BMI) axis starts at 10 while the right axis starts at 0; both get the same
        // maximum later in updateChartData.
        leftAxis.setAxisMinimum(10f);
        leftAxis.resetAxisLineWidth();
        leftAxis.resetGridLineWidth();
        leftAxis.drawGridLines = true;
        leftAxis.drawTopLabelEntry = true;
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        leftAxis.valueFormatter = new AxisFormatter(1);

        YAxis rightAxis = ((ActivityBinding) getBinding()).chart.getAxisRight();
        rightAxis.setOffsets(10f, 0f);
        rightAxis.typeface = typeface;
        rightAxis.setTextSize(getResources().getDimension(R.dimen.text_size_12) / density);
        rightAxis.drawGridLines = true;
        rightAxis.resetAxisLineWidth();
        rightAxis.resetGridLineWidth();
        // Copies the left axis's OUTSIDE_CHART position, so the labels on both sides sit outside
        // the plot area.
        rightAxis.position = leftAxis.position;
        rightAxis.minWidth = getResources().getDimension(R.dimen.size_35) / density;
        rightAxis.setAxisMinimum(0f);
        rightAxis.visible = true;

        TextStyleConfig l = ((ActivityBinding) getBinding()).chart.getLegend();
        l.visible = false;
    }

    @Override
    public final SessionState requestSession(JsonObject2 jsResponse) {
        return null;
    }

    @Override
    public final void setHistoryRange(int countExamInChart) {
        // Above 14 exams the chart switches to the smaller circle radius so points do not overlap;
        // for example 15 exams use the text_size_3 radius and 14 use text_size_4.
        boolean showExtendExtraInfo = countExamInChart > 14;

        ((ActivityBinding) getBinding()).chart.setCountLabelX(filteredItems.size());
        ((ActivityBinding) getBinding()).chart.clear();
        ((ActivityBinding) getBinding()).chart.invalidate();


        // Ranges for BMI left axis
        ArrayList<Measurement> values1 = new ArrayList<>();
        // Eleven fixed BMI label points for the left axis, passed to setDisplayYValueLeft further
        // down.
        values1.add(GlucoseRange.CU_10.toChartPoint());
        values1.add(GlucoseRange.CU_15.toChartPoint());
        values1.add(GlucoseRange.CU_18_5.toChartPoint());
        values1.add(GlucoseRange.CU_20.toChartPoint());
        values1.add(GlucoseRange.CU_24.toChartPoint());
        values1.add(GlucoseRange.CU_25.toChartPoint());
        values1.add(GlucoseRange.CU_30.toChartPoint());
        values1.add(GlucoseRange.CU_35.toChartPoint());
        values1.add(GlucoseRange.CU_40.toChartPoint());
        values1.add(GlucoseRange.CU_45.toChartPoint());
        values1.add(GlucoseRange.CU_50.toChartPoint());


        // Ranges for % FATR right axis
        //Custom axis for right side, for value BF
        ArrayList<Measurement> values2 = new ArrayList<>();
        // Five fixed range labels for the fat-ratio axis; the same list drives both the right axis
        // formatter and setDisplayYValueRight.
        values2.add(GlucoseRange2.CU_20.toRange());
        values2.add(GlucoseRange2.CU_25.toRange());
        values2.add(GlucoseRange2.CU_30.toRange());
        values2.add(GlucoseRange2.CU_50.toRange());
        values2.add(GlucoseRange2.CU_100.toRange());


        //empty chart for gray block
        ArrayList<BarEntry> valuesEmpty = new ArrayList<>();
        // Adds countExamInChart + 1 zero-height, hidden, non-highlightable bars at x = 0 through
        // countExamInChart, so the bar x range always covers every slot even when there are fewer
        // exams; for example 7 slots give bars at x 0 to 7.
        for (int i = 0; i < countExamInChart + 1; i++) {
            valuesEmpty.add(new BarEntry(i, 0f));
        }

        BarStackDataSet barDataSetEmpty = new BarStackDataSet("BMI Empty", valuesEmpty);
        barDataSetEmpty.axisDependency = YAxis.AxisDependency.LEFT;
        barDataSetEmpty.visible = false;
        barDataSetEmpty.highlightEnabled = false;

        //Data for chart

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<BarEntry> values2BF = new ArrayList<>();
        // Color arrays are sized to the slot count, not the exam count, so slots without an exam
        // keep the int default 0.
        int[] circleColors = new int[countExamInChart];
        int[] barColors = new int[countExamInChart];
        int colorHighlight = ContextCompat.getColor(getApplicationContext(), R.color.gray_9);


        //add data

        if (filteredItems.size() > 0) {
            int size = filteredItems.size();
            for (
                    int cIndex = 0; cIndex < countExamInChart; cIndex++) {
                // Slots beyond the number of exams add no entries, so the plot can show fewer
                // points than slots.
                if (cIndex < size) {
                    ExamBMIObject bmiObject = (ExamBMIObject) filteredItems.get(cIndex);
                    boolean isOverweight = bmiObject.isOverBMI();
                    // Exams are plotted from x = 1, which leaves x = 0 to the padding bar set
                    // alone.
                    int index = cIndex + 1;

                    circleColors[cIndex] = ContextCompat.getColor(getApplicationContext(), isOverweight ? R.color.bmi_over : R.color.black_3);
                    // The BMI comes from parsing the exam's cu_value text, and a non-numeric value
                    // throws NumberFormatException out of this method; the exam is stored in the
                    // entry for the markers to use.
                    values.add(new BMIEntry(Float.parseFloat(bmiObject.getBMI().getCuValue()), index, bmiObject));


                    float bFValue = (float) bmiObject.getFatRValue();
                    barColors[cIndex] = ContextCompat.getColor(getApplicationContext(), bmiObject.isOverFATR() ? R.color.red : R.color.bmi_normal);
                    //calculate percentage between 10 - 50
                    float actualBF = bFValue > 0f ? 10 + (40 * bFValue / 100) : 0f;
                    //add (bf points)
                    values2BF.add(new BarEntry(index, actualBF));
                }
            }
        }

        // Chart data BMI
        LineDataSet barDataSet1 = new LineDataSet("BMI", values);
        barDataSet1.axisDependency = YAxis.AxisDependency.LEFT;

        barDataSet1.setLineWidth(2.0f);
        barDataSet1.setHighlightColor(colorHighlight);
        // One circle color per exam
        int[] circleColorsCopy = Arrays.copyOf(circleColors, countExamInChart);
        ArrayList<Integer> circleColorList = new ArrayList<>();
        for (int circleColor : circleColorsCopy) {
            circleColorList.add(circleColor);
        }
        barDataSet1.circleColors = circleColorList;
        barDataSet1.setCircleRadius(showExtendExtraInfo ? getResources().getDimension(R.dimen.text_size_3) / density : getResources().getDimension(R.dimen.text_size_4) / density);
        barDataSet1.drawCircles = true;
        ContextCompat.getColor(getApplicationContext(), R.color.chart_DIA);
        barDataSet1.drawCircleHole = false;
        barDataSet1.fillAlpha = 0;
        barDataSet1.drawValues = false;
        barDataSet1.highlightEnabled = true;
        barDataSet1.formSize = 5.0f;

        //Chart data 2 Body Fat
        BarStackDataSet barDataSet2BF = new BarStackDataSet("BMI", values2BF);
        barDataSet2BF.drawIcons = false;
        barDataSet2BF.drawValues = false;
        // One bar color per exam
        int[] barColorsCopy = Arrays.copyOf(barColors, countExamInChart);
        ArrayList<Integer> barColorList = new ArrayList<>();
        for (int barColor : barColorsCopy) {
            barColorList.add(barColor);
        }
        barDataSet2BF.colors = barColorList;
        barDataSet2BF.highlightEnabled = false;

        //concat 2 data
        EntryDataSet3 lineData = new EntryDataSet3(new ChartDataSet[]{barDataSet1});
        // The visible fat-ratio bars and the hidden padding bars share one bar data object, so
        // padding affects its bounds and bar width together.
        ScaleSet barData = new ScaleSet(barDataSet2BF, barDataSetEmpty);
        lineData.calcMinMax();
        lineData.setValueTextSize(9.0f);

        //set data
        ((ActivityBinding) getBinding()).chart.setDisplayYValueLeft(values1);
        ((ActivityBinding) getBinding()).chart.getAxisRight().valueFormatter = new ValueFormatterImpl(values2);
        ((ActivityBinding) getBinding()).chart.getAxisRight().setAxisMaximum(52.499996f);
        ((ActivityBinding) getBinding()).chart.setDisplayYValueRight(values2);

        //LEFT
        int colorSpecial = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_gray);
        ((ActivityBinding) getBinding()).chart.getAxisLeft().axisLineColor = colorSpecial;
        ((ActivityBinding) getBinding()).chart.getXAxis().valueFormatter = new DecimalValueFormatter();
        ((ActivityBinding) getBinding()).chart.getXAxis().axisLineColor = colorSpecial;


        ((ActivityBinding) getBinding()).chart.getAxisLeft().setAxisMaximum(52.499996f);


        // Two red reference lines on the BMI axis, at 18.5 and 24.0, drawn behind the data because
        // of the flag set after them.
        LimitLine gluLl = new LimitLine(18.5f);
        gluLl.lineColor = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_red);
        gluLl.lineWidth = CanvasUtils.dpToPx(0.7f);
        ArrayList<LimitLine> ll1List = ((ActivityBinding) getBinding()).chart.getAxisLeft().limitLines;
        ll1List.add(gluLl);
        ll1List.size();

        LimitLine gluLl1 = new LimitLine(24.0f);
        gluLl1.lineColor = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_red);
        gluLl1.lineWidth = CanvasUtils.dpToPx(0.7f);
        ArrayList<LimitLine> ll2List = ((ActivityBinding) getBinding()).chart.getAxisLeft().limitLines;
        ll2List.add(gluLl1);
        ll2List.size();
        ((ActivityBinding) getBinding()).chart.getAxisLeft().drawLimitLinesBehindData = true;


        //HIGHLIGHT LINE MARKER VIEW
        CMarkerViewDataBMIHistory highlightLine = new CMarkerViewDataBMIHistory(getApplicationContext(), ((ActivityBinding) getBinding()).chart);

        //Highlight popup
        ((ActivityBinding) getBinding()).chart.setMarker(highlightLine);

        CMarkerViewPointerBMIHistory CuMarkerViewPointer = new CMarkerViewPointerBMIHistory(getApplicationContext(), ((ActivityBinding) getBinding()).chart);
        ((ActivityBinding) getBinding()).chart.setHighlightMarkerPoint(true);
        ((ActivityBinding) getBinding()).chart.setMarkerViewPointer(CuMarkerViewPointer);
        ((ActivityBinding) getBinding()).chart.getXAxis().setAxisMaximum((barData.maxX + 0.6f));

        // Bar width shrinks as slots grow crowded: 20 slots give 0.5, 10 give 0.6 and 5 give 0.4.
        if (
                countExamInChart > 14) {
            barData.scaleFactor = 0.5f;
        } else if (countExamInChart > 7) {
            barData.scaleFactor = 0.6f;
        } else {
            barData.scaleFactor = 0.4f;
        }


        //combine 2 data
        CombinedData data = new CombinedData();
        data.lineData = lineData;
        data.notifyDataChanged();
        data.barData = barData;
        data.notifyDataChanged();
        //finish set data
        ((ActivityBinding) getBinding()).chart.setData(data);
    }

    @Override
    public final void showSuggestion(ExamRecord examRecord) {
        // Only BMI records open a detail screen; other record types are ignored. The record goes
        // in as an extra together with the fixed service type "5".
        if (examRecord instanceof ExamBMIObject) {
            Intent intent = new Intent(this, ViewDetailBMIActivity.class);
            intent.putExtra("bundle.extra.object", examRecord);
            intent.putExtra("bundle.extra.lifecare_service_type", "5");
            startActivity(intent);
        }
    }
}
