// Part of the Places stand-in: a small fixed table of well-known places that the client made by
// Places.createClient searches. A prediction is a place whose name or address contains the query
// (case-insensitive) in one of the request's countries (any country when none is given); the
// first five matches are returned in table order. Fetching an id not in the table fails.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class LocalPlaceTable implements PlacesClient {

    static final int MAX_PREDICTIONS = 5;

    // id, name, address, country code, latitude, longitude
    static final Object[][] PLACES = {
            {"local-vn-hanoi", "Hanoi", "Hoan Kiem, Hanoi, Vietnam", "VN", 21.0285, 105.8542},
            {"local-vn-hcmc", "Ho Chi Minh City", "District 1, Ho Chi Minh City, Vietnam", "VN", 10.7769, 106.7009},
            {"local-vn-danang", "Da Nang", "Hai Chau, Da Nang, Vietnam", "VN", 16.0544, 108.2022},
            {"local-jp-tokyo", "Tokyo Station", "Marunouchi, Chiyoda City, Tokyo, Japan", "JP", 35.6812, 139.7671},
            {"local-jp-osaka", "Osaka Station", "Umeda, Kita Ward, Osaka, Japan", "JP", 34.7025, 135.4959},
            {"local-kr-seoul", "Seoul City Hall", "Jung-gu, Seoul, South Korea", "KR", 37.5663, 126.9779},
            {"local-tw-taipei", "Taipei Main Station", "Zhongzheng District, Taipei, Taiwan", "TW", 25.0478, 121.5170},
            {"local-th-bangkok", "Bangkok", "Phra Nakhon, Bangkok, Thailand", "TH", 13.7563, 100.5018},
            {"local-sg-singapore", "Singapore", "Downtown Core, Singapore", "SG", 1.2903, 103.8520},
            {"local-gb-london", "London", "Westminster, London, United Kingdom", "GB", 51.5072, -0.1276},
            {"local-fr-paris", "Paris", "Île de la Cité, Paris, France", "FR", 48.8566, 2.3522},
            {"local-de-berlin", "Berlin", "Mitte, Berlin, Germany", "DE", 52.5200, 13.4050},
            {"local-us-newyork", "New York", "Manhattan, New York, NY, USA", "US", 40.7128, -74.0060},
            {"local-us-losangeles", "Los Angeles", "Downtown, Los Angeles, CA, USA", "US", 34.0522, -118.2437},
    };

    /**
     * The query is matched here against the fixed table, and the Task returned is already
     * complete, whereas the Places SDK sends the request to the Places service and its Task
     * completes later.
     */
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        if (!query.isEmpty()) {
            for (Object[] row : PLACES) {
                if (!inCountries(request.getCountries(), (String) row[3])) {
                    continue;
                }
                String fullText = row[1] + ", " + row[2];
                int start = fullText.toLowerCase(Locale.ROOT).indexOf(query);
                if (start < 0) {
                    continue;
                }
                predictions.add(new AutocompletePrediction((String) row[0], fullText, start,
                        start + query.length()));
                if (predictions.size() == MAX_PREDICTIONS) {
                    break;
                }
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    /**
     * The requested field list is ignored here, so every Place returned has its id, name, address
     * and coordinates set, whereas the Places SDK fills only the fields the request asks for.
     */
    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Object[] row : PLACES) {
            if (row[0].equals(request.getPlaceId())) {
                Place place = new Place((String) row[0], (String) row[1], (String) row[2],
                        new LatLng((Double) row[4], (Double) row[5]));
                return Tasks.forResult(new FetchPlaceResponse(place));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                "NOT_FOUND: " + request.getPlaceId())));
    }

    static boolean inCountries(List<String> countries, String country) {
        if (countries == null || countries.isEmpty()) {
            return true;
        }
        for (String c : countries) {
            if (c != null && c.equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }
}
