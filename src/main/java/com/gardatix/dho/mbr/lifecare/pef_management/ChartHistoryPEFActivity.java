/*
 * Shows a history chart of peak expiratory flow records and opens detail, setup and input screens
 * for them. reloadData requests the history, refills allItems from the JSON reply and calls
 * populateData. setHistoryRange then turns filteredItems into stacked bars, whose colours come
 * from each record's status, plus a line of circles. setupChart sets up the fixed chart look
 * and createBinding builds the views, so both must run before setHistoryRange touches getBinding().
 * The remaining overrides supply constants and classes that the shared base activity uses.
 */
package com.gardatix.dho.mbr.lifecare.pef_management;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chart.CCombinedChart;
import com.gardatix.dho.mbr.chart.entry.PEFEntry;
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewDataPEFHistory;
import com.gardatix.dho.mbr.chart.markerview.CMarkerViewPointerPEFHistory;
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;
import com.gardatix.dho.mbr.model.examdata.ExamPEFObject;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ApiRequests;
import unnamed.BarData;
import unnamed.BarDataSetProvider;
import unnamed.BarStackDataSet;
import unnamed.ChartPefHistoryBinding;
import unnamed.SessionState;
import unnamed.CombinedData;
import unnamed.DecimalValueFormatter;
import unnamed.EntryDataSet3;
import unnamed.ErrorCallback2;
import unnamed.ExamRecord;
import unnamed.GlucoseChartScale;
import unnamed.GlucoseRange4;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.LineDataSet;
import unnamed.LineDataSetInfo;
import unnamed.Measurement;
import unnamed.MultiLayoutBinding;
import unnamed.SuggestionManager;
import unnamed.TextStyleConfig;
import unnamed.ToolbarBinding;
import unnamed.ValueFormatterImpl;
import unnamed.XAxis;
import unnamed.YAxis;

/**
 * The type argument ties the base activity's record lists to ExamPEFObject, which is why the
 * populateChart loop can cast each displayed record to it.
 */
public final class ChartHistoryPEFActivity
		extends ChartHistoryMeasureActivity<ExamPEFObject> {

	public static final int	DEFAULT_INDEX	= 0;

	@Override
	public final void setupChart() {
		// Touch and tap or drag highlighting stay on while zoom, pinch, drag and scale are off, so
		// the view never moves and touches only select entries.
		CCombinedChart combinedChart = ((ChartPefHistoryBinding) getBinding()).chart;
		combinedChart.setTouchEnabled(true);
		combinedChart.setDoubleTapToZoomEnabled(false);
		combinedChart.setPinchZoom(false);
		combinedChart.setDragEnabled(false);
		combinedChart.setScaleEnabled(false);
		combinedChart.setAutoScaleMinMaxEnabled(false);
		combinedChart.setDrawBarShadow(false);
		combinedChart.setDrawValueAboveBar(true);
		combinedChart.setDrawGridBackground(false);
		combinedChart.setHighlightPerDragEnabled(true);
		combinedChart.setHighlightPerTapEnabled(true);

		combinedChart.k.visible = false;
		combinedChart.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_e));
		combinedChart.setNoDataText("");

		XAxis x = combinedChart.i;
		x.typeface = this.typeface;
		// getDimension returns pixels, so dividing by density turns the text size back into
		// density-independent units; every other size set here uses the same conversion.
		x.setTextSize(getResources().getDimension(R.dimen.text_size_12) / this.density);
		x.drawGridLines = false;
		x.drawAxisLine = true;
		x.resetAxisLineWidth();
		x.drawLabels = true;
		x.setLabelCount(7);
		x.position = XAxis.XAxisPosition.BOTTOM;
		x.valueFormatter = new DecimalValueFormatter();

		YAxis yl = combinedChart.W;
		yl.setGridDashedLine(10, 0.70f);
		yl.typeface = this.typeface;
		yl.setTextSize(getResources().getDimension(R.dimen.text_size_12) / this.density);
		yl.drawGridLines = true;
		yl.resetAxisLineWidth();
		yl.resetGridLineWidth();
		yl.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
		yl.spaceTopPercent = getResources().getDimension(R.dimen.size_35) / this.density;
		yl.setAxisMinimum(0);

		YAxis yr = combinedChart.a0;
		yr.setGridDashedLine(10, 0f);
		yr.typeface = this.typeface;
		yr.setTextSize(getResources().getDimension(R.dimen.text_size_12) / this.density);
		yr.drawGridLines = true;
		yr.resetAxisLineWidth();
		yr.resetGridLineWidth();
		yr.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART;
		yr.spaceTopPercent = getResources().getDimension(R.dimen.size_35) / this.density;
		yr.setAxisMinimum(0);
		// Both Y axes get the same text colour, size and label position, so the left and right
		// label columns line up.
		yr.visible = true;
		
		combinedChart.setExtraBottomOffset(getResources().getDimension(R.dimen.size_2) / this.density);
		combinedChart.setExtraLeftOffset(getResources().getDimension(R.dimen.size_2) / this.density);

		TextStyleConfig l = combinedChart.l;
		l.visible = false;
	}

	@Override
	public final void reloadData() {
		// The empty message starts progress, and every callback path below passes null to
		// showProgress after its own work.
		showProgress(this, "");
		ApiRequests.getExamsHistoryForChart(this, this.ownerId, this.healthServiceId, this.serviceType,
				SuggestionManager.getRangeHistoryType(this.healthServiceId), new ErrorCallback2() {

					@Override
					public void onError2(int serverCode, String message, boolean takeAction) {
						// Only server code 911 empties the list and redraws. Other errors leave
						// the current records in place and only reach the showProgress call.
						if (serverCode == 911) {
							allItems.clear();
							populateData();
						}

						showProgress(ChartHistoryPEFActivity.this, null);
					}

					@Override
					public void onFailure(String response) {
						// Records are cleared before parsing, so a JsonException leaves the list
						// empty and populateData then redraws it empty.
						allItems.clear();
						try {
							Object parsed = new JsonParser2(response).nextValue();
							if (!(parsed instanceof JsonObject2)) {
								String typeName = parsed.getClass().getName();
								throw new JsonException("Value " + parsed + " of type " + typeName
										+ " cannot be converted to JSONObject");
							}
							Object dataValue = ((JsonObject2) parsed).map.get("data");
							// A missing "data" key and a JSON null both end as a null data object.
							// The later lookups then yield no exams, and populateData runs with an
							// empty list.
							if (dataValue == null || dataValue == JsonObject2.NULL) {
								dataValue = null;
							}
							JsonObject2 data = dataValue instanceof JsonObject2 ? (JsonObject2) dataValue : null;

							// Only for lifecare type 9009 are the two cu_value strings read. Each
							// falls back to "" when its object or key is absent, and they are
							// passed weight first.
							if (lifeCareType == 9009) {
								JsonObject2 jSuggConfig = data != null ? data.optJsonObject("last_exam") : null;
								JsonObject2 jWeighter = data != null ? data.optJsonObject("last_weight_item") : null;

								String cuValue = jSuggConfig != null ? jSuggConfig.optString("cu_value", "") : "";
								String weight = jWeighter != null ? jWeighter.optString("cu_value", "") : "";

								SuggestionManager.instance.applyDefaultTexts(weight, cuValue);
							}

							JsonArray jExams = data != null ? data.optJsonArray("health_service_exams") : null;
							if (jExams != null) {
								allItems.addAll(ExamPEFObject.PEFObjectFactory.parseList(jExams));
							}

							populateData();
						}
						catch (JsonException e) {
							e.printStackTrace();
							populateData();
						}

						showProgress(ChartHistoryPEFActivity.this, null);
					}
				});
	}

	@Override
	public final void setHistoryRange(int displayCount) {
		// More than 14 slots selects the smaller circle size further down.
		boolean large = displayCount > 14;

		((ChartPefHistoryBinding) getBinding()).chart.setCountLabelX(filteredItems.size());
		((ChartPefHistoryBinding) getBinding()).chart.clear();
		((ChartPefHistoryBinding) getBinding()).chart.invalidate();

		// populate y left and right
		ArrayList<Measurement> yLeftMeasures = new ArrayList<>();
		// The left axis labels run from 0 to 800, which matches the 800 cap applied to the plotted
		// values below.
		yLeftMeasures.add(GlucoseRange4.CU_0.createStyle());
		yLeftMeasures.add(GlucoseRange4.CU_200.createStyle());
		yLeftMeasures.add(GlucoseRange4.CU_400.createStyle());
		yLeftMeasures.add(GlucoseRange4.CU_600.createStyle());
		yLeftMeasures.add(GlucoseRange4.CU_800.createStyle());

		ArrayList<Measurement> yRightMeasures = new ArrayList<>();
		yRightMeasures.add(GlucoseChartScale.CU_25.toRange());
		yRightMeasures.add(GlucoseChartScale.CU_50.toRange());
		yRightMeasures.add(GlucoseChartScale.CU_60.toRange());
		yRightMeasures.add(GlucoseChartScale.CU_80.toRange());
		yRightMeasures.add(GlucoseChartScale.CU_100.toRange());

		final int CHART_GRAY_COLOR = ContextCompat.getColor(getApplicationContext(), R.color.chart_glucose_gray);
		final int pefNormal = ContextCompat.getColor(getApplicationContext(), R.color.pef_normal);
		final int pefWarning = ContextCompat.getColor(getApplicationContext(), R.color.pef_warning);
		final int pefSerious = ContextCompat.getColor(getApplicationContext(), R.color.pef_serious);

		// -- VALUE FORMATTER
		((ChartPefHistoryBinding) getBinding()).chart.W.valueFormatter = new ValueFormatterImpl("###", yLeftMeasures);
		((ChartPefHistoryBinding) getBinding()).chart.W.setAxisMaximum(getResources().getDimension(R.dimen.size_10) + 800);
		((ChartPefHistoryBinding) getBinding()).chart.setDisplayYValueLeft(yLeftMeasures);
		((ChartPefHistoryBinding) getBinding()).chart.W.axisLineColor = CHART_GRAY_COLOR;

		/// X-axis value formatter
		((ChartPefHistoryBinding) getBinding()).chart.i.valueFormatter = new DecimalValueFormatter();
		((ChartPefHistoryBinding) getBinding()).chart.i.axisLineColor = CHART_GRAY_COLOR;

		/// PEFR-axis value formatter
		((ChartPefHistoryBinding) getBinding()).chart.a0.valueFormatter = new ValueFormatterImpl(yRightMeasures);
		((ChartPefHistoryBinding) getBinding()).chart.a0.setAxisMaximum(getResources().getDimension(R.dimen.size_10) + 800);
		((ChartPefHistoryBinding) getBinding()).chart.setDisplayYValueRight(yRightMeasures);

		// displayCount + 1 entries cover indexes 0 through displayCount, so the bar data spans
		// every slot even when there are no records. Real entries start at x = 1.
		ArrayList<PEFEntry> emptyList = new ArrayList<>();
		for (int t = 0; t < displayCount + 1; ++t) {
			emptyList.add(new PEFEntry(t));
		}

		BarStackDataSet setEmpty = new BarStackDataSet("PEF Empty", emptyList);
		setEmpty.axisDependency = YAxis.AxisDependency.LEFT;
		setEmpty.visible = false;
		setEmpty.highlightEnabled = false;

		ArrayList<PEFEntry> sugImageEnt = new ArrayList<>();
		ArrayList<PEFEntry> sugEntries1 = new ArrayList<>();
		// Slots with no record, or with a status outside "0" to "2", keep 0, which is a fully
		// transparent colour int.
		int[] cuLineColors = new int[displayCount];

		final int lineColor = ContextCompat.getColor(getApplicationContext(), R.color.pef_line);
		final int pointColor = ContextCompat.getColor(getApplicationContext(), R.color.pef_line);

		if (filteredItems.size() > 0) {
			int listSize = filteredItems.size();
			// Records past displayCount are never drawn. With displayCount 12 and 20 records, only
			// indexes 0 to 11 appear, at x = 1 to 12.
			for (int t = 0; t < displayCount; ++t) {
				float val = (t + 1);
				if (t < listSize) {
					ExamPEFObject one = (ExamPEFObject) filteredItems.get(t);

					// The value is scaled by 8 to fit the 0 to 800 left range. For example, "90"
					// becomes 720, and "120" becomes 960 and is capped to 800. A value that is not
					// numeric makes parseFloat throw out of populateChart.
					float cuVal = Float.parseFloat(one.getPFM().getCuValue());
					cuVal = cuVal * 8;
					// getPefr is plotted unscaled for the circle line and is capped at 800 in the
					// same way.
					float sysVal = Float.parseFloat(one.getPefr());

					if (cuVal > 800)
						cuVal = 800;
					if (sysVal > 800)
						sysVal = 800;

					sugEntries1.add(new PEFEntry(val, cuVal, one));
					sugImageEnt.add(new PEFEntry(val, sysVal, one));

					// The string status picks the bar colour at the same index as the entry added
					// above, so colours and entries stay paired.
					switch (one.getPlasmaGlucoseStatus()) {
					case "0":
						cuLineColors[t] = pefNormal;
						break;

					case "1":
						cuLineColors[t] = pefWarning;
						break;

					case "2":
						cuLineColors[t] = pefSerious;
						break;
					}

				}
			}
		}

		BarStackDataSet set1 = new BarStackDataSet("PEF", sugEntries1);
		set1.drawIcons = false;
		set1.drawValues = false;
		// The colours are copied in index order and boxed, so colour i still matches bar entry i.
		int[] copiedColors = Arrays.copyOf(cuLineColors, displayCount);
		ArrayList<Integer> colorList = new ArrayList<>();
		for (int color : copiedColors) {
			colorList.add(Integer.valueOf(color));
		}
		set1.colors = colorList;
		set1.highlightEnabled = false;

		LineDataSet lineCircle = new LineDataSet("", sugImageEnt);
		lineCircle.axisDependency = YAxis.AxisDependency.LEFT;
		lineCircle.setLineWidth(2);
		
		lineCircle.setColor(pointColor);
		lineCircle.setCircleColor(lineColor);
		
		// The dimension for circles is chosen by the large flag: size_3 for more than 14 slots,
		// otherwise size_5. It is divided by density like the other sizes.
		lineCircle.setCircleRadius((large ? getResources().getDimension(R.dimen.size_3) : getResources().getDimension(R.dimen.size_5)) / this.density);
		lineCircle.drawCircles = true;
		ContextCompat.getColor(getApplicationContext(), R.color.chart_DIA);
		lineCircle.drawCircleHole = false;
		
		lineCircle.highlightColor = Color.TRANSPARENT;
		lineCircle.drawValues = false;
		lineCircle.highlightEnabled = true;
		
		EntryDataSet3 lineData = new EntryDataSet3(new LineDataSetInfo[] { lineCircle });

		// Both the record bars and the empty placeholder bars go into one BarData, and only that
		// object is combined with the line data below.
		BarData data = new BarData(new BarDataSetProvider[] { set1, setEmpty });
		data.setValueTextSize(getResources().getDimension(R.dimen.size_10) / this.density);
		data.setValueTypeface(this.typeface);

		// The fraction depends on the slot count. For example, 12 slots give 0.60, 20 give 0.50
		// and 5 give 0.40.
		if (displayCount > 14)
			data.scaleFactor = 0.50f;
		else if (displayCount > 7)
			data.scaleFactor = 0.60f;
		else
			data.scaleFactor = 0.40f;

		((ChartPefHistoryBinding) getBinding()).chart.i.setAxisMaximum(data.maxX + 0.60f);

		// The data marker and pointer marker are attached before setData, so they are in place
		// when the new data is first drawn.
		CMarkerViewDataPEFHistory mv = new CMarkerViewDataPEFHistory(getApplicationContext(), ((ChartPefHistoryBinding) getBinding()).chart);
		mv.setChartView(((ChartPefHistoryBinding) getBinding()).chart);
		((ChartPefHistoryBinding) getBinding()).chart.setMarker(mv);

		CMarkerViewPointerPEFHistory mMarkerViewPointint = new CMarkerViewPointerPEFHistory(getApplicationContext(), ((ChartPefHistoryBinding) getBinding()).chart);
		((ChartPefHistoryBinding) getBinding()).chart.setHighlightMarkerPoint(true);
		((ChartPefHistoryBinding) getBinding()).chart.setMarkerViewPointer(mMarkerViewPointint);

		// The bar data is assigned first and the line data second, with the same call repeated
		// after each assignment.
		CombinedData cb = new CombinedData();
		cb.barData = data;
		cb.notifyDataChanged();
		
		cb.lineData = lineData;
		cb.notifyDataChanged();

		((ChartPefHistoryBinding) getBinding()).chart.setData(cb);
	}

	@Override
	public final void showSuggestion(ExamRecord one) {
		// Records of any other subtype are ignored, and no screen opens.
		if (one instanceof ExamPEFObject) {
			Intent intent = new Intent(this, ViewDetailPEFActivity.class);
			intent.putExtra("bundle.extra.object", one);
			// The detail screen receives the record together with the fixed service type string
			// "6".
			intent.putExtra("bundle.extra.lifecare_service_type", "6");
			startActivity(intent);
		}
	}

	@Override
	public final int getViewType() {
		// A fixed count of 12 slots.
		return 12;
	}

	@Override
	public final String getHeaderText() {
		return getString(R.string.STR_PEAK_EXPIRATORY_FLOW_RATE_PEF);
	}

	@Override
	public final String getOcrTitle() {
		return "";
	}

	@Override
	public final String getPreferenceKey() {
		// The key gains the service type as a suffix. For example, service type "6" gives
		// "chart_history_measure_tip6".
		return "chart_history_measure_tip".concat(this.healthServiceId);
	}

	@Override
	public final Toolbar getToolbar() {
		// The toolbar is read from the nested ToolbarBinding that createBinding stored in the
		// binding.
		return ((ChartPefHistoryBinding) getBinding()).toolbarBinding.toolBar;
	}

	@Override
	public final ViewBinding createBinding() {
		View view = getLayoutInflater().inflate(R.layout.activity_chart_pef_history, null, false);
		// missingId starts as the chart ID and changes to the toolbar ID only after the chart is
		// found. This lets the exception name whichever view lookup failed first.
		int missingId = R.id.chart;
		CCombinedChart chart = (CCombinedChart) ViewBindings.findChildViewById(view, R.id.chart);
		if (chart != null) {
			// The inflated root is cast to LinearLayout, so the layout's root must be that type.
			// It fills both root slots of the binding.
			LinearLayout layout = (LinearLayout) view;
			View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
			if (toolBarView != null) {
				ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBarView);
				ChartPefHistoryBinding binding = new ChartPefHistoryBinding(layout, chart, layout, toolbarBinding);
				// As a side effect, binding also sets the base activity's examMeasureBinding from the
				// same root, and this happens only when both views exist.
				examMeasureBinding = MultiLayoutBinding.bindHistoryLayout(layout);
				return binding;
			}
			missingId = R.id.toolBar;
		}
		String resourceName = view.getResources().getResourceName(missingId);
		// If either required view is missing, binding fails with an exception that names its
		// resource, rather than returning a partial binding.
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final SessionState requestSession(JsonObject2 measure) {
		return null;
	}

	@Override
	public final Class<?> getDetailClass() {
		// The base activity uses the returned class to open the PEF setup screen. InputPEFActivity
		// plays the same role for input below.
		return SetupPEFActivity.class;
	}

	@Override
	public final Class<?> getTargetClass() {
		return InputPEFActivity.class;
	}

	@Override
	public final int getMessageResId() {
		return R.string.STR_LET_INPUT_PEAK_EXPIRATORY_FLOW_RATE;
	}

	@Override
	public final BaseActionBarActivity getActivityInstance() {
		return this;
	}
}
