/*
 * Routes marker clicks, info-window clicks and info-window long clicks from a GoogleMap to static
 * methods of the cluster renderer, so one object can be registered for all three listeners.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.view.DefaultAdvancedMarkersClusterRenderer;

public final class ClusterMarkerListener implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnInfoWindowLongClickListener {
    // Selects which long-click handler of the renderer is used.
    public final int mode;
    public final DefaultAdvancedMarkersClusterRenderer renderer;

    public ClusterMarkerListener(DefaultAdvancedMarkersClusterRenderer renderer, int mode) {
        this.mode = mode;
        this.renderer = renderer;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true tells GoogleMap the click is consumed, which suppresses its default
        // camera move and info window.
        return DefaultAdvancedMarkersClusterRenderer.b(this.renderer, marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        DefaultAdvancedMarkersClusterRenderer.a(this.renderer, marker);
    }

    @Override
    public void onInfoWindowLongClick(Marker marker) {
        // Mode 0 calls c; any other value, not just 1, calls d.
        switch (this.mode) {
            case 0:
                DefaultAdvancedMarkersClusterRenderer.c(this.renderer, marker);
                return;
            default:
                DefaultAdvancedMarkersClusterRenderer.d(this.renderer, marker);
                return;
        }
    }
}
