/*
 * Binds a list of exam items into RecyclerView rows that show one item's values from two exam
 * results side by side. Each ItemInfo becomes a header, a description or a value row depending on
 * its quantityA, and one holder layout serves all three by switching views on and off. For value
 * rows, the two ExamResult formatters render the values, the item type and unit type pick a range
 * and four bound strings, and ExamDataManager decides whether each value is drawn black or red.
 * Both formatters must be set, and items filled, before binding shows anything.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.ExamDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CompareExamDetailAdapter
        extends RecyclerView.Adapter {

    /**
     * These format the first and second value columns; while either is null, onBindViewHolder
     * leaves every row untouched.
     */
    public ExamResult primaryFormatter = null;
    public ExamResult secondaryFormatter = null;
    /**
     * True when the member is not female, read once from the application at construction; it picks
     * the M: part of a combined range and is passed to every range check.
     */
    public final boolean metricUnits;
    /**
     * onBindViewHolder and getItemCount read this list; after changing it the owner must notify
     * the adapter, as RecyclerView requires.
     */
    public List<ItemInfo> items = new ArrayList<>();

    public CompareExamDetailAdapter() {
        this.metricUnits = !HealthyApplication.Companion.getInstance().isFemaleMember();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item moved to another index gets a different id.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_exam_detail, parent, false);
        return new CompareItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position) {
        CompareItemHolder holder = (CompareItemHolder) holder_;
        // Item code whose name view is set selected further down.
        final String COUPLED_CHO_CHO = "12111C";
        final TextView nameView = holder.nameView;
        final TextView valueView = holder.valueView;
        final TextView value2View = holder.value2View;
        final TextView rangeView = holder.rangeView;
        final TextView unitView = holder.unitView;
        final View keyView = holder.itemLayout;

        final TextView keyText = holder.groupText;
        final View keyDividerBottom = holder.groupDivider;
        final View keyDividerTop = holder.subGroupDivider;

        final TextView descriptionText = holder.subGroupText;

        // Returning here leaves a recycled holder showing whatever row it last displayed.
        if (primaryFormatter == null || secondaryFormatter == null) return;
        Context context = holder.itemView.getContext();

        final ItemInfo examItem = items.get(position);

        // quantityA picks the row kind: 2 is a header showing a string resource, 1 is a
        // description, and any other value is a data row.
        if (2 == examItem.quantityA) {
            // Header row
            keyText.setText(context.getString(examItem.quantityB));
            keyText.setVisibility(View.VISIBLE);
            keyDividerBottom.setVisibility(View.VISIBLE);

            keyDividerTop.setVisibility(View.VISIBLE);

            descriptionText.setVisibility(View.GONE);
            keyView.setVisibility(View.GONE);

            return;
        } else if (1 == examItem.quantityA) {
            // Description row
            String description = examItem.getLocalizedDescription();
            keyText.setVisibility(View.GONE);
            keyDividerBottom.setVisibility(View.GONE);
            keyView.setVisibility(View.GONE);

            descriptionText.setText(description);
            descriptionText.setVisibility(View.VISIBLE);
            keyDividerTop.setVisibility(View.GONE);

            return;
        }

        // Holders are reused across row kinds, so a data row must hide the header and description
        // views that an earlier bind may have shown.
        keyText.setVisibility(View.GONE);
        keyDividerBottom.setVisibility(View.GONE);
        keyDividerTop.setVisibility(View.GONE);
        descriptionText.setVisibility(View.GONE);
        keyView.setVisibility(View.VISIBLE);
        // quantityC is used as a color resource id for the key strip's background.
        keyView.setBackgroundColor(ContextCompat.getColor(context,examItem.quantityC));

        final String itemCode = examItem.itemCode;
        // itemName must hold an integer; a non-numeric value throws NumberFormatException here,
        // and nothing in this method catches it.
        final int itemType = Integer.parseInt(examItem.itemName);
        final String unitType = examItem.unitType;
        String position1TestValue = primaryFormatter.formatItemValue(itemType, itemCode, unitType);
        String position2TestValue = secondaryFormatter.formatItemValue(itemType, itemCode, unitType);

        final String itemName = examItem.getLocalizedUnitLabel();

        // Set value and range
        String range = "";
        String unitValue = "";
        String lowMale = "";
        String highMale = "";
        String lowFemale = "";
        String highFemale = "";

        // Types 1 and 3 choose between two field sets by unit type, and types 2 and 4 always take
        // siValueAlt and siNegative with no bounds. Type 1 needs a unitType equal to cu or si,
        // ignoring case, or everything stays empty. Type 3 takes the cu set whenever the
        // lowercased unit type contains cu, and the SI set otherwise. Any other type leaves range,
        // unit and bounds empty.
        switch (itemType) {
            case 1:
                if (unitType.equalsIgnoreCase("cu")) {
                    unitValue = examItem.siValueAlt;
                    range = examItem.siNegative;
                    lowMale = examItem.valueB;
                    highMale = examItem.valueA;
                    lowFemale = examItem.valueD;
                    highFemale = examItem.valueC;
                } else if (unitType.equalsIgnoreCase("si")) {
                    unitValue = examItem.siValue;
                    range = examItem.siPositive;
                    lowMale = examItem.valueF;
                    highMale = examItem.valueE;
                    lowFemale = examItem.valueH;
                    highFemale = examItem.valueG;
                }
                break;
            case 2:
                unitValue = examItem.siValueAlt;
                range = examItem.siNegative;
                break;
            case 3:
                if (StringUtils.contains(unitType.toLowerCase(Locale.getDefault()), "cu")) {
                    unitValue = examItem.siValueAlt;
                    range = examItem.siNegative;
                    lowMale = examItem.valueB;
                    highMale = examItem.valueA;
                    lowFemale = examItem.valueD;
                    highFemale = examItem.valueC;
                } else {
                    unitValue = examItem.siValue;
                    range = examItem.siPositive;
                    lowMale = examItem.valueF;
                    highMale = examItem.valueE;
                    lowFemale = examItem.valueH;
                    highFemale = examItem.valueG;
                }
                break;
            case 4:
                unitValue = examItem.siValueAlt;
                range = examItem.siNegative;
                break;
        }

        nameView.setText(FormatUtils.toSpannedHtml(itemName));
        nameView.setSelected(itemCode.equalsIgnoreCase(COUPLED_CHO_CHO));

        // Both columns are checked against the same range and bounds; an empty formatted value is
        // hidden with INVISIBLE, which keeps its layout space.
        if (!StringUtils.isEmpty(position1TestValue)) {
            valueView.setText(position1TestValue);
            boolean isInRange = ExamDataManager.isInRangeExcludingCodes(examItem.itemCode,
                    metricUnits, position1TestValue, itemType,
                    range, lowMale, highMale, lowFemale, highFemale);
            valueView.setTextColor(isInRange ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.red));
            valueView.setVisibility(View.VISIBLE);
        } else {
            valueView.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isEmpty(position2TestValue)) {
            value2View.setText(position2TestValue);
            boolean isInRange2 = ExamDataManager.isInRangeExcludingCodes(examItem.itemCode,
                    metricUnits, position2TestValue, itemType,
                    range, lowMale, highMale, lowFemale, highFemale);
            value2View.setTextColor(isInRange2 ? ContextCompat.getColor(context, R.color.black) : ContextCompat.getColor(context, R.color.red));
            value2View.setVisibility(View.VISIBLE);
        } else {
            value2View.setVisibility(View.INVISIBLE);
        }
        // Any exception from cutting the range is printed and swallowed, and rangeView keeps the
        // text it had before this step.
        try {
            if (StringUtils.isEmpty(range)) {
                rangeView.setVisibility(View.GONE);
            }

            // A range holding both markers is cut down to one part. For example, with range M:
            // 10-20<br>F: 8-18 and the markers found at 0 and 12, metricUnits keeps M: 10-20 once
            // the br tag is removed; otherwise the text from the F marker to the end, F: 8-18, is
            // kept.
            if (StringUtils.contains(range, "M:") && StringUtils.contains(range, "F:")) {
                if (metricUnits) {
                    range = range.substring(
                            StringUtils.indexOfRange(range, "M:", 0, 6),
                            StringUtils.indexOfRange(range, "F:", 0, 6));
                    range = StringUtils.replace(range, "<br>", "");
                } else {
                    range = range.substring(StringUtils.indexOfRange(range, "F:", 0, 6));
                }
            }

            if (StringUtils.isEmpty(range)) {
                rangeView.setVisibility(View.GONE);
            } else {
                rangeView.setVisibility(View.VISIBLE);
            }
            // The range is rendered as HTML, so any tags left in it become formatting.
            rangeView.setText(FormatUtils.toSpannedHtml(range));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (StringUtils.isEmpty(unitValue)) {
            unitView.setVisibility(View.GONE);
        } else {
            unitView.setVisibility(View.VISIBLE);
            // Minimum height, zero padding and top-centre gravity are set on every bind, and the
            // unit text is parsed as HTML.
            unitView.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.size_30));
            unitView.setPadding(0,0,0,0);
            unitView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            unitView.setText(FormatUtils.fromHtml(unitValue), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Looks up the five value-row views once per inflated layout; the key, divider and description
     * views that onBindViewHolder uses come from GroupViewHolder. Each lookup passes through
     * Intrinsics.d with the text findViewById(...) before its cast.
     */
    public static final class CompareItemHolder extends GroupViewHolder {
        public final TextView nameView;
        public final TextView valueView;
        public final TextView value2View;
        public final TextView rangeView;
        public final TextView unitView;

        public CompareItemHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tvItemName);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            nameView = (TextView) findViewById;
            View findViewById22 = itemView.findViewById(R.id.tvItemValue);
            Intrinsics.checkNotNullExpressionValue(findViewById22, "findViewById(...)");
            valueView = (TextView) findViewById22;
            View findViewById3 = itemView.findViewById(R.id.tvItem2Value);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            value2View = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.tvItemRange);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            rangeView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.tvItemUnit);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            unitView = (TextView) findViewById5;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
