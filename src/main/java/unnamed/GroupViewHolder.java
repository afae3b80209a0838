/*
 * RecyclerView row holder that looks up its group and subgroup labels, its two dividers and its
 * item layout once, when the holder is created. The adapter can then rebind reused rows without
 * searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView groupText;
    public final View subGroupDivider;
    public final View groupDivider;
    public final LinearLayout itemLayout;
    public final TextView subGroupText;

    public GroupViewHolder(View itemView) {
        super(itemView);
        // The layout must contain tvGroup, tvSubGroup, vDividerSubGroup, vDividerGroup and grItem.
        // Each lookup is null-checked, so a missing id fails here at creation rather than later
        // during binding. tvGroup and tvSubGroup must be TextViews and grItem a LinearLayout, or
        // the casts throw.
        View findViewById = itemView.findViewById(R.id.tvGroup);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.groupText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvSubGroup);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.subGroupText = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.vDividerSubGroup);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subGroupDivider = findViewById3;
        View findViewById4 = itemView.findViewById(R.id.vDividerGroup);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.groupDivider = findViewById4;
        View findViewById5 = itemView.findViewById(R.id.grItem);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.itemLayout = (LinearLayout) findViewById5;
    }
}
