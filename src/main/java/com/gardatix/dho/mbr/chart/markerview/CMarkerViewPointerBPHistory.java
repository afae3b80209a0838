/*
 * Marker drawn at a blood pressure point that shows one of three icons, chosen by the entry's
 * status. b picks the icon from a BPEntry, and a draws the view at the point. a shifts the view by
 * the offset from d(posX, posY), applying only half of its y part. c returns the same
 * centred-above offset as the other markers.
 */
package com.gardatix.dho.mbr.chart.markerview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.data.Entry;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chart.CLineChart;
import com.gardatix.dho.mbr.chart.entry.BPEntry;

import unnamed.Highlight;
import unnamed.Intrinsics;
import unnamed.PooledPoint;

public final class CMarkerViewPointerBPHistory extends CMarkerView {

    public final View rootView;

    public final ImageView pulseIcon;
    public final ImageView diastolicIcon;
    public final ImageView systolicIcon;

    public CMarkerViewPointerBPHistory(Context context, CLineChart chartView, boolean isSmallChartView) {
        // The flag only selects the layout; both layouts must contain viewRoot and the three
        // ivMarker images.
        super(context, chartView, isSmallChartView ? R.layout.marker_view_point_small_chart_blood_pressure_history : R.layout.marker_view_point_chart_blood_pressure_history);

        View view = this.findViewById(R.id.viewRoot);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        rootView = view;

        View ivPUL = this.findViewById(R.id.ivMarkerPUL);
        Intrinsics.checkNotNullExpressionValue(ivPUL, "findViewById(...)");
        pulseIcon = (ImageView) ivPUL;
        View ivDIA = this.findViewById(R.id.ivMarkerDIA);
        Intrinsics.checkNotNullExpressionValue(ivDIA, "findViewById(...)");
        diastolicIcon = (ImageView) ivDIA;
        View ivSYS = this.findViewById(R.id.ivMarkerSYS);
        Intrinsics.checkNotNullExpressionValue(ivSYS, "findViewById(...)");
        systolicIcon = (ImageView) ivSYS;
    }

    @Override
    public final void a(Canvas canvas, float posX, float posY) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        PooledPoint offset = this.d(posX, posY);

        // save and restoreToCount undo the translate, so the canvas is back as it was for later
        // drawing.
        int save = canvas.save();
        // Only half of offset.pointY is applied, so with a y offset of -80 the marker rises 40
        // above posY.
        canvas.translate(posX + offset.pointX, posY + (offset.pointY / 2));
        this.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public final void b(Entry e, Highlight high) {
        // Only BPEntry is expected; other entry types fail this cast.
        BPEntry bpEntry = (BPEntry) e;

        if (bpEntry.hasIcon) {
            rootView.setVisibility(View.VISIBLE);
            // Status 1 shows only pulseIcon, 2 only diastolicIcon and 3 only systolicIcon; any
            // other value hides all three while the root stays visible.
            switch (bpEntry.status) {
                case 1:
                    pulseIcon.setVisibility(View.VISIBLE);
                    diastolicIcon.setVisibility(View.GONE);
                    systolicIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    pulseIcon.setVisibility(View.GONE);
                    diastolicIcon.setVisibility(View.VISIBLE);
                    systolicIcon.setVisibility(View.GONE);
                    break;
                case 3:
                    pulseIcon.setVisibility(View.GONE);
                    diastolicIcon.setVisibility(View.GONE);
                    systolicIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    pulseIcon.setVisibility(View.GONE);
                    diastolicIcon.setVisibility(View.GONE);
                    systolicIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            // INVISIBLE keeps the layout's space, and the icons keep whatever visibility the
            // previous entry left.
            rootView.setVisibility(View.INVISIBLE);
        }
        super.b(e, high);
    }


    @Override
    public final PooledPoint c() {
        return new PooledPoint(-(this.getWidth() / 2.0f), -this.getHeight());
    }
}
