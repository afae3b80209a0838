/*
 * Handles the response of a geographic search for GeographicSearchActivity. It unwraps the "data"
 * entry of the response envelope and parses it with Gson into AddressResponse. Every result that
 * has coordinates becomes an AddressItem, and all of them go to the listener in one list. Errors,
 * bodies that cannot be parsed and statuses other than success all report the not-found string
 * instead.
 */
package com.gardatix.dho.mbr.address;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.GeographicSearchActivity;
import com.gardatix.dho.mbr.activity.GeographicSearchCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressItem;
import unnamed.ErrorCallback2;
import unnamed.JsonObject2;
import unnamed.JsonParser2;
import unnamed.JsonException;

public final class GeographicSearchResponseHandler implements ErrorCallback2 {
    public final GeographicSearchCallback listener;
    public final GeographicSearchActivity activity;

    public GeographicSearchResponseHandler(GeographicSearchCallback listener, GeographicSearchActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onError2(int errorCode, String errorText, boolean stringResponse) {
        String message = this.activity.getString(R.string.STR_ADDRESS_NOT_FOUND);
        this.listener.onError(message);
    }

    @Override
    public final void onFailure(String responseData) {
        if (responseData != null) {
            try {
                Gson gson = new Gson();
                Object value = new JsonParser2(responseData).nextValue();
                // A body that is not an object throws, and the catch below turns it into the
                // not-found error.
                if (!(value instanceof JsonObject2)) {
                    String typeName = value.getClass().getName();
                    String message = "Value " + value + " of type " + typeName + " cannot be converted to JSONObject";
                    throw new JsonException(message);
                }

                Object data = ((JsonObject2) value).map.get("data");
                if (data == null || data == JsonObject2.NULL) {
                    data = null;
                }
                String responseJson;
                // A string in "data" is used as is; an object is converted back to JSON text.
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

                AddressResponse response = gson.fromJson(responseJson, AddressResponse.class);
                if (response != null) {
                    // The list is built before the status check but is delivered only on success.
                    ArrayList addressItems = new ArrayList<>();
                    if (response.isSuccess()) {
                        List<AddressResponse.Result> resultList = response.getResultList();
                        if (resultList != null) {
                            // Every result is kept, in response order. Results without geometry or
                            // location are skipped, so three results where one lacks a location
                            // give a list of two.
                            for (AddressResponse.Result result : resultList) {
                                if (result != null) {
                                    AddressResponse.Result.Geometry geometry = result.getGeometry();
                                    if (geometry != null) {
                                        AddressResponse.Result.Geometry.Location location = geometry.getLocation();
                                        if (location != null) {
                                            double addressLatitude = location.getLat();
                                            double addressLongitude = location.getLng();
                                            LatLng latLng = new LatLng(addressLatitude, addressLongitude);
                                            String formattedAddress = result.getFormattedAddress();
                                            // The formatted address is passed as given and may be
                                            // null; the second argument is always null here.
                                            addressItems.add(new AddressItem(latLng, null, formattedAddress));
                                        }
                                    }
                                }
                            }
                        }
                        // The list can be empty if no result had coordinates, and the listener
                        // then receives the empty list rather than an error.
                        this.listener.onResults(addressItems);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for a null body, any exception, a null parse, or a status that is not "OK" with
        // results. An over-limit status is not retried here.
        this.listener.onError(this.activity.getString(R.string.STR_ADDRESS_NOT_FOUND));
    }

}
