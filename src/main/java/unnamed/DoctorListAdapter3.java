/*
 * Shows the doctors of DoctorRegistry group 1 in a RecyclerView. The constructor reads the
 * "_Divisions" preference once and parses it with Gson into a list of SettingObject, which every
 * bind uses to turn a doctor's city into description text. onCreateViewHolder inflates
 * item_list_doctor, and DoctorViewHolder caches its views. onBindViewHolder then resets each view
 * from the doctor's flags, hands the message icon and unread count to bindBadge, and installs
 * click and long-click listeners that receive the holder and this adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;
import com.gardatix.dho.mbr.model.SettingObject;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

import java.util.ArrayList;
import java.util.Arrays;

public final class DoctorListAdapter3 extends RecyclerView.Adapter {

    public final ListHiddenDoctorActivity activity;
    /**
     * Filled only in the constructor, so preference changes made after construction do not reach
     * it.
     */
    public final ArrayList divisions;

    public DoctorListAdapter3(ListHiddenDoctorActivity hiddenDoctorActivity) {
        activity = hiddenDoctorActivity;
        var value = SharedPrefs.getString("_Divisions", null);
        // Both strings become null, so they take the same path as an absent preference and leave
        // divisions empty; Gson returns null for null input.
        if (("[]".equals(value)) || ("[[]]".equals(value))) value = null;
        SettingObject[] array = HealthyApplication.Companion.getInstance().getGson().fromJson(value, SettingObject[].class);
        if (array != null) {
            // The parsed array is copied into a new, growable ArrayList.
            divisions = new ArrayList(Arrays.asList(Arrays.copyOf(array, array.length)));
        } else {
            divisions = new ArrayList();
        }
    }

    @Override
    public final int getItemCount() {
        // Must count the same group that onBindViewHolder reads with getDoctors(1), or
        // get(position) can run past the end.
        return DoctorRegistry.INSTANCE.size(1);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DoctorViewHolder viewHolder = (DoctorViewHolder) holder;
        var nameText = viewHolder.nameText;
        var avatar = viewHolder.avatar;
        var descriptionText = viewHolder.descriptionText;
        var divider = viewHolder.divider;
        int i = View.VISIBLE;
        // Only the first row hides its divider.
        if (position == 0) i = View.GONE;
        divider.setVisibility(i);
        var doctor = (HealthRecord2) DoctorRegistry.getList(1).get(position);
        var context = viewHolder.itemView.getContext();

        com.bumptech.glide.Glide.get(context).getRequestManagerRetriever().get(avatar).clear(avatar);

        // address is passed as the image source. An empty value skips loading and shows the
        // ic_avartardoctor_large drawable.
        if (!StringUtils.isEmpty(doctor.address)) {
            ImageLoader.loadImageSimple(context, doctor.address
                    , viewHolder.avatar
                    , 2002, 0, 0
                    , new DoctorAvatarCallback2(viewHolder));
        } else {
            avatar.setImageResource(R.drawable.ic_avartardoctor_large);
        }
        String displayName = doctor.getDisplayName();
        nameText.setText(displayName);
        // The city is resolved against the divisions parsed in the constructor.
        final String nearHospitalName = FormatUtils.getDivisionNames(context, divisions, doctor.city);
        descriptionText.setText(nearHospitalName);
        var unreadBadge = viewHolder.unreadBadge;
        var messageIcon = viewHolder.messageIcon;
        var clinicIcon = viewHolder.clinicIcon;
        var onlineIcon = viewHolder.onlineIcon;
        var favouriteIcon = viewHolder.favouriteIcon;
        var authorizeIcon = viewHolder.authorizeIcon;
        // Holders are recycled, so both colours and every icon are set on each bind; otherwise a
        // previous doctor's state would remain visible.
        nameText.setTextColor(ContextCompat.getColor(context, R.color.black_03));
        descriptionText.setTextColor(ContextCompat.getColor(context, R.color.list_doctor_item_color_text));
        // Both branches set the drawable id and the colour, with pinned picking purple.
        if (doctor.pinned) {
            favouriteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_on_small, 0, 0, 0);
            favouriteIcon.setTextColor(ContextCompat.getColor(context, R.color.purple));
        } else {
            favouriteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_off_small, 0, 0, 0);
            favouriteIcon.setTextColor(ContextCompat.getColor(context, R.color.gray_c));
        }
        favouriteIcon.setText(R.string.STR_FAVORITE);

        // archived is tested first, so a doctor that is both archived and deleted gets the
        // archived look.
        if (doctor.archived) {
            authorizeIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_authorize_granted, 0, 0, 0);
            authorizeIcon.setTextColor(ContextCompat.getColor(context, R.color.purple));
        } else if (doctor.deleted) {
            authorizeIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_authorize_requested, 0, 0, 0);
            authorizeIcon.setTextColor(ContextCompat.getColor(context, R.color.orange_f7941d));
        } else {
            authorizeIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_authorize_none, 0, 0, 0);
            authorizeIcon.setTextColor(ContextCompat.getColor(context, R.color.gray_c));
        }

        authorizeIcon.setText(R.string.STR_BTN_AUTHORIZE_DOCTOR);

        // Show status
        switch (doctor.status) {
            case 0:
                onlineIcon.setImageResource(R.drawable.ic_status_offline);
                break;
            case 1:
                onlineIcon.setImageResource(R.drawable.ic_status_online);
                break;
            default:
                onlineIcon.setImageResource(R.drawable.ic_status_busy);
                break;
        }

        // Show clinic icon and chat conversation information
        switch (doctor.kind) {
            case 0:
                clinicIcon.setVisibility(View.GONE);
                bindBadge(doctor, viewHolder);
                break;

            case 1:
            case 4:
            case 3:
                clinicIcon.setVisibility(View.VISIBLE);
                clinicIcon.setImageResource(doctor.kind == 4 ? R.drawable.ic_clinic_group_badge : R.drawable.ic_clinic_badge);

                if (doctor.active) {
                    bindBadge(doctor, viewHolder);
                } else {
                    unreadBadge.setVisibility(View.INVISIBLE);
                    messageIcon.setImageResource(R.drawable.ic_message_no_contact);
                }
                break;

            case 2:
                clinicIcon.setVisibility(View.GONE);
                bindBadge(doctor, viewHolder);
                break;
            default:
                break;
        }

        // The listeners are replaced on every bind, and each is given the holder and adapter
        // rather than the position.
        viewHolder.itemView.setOnClickListener(new DoctorClickListener(viewHolder, this));

        viewHolder.layoutRoot.setOnClickListener(new DoctorItemClickListener(viewHolder, this));

        // handle on long click
        viewHolder.itemView.setOnLongClickListener(new ViewHolderLongClickListener(viewHolder, this, 1));

    }

    /**
     * Sets the unread badge and message icon. selected hides the badge; a positive level shows it,
     * with the icon chosen by verified and by status 2. A level of 0 or less hides the badge, with
     * the icon chosen by status 2 alone.
     */
    public static void bindBadge(HealthRecord2 doctor, DoctorViewHolder viewHolder) {
        if (doctor.selected) {
            viewHolder.unreadBadge.setVisibility(View.INVISIBLE);
            viewHolder.messageIcon.setImageResource(R.drawable.ic_message_stopped);
        } else if (doctor.level > 0) {
            var unreadBadge = viewHolder.unreadBadge;
            var messageIcon = viewHolder.messageIcon;
            unreadBadge.setVisibility(View.VISIBLE);

            if (doctor.verified) {
                messageIcon.setImageResource(doctor.status == 2 ? R.drawable.ic_message_busy_verified : R.drawable.ic_message_verified);
            } else {
                messageIcon.setImageResource(doctor.status == 2 ? R.drawable.ic_message_busy_unverified : R.drawable.ic_message_unverified);
            }

            int level = doctor.level;
            // Caps the text, so level 99 shows "99" and level 150 shows "99+".
            if (level <= 99) {
                unreadBadge.setText(String.valueOf(level));
            } else {
                unreadBadge.setText("99+");
            }

        } else {
            viewHolder.unreadBadge.setVisibility(View.INVISIBLE);

            final ImageView msgIcon = viewHolder.messageIcon;
            if (doctor.status == 2) {
                msgIcon.setImageResource(R.drawable.ic_message_busy);
            } else {
                msgIcon.setImageResource(R.drawable.ic_message_default);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        var context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        view = LayoutInflater.from(context).inflate(R.layout.item_list_doctor, parent, false);
        return new DoctorViewHolder(view);
    }

    /**
     * Looks up each row view once. The casts must match the view types in item_list_doctor, or
     * construction throws ClassCastException.
     */
    public static final class DoctorViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout layoutRoot;
        public final TextView unreadBadge;
        public final ImageView messageIcon;
        public final ImageView clinicIcon;
        public final RoundedImageViewApp avatar;
        public final ImageView onlineIcon;
        public final TextView favouriteIcon;
        public final TextView authorizeIcon;
        public final TextView nameText;
        public final TextView descriptionText;
        public final View divider;

        public DoctorViewHolder(View itemView) {
            super(itemView);

            View view = itemView.findViewById(R.id.rlMessage);
            this.layoutRoot = (RelativeLayout) view;

            view = itemView.findViewById(R.id.ivMsg);
            this.messageIcon = (ImageView) view;

            view = itemView.findViewById(R.id.ivAvatarDoctor);
            this.avatar = (RoundedImageViewApp) view;

            view = itemView.findViewById(R.id.ivOnlineDoctor);
            this.onlineIcon = (ImageView) view;

            view = itemView.findViewById(R.id.ivFavouriteDoctor);
            this.favouriteIcon = (TextView) view;

            view = itemView.findViewById(R.id.ivAuthorizeDoctor);
            this.authorizeIcon = (TextView) view;

            view = itemView.findViewById(R.id.tvUnreadMsgDoctor);
            this.unreadBadge = (TextView) view;

            view = itemView.findViewById(R.id.tvNameDoctor);
            this.nameText = (TextView) view;

            view = itemView.findViewById(R.id.tvDescriptionDoctor);
            this.descriptionText = (TextView) view;

            view = itemView.findViewById(R.id.vDivider);
            this.divider = view;

            view = itemView.findViewById(R.id.ivClinic);
            this.clinicIcon = (ImageView) view;
        }
    }
}
