/*
 * Shows a full-screen, half-transparent action menu for one doctor contact, with hide, favorite
 * and authorize entries. The constructor inflates the layout and routes taps from the backdrop,
 * hide, favorite and authorize views to this popup's onClick. bindDoctor then stores the record
 * and paints the name, favorite and authorize states. Taps are passed to an optional Listener,
 * except a tap on the backdrop, which only closes the popup.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.view.CTextView;

public final class DoctorContactPopup extends PopupWindow implements View.OnClickListener {

    public final ImageView ivAuthorizeDoctor;
    public final ImageView ivAuthorizeConfirm;
    public final CTextView tvAuthorize;
    public final CTextView tvFavorite;
    public final CTextView tvAgreeAuthorize;
    public final CTextView tvDoctorName;
    /**
     * Used for every string, color and theme lookup below, so it must stay a live activity while
     * the popup is shown.
     */
    public final BaseActionBarActivity context;
    public final CTextView tvHide;


    public DoctorContactPopup(BaseActionBarActivity context) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.popup_menu_doctor_contact, null);
        setContentView(content);
        this.context = context;
        // Matching the parent in both directions, together with the translucent background, makes
        // the popup cover the whole window.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.bg_trans_50, context.getTheme()));

        View viewAuthorize = content.findViewById(R.id.view_authorize);

        tvAuthorize = content.findViewById(R.id.tv_authorize);
        tvFavorite = content.findViewById(R.id.tv_favorite);

        ivAuthorizeDoctor = content.findViewById(R.id.iv_authorize_doctor);
        ivAuthorizeConfirm = content.findViewById(R.id.iv_authorize_confirm);
        tvAgreeAuthorize = content.findViewById(R.id.tv_agree_authorize);
        tvDoctorName = content.findViewById(R.id.tvDoctorName);
        tvHide = content.findViewById(R.id.tv_hide);

        content.findViewById(R.id.view_menu).setOnClickListener(this);
        tvHide.setOnClickListener(this);
        tvFavorite.setOnClickListener(this);
        viewAuthorize.setOnClickListener(this);
        setOnDismissListener(new PopupDismissListener(this, 2));

    }

    /**
     * Null until bindDoctor runs, so a favorite or authorize tap before binding hands null to the
     * listener.
     */
    public HealthRecord2 doctor;
    /**
     * When this is unset, hide, favorite and authorize taps are ignored and only the backdrop tap
     * has an effect.
     */
    public Listener listener;

    /**
     * The authorize section is drawn with authorized set to false, the archived flag as
     * hasWaintingAuth and the deleted flag as hasRequested. The hide state is not touched here, so
     * callers set it separately with setHideState.
     */
    public void bindDoctor(int position, HealthRecord2 doctor) {
        this.doctor = doctor;
        tvDoctorName.setText(doctor.getDisplayName());
        updateFavoriteState(doctor.pinned);
        updateAuthorizeState(doctor.getDisplayName(), false, doctor.archived, doctor.deleted);

    }

    /**
     * A hidden contact gets the unhide label, purple text and the unhide icon; a visible one gets
     * the hide label, black text and the hide icon.
     */
    public void setHideState(boolean isHidden) {
        if(isHidden) {
            tvHide.setText(context.getString(R.string.STR_UNHIDE));
            tvHide.setTextColor(ContextCompat.getColor(context, R.color.purple));
            tvHide.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_svg_contact_unhide, 0, 0, 0);
        } else {
            tvHide.setText(context.getString(R.string.STR_HIDE));
            tvHide.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvHide.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_svg_contact_hide, 0, 0, 0);
        }
    }

    /**
     * Picks one of three looks. If authorized is true, hasWaintingAuth and hasRequested are
     * ignored. Otherwise hasWaintingAuth shows the waiting icon and purple label and hides the
     * agreement text. If neither is set, the icons match the authorized case and only the
     * agreement text changes.
     */
    public void updateAuthorizeState(String displayName, boolean authorized, boolean hasWaintingAuth, boolean hasRequested) {
        if(authorized) {
            ivAuthorizeDoctor.setImageResource(R.drawable.ic_2_0_svg_contact_now_accept_sharing_on);
            tvAuthorize.setTextColor(ContextCompat.getColor(context, R.color.black));

            ivAuthorizeConfirm.setImageResource(R.drawable.ic_svg_contact_authorize_on);

            tvAgreeAuthorize.setVisibility(View.VISIBLE);
            tvAgreeAuthorize.setText(context.getResources().getString(R.string.STR_DOCTOR_PROFILE_ACTIVITY_AGREE_THIS_DOCTOR_VIEW_YOUR_GENERAL_AND_EXAM_DATA, displayName));

            tvAgreeAuthorize.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
        } else {
            // hasRequested is only read when this is false.
            if(hasWaintingAuth) {
                ivAuthorizeDoctor.setImageResource(R.drawable.ic_2_0_svg_contact_accepted_sharing_on);
                tvAuthorize.setTextColor(ContextCompat.getColor(context, R.color.purple));

                ivAuthorizeConfirm.setImageResource(R.drawable.ic_svg_contact_authorize_waiting);
                tvAgreeAuthorize.setVisibility(View.GONE);
            } else {
                ivAuthorizeDoctor.setImageResource(R.drawable.ic_2_0_svg_contact_now_accept_sharing_on);
                tvAuthorize.setTextColor(ContextCompat.getColor(context, R.color.black));

                ivAuthorizeConfirm.setImageResource(R.drawable.ic_svg_contact_authorize_on);
                tvAgreeAuthorize.setVisibility(View.VISIBLE);
                // For example, authorized false, hasWaintingAuth false and hasRequested true
                // formats the request string with displayName and colors it orange. With
                // hasRequested false it shows the agreement string in gray, the same text as the
                // authorized branch.
                String authorizeText = hasRequested
                        ? context.getResources().getString(R.string.STR_REQUEST_FOR_YOUR_AUTHORIZATION, displayName)
                        : context.getResources().getString(R.string.STR_DOCTOR_PROFILE_ACTIVITY_AGREE_THIS_DOCTOR_VIEW_YOUR_GENERAL_AND_EXAM_DATA, displayName);
                tvAgreeAuthorize.setText(authorizeText);
                tvAgreeAuthorize.setTextColor(ContextCompat.getColor(context, hasRequested ? R.color.orange_f7941d : R.color.gray_9));
            }
        }

    }

    /**
     * A pinned contact gets the filled favorite icon and purple text; an unpinned one gets the
     * outline icon and black text.
     */
    public void updateFavoriteState(boolean isPinned) {
        if(isPinned) {
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_svg_contact_favorite_on, 0, 0, 0);
            tvFavorite.setTextColor(ContextCompat.getColor(context, R.color.purple));

        } else {
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_svg_contact_favorite_off, 0, 0, 0);
            tvFavorite.setTextColor(ContextCompat.getColor(context, R.color.black));

        }
    }

    @Override
    public void onClick(View v) {
        // IDs that match no case do nothing. Only the backdrop tap dismisses; the other actions
        // leave the popup open for the listener to close.
        switch (v.getId()) {
            case R.id.view_menu:
                dismiss();
                break;
            case R.id.tv_hide:
                if(listener != null) {
                    listener.onHideClick();
                }
                break;
            case R.id.tv_favorite:
                if(listener != null) {
                    listener.onFavoriteClick(doctor);
                }
                break;
            case R.id.view_authorize:
                if(listener != null) {
                    listener.onAuthorizeClick(doctor);
                }
                break;
        }
    }

    public interface Listener {
        void onFavoriteClick(HealthRecord2 doctor);
        void onAuthorizeClick(HealthRecord2 doctor);
        void onHideClick();
    }
}
