/*
 * Handles the result of a forward geocode request started by AddressLookup. The response body is
 * an envelope whose "data" entry holds the geocoding JSON, which Gson parses into AddressResponse.
 * A successful parse hands the first result's coordinates and formatted address to the callback.
 * An over-limit status may schedule an AddressRetryTask on AddressLookup's handler thread, and
 * every other outcome reports the not-found string. The six fields keep the original request so
 * that a retry can repeat it unchanged.
 */
package com.gardatix.dho.mbr.address;

import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.Gson;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.DoctorGoogleMapActivity;

import java.util.List;

import unnamed.AddressRetryTask;
import unnamed.ErrorCallback2;
import unnamed.Intrinsics;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.JsonException;

public final class DoctorAddressHandler implements ErrorCallback2 {
    public final AddressLookup.AddressCallback callback;
    public final DoctorGoogleMapActivity activity;
    public final AddressLookup lookup;
    public final String query;
    public final String language;
    public final String clientKey;

    public DoctorAddressHandler(AddressLookup.AddressCallback callback, DoctorGoogleMapActivity activity, AddressLookup lookup, String query, String language, String clientKey) {
        this.callback = callback;
        this.activity = activity;
        this.lookup = lookup;
        this.query = query;
        this.language = language;
        this.clientKey = clientKey;
    }

    /**
     * Every error maps to the same not-found message; the code, the text and the flag are not
     * used.
     */
    @Override
    public final void onError2(int errorCode, String errorText, boolean stringResponse) {
        String message = this.activity.getString(R.string.STR_ADDRESS_NOT_FOUND);
        this.callback.onError(message);
    }

    /**
     * Receives the response body; a null body goes straight to the not-found error.
     */
    @Override
    public final void onFailure(String responseData) {
        if (responseData != null) {
            try {
                Gson gson = new Gson();
                Object value = new JsonParser2(responseData).nextValue();
                // The top-level value must be an object. Arrays or primitives throw, and the catch
                // below turns that into the not-found error.
                if (!(value instanceof JsonObject2)) {
                    String typeName = value.getClass().getName();
                    String message = "Value " + value + " of type " + typeName + " cannot be converted to JSONObject";
                    throw new JsonException(message);
                }

                Object data = ((JsonObject2) value).map.get("data");
                // A JSON null is treated like an absent key.
                if (data == null || data == JsonObject2.NULL) {
                    data = null;
                }
                String responseJson;
                // data may arrive as a string that holds JSON, or as a nested object that toString
                // turns back into JSON text.
                if (data instanceof String) {
                    responseJson = (String) data;
                } else if (data != null) {
                    responseJson = data.toString();
                } else {
                    responseJson = null;
                }
                if (responseJson == null) {
                    throw new JsonException("Value null at data cannot be converted to String");
                }

                // Gson returns null for empty input, which also ends in the not-found error.
                AddressResponse response = gson.fromJson(responseJson, AddressResponse.class);
                if (response != null) {
                    if (response.isSuccess()) {
                        // The coordinates stay at 0.0 if the first result has no geometry or
                        // location, yet the callback still fires with that location.
                        Location addressGeoLocation = new Location("geocode-location-address");
                        List<AddressResponse.Result> resultList = response.getResultList();
                        if (resultList != null) {
                            // Only the first result is used, and isSuccess has already ensured the
                            // list is not empty. If that entry is null, no callback is made.
                            AddressResponse.Result result = resultList.get(0);
                            if (result != null) {
                                AddressResponse.Result.Geometry geometry = result.getGeometry();
                                if (geometry != null) {
                                    AddressResponse.Result.Geometry.Location location = geometry.getLocation();
                                    if (location != null) {
                                        addressGeoLocation.setLatitude(location.getLat());
                                        addressGeoLocation.setLongitude(location.getLng());
                                    }
                                }
                                String formattedAddress = result.getFormattedAddress();
                                this.callback.onAddressFound(addressGeoLocation, formattedAddress == null ? "" : formattedAddress);
                            }
                        }

                        List<AddressResponse.Result> results = response.getResultList();
                        if (results != null) {
                            results.toString();
                            return;
                        }
                        return;
                    }
                    if (response.isOverQueryLimit()) {
                        // Retry later on the lookup thread while under the request limit.
                        if (AddressLookup.requestCount < 5) {
                            // A retry is posted only while fewer than 5 requests have been made
                            // and the thread is alive; otherwise the not-found error is reported
                            // below. Example: after the fifth lookupAddress call requestCount is
                            // 5, so an over-limit reply ends in the not-found error.
                            Thread thread = AddressLookup.handlerThread;
                            if (thread != null && thread.isAlive()) {
                                HandlerThread handlerThread = AddressLookup.handlerThread;
                                Intrinsics.checkNotNull(handlerThread);
                                Looper looper = handlerThread.getLooper();
                                Handler handler = new Handler(looper);
                                // The task carries the same query, language and key, and runs 5000
                                // ms later on the handler thread's looper.
                                handler.postDelayed(new AddressRetryTask(this.callback, this.activity, this.lookup, this.query, this.language, this.clientKey), 5000L);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for a null body, a thrown exception, a null parse, an over-limit status with no
        // retry posted, or any status other than success and over-limit.
        this.callback.onError(this.activity.getString(R.string.STR_ADDRESS_NOT_FOUND));
    }
}
