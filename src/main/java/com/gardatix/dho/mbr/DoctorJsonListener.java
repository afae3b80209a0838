/*
 * Parses the text given to onFailure as JSON, takes the "Doctor" object under "item" and stores
 * the parsed record in the shared DoctorRegistry. It can then remove stored expert relations, and
 * it sorts the registry and notifies every registered message listener with devName. The
 * constructor captures the context these steps need, and onError2 does nothing.
 */
package com.gardatix.dho.mbr;

import java.util.ArrayList;
import java.util.Map;

import unnamed.BleDevice;
import unnamed.HealthRecord2;
import unnamed.DoctorJsonParser;
import unnamed.DoctorClinicHelper;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.ErrorCallback2;

public final class DoctorJsonListener implements ErrorCallback2 {

    public final boolean logEnable;
    public final HealthyApplication application;
    public final BleDevice bleDev;
    public final String devName;
    public final String msg;
    public final int position;

    public DoctorJsonListener(boolean logEnable, BleDevice bleDev, String msg, HealthyApplication application, int position, String devName) {
        this.logEnable = logEnable;
        this.bleDev = bleDev;
        this.msg = msg;
        this.application = application;
        this.position = position;
        this.devName = devName;
    }

    @Override
    public void onFailure(final String response) {
        ArrayList listeners = application.messageListeners;
        try {
            JsonParser2 jSONTokener = new JsonParser2(response);
            // nextValue returns whatever top-level value the text holds; only a map is accepted,
            // and any other value leads to the exception thrown below, which is caught and
            // printed.
            Object json = jSONTokener.nextValue();

            if (json instanceof JsonObject2) {
                Map<String, Object> map = ((JsonObject2) json).map;

                Object j2 = map.get("item");
                // A JSON null counts as absent.
                if (j2 == null || j2 == JsonObject2.NULL) {
                    j2 = null;
                }
                // An item that is not an object, such as a string or an array, is treated like a
                // missing one, so the method returns without touching the registry.
                JsonObject2 obj = (j2 instanceof JsonObject2) ? (JsonObject2) j2 : null;


                if (obj == null) return;

                JsonObject2 optJsonObject = obj.optJsonObject("Doctor");
                if (optJsonObject == null) return;


                HealthRecord2 newDoctor = DoctorJsonParser.parseDoctor(optJsonObject);
                DoctorRegistry doctorRegistry = DoctorRegistry.instance;
                // synced selects the list: true stores into list 1 (hiddenDoctors) and false into
                // list 0 (doctors), where an equal record is replaced in place.
                doctorRegistry.putDoctor(newDoctor.synced ? 1 : 0, newDoctor);
                if (this.logEnable) {
                    String address = bleDev.address;
                    String name = newDoctor.getDisplayName();
                    String medicineNo = this.msg;
                    // The keys are the device's address, the doctor's display name and msg.
                    DoctorClinicHelper.removeExpertRelations(address, name, medicineNo);
                }
                if (!listeners.isEmpty()) {
                    HealthyApplication.MessageListener result;
                    // This runs only when someone is listening; the new doctor's serial becomes
                    // the current peer id before any listener is told.
                    HealthyApplication.Companion.getInstance().currentPeerId = newDoctor.serial;

                    // position is used as a list selector, so 0 sorts doctors and any other value
                    // sorts hiddenDoctors.
                    doctorRegistry.sortDefault(this.position);
                    String name = this.devName;
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        result = (HealthyApplication.MessageListener) listeners.get(i);
                        // Null entries in the listener list are skipped.
                        if (result != null) {
                            result.onMessageReceived(name, false);
                        }
                    }
                }

                return;

            } else {
                throw new JsonException("Value " + json + " of type " + json.getClass().getName() + " cannot be converted to JSONObject");
            }

        } catch (JsonException error) {
            // Malformed text is only logged, so nothing is stored and no listener is notified.
            error.printStackTrace();
        }
    }

    @Override
    public void onError2(int code, String errMsg, boolean ignored) {
    }
}
