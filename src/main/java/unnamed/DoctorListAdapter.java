/*
 * Binds a list of doctor profiles into RecyclerView rows, one inflated item_list_doctor view per
 * row held in a DoctorViewHolder. The constructor loads the division list once from shared
 * preferences as JSON, and onBindViewHolder uses it to turn each doctor's division into text. Each
 * bind sets name, avatar, colours and icons from the doctor's flags, status and user type, then
 * attaches click listeners that carry the holder and adapter. The doctor list is the caller's own
 * list, so getItemCount reflects its current size.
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

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.ListDoctorActivity;
import com.gardatix.dho.mbr.model.SettingObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DoctorListAdapter extends RecyclerView.Adapter {
    public final List<UserProfile2> doctors;
    /**
     * Division settings parsed once at construction; empty if none were stored.
     */
    public final ArrayList divisions;
    public DoctorListItemListener listener;

    /** The row actions of the search results, carried out by ListDoctorActivity. */
    public interface DoctorListItemListener {
        void onDoBinding(UserProfile2 doctor, int position);

        void onReSendRequestBinding(UserProfile2 doctor, int position);

        void onDoAuthorizing(UserProfile2 doctor, int position);

        void onDoDeclineAuthorizing(UserProfile2 doctor, int position);

        void onDoStopMessage(boolean isStop, UserProfile2 doctor);

        void onDoFavorite(boolean isFavorite, UserProfile2 doctor);

        void onShowDoctorProfile(UserProfile2 doctor);

        void onChatFree(String mId, String doctorName, String doctorSerial);

        void onChatFaceBook(String mId);
    }

    /**
     * Caches every child view of one row so binding does no repeated lookups.
     */
    public static final class DoctorViewHolder extends RecyclerView.ViewHolder {
        public final TextView authorizeText;
        public final ImageView avatarIcon;
        public final ImageView clinicIcon;
        public final View divider;
        public final TextView favouriteText;
        public final RelativeLayout messageLayout;
        public final ImageView messageIcon;
        public final TextView unreadCountText;
        public final ImageView onlineIcon;
        public final TextView nameText;
        public final TextView descriptionText;

        /**
         * Each lookup is null-checked and cast, so a layout lacking any of these ids, or holding a
         * different view type under one, fails when the holder is built rather than at bind time.
         */
        public DoctorViewHolder(View view) {
            super(view);
            View messageLayoutView = view.findViewById(R.id.rlMessage);
            Intrinsics.checkNotNullExpressionValue(messageLayoutView, "findViewById(...)");
            this.messageLayout = (RelativeLayout) messageLayoutView;
            View messageIconView = view.findViewById(R.id.ivMsg);
            Intrinsics.checkNotNullExpressionValue(messageIconView, "findViewById(...)");
            this.messageIcon = (ImageView) messageIconView;
            View avatarIconView = view.findViewById(R.id.ivAvatarDoctor);
            Intrinsics.checkNotNullExpressionValue(avatarIconView, "findViewById(...)");
            this.avatarIcon = (ImageView) avatarIconView;
            View onlineIconView = view.findViewById(R.id.ivOnlineDoctor);
            Intrinsics.checkNotNullExpressionValue(onlineIconView, "findViewById(...)");
            this.onlineIcon = (ImageView) onlineIconView;
            View favouriteTextView = view.findViewById(R.id.ivFavouriteDoctor);
            Intrinsics.checkNotNullExpressionValue(favouriteTextView, "findViewById(...)");
            this.favouriteText = (TextView) favouriteTextView;
            View authorizeTextView = view.findViewById(R.id.ivAuthorizeDoctor);
            Intrinsics.checkNotNullExpressionValue(authorizeTextView, "findViewById(...)");
            this.authorizeText = (TextView) authorizeTextView;
            View unreadCountTextView = view.findViewById(R.id.tvUnreadMsgDoctor);
            Intrinsics.checkNotNullExpressionValue(unreadCountTextView, "findViewById(...)");
            this.unreadCountText = (TextView) unreadCountTextView;
            View nameTextView = view.findViewById(R.id.tvNameDoctor);
            Intrinsics.checkNotNullExpressionValue(nameTextView, "findViewById(...)");
            this.nameText = (TextView) nameTextView;
            View descriptionTextView = view.findViewById(R.id.tvDescriptionDoctor);
            Intrinsics.checkNotNullExpressionValue(descriptionTextView, "findViewById(...)");
            this.descriptionText = (TextView) descriptionTextView;
            View clinicIconView = view.findViewById(R.id.ivClinic);
            Intrinsics.checkNotNullExpressionValue(clinicIconView, "findViewById(...)");
            this.clinicIcon = (ImageView) clinicIconView;
            View dividerView = view.findViewById(R.id.vDivider);
            Intrinsics.checkNotNullExpressionValue(dividerView, "findViewById(...)");
            this.divider = dividerView;
        }
    }

    public DoctorListAdapter(ArrayList dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        // Stored by reference, not copied, so later changes to the caller's list show up on the
        // next count or bind.
        this.doctors = dataList;
        ArrayList divisionList = null;
        // Missing key yields null, which flows through to an empty division list.
        String divisionsJson = SharedPrefs.getString("_Divisions", null);
        // An empty JSON array, or one holding only an empty array, is treated as no data, so Gson
        // receives null.
        if ("[]".equals(divisionsJson) || "[[]]".equals(divisionsJson)) {
            divisionsJson = null;
        }
        // Gson returns null for null input, which selects the empty-list branch below.
        Object[] settings = (SettingObject[]) HealthyApplication.holder.getInstance().getGson().fromJson(divisionsJson, SettingObject[].class);
        if (settings != null) {
            // Copies the parsed array into a new ArrayList.
            divisionList = ListUtilsKt.arrayListOf(Arrays.copyOf(settings, settings.length));
        } else {
            divisionList = new ArrayList();
        }
        this.divisions = divisionList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.doctors.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DoctorViewHolder holder = (DoctorViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView descriptionText = holder.descriptionText;
        TextView nameText = holder.nameText;
        ImageView avatarIcon = holder.avatarIcon;
        TextView favouriteText = holder.favouriteText;
        // VISIBLE (0) for every row but the first, GONE (8) for row 0, so no divider sits above
        // the top item.
        holder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        UserProfile2 doctor = this.doctors.get(position);
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ImageView imageView = avatarIcon;
        com.bumptech.glide.Glide.get(context).getRequestManagerRetriever().get(imageView).clear(imageView);
        String avatarUrl = doctor.avatarUrl;
        // A null or empty avatar URL falls back to the bundled placeholder instead of loading.
        if (StringUtils.isEmpty(avatarUrl)) {
            avatarIcon.setImageResource(R.drawable.ic_avartardoctor_large);
        } else {
            // The callback gets the holder and this adapter so it can act on the row once the load
            // finishes.
            ImageLoader.loadImageSimple(context, avatarUrl, holder.avatarIcon, 2002, 0, 0, new DoctorAvatarCallback(holder, this));
        }
        nameText.setText(doctor.firstName);
        // Looks up the doctor's division against the cached division list to produce the
        // description text.
        descriptionText.setText(FormatUtils.getDivisionNames(context, this.divisions, doctor.division));
        int status = doctor.status;
        int userType = doctor.userType;
        // Hidden doctors get grey name and description; others get the normal colours, and both
        // branches set colours every time because recycled rows keep the old ones.
        if (doctor.doctorHidden) {
            int hiddenNameColor = ContextCompat.getColor(context, R.color.gray_9);
            nameText.setTextColor(hiddenNameColor);
            descriptionText.setTextColor(ContextCompat.getColor(context, R.color.gray_trans_80666666));
        } else {
            int nameColor = ContextCompat.getColor(context, R.color.black_03);
            nameText.setTextColor(nameColor);
            descriptionText.setTextColor(ContextCompat.getColor(context, R.color.list_doctor_item_color_text));
        }
        // Favourite picks one of two drawables and purple or black text; the label text is the
        // same either way.
        if (doctor.favorite) {
            favouriteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_on_small, 0, 0, 0);
            favouriteText.setTextColor(ContextCompat.getColor(context, R.color.purple));
        } else {
            favouriteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_off_small, 0, 0, 0);
            favouriteText.setTextColor(ContextCompat.getColor(context, R.color.black_03));
        }
        ImageView clinicIcon = holder.clinicIcon;
        ImageView onlineIcon = holder.onlineIcon;
        ImageView messageIcon = holder.messageIcon;
        TextView authorizeText = holder.authorizeText;
        favouriteText.setText(R.string.STR_FAVORITE);
        // authorized wins over requestAuthorize; a doctor with neither gets the default drawable
        // and black text.
        if (doctor.authorized) {
            authorizeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_authorize_granted, 0, 0, 0);
            authorizeText.setTextColor(ContextCompat.getColor(context, R.color.purple));
        } else if (doctor.requestAuthorize) {
            authorizeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_authorize_requested, 0, 0, 0);
            authorizeText.setTextColor(ContextCompat.getColor(context, R.color.orange_f7941d));
        } else {
            authorizeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_alarm_wheel_time_selected, 0, 0, 0);
            authorizeText.setTextColor(ContextCompat.getColor(context, R.color.black_03));
        }
        authorizeText.setText(R.string.STR_BTN_AUTHORIZE_DOCTOR);
        // Status 0, 1 and any other value each select their own online icon; status 2 also changes
        // the message icon below.
        if (status != 0) {
            if (status != 1) {
                onlineIcon.setImageResource(R.drawable.ic_status_busy);
            } else {
                onlineIcon.setImageResource(R.drawable.ic_status_online);
            }
        } else {
            onlineIcon.setImageResource(R.drawable.ic_status_offline);
        }
        // INVISIBLE (4) hides the unread count while keeping its space in the layout.
        holder.unreadCountText.setVisibility(View.INVISIBLE);
        int defaultMessageIcon = R.drawable.ic_message_default;
        // User types 1, 3 and 4 show a clinic badge and depend on the member contact flag
        if (userType == 1 || userType == 3 || userType == 4) {
            // Clinic badge differs only for type 4; types 1 and 3 share one image.
            clinicIcon.setVisibility(View.VISIBLE);
            clinicIcon.setImageResource(userType == 4 ? R.drawable.ic_clinic_group_badge : R.drawable.ic_clinic_badge);
            // Without memberContact a fixed icon is shown regardless of stopMessage or status;
            // with it, stopMessage wins, then status 2 picks its own icon.
            if (doctor.memberContact) {
                if (doctor.stopMessage) {
                    messageIcon.setImageResource(R.drawable.ic_message_stopped);
                } else {
                    messageIcon.setImageResource(status == 2 ? R.drawable.ic_message_busy : defaultMessageIcon);
                }
            } else {
                messageIcon.setImageResource(R.drawable.ic_message_no_contact);
            }
        } else if (userType == 0 || userType == 2) {
            clinicIcon.setVisibility(View.GONE);
            if (doctor.stopMessage) {
                messageIcon.setImageResource(R.drawable.ic_message_stopped);
            } else {
                messageIcon.setImageResource(status == 2 ? R.drawable.ic_message_busy : defaultMessageIcon);
            }
        }
        // Listeners are set on every bind so a recycled view always carries ones tied to this
        // holder and adapter.
        holder.messageLayout.setOnClickListener(new MessageClickListener(holder, this));
        holder.itemView.setOnClickListener(new DoctorRowClickListener(holder, this));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent with attachToRoot false lets the row use the parent's layout params while
        // RecyclerView itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.gardatix.dho.mbr.R.layout.item_list_doctor, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new DoctorViewHolder(view);
    }
}
