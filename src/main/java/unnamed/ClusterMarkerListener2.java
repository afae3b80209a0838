/*
 * Forwards Google Maps marker and info-window events to static methods of a
 * DefaultClusterRenderer. Only the long-click handler depends on which: 0 goes to c, and any other
 * value goes to a.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public final class ClusterMarkerListener2
        implements GoogleMap.OnInfoWindowLongClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener {
    public final int which;
    public final DefaultClusterRenderer renderer;

    public ClusterMarkerListener2(final DefaultClusterRenderer renderer,
                                  final int kind) {
        this.which = kind;
        this.renderer = renderer;
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        DefaultClusterRenderer.d(renderer, marker);
    }

    @Override
    public void onInfoWindowLongClick(final Marker marker) {
        switch (which) {
            case 0 -> DefaultClusterRenderer.c(renderer, marker);
            default -> DefaultClusterRenderer.a(renderer, marker);
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returns the renderer's result; in the Maps API, true consumes the click and false lets
        // the default marker behavior run.
        return DefaultClusterRenderer.b(renderer, marker);
    }
}
