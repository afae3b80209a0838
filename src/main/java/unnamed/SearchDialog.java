// Search box dialog built on dialog_search; its field swaps the search icon and cursor with focus (FocusChangeHandler code 1).
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class SearchDialog extends BaseBindingDialog {

    public SearchDialog(BaseActionBarActivity activity) {
        super(activity);
    }

    @Override
    public final ViewBinding createBinding() {
        return DialogSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public final int getDialogHeight() {
        // -2 is WRAP_CONTENT: the box sits over the screen instead of filling it.
        return -2;
    }

    @Override
    public final void setUpViews() {
        ((DialogSearchBinding) getBinding()).edSearch.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
    }

    @Override
    public final void setUpListeners() {
    }

    @Override
    public final void onBindView(View view) {
    }
}
