/*
 * Intercepts touches over a Google Map so that a marker's info window, which the map draws only as
 * an image, can still react to taps. Callers set googleMap directly, register the marker and its
 * inflated window view with setMarkerWithInfoWindow, and may add a listener. While the window is
 * shown, dispatchTouchEvent replays each event into that view and reports handled touches to the
 * listener.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.Marker;
import com.gardatix.dho.mbr.R;

public final class MapWrapperLayout extends RelativeLayout {

    public GoogleMap googleMap;
    public OnInfoWindowTouchListener listener;
    public Marker marker;
    public View infoWindowView;
    
    public MapWrapperLayout(Context context) {
        super(context);
    }
    
    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public interface OnInfoWindowTouchListener {
        void onTouch();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if((this.marker != null)
                && this.marker.isInfoWindowShown()
                && (this.googleMap != null)
                && (this.infoWindowView != null)) {

            Projection projection = this.googleMap.getProjection();
            Point point = projection.toScreenLocation(this.marker.getPosition());

            TextView tvViewProfile = this.infoWindowView.findViewById(R.id.tvViewProfile);

            // Shift the event into the info window's coordinates, which sits above the marker
            MotionEvent copy = MotionEvent.obtain(ev);
            // Example: with the marker at screen (500, 800), a 300x200 window and tvViewProfile 60
            // tall, the offset is (-350, -560), so a tap at (500, 700) lands at (150, 140) inside
            // the window.
            copy.offsetLocation(-point.x + (this.infoWindowView.getWidth()/2), -point.y + this.infoWindowView.getHeight() + (tvViewProfile != null ? tvViewProfile.getHeight() - 20 : 0));

            handled = this.infoWindowView.dispatchTouchEvent(copy);
            copy.recycle();
        }

        boolean superHandled = super.dispatchTouchEvent(ev);
        handled = handled || superHandled;

        // The listener hears about any handled touch, whether the info window or the normal view
        // hierarchy consumed it.
        if(handled && (this.listener != null))
            this.listener.onTouch();

        return handled;
    }
    
    public final void setMarkerWithInfoWindow(Marker marker, View infoWindowView) {
        this.marker = marker;
        this.infoWindowView = infoWindowView;
    }
    
    public final void setListener(OnInfoWindowTouchListener listener) {
        this.listener = listener;
    }
}
