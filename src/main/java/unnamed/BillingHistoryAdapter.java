/*
 * Renders a flat list of billing history entries in a RecyclerView where every row uses the same
 * layout and each entry's type picks the one block of that layout to show and fill.
 * onCreateViewHolder inflates the layout and the holder looks up every block once;
 * onBindViewHolder then casts the entry's content to the class its type implies, writes text into
 * that block and hides all the others. Amounts are multiplied by a rate that is 1 in points mode
 * or the selected conversion amount otherwise, then followed by the points label or the currency
 * name. One StringBuilder is shared by all binds and cleared before each use.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.ItemViewInformationHistoryPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.BillingRecord.Transaction;
import unnamed.BillingRecord.Transaction.Doctor;
import unnamed.BillingRecord.Transaction.Doctor.Service2;

public final class BillingHistoryAdapter extends RecyclerView.Adapter<BillingHistoryAdapter.BillingItemViewHolder> {

    /**
     * Held by reference, not copied, so changes made by the list's owner reach the screen only
     * after the matching RecyclerView notify call; getItemCount reads its size directly.
     */
    public final @NonNull ArrayList<BillingItem> items;
    /**
     * Starts true in the constructor. It is read only while binding, so flipping it changes rows
     * only once they are rebound; true forces a rate of 1 and the points label.
     */
    public boolean pointsMode;
    /**
     * Used only when pointsMode is false: its currency gives the name suffix and its amount is the
     * multiplier applied to every figure.
     */
    public @NonNull ConversionParams currencySelected;
    /**
     * Scratch buffer reused by every bind of every row; each use starts with setLength(0) and ends
     * with toString, so no text carries over between fields.
     */
    public final StringBuilder textBuilder;
    /**
     * Created once in the constructor and passed to ResultHelpers.appendFormatted for every amount
     * this adapter shows.
     */
    public final DecimalFormat amountFormat;

    public BillingHistoryAdapter(@NonNull ArrayList<BillingItem> items, @NonNull ConversionParams currencySelected) {
        this.items = items;
        this.pointsMode = true;
        this.currencySelected = currencySelected;
        this.textBuilder = new StringBuilder();
        this.amountFormat = FormatUtils.getDecimalFormat();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull BillingItemViewHolder holder, int position) {
        final var forwardItem = holder.forwardItem;
        final var dateGroup = holder.dateGroup;
        final var userNameGroup = holder.userNameGroup;
        final var item = items.get(position);
        final var itemView = holder.itemView;
        final var userItemGroup = holder.userItemGroup;
        final var userTotalGroup = holder.userTotalGroup;
        final var depositItem = holder.depositItem;
        final var refundItem = holder.refundItem;
        final var returnItem = holder.returnItem;
        final var healthReportItem = holder.healthReportItem;
        final var glucoseReportItem = holder.glucoseReportItem;
        final var bpReportItem = holder.bpReportItem;
        final var ipCamReportItem = holder.ipCamReportItem;
        final var balanceItem = holder.balanceItem;
        final var userItemTypeText = holder.userItemTypeText;
        final Context context = itemView.getContext();
        // Suffix placed after every amount in this row: the points string in points mode,
        // otherwise the name of currencySelected.currency.
        final String typeText;
        if (pointsMode) {
            typeText = context.getString(R.string.STR_POINTS);
        } else {
            typeText = CurrencyManager.getCurrencyName(context, currencySelected.currency);
        }
        // Holds the id of the one block to show. It is final with no initializer, so every switch
        // branch must assign it or throw, which the default branch does.
        @IdRes final int visibility;
        // Worked example: a deposit of 50 shows as 50 followed by the points label in points mode;
        // with pointsMode false and currencySelected.amount 0.5 it shows as 25 followed by the
        // currency name.
        final double exchangeRate = pointsMode ? 1 : currencySelected.amount;
        final var type = item.type;
        final var content = item.content;
        // Each case casts content to the class its type implies: Transaction for the money and
        // date rows, Doctor for the name and total rows, Service for service rows. A mismatched
        // pairing throws ClassCastException here.
        switch (type) {
            case Forward: {
                visibility = forwardItem.getId();
                final var data = (Transaction) content;
                // Clear the shared buffer first, or text left from an earlier field would come
                // before this one.
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.forward * exchangeRate, textBuilder, " ");
                forwardItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            case Date: {
                visibility = dateGroup.getId();
                final var data = (Transaction) content;
                // Only the date text is written; neither exchangeRate nor typeText is used for
                // this row.
                holder.dateText.setText(DateUtils.convertServerDateToLocal(context, data.date));
                break;
            }
            case DoctorName: {
                visibility = userNameGroup.getId();
                final var data = (Doctor) content;
                // Only firstName is shown; no other Doctor field is read for this row.
                holder.userNameText.setText(data.firstName);
                break;
            }
            case Service: {
                visibility = userItemGroup.getId();
                final var data = (Service2) content;
                final String actionText;
                final String unit;
                // The service code picks the title, the unit label and a start-side icon; codes 0
                // to 2 share one unit string and codes 3 and 4 share another.
                switch (data.service) {
                    case 0: // text
                        actionText = context.getString(R.string.STR_PROFILE_ACTIVITY_DOCTOR_CHARGING_TITLE_TEXT);
                        unit = MapUtils.join(" ", context.getString(R.string.STR_ACCOUNT_STATEMENT_MESSAGE_COPY));
                        userItemTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_points_text, 0, 0, 0);
                        break;
                    case 1: // recording file
                        actionText = context.getString(R.string.STR_PROFILE_ACTIVITY_DOCTOR_CHARGING_TITLE_RECORDING_FILE);
                        unit = MapUtils.join(" ", context.getString(R.string.STR_ACCOUNT_STATEMENT_MESSAGE_COPY));
                        userItemTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_points_recording_file, 0, 0, 0);
                        break;
                    case 2: // picture
                        actionText = context.getString(R.string.STR_PROFILE_ACTIVITY_DOCTOR_CHARGING_TITLE_PICTURE);
                        unit = MapUtils.join(" ", context.getString(R.string.STR_ACCOUNT_STATEMENT_MESSAGE_COPY));
                        userItemTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_points_picture, 0, 0, 0);
                        break;
                    case 3: // audio call
                        actionText = context.getString(R.string.STR_PROFILE_ACTIVITY_DOCTOR_CHARGING_TITLE_AUDIO);
                        unit = MapUtils.join(" ", context.getString(R.string.STR_ACCOUNT_STATEMENT_CALL_MINUTES));
                        userItemTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_points_audio_call, 0, 0, 0);
                        break;
                    case 4: // video call
                        actionText = context.getString(R.string.STR_PROFILE_ACTIVITY_DOCTOR_CHARGING_TITLE_VIDEO);
                        unit = MapUtils.join(" ", context.getString(R.string.STR_ACCOUNT_STATEMENT_CALL_MINUTES));
                        userItemTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_points_video_call, 0, 0, 0);
                        break;
                    // Any other code gives an empty title and an empty unit label.
                    default:
                        actionText = "";
                        unit = "";
                        userItemTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                userItemTypeText.setText(actionText);
                textBuilder.setLength(0);
                // Price line: the service amount scaled by exchangeRate, then the row's typeText.
                ResultHelpers.appendFormatted(amountFormat, data.amount * exchangeRate, textBuilder, " ");
                holder.userItemPointText.setText(textBuilder.append(typeText).toString());
                // Cleared again because the price text above was built in the same buffer.
                textBuilder.setLength(0);
                // Quantity line: the raw data.unit value followed by the unit label chosen above,
                // with no exchangeRate applied.
                holder.userItemSumText.setText(textBuilder.append(data.unit).append(unit).toString());
                break;
            }
            case DoctorTotal: {
                // Shows the doctor's amount, scaled and suffixed the same way as the service price
                // line.
                visibility = userTotalGroup.getId();
                final var data = (Doctor) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.amount * exchangeRate, textBuilder, " ");
                holder.userTotalText.setText(textBuilder.append(typeText).toString());
                break;
            }
            case Deposit: {
                visibility = depositItem.getId();
                final var data = (Transaction) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.deposit * exchangeRate, textBuilder, " ");
                depositItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            case Refund: {
                visibility = refundItem.getId();
                final var data = (Transaction) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.refund * exchangeRate, textBuilder, " ");
                refundItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            case Return: {
                visibility = returnItem.getId();
                final var data = (Transaction) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.returned * exchangeRate, textBuilder, " ");
                returnItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            case HealthReport: {
                visibility = healthReportItem.getId();
                final var data = (Transaction) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.healthReport * exchangeRate, textBuilder, " ");
                healthReportItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            case GlucoseReport: {
                visibility = glucoseReportItem.getId();
                final var data = (Transaction) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.bloodGlucose * exchangeRate, textBuilder, " ");
                glucoseReportItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            case BPReport: {
                visibility = bpReportItem.getId();
                final var data = (Transaction) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.bloodPressure * exchangeRate, textBuilder, " ");
                bpReportItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            case IpCamReport: {
                visibility = ipCamReportItem.getId();
                final var data = (Transaction) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.ipCam * exchangeRate, textBuilder, " ");
                ipCamReportItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            case Balance: {
                visibility = balanceItem.getId();
                final var data = (Transaction) content;
                textBuilder.setLength(0);
                ResultHelpers.appendFormatted(amountFormat, data.balance * exchangeRate, textBuilder, " ");
                balanceItem.setContent(textBuilder.append(typeText).toString());
                break;
            }
            default:
                // Reached only for a type not handled above; besides failing loudly, it keeps
                // visibility definitely assigned.
                throw new AppRuntimeException();
        }
        // Rows are recycled, so every block's visibility is set on every bind: the block whose id
        // equals visibility is shown and all the others are GONE. This relies on the thirteen
        // blocks having distinct ids in the layout.
        forwardItem.setVisibility(visibility == forwardItem.getId() ? View.VISIBLE : View.GONE);
        dateGroup.setVisibility(visibility == dateGroup.getId() ? View.VISIBLE : View.GONE);
        userNameGroup.setVisibility(visibility == userNameGroup.getId() ? View.VISIBLE : View.GONE);
        userItemGroup.setVisibility(visibility == userItemGroup.getId() ? View.VISIBLE : View.GONE);
        userTotalGroup.setVisibility(visibility == userTotalGroup.getId() ? View.VISIBLE : View.GONE);
        depositItem.setVisibility(visibility == depositItem.getId() ? View.VISIBLE : View.GONE);
        refundItem.setVisibility(visibility == refundItem.getId() ? View.VISIBLE : View.GONE);
        returnItem.setVisibility(visibility == returnItem.getId() ? View.VISIBLE : View.GONE);
        healthReportItem.setVisibility(visibility == healthReportItem.getId() ? View.VISIBLE : View.GONE);
        glucoseReportItem.setVisibility(visibility == glucoseReportItem.getId() ? View.VISIBLE : View.GONE);
        bpReportItem.setVisibility(visibility == bpReportItem.getId() ? View.VISIBLE : View.GONE);
        ipCamReportItem.setVisibility(visibility == ipCamReportItem.getId() ? View.VISIBLE : View.GONE);
        balanceItem.setVisibility(visibility == balanceItem.getId() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public BillingItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row gets the same layout whatever viewType is, because the choice between blocks
        // is made later in onBindViewHolder.
        final var inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the view's layout params are resolved.
        final var view = inflater.inflate(R.layout.item_history_detail_billing, parent, false);
        return new BillingItemViewHolder(view);
    }

    /**
     * Caches each block and text view of the row layout once, so binding does no view lookups.
     */
    public static final class BillingItemViewHolder extends RecyclerView.ViewHolder {

        public final @NonNull ItemViewInformationHistoryPoint refundItem;
        public final @NonNull ItemViewInformationHistoryPoint returnItem;
        public final @NonNull ItemViewInformationHistoryPoint forwardItem;
        public final @NonNull ItemViewInformationHistoryPoint healthReportItem;
        public final @NonNull ItemViewInformationHistoryPoint depositItem;
        public final @NonNull ItemViewInformationHistoryPoint glucoseReportItem;
        public final @NonNull ItemViewInformationHistoryPoint bpReportItem;
        public final @NonNull ItemViewInformationHistoryPoint ipCamReportItem;
        public final @NonNull ItemViewInformationHistoryPoint balanceItem;
        public final @NonNull Group dateGroup;
        public final @NonNull TextView dateText;
        public final @NonNull Group userNameGroup;
        public final @NonNull TextView userNameText;
        public final @NonNull Group userItemGroup;
        public final @NonNull TextView userItemTypeText;
        public final @NonNull TextView userItemSumText;
        public final @NonNull TextView userItemPointText;
        public final @NonNull Group userTotalGroup;
        public final @NonNull TextView userTotalText;

        /**
         * Each lookup is wrapped in requireNonNull, so a layout missing any of these ids fails
         * with NullPointerException when the holder is created, not during a later bind.
         */
        public BillingItemViewHolder(@NonNull View view) {
            super(view);
            refundItem = Objects.requireNonNull(view.findViewById(R.id.itemRefund));
            returnItem = Objects.requireNonNull(view.findViewById(R.id.itemReturn));
            forwardItem = Objects.requireNonNull(view.findViewById(R.id.itemForward));
            healthReportItem = Objects.requireNonNull(view.findViewById(R.id.itemHealthReport));
            depositItem = Objects.requireNonNull(view.findViewById(R.id.itemDeposit));
            glucoseReportItem = Objects.requireNonNull(view.findViewById(R.id.itemGlucoseReport));
            bpReportItem = Objects.requireNonNull(view.findViewById(R.id.itemBPReport));
            ipCamReportItem = Objects.requireNonNull(view.findViewById(R.id.itemIpCamReport));
            balanceItem = Objects.requireNonNull(view.findViewById(R.id.itemBalance));
            // The date, user name, user item and user total ids resolve to Group views, whose
            // visibility applies to every view they reference.
            dateGroup = Objects.requireNonNull(view.findViewById(R.id.itemDate));
            dateText = Objects.requireNonNull(view.findViewById(R.id.tvDate));
            userNameGroup = Objects.requireNonNull(view.findViewById(R.id.itemUserName));
            userNameText = Objects.requireNonNull(view.findViewById(R.id.tvUserName));
            userItemGroup = Objects.requireNonNull(view.findViewById(R.id.itemUserItem));
            userItemTypeText = Objects.requireNonNull(view.findViewById(R.id.tvUserItemType));
            userItemSumText = Objects.requireNonNull(view.findViewById(R.id.tvUserItemSum));
            userItemPointText = Objects.requireNonNull(view.findViewById(R.id.tvUserItemPoint));
            userTotalGroup = Objects.requireNonNull(view.findViewById(R.id.itemUserTotal));
            userTotalText = Objects.requireNonNull(view.findViewById(R.id.tvUserTotal));
        }
    }
}
