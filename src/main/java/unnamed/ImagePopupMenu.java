/*
 * A popup menu for the image attached on the measurement input screen, with each click routed by
 * the clicked view's id. host is read without a null check by the change, delete and view items,
 * so it has to be set before the menu is shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity;

public final class ImagePopupMenu extends PopupWindow implements View.OnClickListener {
    public InputMeasureActivityRef host;

    public ImagePopupMenu(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Tapping Cancel or the area outside the menu body only dismisses the popup.
            case R.id.tvCancel:
            case R.id.viewRoot:
                dismiss();
                break;
            case R.id.tv_change_image: {
                InputMeasureActivityRef ref = host;
                // The image source dialog is opened before the popup is dismissed.
                ref.activity.showImageSourceDialog();
                dismiss();
                break;
            }
            case R.id.tv_delete_image: {
                InputMeasureActivityRef ref = host;
                BaseActionBarActivity activity = ref.activity;
                // Delete asks first with a two-button confirmation. OK is wired to a
                // DispatchingClickListener built from the activity and 8, and no listener is set
                // for Cancel.
                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(activity.getActivityInstance(), ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                builder.setMessage(R.string.STR_GLS_DO_YOU_WANT_TO_DELETE);
                DispatchingClickListener listener = new DispatchingClickListener(activity, 8);
                builder.positiveButtonRes = R.string.STR_BTN_OK;
                builder.positiveListener = listener;
                builder.negativeButtonRes = R.string.STR_BTN_CANCEL;
                new ConfirmDialog(builder).show();
                dismiss();
                break;
            }
            case R.id.tv_view_image: {
                InputMeasureActivityRef ref = host;
                InputMeasureActivity activity = ref.activity;
                // Viewing opens a zoom dialog on the activity's stored image path, and the menu is
                // not dismissed.
                new ZoomImageDialog(activity.getActivityInstance()).showImage(activity.imageNotePath);
                break;
            }
            default:
                break;
        }
    }
}
