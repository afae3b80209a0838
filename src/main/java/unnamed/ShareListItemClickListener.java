/*
 * Item click listener whose handler reads ShareListActivity.NO_ID into a local and takes no other
 * action.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.gardatix.dho.mbr.activity.lifecare.ShareListActivity;

public final class ShareListItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView parent, View v, int itemSelected, long l) {
        int i = ShareListActivity.NO_ID;
    }
}
