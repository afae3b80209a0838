/*
 * Shows a dialog of four radio buttons for the SDK's audio mode. setUpViews reads the
 * key.audio.mode parameter into audioMode. setUpListeners then sets the button font, checks the
 * button for that mode and attaches listeners, so setUpViews has to run first, or else audioMode
 * is still 0 and rdMode1 gets checked. createBinding supplies every view these methods read
 * through getBinding.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarovex.freeppsdk.FreeppSDK;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.view.CTextView;

import java.util.HashMap;

public final class AudioSettingsDialog extends BaseBindingDialog {
    /**
     * Values 0 to 3 select rdMode1 to rdMode4, and -1 marks a failed read.
     */
    public int audioMode;

    @Override
    public final int getDialogWidth() {
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
        return -2;
    }

    @Override
    public final ViewBinding createBinding() {
        final View viewInflate = getLayoutInflater().inflate(R.layout.dialog_setting_audio, null, false);
        // id follows the view being looked up, so a missing view is named in the exception below.
        int id = R.id.rdMode1;
        AppCompatRadioButton appCompatRadioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(viewInflate, R.id.rdMode1);
        if (appCompatRadioButton != null) {
            id = R.id.rdMode2;
            AppCompatRadioButton appCompatRadioButton2 = (AppCompatRadioButton) ViewBindings.findChildViewById(viewInflate, R.id.rdMode2);
            if (appCompatRadioButton2 != null) {
                id = R.id.rdMode3;
                AppCompatRadioButton appCompatRadioButton3 = (AppCompatRadioButton) ViewBindings.findChildViewById(viewInflate, R.id.rdMode3);
                if (appCompatRadioButton3 != null) {
                    id = R.id.rdMode4;
                    AppCompatRadioButton appCompatRadioButton4 = (AppCompatRadioButton) ViewBindings.findChildViewById(viewInflate, R.id.rdMode4);
                    if (appCompatRadioButton4 != null) {
                        id = R.id.rdgSettingAudio;
                        RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(viewInflate, R.id.rdgSettingAudio);
                        if (radioGroup != null) {
                            id = R.id.tvContent;
                            // tvContent and tvItemName must exist but are not kept in the binding.
                            if (((CTextView) ViewBindings.findChildViewById(viewInflate, R.id.tvContent)) != null) {
                                id = R.id.tvItemName;
                                if (((CTextView) ViewBindings.findChildViewById(viewInflate, R.id.tvItemName)) != null) {
                                    id = R.id.viewFormat;
                                    View viewFindChildViewById = ViewBindings.findChildViewById(viewInflate, R.id.viewFormat);
                                    if (viewFindChildViewById != null) {
                                        id = R.id.view_line_1;
                                        View viewFindChildViewById2 = ViewBindings.findChildViewById(viewInflate, R.id.view_line_1);
                                        if (viewFindChildViewById2 != null) {
                                            id = R.id.view_line_2;
                                            View viewFindChildViewById3 = ViewBindings.findChildViewById(viewInflate, R.id.view_line_2);
                                            if (viewFindChildViewById3 != null) {
                                                // The root is passed twice, as the binding root and
                                                // as layoutRoot, which setUpListeners gives a click
                                                // listener.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                                return new AudioSettingsBinding(constraintLayout, appCompatRadioButton, appCompatRadioButton2, appCompatRadioButton3, appCompatRadioButton4, radioGroup, viewFindChildViewById, viewFindChildViewById2, viewFindChildViewById3, constraintLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required child is missing, naming it through getResourceName, for
        // example package:id/rdgSettingAudio.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
    }

    @Override
    public final int getDialogHeight() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    public final void setUpViews() {
        int mode;
        try {
            final FreeppSDK freeppSDKInstance = FreeppSDK.getInstance();
            // The mode arrives as text, so "2" parses to 2 and later checks rdMode3.
            final String parameter = freeppSDKInstance.getParameter("key.audio.mode");
            Intrinsics.checkNotNullExpressionValue(parameter, "getParameter(...)");
            mode = Integer.parseInt(parameter);
        } catch (Exception e) {
            e.getMessage();
            mode = -1;
        }
        this.audioMode = mode;
    }

    @Override
    public final void setUpListeners() {
        ((AudioSettingsBinding) getBinding()).layoutRoot.setOnClickListener(new ClickDispatcher(this, 3));
        // Without the custom font flag all four buttons use Typeface.DEFAULT; with it,
        // Roboto_Regular.ttf is loaded through FontLoader and applied to each.
        if (!LanguageUtils.useCustomFont()) {
            final TextView textView = ((AudioSettingsBinding) getBinding()).rdMode1;
            final Typeface DEFAULT = Typeface.DEFAULT;
            textView.setTypeface(DEFAULT);
            ((AudioSettingsBinding) getBinding()).rdMode2.setTypeface(DEFAULT);
            ((AudioSettingsBinding) getBinding()).rdMode3.setTypeface(DEFAULT);
            ((AudioSettingsBinding) getBinding()).rdMode4.setTypeface(DEFAULT);
        } else if (LanguageUtils.useCustomFont()) {
            final HashMap<String, Typeface> map = FontLoader.typefaceCache;
            final Application application = this.activity.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
            // The typeface is loaded once and shared by all four buttons.
            final Typeface typefaceLoadTypeface = FontLoader.loadTypeface(application, "Roboto_Regular.ttf");
            ((AudioSettingsBinding) getBinding()).rdMode1.setTypeface(typefaceLoadTypeface);
            ((AudioSettingsBinding) getBinding()).rdMode2.setTypeface(typefaceLoadTypeface);
            ((AudioSettingsBinding) getBinding()).rdMode3.setTypeface(typefaceLoadTypeface);
            ((AudioSettingsBinding) getBinding()).rdMode4.setTypeface(typefaceLoadTypeface);
        }
        // Pre-select the radio button of the current audio mode; -1 leaves none checked
        switch (this.audioMode) {
            case 0:
                ((AudioSettingsBinding) getBinding()).rdgSettingAudio.check(((AudioSettingsBinding) getBinding()).rdMode1.getId());
                break;
            case 1:
                ((AudioSettingsBinding) getBinding()).rdgSettingAudio.check(((AudioSettingsBinding) getBinding()).rdMode2.getId());
                break;
            case 2:
                ((AudioSettingsBinding) getBinding()).rdgSettingAudio.check(((AudioSettingsBinding) getBinding()).rdMode3.getId());
                break;
            case 3:
                ((AudioSettingsBinding) getBinding()).rdgSettingAudio.check(((AudioSettingsBinding) getBinding()).rdMode4.getId());
                break;
        }
        ((AudioSettingsBinding) getBinding()).rdgSettingAudio.setOnCheckedChangeListener(new AccountCheckedListener(this, 3));
        // Both back press and a touch outside cancel this dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Only passes the activity on; the mode is read later, in setUpViews.
     */
    public AudioSettingsDialog(BaseActionBarActivity activity) {
        super(activity);
    }
}
