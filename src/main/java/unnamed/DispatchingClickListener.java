/*
 * Shares one throttled click listener class among many screens: kind picks a branch, and target is
 * cast to the type that branch expects. The branches toggle video playback, close dialogs, popups
 * and activities, pick a search radius, reset note or password fields, forward clicks to popup
 * menus, or set a meal type. A kind paired with the wrong target type fails with
 * ClassCastException at click time. Any kind not listed, not just 16, falls into the TypeMealView
 * branch.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;
import com.gardatix.dho.mbr.activity.GeographicSearchActivity;
import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.activity.HealthListReportActivity;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.exam.EditExamDataActivity;
import com.gardatix.dho.mbr.exam.NewExamDataActivity;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity;
import com.gardatix.dho.mbr.view.TypeMealView;

public final class DispatchingClickListener extends ThrottledClickListener {

    public final int kind;
    public final Object target;

    /**
     * The general constructor takes the target first and the kind second; the caller must pick a
     * kind whose branch casts to the target's type.
     */
    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Meal-type views get their own constructor, which fixes kind at 16 and passes 0 to the
     * superclass constructor.
     */
    public DispatchingClickListener(TypeMealView view) {
        super(0);
        this.kind = 16;
        this.target = view;
    }

    @Override
    public final void onThrottledClick(View v) {
        switch (this.kind) {
            case 0: {
                VideoController controller = (VideoController) this.target;
                Runnable updateRunnable = controller.updateProgressRunnable;
                Handler handler = controller.handler;

                // Pausing also refreshes the controls and stops the periodic progress updates.
                if (controller.getVideoView().isPlaying()) {
                    controller.getVideoView().pause();
                    controller.updateControls();
                    handler.removeCallbacks(updateRunnable);
                } else {
                    controller.getVideoView().start();
                    // Removing before posting keeps only one progress runnable queued, even if
                    // start is clicked repeatedly.
                    handler.removeCallbacks(updateRunnable);
                    handler.post(updateRunnable);
                }
                return;
            }
            case 1:
                ((CurrencyConversionPopup) this.target).dismiss();
                return;
            // Kinds 2, 3, 4 and 10 just finish their activity.
            case 2:
                ((DHOStorePageActivity) this.target).finish();
                return;
            case 3:
                ((EditExamDataActivity) this.target).finish();
                return;
            case 4:
                ((GeneralDataActivity) this.target).finish();
                return;
            case 5: {
                GeographicSearchActivity activity = (GeographicSearchActivity) this.target;
                // Each radius label checks its matching radio button, so tapping the text acts
                // like tapping the button; a null radioGroup or any other view id does nothing.
                switch (v.getId()) {
                    case R.id.tvRadius10: {
                        RadioGroup radioGroup = activity.radioGroup;
                        if (radioGroup != null) {
                            radioGroup.check(R.id.rbRadius10);
                        }
                        break;
                    }
                    case R.id.tvRadius1: {
                        RadioGroup radioGroup = activity.radioGroup;
                        if (radioGroup != null) {
                            radioGroup.check(R.id.rbRadius1);
                        }
                        break;
                    }
                    case R.id.tvRadius5: {
                        RadioGroup radioGroup = activity.radioGroup;
                        if (radioGroup != null) {
                            radioGroup.check(R.id.rbRadius5);
                        }
                        break;
                    }
                    case R.id.tvRadius20: {
                        RadioGroup radioGroup = activity.radioGroup;
                        if (radioGroup != null) {
                            radioGroup.check(R.id.rbRadius20);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 6:
                // Posts a DelayedRunnable with kind 20 to the main thread after a 300 ms delay
                // instead of acting at once.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new DelayedRunnable((HNSActivity) this.target, 20), 300L
                );
                return;
            case 7: {
                HealthListReportActivity reportActivity = (HealthListReportActivity) this.target;
                reportActivity.loadReportList();
                return;
            }
            case 8: {
                InputMeasureActivity measureActivity = (InputMeasureActivity) this.target;
                // Clears the note image path and restores the icon to its unrotated voice image.
                measureActivity.imageNotePath = "";
                measureActivity.noteIcon.getValue().setRotation(0.0f);
                measureActivity.noteIcon.getValue().setImageResource(R.drawable.im_voice);
                return;
            }
            case 9: {
                BaseActionBarActivity loginActivity = (LoginActivity) this.target;
                // The next three calls hide the password cursor, move the caret to the start and
                // restore the normal field background.
                int value = LoginActivity.DEFAULT_VALUE;
                ((ActivityLoginBinding) loginActivity.getBinding()).passwordLayout.passwordInput.setCursorVisible(false);
                ((ActivityLoginBinding) loginActivity.getBinding()).passwordLayout.passwordInput.setSelection(0);
                ((ActivityLoginBinding) loginActivity.getBinding()).passwordLayout.passwordInput.setBackgroundResource(R.drawable.edt_normal);
                return;
            }
            case 10:
                ((NewExamDataActivity) this.target).finish();
                return;
            // Kinds 11 to 14 forward the clicked view unchanged to the target popup's onClick.
            case 11:
                ((MessageActionsPopup) this.target).onClick(v);
                return;
            case 12:
                ((ImagePopupMenu) this.target).onClick(v);
                return;
            case 13:
                ((ChartPopupMenu) this.target).onClick(v);
                return;
            case 14:
                ((DeleteExamDataPopup) this.target).onClick(v);
                return;
            // Kind 15 dismisses whatever PopupWindow is the target.
            case 15:
                ((PopupWindow) this.target).dismiss();
                return;
            default: {
                TypeMealView mealView = (TypeMealView) this.target;
                // The modes are 0 for iv_check_fast, 1 for iv_check_hour and 2 for
                // iv_check_random; the listener, when set, receives the same number.
                switch (v.getId()) {
                    case R.id.iv_check_fast: {
                        mealView.selectedMode = 0;
                        TypeMealView.Listener listener = mealView.listener;
                        if (listener != null) {
                            listener.onTypeSelected(0);
                        }
                        break;
                    }
                    case R.id.iv_check_hour: {
                        mealView.selectedMode = 1;
                        TypeMealView.Listener listener2 = mealView.listener;
                        if (listener2 != null) {
                            listener2.onTypeSelected(1);
                        }
                        break;
                    }
                    case R.id.iv_check_random: {
                        mealView.selectedMode = 2;
                        TypeMealView.Listener listener3 = mealView.listener;
                        if (listener3 != null) {
                            listener3.onTypeSelected(2);
                        }
                        break;
                    }
                    default:
                        break;
                }
                // refresh runs after every click in this branch, even when the id matched no mode
                // and nothing changed.
                mealView.refresh();
                return;
            }
        }
    }
}
