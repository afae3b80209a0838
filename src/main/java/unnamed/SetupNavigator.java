/*
 * Decides where to go once SuggestionManager has checked setup for the recognized measurement. On
 * success it maps the fragment's selected service type to a MeasureType. If the service reports
 * isDisabled, it opens the matching setup activity for a result. Otherwise it reopens the OCR
 * input screen with the stored record and shows the ERROR_OCR_200_1 toast. Both callbacks end by
 * clearing the fragment's progress indicator, and onSuccess needs serviceHealthObjectSelected to have been set
 * beforehand, as LifeCareCallback.parseRecord does.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.lifecare.bloodpressure.SetupBloodPressureActivity;
import com.gardatix.dho.mbr.lifecare.glucose.SetupGlucoseActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.SetupBOActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.SetupPEFActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.SetupTEMPActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.SetupBMIActivity;

public final class SetupNavigator implements SuggestionManager.ResultCallback {
    public final LifeCareFragment fragment;
    public final SessionState record;

    public SetupNavigator(LifeCareFragment lifeCareFragment, SessionState sessionState) {
        this.fragment = lifeCareFragment;
        this.record = sessionState;
    }

    @Override
    public final void onFailure() {
        this.fragment.setLoading(null);
    }

    @Override
    public final void onSuccess() {
        LifeCareFragment lifeCareFragment = this.fragment;
        HealthServiceItem service = lifeCareFragment.serviceHealthObjectSelected;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceHealthObjectSelected");
            throw null;
        }
        String serviceType = service.serviceType;
        MeasureType measureType = MeasureType.Factory.fromCode(serviceType);
        // An unknown service type skips navigation entirely and only clears progress.
        if (measureType != null) {
            HealthServiceItem selected = lifeCareFragment.serviceHealthObjectSelected;
            if (selected == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceHealthObjectSelected");
                throw null;
            }
            if (selected.isDisabled()) {
                Intent intent = new Intent();
                // The setup screen receives a boolean flag and the selected service's id, both
                // read back from the fragment at this point.
                intent.putExtra("bundle.extra.extra_is_to_setting_glucose_from_none_main", true);

                HealthServiceItem current = lifeCareFragment.serviceHealthObjectSelected;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("serviceHealthObjectSelected");
                    throw null;
                }
                intent.putExtra("bundle.extra.m_health_service_id", current.healthServiceId);

                // Branches on the enum ordinal, so reordering the MeasureType constants would send
                // users to the wrong setup screen. Request codes 201 to 205 tag the result, and
                // ordinal 4 and every unlisted ordinal both use 205.
                switch (measureType.ordinal()) {
                    case 4: {
                        intent.setClass(lifeCareFragment.getBaseActivity(), SetupPEFActivity.class);
                        lifeCareFragment.launchForResult(intent, 205);
                        break;
                    }
                    case 3: {
                        intent.setClass(lifeCareFragment.getBaseActivity(), SetupBMIActivity.class);
                        lifeCareFragment.launchForResult(intent, 203);
                        break;
                    }
                    case 2: {
                        intent.setClass(lifeCareFragment.getBaseActivity(), SetupBloodPressureActivity.class);
                        lifeCareFragment.launchForResult(intent, 202);
                        break;
                    }
                    case 1: {
                        intent.setClass(lifeCareFragment.getBaseActivity(), SetupTEMPActivity.class);
                        lifeCareFragment.launchForResult(intent, 204);
                        break;
                    }
                    case 0: {
                        intent.setClass(lifeCareFragment.getBaseActivity(), SetupGlucoseActivity.class);
                        lifeCareFragment.launchForResult(intent, 201);
                        break;
                    }
                    default: {
                        intent.setClass(lifeCareFragment.getBaseActivity(), SetupBOActivity.class);
                        lifeCareFragment.launchForResult(intent, 205);
                        break;
                    }
                }
            } else {
                // The ocrHelper field is only checked for presence; the input screen is opened
                // through the static OcrHelper.openInputScreen with the record kept by this
                // navigator.
                if (lifeCareFragment.ocrHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrHelper");
                    throw null;
                }
                BaseActionBarActivity baseActionBarActivity = lifeCareFragment.getBaseActivity();
                LifeCareCallback lifeCareCallback = lifeCareFragment.pendingRequest;
                Intrinsics.checkNotNull(lifeCareCallback);
                OcrHelper.openInputScreen(baseActionBarActivity, this.record, lifeCareCallback);
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, lifeCareFragment.getBaseActivity(), lifeCareFragment.getString(R.string.ERROR_OCR_200_1));
            }
        }
        // Runs on every path, including unknown types and after a setup activity has been started.
        lifeCareFragment.setLoading(null);
    }
}
