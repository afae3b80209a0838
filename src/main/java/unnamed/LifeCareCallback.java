/*
 * Handles the outcome of an OCR measurement capture for the life-care screen. parseRecord inspects
 * the recognized JSON and acts on the first of the keys sys, glu or bt that is present. It builds
 * the matching record, stores the matching service on the fragment and remembers which input
 * activity to open. onRecordRecognized then asks SuggestionManager to check setup for that service
 * and hands the result to a SetupNavigator. The fragment's serviceHealthObjectSelected and this inputClass are
 * set by parseRecord, so it must run before getHealthServiceId, onRecordRecognized or
 * getInputClass, which fail while their value is unset.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.lifecare.bloodpressure.InputBloodPressureActivity;
import com.gardatix.dho.mbr.lifecare.glucose.InputBloodGlucoseActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.InputTEMPActivity;

import java.util.Map;

public final class LifeCareCallback implements OcrHelper.Callback {
    public final LifeCareFragment fragment;
    /**
     * Last record passed to onRecordRecognized.
     */
    public SessionState record;
    /**
     * Set only by parseRecord; getInputClass fails until a recognized record has set it.
     */
    public Class<?> inputClass;

    public LifeCareCallback(LifeCareFragment lifeCareFragment) {
        this.fragment = lifeCareFragment;
    }

    @Override
    public final void onCancel() {
        // Cancel only clears the progress indicator and leaves record and inputClass as they were.
        this.fragment.setLoading(null);
    }

    @Override
    public final void onRecordRecognized(SessionState sessionState) {
        Intrinsics.checkNotNull(sessionState);
        this.record = sessionState;
        SuggestionManager suggestionManager = SuggestionManager.instance;
        LifeCareFragment lifeCareFragment = this.fragment;
        BaseActionBarActivity baseActionBarActivity = lifeCareFragment.getBaseActivity();
        String string = lifeCareFragment.ownerId;
        HealthServiceItem service = lifeCareFragment.serviceHealthObjectSelected;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceHealthObjectSelected");
            throw null;
        }
        // The SetupNavigator carries this record, so once setup is confirmed the input screen can
        // be opened with it.
        suggestionManager.requestSuggestion(baseActionBarActivity, string, service.healthServiceId, service.serviceType, new SetupNavigator(lifeCareFragment, sessionState));
    }

    @Override
    public final int getCameraRequestCode() {
        // Camera capture and image picking use distinct request codes, 2021 and 2022.
        return 2021; // 0x7e5
    }

    @Override
    public final int getPickImageRequestCode() {
        return 2022; // 0x7e6
    }

    @Override
    public final Class<?> getInputClass() {
        Class<?> class_ = this.inputClass;
        if (class_ == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputClass");
            throw null;
        }
        return class_;
    }

    @Override
    public final void onRetry() {
        LifeCareFragment lifeCareFragment = this.fragment;
        // Retry shows the progress indicator again and restarts capture with the callback stored
        // on the fragment, which need not be this instance.
        lifeCareFragment.setLoading("");
        OcrHelper ocrHelper = lifeCareFragment.ocrHelper;
        if (ocrHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrHelper");
            throw null;
        }
        BaseActionBarActivity baseActionBarActivity = lifeCareFragment.getBaseActivity();
        LifeCareCallback lifeCareCallback = lifeCareFragment.pendingRequest;
        Intrinsics.checkNotNull(lifeCareCallback);
        ocrHelper.startCapture(baseActionBarActivity, lifeCareCallback);
    }

    @Override
    public final SessionState parseRecord(JsonObject2 jsonObject) {
        Map<String, Object> content = jsonObject.map;
        // Keys are tested in the order sys, glu, bt, so a payload holding more than one of them is
        // treated as blood pressure first, then glucose. With none of them, null is returned and
        // neither serviceHealthObjectSelected nor inputClass changes.
        boolean containsKey = content.containsKey("sys");
        LifeCareFragment lifeCareFragment = this.fragment;
        if (containsKey) {
            BloodPressureRecord bloodPressureRecord = new BloodPressureRecord(jsonObject);
            // Service codes 3, 1 and 2 fetch the services paired here with the blood-pressure,
            // glucose and temperature input screens.
            HealthServiceItem service = SuggestionManager.instance.getServiceByType("3");
            Intrinsics.checkNotNull(service);
            lifeCareFragment.serviceHealthObjectSelected = service;
            this.inputClass = InputBloodPressureActivity.class;
            return bloodPressureRecord;
        }
        if (content.containsKey("glu")) {
            GlucoseRecord glucoseRecord = new GlucoseRecord(jsonObject);
            HealthServiceItem service = SuggestionManager.instance.getServiceByType("1");
            Intrinsics.checkNotNull(service);
            lifeCareFragment.serviceHealthObjectSelected = service;
            this.inputClass = InputBloodGlucoseActivity.class;
            return glucoseRecord;
        }
        if (content.containsKey("bt")) {
            TemperatureRecord temperatureRecord = new TemperatureRecord(jsonObject);
            HealthServiceItem service = SuggestionManager.instance.getServiceByType("2");
            Intrinsics.checkNotNull(service);
            lifeCareFragment.serviceHealthObjectSelected = service;
            this.inputClass = InputTEMPActivity.class;
            return temperatureRecord;
        }
        return null;
    }

    @Override
    public final String getHealthServiceId() {
        HealthServiceItem service = this.fragment.serviceHealthObjectSelected;
        if (service == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceHealthObjectSelected");
            throw null;
        }
        return service.healthServiceId;
    }

    @Override
    public final String getMode() {
        // This callback always reports AUTO mode.
        return "AUTO";
    }
}
