/*
 * Runnable that carries three untyped objects and an int kind, and casts them by kind when run.
 * Kind 0 places a marker with the given snippet at a Location on a GoogleMap and animates the
 * camera there, handing the new marker to a camera callback. Any other kind treats the objects as
 * a CNumberEditText, a ScrollView and an InputBMIActivity, and posts two deferred actions.
 */
package unnamed;

import android.location.Location;
import android.view.View;
import android.widget.ScrollView;

import com.gardatix.dho.mbr.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardatix.dho.mbr.activity.MarkerShowInfoCallback;
import com.gardatix.dho.mbr.lifecare.weight_management.InputBMIActivity;
import com.gardatix.dho.mbr.view.CNumberEditText;

public final class MapOrViewRunnable implements Runnable {
    /**
     * 0 selects the map branch; every other value takes the default branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    /**
     * The first argument becomes primary and the kind comes second, so argument order differs from
     * field order. Objects of the wrong type for the kind fail with ClassCastException inside run.
     */
    public MapOrViewRunnable(Object primary, int type, Object secondary, Object extra) {
        this.kind = type;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Location location = (Location) this.primary;
                GoogleMap googleMap = (GoogleMap) this.secondary;
                String snippet = (String) this.extra;
                // A null location does nothing: no marker is added and the camera does not move.
                if (location != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    Marker addMarker = googleMap.addMarker(new MarkerOptions().position(latLng).snippet(snippet).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_search_location)));
                    // The camera zooms to level 13 on the marker position, and the callback
                    // receives the marker that addMarker returned.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f), new MarkerShowInfoCallback(addMarker));
                    break;
                }
                break;
            default:
                View cNumberEditText = (CNumberEditText) this.primary;
                View parent = (ScrollView) this.secondary;
                InputBMIActivity activity = (InputBMIActivity) this.extra;
                // The field's action (selector 18, given the activity) is posted before the scroll
                // view's action (selector 19, given the field); each runs later through its own
                // view's post.
                cNumberEditText.post(new DeferredActionRunnable2(18, activity, cNumberEditText));
                parent.post(new DeferredActionRunnable2(19, parent, cNumberEditText));
                break;
        }
    }
}
