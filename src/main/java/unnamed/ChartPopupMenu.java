/*
 * Popup menu for the chart history screen that turns option clicks into screen launches through
 * host.activity. Each option builds an Intent carrying the m health service id and lifecare
 * service type, and most options also carry the member id. The Intent is then either started or
 * launched for a result. The popup closes after every click, including clicks on unknown views or
 * while host is unset, in which case nothing else happens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.lifecare.ShareListActivity;
import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;
import com.gardatix.dho.mbr.lifecare.DeleteDataMeasureActivity;
import com.gardatix.dho.mbr.lifecare.DisplaySettingMeasureActivity;
import com.gardatix.dho.mbr.lifecare.HistoryInquiryActivity;

public final class ChartPopupMenu extends PopupWindow implements View.OnClickListener {
    /**
     * Assigned from outside after construction; while it is null, every option only dismisses the
     * popup.
     */
    public ChartHistoryMeasureActivity.MenuHost host;

    public ChartPopupMenu(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {
            case R.id.tvDeleteData:
                ChartHistoryMeasureActivity.MenuHost host = this.host;
                if (host != null) {
                    ChartHistoryMeasureActivity<?> activity = host.activity;
                    Intent intent = new Intent(activity, DeleteDataMeasureActivity.class)
                            .putExtra("bundle.extra.member_id", activity.ownerId)
                            .putExtra("bundle.extra.m_health_service_id", activity.getHealthServiceId())
                            .putExtra("bundle.extra.lifecare_service_type", activity.getServiceType());
                    // Request code 23 lets the activity tell a returning delete screen apart from
                    // the display-setting screen, which uses 22 below.
                    activity.startActivityWithRequest(intent, 23);
                }
                break;
            case R.id.tvDisplaySetting:
                host = this.host;
                if (host != null) {
                    ChartHistoryMeasureActivity<?> activity = host.activity;
                    Intent intent = new Intent(activity, DisplaySettingMeasureActivity.class)
                            .putExtra("bundle.extra.member_id", activity.ownerId)
                            .putExtra("bundle.extra.m_health_service_id", activity.getHealthServiceId())
                            .putExtra("bundle.extra.lifecare_service_type", activity.getServiceType());
                    activity.startActivityWithRequest(intent, 22);
                }
                break;
            case R.id.tvHistoricalInquiry:
                host = this.host;
                if (host != null) {
                    ChartHistoryMeasureActivity<?> activity = host.activity;
                    Intent intent = new Intent(activity, HistoryInquiryActivity.class)
                            .putExtra("bundle.extra.member_id", activity.ownerId)
                            .putExtra("bundle.extra.m_health_service_id", activity.getHealthServiceId())
                            .putExtra("bundle.extra.lifecare_service_type", activity.getServiceType());
                    // History inquiry is started without a request code, so no result comes back
                    // to the chart activity.
                    activity.startActivity(intent);
                }
                break;
            case R.id.tvServiceSetting:
                host = this.host;
                if (host != null) {
                    ChartHistoryMeasureActivity<?> activity = host.activity;
                    // The target class comes from the activity's getDetailClass (its setup screen), and
                    // unlike the other options no member id is sent.
                    Intent intent = new Intent(activity, activity.getDetailClass())
                            .putExtra("bundle.extra.m_health_service_id", activity.getHealthServiceId())
                            .putExtra("bundle.extra.lifecare_service_type", activity.getServiceType());
                    activity.startActivity(intent);
                }
                break;
            case R.id.tvShare:
                host = this.host;
                if (host != null) {
                    ChartHistoryMeasureActivity<?> activity = host.activity;
                    // The share screen gets fixed launch flags and receives the health service
                    // code from activity.healthServiceItem instead of the member id. healthService
                    // must be non-null here, because its field is read directly.
                    Intent intent = new Intent(activity, ShareListActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HealthServiceItem item = activity.healthServiceItem;
                    Intrinsics.checkNotNull(item);
                    intent.putExtra("bundle.extra.health_service_id", item.healthServiceCode)
                            .putExtra("bundle.extra.m_health_service_id", activity.getHealthServiceId())
                            .putExtra("bundle.extra.lifecare_service_type", activity.getServiceType());
                    activity.startActivity(intent);
                }
                break;
        }
        // Dismissal runs after the switch, so it happens whether or not an option matched.
        dismiss();
    }
}
