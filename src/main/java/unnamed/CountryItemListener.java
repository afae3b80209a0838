// A disease picked from the follow-up editor's suggestion list: its name goes into the name field and the list closes.
package unnamed;

import com.gardatix.dho.mbr.activity.EditItemHNSActivity;
import com.gardatix.dho.mbr.model.CountryObject;

public final class CountryItemListener implements CountryAdapter.OnCountrySelectedListener {
    public final EditItemHNSActivity activity;

    public CountryItemListener(EditItemHNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountrySelected(CountryObject item) {
        activity.resetEditState();
        activity.getUi().edtName.setText(item.getName());
        activity.getUi().edtName.setSelection(activity.getUi().edtName.length());
    }
}
