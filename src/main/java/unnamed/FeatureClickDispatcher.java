/*
 * Receives marker, polygon and polyline clicks from a GoogleMap and hands each clicked shape,
 * together with the stored renderer and feature listener, to a static Renderer method.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.data.Layer;
import com.google.maps.android.data.Renderer;

/**
 * Internal listener implementation that handles click events and dispatches them to the correct
 * user-provided listener.
 */
public final class FeatureClickDispatcher implements
    GoogleMap.OnPolygonClickListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnPolylineClickListener {

    public final Renderer renderer;
    public final Layer.OnFeatureClickListener listener;

    public FeatureClickDispatcher(Renderer renderer, Layer.OnFeatureClickListener listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    /**
     * Returns whatever Renderer.b returns. GoogleMap treats true as consuming the click and then
     * skips its default marker behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return Renderer.b(renderer, listener, marker);
    }

    /**
     * Polygon and polyline clicks return nothing to the map, so only marker clicks can be
     * consumed.
     */
    @Override
    public void onPolygonClick(Polygon polygon) {
        Renderer.a(renderer, listener, polygon);
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        Renderer.c(renderer, listener, polyline);
    }
}
