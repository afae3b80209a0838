// Told by the geographic search map's wrapper layout of every handled touch: the search box loses focus and the keyboard closes, so the map gets the screen back.
package unnamed;

import com.gardatix.dho.mbr.activity.GeographicSearchActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.MapWrapperLayout;

public final class MapTouchListener implements MapWrapperLayout.OnInfoWindowTouchListener {
    public final GeographicSearchActivity activity;

    public MapTouchListener(GeographicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouch() {
        this.activity.setSearchFocused(false);
        SystemUtils.hideKeyboard(this.activity);
    }
}
