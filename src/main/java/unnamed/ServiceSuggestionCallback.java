// After the life-care grid's suggestion check (action 1113): a service not yet set up opens its setup screen for result 101-106, which LifeCareFragment turns into the chart; a set-up service opens its chart history at once.
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.lifecare.bloodpressure.ChartHistoryBloodPressureActivity;
import com.gardatix.dho.mbr.lifecare.bloodpressure.SetupBloodPressureActivity;
import com.gardatix.dho.mbr.lifecare.glucose.ChartHistoryGlucoseActivity;
import com.gardatix.dho.mbr.lifecare.glucose.SetupGlucoseActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.ChartHistoryBOActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.SetupBOActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.ChartHistoryPEFActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.SetupPEFActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.ChartHistoryTemperatureActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.SetupTEMPActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.ChartHistoryBMIActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.SetupBMIActivity;

/**
 * Reacts to the answer of one suggestion check for one health service and opens the next screen
 * from the fragment that started the check. onFailure only clears the loading state; onSuccess
 * branches on whether the service is still disabled and picks the screen for measureType. The
 * setup branch and the chart branch use the same six-way mapping, so both switches must be kept in
 * step. Both paths of onSuccess end by clearing the fragment's loading state after the new screen
 * is requested.
 */
public final class ServiceSuggestionCallback implements SuggestionManager.ResultCallback {
    public final HealthServiceItem service;
    public final MeasureType measureType;
    public final LifeCareFragment fragment;

    public ServiceSuggestionCallback(HealthServiceItem service, MeasureType measureType, LifeCareFragment fragment) {
        this.service = service;
        this.measureType = measureType;
        this.fragment = fragment;
    }

    @Override
    public void onFailure() {
        // A failed check opens nothing, so the user stays on the grid with only the spinner
        // removed.
        fragment.setLoading(null);
    }

    @Override
    public void onSuccess() {
        LifeCareFragment lifeCareFragment = this.fragment;
        if (service.isDisabled()) {
            // Not set up yet: the setup screen comes first; its RESULT_OK under codes 101-106
            // makes the fragment open the matching chart.
            Intent intent = new Intent();
            // Every setup screen gets this flag as false and the service id, whatever the measure
            // type.
            intent.putExtra("bundle.extra.extra_is_to_setting_glucose_from_none_main", false);
            intent.putExtra("bundle.extra.m_health_service_id", service.healthServiceId);
            int requestCode;
            // Request codes follow the order of the cases, for example PEFManagement gives
            // SetupPEFActivity with 105. The default arm catches blood oxygen and any type not
            // listed, so a new MeasureType would open SetupBOActivity under 106.
            switch (measureType) {
                case BloodGlucose:
                    intent.setClass(lifeCareFragment.getBaseActivity(), SetupGlucoseActivity.class);
                    requestCode = 101;
                    break;
                case BloodPressure:
                    intent.setClass(lifeCareFragment.getBaseActivity(), SetupBloodPressureActivity.class);
                    requestCode = 102;
                    break;
                case WeightManagement:
                    intent.setClass(lifeCareFragment.getBaseActivity(), SetupBMIActivity.class);
                    requestCode = 103;
                    break;
                case TemperatureManagement:
                    intent.setClass(lifeCareFragment.getBaseActivity(), SetupTEMPActivity.class);
                    requestCode = 104;
                    break;
                case PEFManagement:
                    intent.setClass(lifeCareFragment.getBaseActivity(), SetupPEFActivity.class);
                    requestCode = 105;
                    break;
                default:
                    intent.setClass(lifeCareFragment.getBaseActivity(), SetupBOActivity.class);
                    requestCode = 106;
                    break;
            }
            // Launching through the fragment makes the result come back to LifeCareFragment, which
            // maps the request code back to the chart to open.
            lifeCareFragment.launchForResult(intent, requestCode);
        } else {
            Class<?> chart;
            // Must pair each type with the same service as the setup switch above, or a finished
            // setup and a direct open would lead to different charts.
            switch (measureType) {
                case BloodGlucose:
                    chart = ChartHistoryGlucoseActivity.class;
                    break;
                case BloodPressure:
                    chart = ChartHistoryBloodPressureActivity.class;
                    break;
                case WeightManagement:
                    chart = ChartHistoryBMIActivity.class;
                    break;
                case TemperatureManagement:
                    chart = ChartHistoryTemperatureActivity.class;
                    break;
                case PEFManagement:
                    chart = ChartHistoryPEFActivity.class;
                    break;
                default:
                    chart = ChartHistoryBOActivity.class;
                    break;
            }
            // The same extras the fragment passes when a setup screen returns.
            Intent intent = new Intent(lifeCareFragment.getBaseActivity(), chart);
            // 9009 is passed as a fixed value, and the whole HealthServiceItem travels as the
            // measure object, so it has to be storable as an Intent extra.
            intent.putExtra("bundle.extra.lifecare_type", 9009);
            intent.putExtra("bundle.extra.measure_object", service);
            intent.putExtra("bundle.extra.owner_id", lifeCareFragment.ownerId);
            lifeCareFragment.startActivity(intent);
        }
        // This runs right after the start request in either branch, so the spinner does not wait
        // for the new screen to appear.
        lifeCareFragment.setLoading(null);
    }
}
