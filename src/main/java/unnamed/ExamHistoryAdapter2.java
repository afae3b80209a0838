/*
 * Binds a list of exam records into RecyclerView rows. The constructor's type picks one row layout
 * for the whole adapter, and each row is filled according to the record's runtime class: peak
 * flow, BMI, temperature, glucose, blood pressure or vital signs. setItems replaces the list and
 * rebinds every row. onCreateViewHolder inflates the layout and caches its views, and
 * onBindViewHolder writes the values, colors, date and time and click listeners. One StringBuilder
 * is shared across binds and cleared before each use.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.examdata.ExamBMIObject;
import com.gardatix.dho.mbr.model.examdata.ExamBloodPressureObject;
import com.gardatix.dho.mbr.model.examdata.ExamGlucoseObject;
import com.gardatix.dho.mbr.model.examdata.ExamPEFObject;
import com.gardatix.dho.mbr.model.examdata.ExamTemperatureObject;

import java.text.Format;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ExamHistoryAdapter2 extends RecyclerView.Adapter {
    /**
     * Selects the row layout in onCreateViewHolder for every row; the per-row view type argument
     * from the framework is ignored, so one adapter always shows one layout.
     */
    public final int viewType;
    /**
     * Backing list read by getItemCount and onBindViewHolder; setItems copies the given elements
     * into it rather than keeping the caller's list.
     */
    public final ArrayList items = new ArrayList<ExamRecord>();
    /**
     * Not read directly in this class; the row click listeners are handed the adapter itself along
     * with the position and record.
     */
    public HistoryActionListener listener;
    /**
     * Scratch buffer reused by onBindViewHolder to build display strings; every use starts with
     * setLength(0), so text from a previous row never carries into the next.
     */
    public final StringBuilder builder = new StringBuilder();

    /**
     * Callbacks for a row tap, which gets the record, and a row action, which gets the position
     * plus the record.
     */
    public interface HistoryActionListener {
        void onItemClick(ExamRecord data);
        void onItemAction(int position, ExamRecord data);
    }

    public ExamHistoryAdapter2(int type) {
        this.viewType = type;
    }

    /**
     * Clears and refills the list, then calls notifyDataSetChanged so every visible row is
     * rebound. An empty input leaves an empty list and still refreshes, and this rebind replaces
     * the positions captured by earlier binds.
     */
    public final void setItems(List<ExamRecord> items) {
        Checks.checkParameterNotNull(items, "examMeasureObjects");
        this.items.clear();
        if (items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Checks.checkParameterNotNull(viewHolder, "historyInquiryViewHolder");
        // The cast holds because onCreateViewHolder returns only this holder type.
        ExamHistoryAdapter2.ExamHistoryViewHolder holder = (ExamHistoryAdapter2.ExamHistoryViewHolder) viewHolder;
        TextView diaText = holder.diaText;
        TextView sysText = holder.sysText;
        View grDivider = holder.dividerView;
        TextView tvItemUnit = holder.unitText;
        TextView tvValue1 = holder.valueText;
        Context context = holder.itemView.getContext();
        Checks.notNullValue(context, "getContext(...)");

        // Hidden first so a recycled row that showed a second value for a BMI or vital-signs
        // record does not keep it for another record type; those two branches turn it back on when
        // needed.
        TextView tvValue2 = holder.value2Text;
        if (tvValue2 != null) {
            tvValue2.setVisibility(View.GONE);
        }
        ExamRecord data = (ExamRecord) this.items.get(position);
        // The last row has no divider beneath it; for example, with 5 items position 4 hides it
        // and positions 0 to 3 show it.
        if (this.items.size() > 0 && position == this.items.size() - 1) {
            grDivider.setVisibility(View.GONE);
        } else {
            grDivider.setVisibility(View.VISIBLE);
        }

        TextView tvPosition = holder.positionText;
        if (tvPosition != null) {
            // Rows are numbered in reverse with at least two digits: with 12 items, position 0
            // shows 12 and position 11 shows 01.
            tvPosition.setText(String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{this.items.size() - position}, 1)));

            // A bottom drawable under the number marks records with an attachment; passing all
            // zeros clears it again on recycled rows.
            if (data.hasAttachment()) {
                tvPosition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_pariticpant_notes_bluesmall);
            } else {
                tvPosition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        StringBuilder builder;
        // Branches test the record's runtime class in this order. A record matching none still
        // gets its date, time and listeners below, but its value views keep whatever an earlier
        // bind wrote.
        if (data instanceof ExamPEFObject) {
            ExamPEFObject bpData = (ExamPEFObject) data;
            builder = this.builder;
            builder.setLength(0);
            // The value is shown with a percent sign, so 85 becomes 85%.
            builder.append(bpData.getPFM().getCuValue());
            builder.append("%");
            Checks.checkNotNull(tvValue1);
            tvValue1.setText(builder.toString());

            // Status codes 0, 1 and 2 pick the normal, warning and serious colors; any other
            // string leaves the text color unchanged.
            switch (bpData.getPlasmaGlucoseStatus()) {
                case "0":
                    tvValue1.setTextColor(ContextCompat.getColor(context, R.color.pef_normal));
                    break;
                case "1":
                    tvValue1.setTextColor(ContextCompat.getColor(context, R.color.pef_warning));
                    break;
                case "2":
                    tvValue1.setTextColor(ContextCompat.getColor(context, R.color.pef_serious));
                    break;
            }
            builder.setLength(0);
            // The second line shows the peak flow rate with its unit, so 420 gives 420 L/min.
            builder.append(bpData.getPefr()).append(" ").append("L/min");
            Checks.checkNotNull(tvItemUnit);
            tvItemUnit.setText(builder.toString());
        } else if (data instanceof ExamBMIObject) {
            ExamBMIObject bpData = (ExamBMIObject) data;
            Checks.checkNotNull(tvValue1);
            tvValue1.setText(bpData.getBMI().getDisplayValue());

            // The value turns red when the BMI is flagged as over its limit and otherwise uses the
            // normal text color.
            tvValue1.setTextColor(ContextCompat.getColor(context, bpData.isOverBMI() ? R.color.red : R.color.black_3));
            // The fat-ratio line appears only for a value of zero or more; a negative value keeps
            // it hidden, as set at the top of the bind.
            if (bpData.getFatRValue() >= 0) {
                Checks.checkNotNull(tvValue2);
                tvValue2.setVisibility(View.VISIBLE);
                Format format = FormatUtils.createDecimalFormat("###.#");
                // Formatted with the ###.# pattern, followed by a percent sign, and colored red
                // when flagged as over.
                tvValue2.setText(String.format("%1$s%2$s", Arrays.copyOf(new Object[]{format.format(bpData.getFatRValue()), "%"}, 2)));
                tvValue2.setTextColor(ContextCompat.getColor(context, bpData.isOverFATR() ? R.color.red : R.color.bmi_normal));
            }

            builder = this.builder;
            builder.setLength(0);
            // Weight and height share one line, each followed by its unit, giving for example 70
            // kg; 170 cm.
            builder.append(bpData.getWeight().getDisplayValue()).append(" ").append(bpData.getWeight().getDisplayUnit()).append("; ").append(bpData.getHeight().getDisplayValue()).append(" ").append(bpData.getHeight().getDisplayUnit());

            Checks.checkNotNull(tvItemUnit);
            tvItemUnit.setText(builder.toString());

        } else if (data instanceof ExamTemperatureObject) {
            ExamTemperatureObject bpData = (ExamTemperatureObject) data;
            String value = bpData.getCuValue();
            String unit = bpData.getCuUomDevice();
            Checks.checkNotNull(tvValue1);
            // Sets a base color, but the font tags below color the value and the unit separately
            // once the HTML is rendered.
            tvValue1.setTextColor(ContextCompat.getColor(context, bpData.isOutOfRange() ? R.color.red : R.color.black_3));
            this.builder.setLength(0);
            // The out-of-range flag picks one of two font colors for the value. The unit follows
            // after a space in a separate color, and fromHtml parses the whole string.
            this.builder.append(bpData.isOutOfRange() ? "<font color='#ff0000'>" + value + "</font>" : "<font color='#333333'>" + value + "</font>").append("<font color='#999999'>").append(" ").append(unit).append("</font>");
            String string = this.builder.toString();
            Checks.notNullValue(string, "toString(...)");
            tvValue1.setText(FormatUtils.fromHtml(string));


            Checks.checkNotNull(tvItemUnit);
            // The second line shows a name looked up from the device type rather than a unit.
            tvItemUnit.setText(SuggestionManager.getTemperatureName(context, bpData.getTypeDevice()));

        } else if (data instanceof ExamGlucoseObject) {
            ExamGlucoseObject bpData = (ExamGlucoseObject) data;
            Checks.checkNotNull(tvValue1);
            tvValue1.setText(bpData.getDisplayValue(NumberFormats.DEFAULT));


            // Out-of-range readings use the shared out-of-range color.
            tvValue1.setTextColor(ContextCompat.getColor(context, bpData.isOutOfRangeValue() ? R.color.exam_value_out_of_range : R.color.black_3));
            Checks.checkNotNull(tvItemUnit);
            tvItemUnit.setText(bpData.getDisplayUnit());

            View ivAvatarDirection = holder.directionIcon;
            Checks.checkNotNull(ivAvatarDirection);
            // The direction icon's background gets a color that the record picks from its glucose
            // status.
            ivAvatarDirection.setBackgroundColor(bpData.getColorByPlasmaGlucoseStatus(context));

        } else if (data instanceof ExamBloodPressureObject) {
            ExamBloodPressureObject bpData = (ExamBloodPressureObject) data;
            Checks.checkNotNull(tvValue1);
            // The main value view holds the heart rate, while systolic and diastolic values go to
            // their own views.
            tvValue1.setText(bpData.getItemHeart().getDisplayValue());

            Checks.checkNotNull(sysText);
            sysText.setText(bpData.getItemSys().getDisplayValue());

            Checks.checkNotNull(diaText);
            diaText.setText(bpData.getItemDia().getDisplayValue());

            tvValue1.setTextColor(ContextCompat.getColor(context, bpData.isOutOfRangeValueHeart() ? R.color.exam_value_out_of_range : R.color.chart_PUL));
            // Systolic and diastolic share one out-of-range flag, so both switch to the
            // out-of-range color together; otherwise each keeps its own chart color.
            sysText.setTextColor(ContextCompat.getColor(context, bpData.isOutOfRangeValueSysDia() ? R.color.exam_value_out_of_range : R.color.chart_SYS));
            diaText.setTextColor(ContextCompat.getColor(context, bpData.isOutOfRangeValueSysDia() ? R.color.exam_value_out_of_range : R.color.chart_DIA));

        } else if (data instanceof VitalSignsProfile) {
            TextView tvValue = tvValue2;
            if (tvValue != null) {
                tvValue.setVisibility(View.VISIBLE);
            }
            VitalSignsProfile bpData = (VitalSignsProfile) data;
            // The percent sign goes through fromHtml and back to a plain string before it is
            // appended.
            String strSign = FormatUtils.fromHtml("%").toString();
            Format format = FormatUtils.createDecimalFormat("###.#");
            int value1 = bpData.bloodOxygenValue;
            int value2 = bpData.pulseRate;
            String strValueBloodOxygen = format.format(value1);
            Checks.notNullValue(strValueBloodOxygen, "format(...)");
            builder = this.builder;
            builder.setLength(0);
            // The oxygen value plus percent sign is wrapped in one font color for range type 3,
            // another for type 2, and left uncolored otherwise. Type 3 is checked first, so it
            // wins if both hold.
            builder.append(bpData.isBoRangeType3() ? "<font color='#ff0000'>" + strValueBloodOxygen + strSign + "</font>" : (bpData.isBoRangeType2() ? "<font color='#f7941d'>" + strValueBloodOxygen + strSign + "</font>" : strValueBloodOxygen + strSign));
            Checks.checkNotNull(tvValue1);
            tvValue1.setText(FormatUtils.fromHtml(builder.toString()));

            String strValuePulseRate = FormatUtils.createDecimalFormat("###.#").format(value2);
            Checks.notNullValue(strValuePulseRate, "format(...)");
            // A pulse rate of zero or below clears the second view and resets its color, so
            // nothing is shown instead of 0. A rate such as 72 is shown in the normal color only
            // when the pulse is in range type 1.
            if (value2 > 0) {
                Checks.checkNotNull(tvValue);
                tvValue.setTextColor(ContextCompat.getColor(context, bpData.isPulseRangeType1() ? R.color.black_3 : R.color.red));
                tvValue.setText(strValuePulseRate);
            } else {
                Checks.checkNotNull(tvValue);
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.black_3));
                tvValue.setText("");
            }

        }
        DateUtils dateUtils = DateUtils.INSTANCE;
        long timestamp = data.getExamTime();
        dateUtils.getClass();
        // The localized timestamp is split on spaces: the first token is the date and the second
        // the time. In 12-hour mode the third token is appended to the time, so fewer tokens than
        // that make get fail with an index error.
        List list = StringUtils.split(DateUtils.formatMillisWithLocalTime(context, timestamp), new String[]{" "});
        holder.dateText.setText((CharSequence) list.get(0));

        TextView hourText = holder.hourText;
        hourText.setText(DateFormat.is24HourFormat(context) ? (CharSequence) list.get(1) : (CharSequence) list.get(1) + " " + (CharSequence) list.get(2));

        View it_container = holder.itemContainer;
        if (it_container != null) {
            it_container.setClickable(true);
            // The container, delete and arrow listeners are created anew on each bind so they
            // carry this row's position and record; a view missing from the layout is skipped.
            it_container.setOnClickListener(new ItemClickListener2(this, position, data));
        }

        View it_delete = holder.deleteIcon;
        if (it_delete != null) {
            it_delete.setClickable(true);
            // Captures the position and the record as they are at this bind; setItems rebinds every
            // row, which replaces these captures.
            it_delete.setOnClickListener(new DeleteClickListener(this, position, data));
        }

        View it_arrow = holder.arrowIcon;
        if (it_arrow != null) {
            it_arrow.setClickable(true);
            it_arrow.setOnClickListener(new ItemClickListener2(this, position, data));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Checks.checkParameterNotNull(viewGroup, "parent");

        View inflate;

        // The layout comes from the adapter's viewType, not from i. Types 0 to 2 are the glucose
        // list, search and delete rows, and 3 to 5 the blood pressure ones. Types 6 to 14 form
        // three groups sharing the BMI layouts, and 15 to 17 use the bo layouts.
        switch (this.viewType) {
            case 0:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blood_glucose_data_history, viewGroup, false);
                break;
            case 1:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_data_history_blood_glucose, viewGroup, false);
                break;
            case 2:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_delete_data_history_blood_glucose, viewGroup, false);
                break;
            case 3:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_blood_pressure_data_history, viewGroup, false);
                break;
            case 4:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_data_history_bp, viewGroup, false);
                break;
            case 5:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_delete_data_history_bp, viewGroup, false);
                break;
            case 6:
            case 9:
            case 12:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_data_history_bmi, viewGroup, false);
                break;
            case 7:
            case 10:
            case 13:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_data_history_bmi, viewGroup, false);
                break;
            case 8:
            case 11:
            case 14:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_delete_data_history_bmi, viewGroup, false);
                break;
            case 15:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_data_history_bo, viewGroup, false);
                break;
            case 16:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_data_history_bo, viewGroup, false);
                break;
            case 17:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_delete_data_history_bo, viewGroup, false);
                break;
            default:
                inflate = null;
                break;
        }
        View inflate2 = inflate;
        // Any other viewType leaves inflate null, so this check fails when the first row is
        // created.
        Checks.checkNotNull(inflate2);
        return new ExamHistoryAdapter2.ExamHistoryViewHolder(inflate2);
    }

    /**
     * Caches a row's views once per inflated layout. Date, hour and divider must exist in every
     * layout and are checked; every other field may be null when a layout lacks that id, which is
     * why the bind code tests them before use.
     */
    public static final class ExamHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView diaText;
        public final ImageView directionIcon;
        public final TextView hourText;
        public final View dividerView;
        public final TextView positionText;
        public final TextView sysText;
        public final TextView unitText;
        public final TextView valueText;
        public final TextView value2Text;
        public final ImageView deleteIcon;
        public final ImageView arrowIcon;
        public final View itemContainer;

        public ExamHistoryViewHolder(View view) {
            super(view);
            this.itemContainer = view.findViewById(R.id.grItem);
            this.deleteIcon = view.findViewById(R.id.ivDelete);
            this.directionIcon = view.findViewById(R.id.ivAvatarDirection);
            this.arrowIcon = view.findViewById(R.id.imgArrow);

            View findViewById = view.findViewById(R.id.tvDate);
            Checks.notNullValue(findViewById, "findViewById(...)");
            this.dateText = (TextView) findViewById;

            View findViewById2 = view.findViewById(R.id.tvHour);
            Checks.notNullValue(findViewById2, "findViewById(...)");
            this.hourText = (TextView) findViewById2;

            this.valueText = view.findViewById(R.id.tvItemValue);
            this.value2Text = view.findViewById(R.id.tvValue2);
            this.unitText = view.findViewById(R.id.tvItemUnit);
            this.positionText = view.findViewById(R.id.tvPosition);
            this.sysText = view.findViewById(R.id.tvValueSys);
            this.diaText = view.findViewById(R.id.tvValueDia);
            View findViewById3 = view.findViewById(R.id.vDivider);
            Checks.notNullValue(findViewById3, "findViewById(...)");
            this.dividerView = findViewById3;
        }
    }
}
