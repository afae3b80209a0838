/*
 * Shows a blood-oxygen and pulse-rate history chart. reloadData requests exams for the
 * current service and measure type, parses the JSON into VitalSignsProfile items in allItems,
 * and calls populateData. setupChart sets the axis styles. setHistoryRange reads filteredItems rather than
 * allItems. It maps each reading onto a shared 160..408 vertical scale, where both oxygen and
 * pulse use 200..400, so one left-dependent chart draws both series. Tapping a profile opens a
 * detail screen with that exam attached.
 */
package com.gardatix.dho.mbr.lifecare.oxygen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chart.CCombinedChart;
import com.gardatix.dho.mbr.chart.entry.BOEntry;
import com.gardatix.dho.mbr.chart.entry.BPEntry;
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataBOHistory;
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewPointerBOHistory;
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ApiRequests;
import unnamed.AxisFormatter;
import unnamed.ChartActivityBinding;
import unnamed.ChartDataSet;
import unnamed.ChartPreset;
import unnamed.ChartZone;
import unnamed.CombinedData;
import unnamed.DecimalValueFormatter;
import unnamed.EntryDataSet3;
import unnamed.ErrorCallback2;
import unnamed.ExamRecord;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.LineDataSet;
import unnamed.Measurement;
import unnamed.MultiLayoutBinding;
import unnamed.ResultHolder;
import unnamed.SessionState;
import unnamed.SuggestionManager;
import unnamed.TextStyleConfig;
import unnamed.ToolbarBinding;
import unnamed.ValueFormatterImpl;
import unnamed.VitalSignsProfile;
import unnamed.XAxis;
import unnamed.YAxis;

/**
 * Typed on VitalSignsProfile, the element type this class puts into allItems and reads from
 * filteredItems.
 */
public final class ChartHistoryBOActivity extends ChartHistoryMeasureActivity<VitalSignsProfile> {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent or attaching; the root is cast to LinearLayout below, so the
        // layout's root must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_chart_bo_history, null, false);
        // missingId starts at the chart ID and switches to the toolbar ID only when the chart was
        // found, so the exception names whichever lookup failed first.
        int missingId = R.id.chart;
        CCombinedChart chart = (CCombinedChart) ViewBindings.findChildViewById(view, R.id.chart);
        if (chart != null) {
            LinearLayout layout = (LinearLayout) view;
            View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
            if (toolBarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBarView);
                // The same root layout is passed twice, once as the root and once as a second
                // layout field.
                ChartActivityBinding chartActivityBinding = new ChartActivityBinding(layout, chart, layout, toolbarBinding);
                // examMeasureBinding is set from the history layout as a side effect of binding,
                // before the binding is returned.
                this.examMeasureBinding = MultiLayoutBinding.bindHistoryLayout(layout);
                return chartActivityBinding;
            }
            missingId = R.id.toolBar;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Reached only when a required child is absent; for example, a layout without R.id.toolBar
        // throws with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final String getOcrTitle() {
        return "";
    }

    @Override
    public final void reloadData() {
        // Progress is shown before the request; both callbacks end with a showProgress call
        // passing null.
        BaseActionBarActivity.showProgress(this, "");
        // The range type sent with the request is derived from the same measure type used for the
        // exams.
        ApiRequests.getExamsHistoryForChart(this, this.ownerId, this.healthServiceId, this.serviceType, SuggestionManager.getRangeHistoryType(this.healthServiceId), new ErrorCallback2() {
            @Override
            public final void onError2(int code, String message, boolean isUnauthorized) {
                // Only code 911 empties the list and redraws; any other error leaves the
                // previously loaded history on screen.
                if (code == 911) {
                    ChartHistoryBOActivity.this.allItems.clear();
                    ChartHistoryBOActivity.this.populateData();
                }
                BaseActionBarActivity.showProgress(ChartHistoryBOActivity.this, (String) null);
            }

            @Override
            public final void onSuccess(String response) {
                // The list is cleared before parsing, so a JsonException leaves it empty, and the
                // catch redraws the chart empty.
                ChartHistoryBOActivity.this.allItems.clear();
                try {
                    Object parsedObject = new JsonParser2(response).nextValue();
                    // The top-level value must be a JSON object; anything else is rejected with a
                    // JSONObject-style message.
                    if (!(parsedObject instanceof JsonObject2)) {
                        String typeName = parsedObject.getClass().getName();
                        String message = "Value " + parsedObject + " of type " + typeName + " cannot be converted to JSONObject";
                        throw new JsonException(message);
                    }
                    Object target = ((JsonObject2) parsedObject).map.get("data");
                    // A missing "data" key and an explicit JSON null are treated alike.
                    if (target == null || target == JsonObject2.NULL) {
                        target = null;
                    }
                    JsonObject2 convertedObject;
                    // A "data" value that is present but is not an object is also treated as
                    // absent.
                    if (target instanceof JsonObject2) {
                        convertedObject = (JsonObject2) target;
                    } else {
                        convertedObject = null;
                    }
                    JsonArray exams;
                    if (convertedObject != null) {
                        exams = convertedObject.optJsonArray("health_service_exams");
                    } else {
                        exams = null;
                    }
                    // With no exam array the list stays empty, but populateData still runs, so the
                    // chart shows no points.
                    if (exams != null) {
                        ArrayList<VitalSignsProfile> resultList = new ArrayList<>();
                        int size = exams.items.size();
                        for (int index = 0; index < size; index++) {
                            // Array items that are not JSON objects are skipped, so resultList can
                            // be shorter than size.
                            JsonObject2 item = exams.optJsonObject(index);
                            if (item != null) {
                                resultList.add(new VitalSignsProfile(item));
                            }
                        }
                        // Profiles are collected first and then added in one addAll, keeping the
                        // server's order.
                        ChartHistoryBOActivity.this.allItems.addAll(resultList);
                    }
                    ChartHistoryBOActivity.this.populateData();
                } catch (JsonException e3) {
                    e3.printStackTrace();
                    ChartHistoryBOActivity.this.populateData();
                }
                BaseActionBarActivity.showProgress(ChartHistoryBOActivity.this, (String) null);
            }
        });
    }

    @Override
    public final Class<?> getTargetClass() {
        return InputBOActivity.class;
    }

    @Override
    public final String getPreferenceKey() {
        // The key is the fixed prefix followed directly by the measure type, with no separator.
        return "chart_history_measure_tip".concat(this.healthServiceId);
    }

    @Override
    public final Class<?> getDetailClass() {
        return SetupBOActivity.class;
    }

    @Override
    public final int getMessageResId() {
        return R.string.STR_LET_INPUT_BLOOD_OXYGEN;
    }

    @Override
    public final String getHeaderText() {
        return getString(R.string.STR_BLOOD_OXYGEN_DATA);
    }

    @Override
    public final Toolbar getToolbar() {
        // Relies on getBinding returning the ChartActivityBinding built in createBinding; the cast
        // fails otherwise.
        return ((ChartActivityBinding) getBinding()).toolbarBinding.toolBar;
    }

    @Override
    public final int getViewType() {
        // 15 is one above the 14-slot threshold in setHistoryRange at which markers switch to the
        // small size.
        return 15;
    }

    /**
     * Taps and drags highlight points for the marker views, while pinch, double-tap zoom, drag and
     * scaling stay off.
     */
    @Override
    public final void setupChart() {
        ((ChartActivityBinding) getBinding()).chart.setTouchEnabled(true);
        ((ChartActivityBinding) getBinding()).chart.setPinchZoom(false);
        ((ChartActivityBinding) getBinding()).chart.setDragEnabled(false);
        ((ChartActivityBinding) getBinding()).chart.setScaleEnabled(false);
        ((ChartActivityBinding) getBinding()).chart.setAutoScaleMinMaxEnabled(false);
        ((ChartActivityBinding) getBinding()).chart.setDrawGridBackground(false);
        ((ChartActivityBinding) getBinding()).chart.setHighlightPerDragEnabled(true);
        ((ChartActivityBinding) getBinding()).chart.setHighlightPerTapEnabled(true);
        ((ChartActivityBinding) getBinding()).chart.setDoubleTapToZoomEnabled(false);
        ((ChartActivityBinding) getBinding()).chart.setDragDecelerationFrictionCoef(0.9f);
        ((ChartActivityBinding) getBinding()).chart.getDescription().visible = false;
        ((ChartActivityBinding) getBinding()).chart.setNoDataText("");
        ((ChartActivityBinding) getBinding()).chart.notifyDataSetChanged();
        // Axis text sizes are the 12 dimension divided by density, applied the same way to
        // all three axes.
        XAxis xAxis = ((ChartActivityBinding) getBinding()).chart.getXAxis();
        xAxis.typeface = typeface;
        xAxis.setTextSize(getResources().getDimension(R.dimen.text_size_12) / density);
        xAxis.textColor = Color.BLACK;
        xAxis.drawGridLines = false;
        xAxis.drawAxisLine = true;
        xAxis.disableGridDashedLine();
        xAxis.drawLabelsEnabled = true;
        xAxis.setLabelCount(7);
        xAxis.position = XAxis.XAxisPosition.BOTTOM;
        // This formatter is assigned again in setHistoryRange.
        xAxis.valueFormatter = new DecimalValueFormatter();
        YAxis axisLeft = ((ChartActivityBinding) getBinding()).chart.getAxisLeft();
        axisLeft.typeface = typeface;
        axisLeft.setTextSize(getResources().getDimension(R.dimen.text_size_12) / density);
        axisLeft.textColor = Color.rgb(51, 181, 229);
        // Both Y axes start at 160, the height setHistoryRange gives an oxygen reading of 0; the 408
        // maximum is set only in setHistoryRange.
        axisLeft.setAxisMinimum(160.0f);
        axisLeft.disableGridDashedLine();
        axisLeft.disableAxisLineDashedLine();
        axisLeft.drawGridLines = true;
        axisLeft.drawTopLabelEntry = true;
        axisLeft.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        // Replaced in setHistoryRange by a ValueFormatterImpl over the oxygen zone labels.
        axisLeft.valueFormatter = new AxisFormatter(1);
        axisLeft.visible = true;
        YAxis axisRight = ((ChartActivityBinding) getBinding()).chart.getAxisRight();
        axisRight.setOffsets(10.0f, 0.0f);
        axisRight.typeface = typeface;
        axisRight.setTextSize(getResources().getDimension(R.dimen.text_size_12) / density);
        axisRight.disableGridDashedLine();
        axisRight.disableAxisLineDashedLine();
        axisRight.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        // The minimum width is scaled by density like the text sizes.
        axisRight.minWidth = getResources().getDimension(R.dimen.size_35) / density;
        axisRight.setAxisMinimum(160.0f);
        axisRight.drawTopLabelEntry = true;
        axisRight.visible = true;
        TextStyleConfig legend = ((ChartActivityBinding) getBinding()).chart.getLegend();
        legend.visible = false;
    }

    @Override
    public final SessionState requestSession(JsonObject2 response) {
        return null;
    }

    /**
     * Builds three line sets: a placeholder spanning x 0..size, the pulse set and the oxygen set.
     * It also builds the label tables for both Y axes, then attaches the markers and data. size is
     * the number of x slots, and slots beyond filteredItems's size stay empty.
     */
    @Override
    public final void setHistoryRange(int size) {
        // With more than 14 slots the smaller markers are used
        boolean isDense = size > 14;
        ArrayList<VitalSignsProfile> list = filteredItems;
        ((ChartActivityBinding) getBinding()).chart.setCountLabelX(list.size());
        ((ChartActivityBinding) getBinding()).chart.clear();
        ((ChartActivityBinding) getBinding()).chart.invalidate();
        // Starts at 100 and rises to the largest pulse in filteredItems, capped at 230. For example,
        // pulses 72, 118 and 95 give 118, and a pulse of 250 gives 230. It is never below 100, so
        // the maxHeart - 30 divisor is at least 70.
        float maxHeart;
        if (list.isEmpty()) {
            maxHeart = 100.0f;
        } else {
            int sizeFull = list.size();
            maxHeart = 100.0f;
            int index = 0;
            while (index < sizeFull) {
                VitalSignsProfile profile = list.get(index);
                index++;
                float value = profile.pulseRate;
                if (value > maxHeart) {
                    maxHeart = value;
                }
            }
            if (maxHeart >= 230.0f) {
                maxHeart = 230.0f;
            }
        }
        // Oxygen-axis labels, one segment per zone from CU_0 to CU_100; the same list feeds the
        // left formatter and setDisplayYValueLeft.
        ArrayList<Measurement> yLeftValues = new ArrayList<>();
        yLeftValues.add(ChartZone.CU_0.createSegment());
        yLeftValues.add(ChartZone.CU_90.createSegment());
        yLeftValues.add(ChartZone.CU_92.createSegment());
        yLeftValues.add(ChartZone.CU_94.createSegment());
        yLeftValues.add(ChartZone.CU_96.createSegment());
        yLeftValues.add(ChartZone.CU_98.createSegment());
        yLeftValues.add(ChartZone.CU_100.createSegment());
        ArrayList<Measurement> yRightValues = new ArrayList<>();
        Measurement pulseSegment30 = ChartPreset.CU_100_30.createStyle();
        Measurement pulseSegment60 = ChartPreset.CU_100_60.createStyle();
        Measurement pulseSegment94 = ChartPreset.CU_100_94_left.createStyle();
        Measurement pulseSegment96 = ChartPreset.CU_100_96_left.createStyle();
        Measurement pulseSegment100 = ChartPreset.CU_100_100.createStyle();
        // step60 and step100 hold the chart positions of the 60 and 100 labels; they are updated
        // when rescaling moves them and are compared with the 94 and 96 positions.
        float step60 = pulseSegment60.start;
        float step100 = pulseSegment100.start;
        if (maxHeart > 100.0f) {
            // Rescale the pulse labels of the right axis to the highest pulse value
            float valueHeart2 = maxHeart - 30.0f;
            // The 94 and 96 labels keep their chart positions and get new label values through the
            // inverse of the pulse mapping; for example, a start of 300 with maxHeart 130 gives
            // (300-200)*100/200+30 = 80.
            pulseSegment94.end = ResultHolder.roundToInt((pulseSegment94.start - 200.0f) * valueHeart2 / 200.0f + 30.0f);
            pulseSegment96.end = ResultHolder.roundToInt((pulseSegment96.start - 200.0f) * valueHeart2 / 200.0f + 30.0f);
            // The 60 and 100 labels keep their values and move instead; with maxHeart 130, an end
            // of 60 lands at (60-30)*200/100+200 = 260 and 100 lands at 340.
            step60 = pulseSegment60.start = ResultHolder.roundToInt((pulseSegment60.end - 30.0f) * 200.0f / valueHeart2 + 200.0f);
            step100 = pulseSegment100.start = ResultHolder.roundToInt((pulseSegment100.end - 30.0f) * 200.0f / valueHeart2 + 200.0f);
            Context applicationContext = getApplicationContext();
            int topColorResId;
            // The extra label at chart height 400 shows maxHeart itself; it is drawn in black_3
            // only from 110 upward and is transparent between 100 and 110.
            if (maxHeart >= 110.0f) {
                topColorResId = R.color.black_3;
            } else {
                topColorResId = R.color.transparent;
            }
            int topColor = ContextCompat.getColor(applicationContext, topColorResId);
            int transparentColor = ContextCompat.getColor(getApplicationContext(), R.color.transparent);
            // Added first, so it precedes every other right-axis label in the list.
            yRightValues.add(new Measurement(400.0f, maxHeart, topColor, transparentColor, true));
        }
        yRightValues.add(pulseSegment30);
        float start94 = pulseSegment94.start;
        float start96 = pulseSegment96.start;
        // If the 94 slot sits exactly where the 60 or 100 label now is, the 94 entry is dropped
        // and the coinciding label's index is set to the red color; otherwise the 94 entry is
        // kept.
        if (start94 == step60) {
            pulseSegment60.index = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_red);
        } else if (start94 == step100) {
            pulseSegment100.index = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_red);
        } else {
            yRightValues.add(pulseSegment94);
        }
        // The same check is repeated for 96; if 94 and 96 both match one label, that label is
        // simply recolored twice.
        if (start96 == step60) {
            pulseSegment60.index = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_red);
        } else if (start96 == step100) {
            pulseSegment100.index = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_red);
        } else {
            yRightValues.add(pulseSegment96);
        }
        // The 60 and 100 labels are always added last, whether or not they were recolored.
        yRightValues.add(pulseSegment60);
        yRightValues.add(pulseSegment100);
        // Placeholder entries at x 0..size keep the x range covering every slot even when there
        // are fewer readings; for example, size 7 gives eight entries at 0 through 7.
        ArrayList values = new ArrayList<>();
        int count = size + 1;
        for (int x = 0; x < count; x++) {
            values.add(new BPEntry(x));
        }
        LineDataSet set = new LineDataSet("XAxis Format", values);
        YAxis.AxisDependency left = YAxis.AxisDependency.LEFT;
        set.axisDependency = left;
        // Values and fill are switched off for the placeholder set.
        set.drawValues = false;
        set.fillAlpha = 0;
        ArrayList valuesBloodValue = new ArrayList<>();
        ArrayList valuesHeart = new ArrayList<>();
        // The per-slot color arrays are sized by size, not by the list, so slots with no reading
        // keep 0.
        int[] colorBloodValue = new int[size];
        int[] colorHeartRate = new int[size];
        int colorCenterBloodValue = ContextCompat.getColor(getApplicationContext(), R.color.blue_78adf7);
        int[] colorCenterHeartRate = new int[size];
        if (list.size() > 0) {
            int sizeFull = list.size();
            // Iterates over size slots but reads profiles only below sizeFull; each reading is
            // placed at x = index + 1.
            for (int slot = 0; slot < size; slot++) {
                if (slot < sizeFull) {
                    VitalSignsProfile reading = list.get(slot);
                    float bo = reading.bloodOxygenValue;
                    float pulse = reading.pulseRate;
                    // Oxygen below 90 fills 160..200, 90..100 fills 200..400 on the chart scale
                    float boValue = bo < 90.0f ? bo * 40.0f / 90.0f + 160.0f : (bo - 90.0f) * 200.0f / 10.0f + 200.0f;
                    int xValue = slot + 1;
                    // Dot color is red for range type 3, orange for type 2 and black_3 otherwise;
                    // type 3 is checked first, so it wins if both hold.
                    colorBloodValue[slot] = ContextCompat.getColor(getApplicationContext(),
                            reading.isBoRangeType3() ? R.color.red
                            : reading.isBoRangeType2() ? R.color.orange_f7941d : R.color.black_3);
                    // The icon follows the same range priority, using the 6 variants on dense
                    // charts and the 10 variants otherwise.
                    int imageResId = reading.isBoRangeType3()
                            ? isDense ? R.drawable.ic_chart_bo_oxygen_over_6
                            : R.drawable.ic_chart_bo_oxygen_over_10
                            : reading.isBoRangeType2()
                            ? isDense ? R.drawable.ic_chart_bo_oxygen_waring_6
                            : R.drawable.ic_chart_bo_oxygen_waring_10
                            : isDense ? R.drawable.ic_chart_bo_oxygen_normal_6
                            : R.drawable.ic_chart_bo_oxygen_normal_10;
                    Drawable image = ResourcesCompat.getDrawable(getResources(), imageResId, getTheme());
                    // Oxygen entries always pass true as the third argument.
                    valuesBloodValue.add(new BOEntry(boValue, xValue, true, reading, image));
                    if (pulse > 0.0f) {
                        // Pulse 30..maxHeart is drawn on 200..400
                        float hrValue = (pulse - 30.0f) * 200.0f / (maxHeart - 30.0f) + 200.0f;
                        // The pulse dot is red for range type 1 and black_3 otherwise, while the
                        // line slot at this index is always red.
                        colorHeartRate[slot] = ContextCompat.getColor(getApplicationContext(),
                                reading.isPulseRangeType1() ? R.color.red : R.color.black_3);
                        colorCenterHeartRate[slot] = ContextCompat.getColor(getApplicationContext(), R.color.red);
                        // The icon is chosen by pulse range type 1 and by isDense.
                        int pulseImageResId = reading.isPulseRangeType1() ? isDense ? R.drawable.ic_chart_pulse_type1_dense : R.drawable.ic_chart_pulse_type1 : isDense ? R.drawable.ic_chart_pulse_type2_dense : R.drawable.ic_chart_pulse_type2;
                        Drawable image2 = ResourcesCompat.getDrawable(getResources(), pulseImageResId, getTheme());
                        // The third argument is true only when the pulse lands at exactly the same
                        // height as the oxygen point.
                        valuesHeart.add(new BOEntry(hrValue, xValue, boValue == hrValue, reading, image2));
                    } else {
                        // Hide the line segments around a missing pulse value
                        colorCenterHeartRate[slot] = ContextCompat.getColor(getApplicationContext(),
                                R.color.transparent);
                        // The first slot has no preceding segment to hide.
                        if (slot >= 1) {
                            colorCenterHeartRate[slot - 1] = ContextCompat.getColor(getApplicationContext(),
                                    R.color.transparent);
                        }
                        // Still adds an entry at this x with the profile, using the constructor
                        // that takes no y value.
                        valuesHeart.add(new BOEntry(xValue, reading));
                    }
                }
            }
        }
        // The oxygen line uses a single blue color, while each dot takes its slot's color.
        LineDataSet setBloodValue = new LineDataSet("Oxygen", valuesBloodValue);
        setBloodValue.axisDependency = left;
        setBloodValue.setLineWidth(1.0f);
        setBloodValue.setColor(colorCenterBloodValue);
        // Arrays.copyOf with the same length is a plain copy, which is then boxed into the list
        // the data set expects.
        int[] bloodCircleColors = Arrays.copyOf(colorBloodValue, size);
        ArrayList bloodCircleColorList = new ArrayList<>();
        for (int color : bloodCircleColors) {
            bloodCircleColorList.add(Integer.valueOf(color));
        }
        setBloodValue.circleColors = bloodCircleColorList;
        // The circle radius uses the size_3 dimension on dense charts and size_5 otherwise,
        // divided by density like the axis text.
        setBloodValue.setCircleRadius((isDense ? getResources().getDimension(R.dimen.size_3) : getResources().getDimension(R.dimen.size_5)) / this.density);
        setBloodValue.drawCircleHole = false;
        ContextCompat.getColor(getApplicationContext(), R.color.chart_DIA);
        setBloodValue.drawFilled = false;
        setBloodValue.fillAlpha = 0;
        setBloodValue.highlightEnabled = false;
        setBloodValue.drawIcons = true;
        setBloodValue.iconsOffset = 5.0f;
        // The pulse set also depends on the left axis because both series are already mapped to
        // the same scale; the right axis supplies only pulse labels.
        LineDataSet setHeart = new LineDataSet("Pulse Rate", valuesHeart);
        setHeart.axisDependency = left;
        setHeart.setLineWidth(1.0f);
        int[] heartLineColors = Arrays.copyOf(colorCenterHeartRate, size);
        ArrayList heartLineColorList = new ArrayList<>();
        for (int color : heartLineColors) {
            heartLineColorList.add(Integer.valueOf(color));
        }
        // colors are per line segment and come from colorCenterHeartRate, so transparent slots
        // hide the line next to a missing pulse.
        setHeart.colors = heartLineColorList;
        int[] heartCircleColors = Arrays.copyOf(colorHeartRate, size);
        ArrayList heartCircleColorList = new ArrayList<>();
        for (int color : heartCircleColors) {
            heartCircleColorList.add(Integer.valueOf(color));
        }
        setHeart.circleColors = heartCircleColorList;
        setHeart.setCircleRadius((isDense ? getResources().getDimension(R.dimen.size_3) : getResources().getDimension(R.dimen.size_5)) / this.density);
        setHeart.drawCircleHole = false;
        ContextCompat.getColor(getApplicationContext(), R.color.chart_DIA);
        setHeart.drawFilled = false;
        setHeart.fillAlpha = 0;
        setHeart.highlightEnabled = false;
        setHeart.drawIcons = true;
        setHeart.iconsOffset = 5.0f;
        // The data keeps this order: placeholder first, then pulse, then oxygen.
        ChartDataSet[] set2 = {set, setHeart, setBloodValue};
        EntryDataSet3 data = new EntryDataSet3(set2);
        data.calcMinMax();
        data.setValueTextSize(9.0f);
        // One gray is used for the grid of all three axes; both Y axes then end at 408, 8 above
        // the 400 top of the mapped scales, and the right axis formats its pulse labels with the
        // "#" pattern.
        int textColor = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_gray);
        ((ChartActivityBinding) getBinding()).chart.getAxisLeft().valueFormatter = new ValueFormatterImpl(yLeftValues);
        ((ChartActivityBinding) getBinding()).chart.getAxisLeft().gridColor = textColor;
        ((ChartActivityBinding) getBinding()).chart.getAxisLeft().setAxisMaximum(408.0f);
        ((ChartActivityBinding) getBinding()).chart.setDisplayYValueLeft(yLeftValues);
        ((ChartActivityBinding) getBinding()).chart.getAxisRight().valueFormatter = new ValueFormatterImpl("#", yRightValues);
        ((ChartActivityBinding) getBinding()).chart.getAxisRight().gridColor = textColor;
        ((ChartActivityBinding) getBinding()).chart.getAxisRight().setAxisMaximum(408.0f);
        ((ChartActivityBinding) getBinding()).chart.setDisplayYValueRight(yRightValues);
        ((ChartActivityBinding) getBinding()).chart.getXAxis().valueFormatter = new DecimalValueFormatter();
        ((ChartActivityBinding) getBinding()).chart.getXAxis().gridColor = textColor;
        ((ChartActivityBinding) getBinding()).chart.setMaxHighlightDistance(12.0f);
        // Two marker views share the application context and this chart: one is set as the marker
        // and the other as the marker pointer, with marker points turned on.
        Context applicationContext = getApplicationContext();
        CCombinedChart chart2 = ((ChartActivityBinding) getBinding()).chart;
        CMarkerViewDataBOHistory markerView = new CMarkerViewDataBOHistory(applicationContext, chart2);
        ((ChartActivityBinding) getBinding()).chart.setMarker(markerView);
        Context applicationContext2 = getApplicationContext();
        CCombinedChart chart4 = ((ChartActivityBinding) getBinding()).chart;
        CMarkerViewPointerBOHistory markerViewPointer = new CMarkerViewPointerBOHistory(applicationContext2, chart4);
        ((ChartActivityBinding) getBinding()).chart.setHighlightMarkerPoint(true);
        ((ChartActivityBinding) getBinding()).chart.setMarkerViewPointer(markerViewPointer);
        ((ChartActivityBinding) getBinding()).chart.getXAxis().setAxisMaximum(data.maxX + 0.6f);
        // The x axis ends 0.6 past the largest x, for example 15.6 for 15 slots; the line data is
        // wrapped in CombinedData, and init runs before setData.
        CombinedData combinedData = new CombinedData();
        combinedData.lineData = data;
        combinedData.notifyDataChanged();
        ((ChartActivityBinding) getBinding()).chart.setData(combinedData);
    }

    @Override
    public final void showSuggestion(ExamRecord exam) {
        // Only VitalSignsProfile items open the detail screen; other ExamRecord types are ignored.
        if (exam instanceof VitalSignsProfile) {
            Intent intent = new Intent(this, ViewDetailBOActivity.class);
            // Passes the current healthServiceItem, a fixed service type string and the tapped exam
            // under the bundle extra keys.
            intent.putExtra("bundle.extra.measure_object", healthServiceItem);
            intent.putExtra("bundle.extra.lifecare_service_type", "7");
            intent.putExtra("bundle.extra.object", exam);
            startActivity(intent);
        }
    }
}
