// ApiRequests under the name a chart screen uses.
package unnamed;

import com.gardatix.dho.mbr.lifecare.ChartHistoryMeasureActivity;

/**
 * Static forwarder only; the private constructor keeps it from being created.
 */
public final class ExamApiClient {
    private ExamApiClient() {
    }

    public static void getExamsHistoryForChart(ChartHistoryMeasureActivity context, String memberIDCaringService, String mHealthServiceId,
                                               String serviceTypeShare, int limit, ErrorCallback2 cb) {
        // Passes every argument on unchanged, so limit and the callback mean exactly what they
        // mean to ApiRequests.
        ApiRequests.getExamsHistoryForChart(context, memberIDCaringService, mHealthServiceId, serviceTypeShare, limit, cb);
    }
}
