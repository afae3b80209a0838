// A stand-in for the Places SDK's PlacesClient: autocomplete predictions and place details as
// Tasks. The client made by Places.createClient answers from LocalPlaceTable, with no network.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);

    static PlacesClient local() {
        return new LocalPlaceTable();
    }
}
