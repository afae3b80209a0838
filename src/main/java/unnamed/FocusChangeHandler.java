/*
 * Updates the look of search fields on several screens and dialogs when focus changes, with one
 * listener class serving all of them. The constructor stores an untyped target and an integer
 * code. On each focus event, onFocusChange switches on that code, casts the target to the matching
 * screen, dialog or array, and changes views reached through its getBinding(). Most branches show
 * the text cursor only while the field has focus. Some also swap the search icon, and some swap
 * the container background, between a focused and a normal look. Code and target must be paired
 * correctly at construction, because a mismatch only fails when focus first changes.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.ChooseAdvancedSettingActivity;
import com.gardatix.dho.mbr.activity.ListCountryActivity;
import com.gardatix.dho.mbr.activity.ListDoctorActivity;
import com.gardatix.dho.mbr.activity.SearchDoctorActivity;
import com.gardatix.dho.mbr.activity.lifecare.InviteShareMemberActivity;
import com.gardatix.dho.mbr.general_data.GeneralHistoryActivity;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    /**
     * Branch selector. Codes 0 to 7 each have their own case, and every other value falls to the
     * default branch, which expects a SearchDoctorActivity.
     */
    public final int type;
    /**
     * Cast in onFocusChange to whatever type the code demands. A wrong pairing throws
     * ClassCastException on the first focus event, not here.
     */
    public final Object target;

    public FocusChangeHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // type selects which screen or dialog the target is
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (type) {
            // Advanced setting screen. The cursor visibility mirrors hasFocus directly, and the
            // binding is read as ListCountryBinding.
            case 0: {
                ChooseAdvancedSettingActivity activity = (ChooseAdvancedSettingActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ListCountryBinding) activity.getBinding()).edSearchCountry.setCursorVisible(hasFocus);
                return;
            }
            // Search dialog. Gaining and losing focus each set one icon resource and one cursor
            // state, so the two branches must stay symmetric or the icon can stay stuck in one
            // look.
            case 1: {
                SearchDialog dialog = (SearchDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (hasFocus) {
                    ((DialogSearchBinding) dialog.getBinding()).ivSearchIcon.setImageResource(R.drawable.ic_search_focused);
                    ((DialogSearchBinding) dialog.getBinding()).edSearch.setCursorVisible(true);
                } else {
                    ((DialogSearchBinding) dialog.getBinding()).ivSearchIcon.setImageResource(R.drawable.ic_search_idle);
                    ((DialogSearchBinding) dialog.getBinding()).edSearch.setCursorVisible(false);
                }
                return;
            }
            case 2: {
                // Here the target is an EditText array rather than a screen. KeyboardUtils
                // receives the array, the view that changed and whether it gained focus, and
                // decides whether to hide the keyboard.
                KeyboardUtils.hideKeyboardIfNoFocus((EditText[]) target, view, hasFocus);
                return;
            }
            case 3: {
                // General history screen. The cursor mirrors focus, as in case 0.
                GeneralHistoryActivity activity = (GeneralHistoryActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((GeneralHistoryBinding) activity.getBinding()).searchInput.setCursorVisible(hasFocus);
                return;
            }
            case 4: {
                // Invite share member screen. This works like case 1, but also switches the search
                // container background between bg_edt_focus and edt_normal.
                InviteShareMemberActivity activity = (InviteShareMemberActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    ((InviteShareBinding) activity.getBinding()).lnSearch.setBackgroundResource(R.drawable.bg_edt_focus);
                    ((InviteShareBinding) activity.getBinding()).ivSearch.setImageResource(R.drawable.ic_search_focused);
                    ((InviteShareBinding) activity.getBinding()).edtSearch.setCursorVisible(true);
                } else {
                    ((InviteShareBinding) activity.getBinding()).lnSearch.setBackgroundResource(R.drawable.edt_normal);
                    ((InviteShareBinding) activity.getBinding()).ivSearch.setImageResource(R.drawable.ic_search_idle);
                    ((InviteShareBinding) activity.getBinding()).edtSearch.setCursorVisible(false);
                }
                return;
            }
            case 5: {
                InvoiceDialog dialog = (InvoiceDialog) target;
                // Only gaining focus does anything here. Losing focus leaves the dialog as it is.
                // The three title views above the invoice fields are laid out in the scroll view.
                if (hasFocus) {
                    ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.INSTANCE;
                    ScrollView scrollView = ((DialogInvoiceBinding) dialog.getBinding()).scrContent;
                    // The three counts line up by position with the address, tax and tax id titles
                    // built on the next line. Each view gets the value 2.
                    int[] counts = {2, 2, 2};
                    TextView[] textViews = {((DialogInvoiceBinding) dialog.getBinding()).tvTitleAddress, ((DialogInvoiceBinding) dialog.getBinding()).tvTitleInvoiceTax, ((DialogInvoiceBinding) dialog.getBinding()).tvTitleInvoiceTaxId};
                    viewLayoutHelper.getClass();
                    ViewLayoutHelper.setupScrollableTexts(scrollView, counts, textViews);
                }
                return;
            }
            case 6: {
                // Country list screen. The cursor mirrors focus, as in case 0.
                ListCountryActivity activity = (ListCountryActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ListCountryBinding) activity.getBinding()).edSearchCountry.setCursorVisible(hasFocus);
                return;
            }
            case 7: {
                // Doctor list screen. The icon and cursor swap as in case 1, with no background
                // change.
                ListDoctorActivity activity = (ListDoctorActivity) target;
                if (hasFocus) {
                    ((ActivityDoctorListBinding) activity.getBinding()).ivSearchIcon.setImageResource(R.drawable.ic_search_focused);
                    ((ActivityDoctorListBinding) activity.getBinding()).edSearch.setCursorVisible(true);
                } else {
                    ((ActivityDoctorListBinding) activity.getBinding()).ivSearchIcon.setImageResource(R.drawable.ic_search_idle);
                    ((ActivityDoctorListBinding) activity.getBinding()).edSearch.setCursorVisible(false);
                }
                return;
            }
            default: {
                // Every code other than 0 to 7 lands here. It repeats case 4's background, icon
                // and cursor swap on the search doctor screen.
                SearchDoctorActivity activity = (SearchDoctorActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (hasFocus) {
                    ((SearchDoctorBinding) activity.getBinding()).searchContainer.setBackgroundResource(R.drawable.bg_edt_focus);
                    ((SearchDoctorBinding) activity.getBinding()).ivSearchIcon.setImageResource(R.drawable.ic_search_focused);
                    ((SearchDoctorBinding) activity.getBinding()).edSearch.setCursorVisible(true);
                } else {
                    ((SearchDoctorBinding) activity.getBinding()).searchContainer.setBackgroundResource(R.drawable.edt_normal);
                    ((SearchDoctorBinding) activity.getBinding()).ivSearchIcon.setImageResource(R.drawable.ic_search_idle);
                    ((SearchDoctorBinding) activity.getBinding()).edSearch.setCursorVisible(false);
                }
                return;
            }
        }
    }
}
