/*
 * Any touch on the map hides the result list, clears the search focus state and hides the soft
 * keyboard for the GeographicSearchActivity given at construction.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.GeographicSearchActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.MapWrapperLayout;

public final class GeographicSearchMapListener implements MapWrapperLayout.OnInfoWindowTouchListener {

    public final GeographicSearchActivity activity;

    public GeographicSearchMapListener(GeographicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch() {
        activity.setListVisible(false);
        activity.setSearchFocused(false);
        SystemUtils.hideKeyboard(activity);
    }
}
