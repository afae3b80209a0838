/*
 * Shows a two-choice filter dialog for exam data and applies the choice to ShowExamDataActivity.
 * The constructor seeds selectedOption from the caller. setUpListeners wires both option rows and
 * both buttons to the shared enterAnimator click listener and paints the icons, and onBindView routes every click
 * by view id. Tapping an option only changes selectedOption and redraws the icons. Nothing reaches
 * the activity until OK, which dismisses, writes the option into the activity's dialogTheme and
 * reloads if the mode changed; Cancel leaves the activity untouched.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

public final class ExamDataFilterDialog extends BaseBindingDialog {
    // 100: all items, 101: only items with data
    public int selectedOption;
    /**
     * May be null, in which case OK only dismisses. Its activity field is the activity whose
     * dialogTheme (the filter mode) is read and written.
     */
    public final ShowExamDataActivity.ExamFilterDialogListener listener;

    public ExamDataFilterDialog(BaseActionBarActivity baseActionBarActivity, int selectedOption, ShowExamDataActivity.ExamFilterDialogListener listener) {
        super(baseActionBarActivity);
        // Stored as given with no range check; updateOptionIcons draws any value other than 100 as
        // the 'only data' choice.
        this.selectedOption = selectedOption;
        this.listener = listener;
    }

    @Override
    public final int getDialogWidth() {
        return -2;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with a null parent and attachToRoot false, so nothing is attached here and the
        // root is returned inside the binding.
        View root = getLayoutInflater().inflate(R.layout.dialog_filter_item_exam_data, null, false);
        // Each required child is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.btnCancel;
        if (((CButton) ViewBindings.findChildViewById(root, R.id.btnCancel)) != null) {
            missingId = R.id.btnOk;
            if (((CButton) ViewBindings.findChildViewById(root, R.id.btnOk)) != null) {
                missingId = R.id.tvAll;
                CTextView tvAll = ViewBindings.findChildViewById(root, R.id.tvAll);
                if (tvAll != null) {
                    missingId = R.id.tvOnlyData;
                    CTextView tvOnlyData = ViewBindings.findChildViewById(root, R.id.tvOnlyData);
                    if (tvOnlyData != null) {
                        missingId = R.id.tvTitle;
                        if (((CTextView) ViewBindings.findChildViewById(root, R.id.tvTitle)) != null) {
                            missingId = R.id.viewFormat;
                            View viewFormat = ViewBindings.findChildViewById(root, R.id.viewFormat);
                            if (viewFormat != null) {
                                missingId = R.id.view_format_button;
                                View viewFormatButton = ViewBindings.findChildViewById(root, R.id.view_format_button);
                                if (viewFormatButton != null) {
                                    missingId = R.id.view_line_1;
                                    View viewLine1 = ViewBindings.findChildViewById(root, R.id.view_line_1);
                                    if (viewLine1 != null) {
                                        missingId = R.id.view_line_button;
                                        View viewLineButton = ViewBindings.findChildViewById(root, R.id.view_line_button);
                                        if (viewLineButton != null) {
                                            // Reached only when all nine views exist. btnCancel,
                                            // btnOk and tvTitle are checked but not stored in the
                                            // binding, which is why setUpListeners finds the
                                            // buttons with findViewById. The root must be a
                                            // ConstraintLayout or the cast throws.
                                            return new DialogFilterItemExamDataBinding((ConstraintLayout) root, tvAll,
                                                    tvOnlyData, viewFormat, viewFormatButton, viewLine1, viewLineButton);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fails fast with the resource name of the first absent view. A layout lacking btnOk
        // reports that id even if later views are also missing.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getDialogHeight() {
        return -1;
    }

    @Override
    public final void setUpViews() {
    }

    @Override
    public final void setUpListeners() {
        ((DialogFilterItemExamDataBinding) getBinding()).tvAll.setOnClickListener(this.enterAnimator);
        ((DialogFilterItemExamDataBinding) getBinding()).tvOnlyData.setOnClickListener(this.enterAnimator);
        findViewById(R.id.btnOk).setOnClickListener(this.enterAnimator);
        findViewById(R.id.btnCancel).setOnClickListener(this.enterAnimator);
        // Runs last so the icons match the constructor's selectedOption before any click.
        updateOptionIcons();
    }

    @Override
    public final void onBindView(View view) {
        int id = view.getId();
        // Option rows are compared against the binding's view ids and buttons against fixed R ids;
        // the first match decides the action.
        if (id == ((DialogFilterItemExamDataBinding) getBinding()).tvAll.getId()) {
            this.selectedOption = 100;
            updateOptionIcons();
            return;
        }
        if (id == ((DialogFilterItemExamDataBinding) getBinding()).tvOnlyData.getId()) {
            this.selectedOption = 101;
            updateOptionIcons();
            return;
        }
        if (id == R.id.btnOk) {
            // Dismisses before the callback runs, so the dialog closes even when no listener was
            // given.
            dismiss();
            ShowExamDataActivity.ExamFilterDialogListener callback = this.listener;
            if (callback != null) {
                int option = this.selectedOption;
                ShowExamDataActivity showExamDataActivity = callback.activity;
                int current = showExamDataActivity.dialogTheme;
                // Reloads only on a real change: mode 100 with option 101 sets 101 and calls
                // loadExamData, while picking the current mode does nothing.
                if (current != option) {
                    showExamDataActivity.dialogTheme = option;
                    showExamDataActivity.loadExamData();
                    return;
                }
                return;
            }
            return;
        }
        if (id == R.id.btnCancel) {
            // Drops the pending choice: selectedOption keeps whatever was tapped but is never
            // sent.
            dismiss();
        }
    }

    public final void updateOptionIcons() {
        // Exactly one row shows ic_views_selected: 100 marks tvAll, and every other value marks
        // tvOnlyData.
        if (this.selectedOption == 100) {
            ((DialogFilterItemExamDataBinding) getBinding()).tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_views_selected, 0, 0, 0);
            ((DialogFilterItemExamDataBinding) getBinding()).tvOnlyData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_views_off, 0, 0, 0);
        } else {
            ((DialogFilterItemExamDataBinding) getBinding()).tvAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_views_off, 0, 0, 0);
            ((DialogFilterItemExamDataBinding) getBinding()).tvOnlyData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_views_selected, 0, 0, 0);
        }
    }
}
