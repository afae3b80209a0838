/*
 * Continuation that copies an advertising-id result into a shared device-info record and then
 * signals completion.
 */
package unnamed;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdIdContinuation implements wj<AdvertisingIdClient.Info> {
    public final DeviceIdentity.DeviceInfo adIdHolder;
    public final CompletionCallback completion;

    public AdIdContinuation(DeviceIdentity.DeviceInfo deviceInfo, CompletionCallback completionCallback) {
        this.adIdHolder = deviceInfo;
        this.completion = completionCallback;
    }

    @Override
    public final fk getContext() {
        return ps.a;
    }

    /**
     * The finally block calls onComplete on every path: a null result, a value that fails the Info
     * cast and is logged, or a normal store. When tracking is limited, limitAdTracking is 1 and
     * the stored id is null; otherwise it is 0 and the real id is stored.
     */
    @Override
    public final void resumeWith(Object obj) {
        CompletionCallback callback = this.completion;
        try {
            try {
                if (obj == null) {
                    return;
                }
                AdvertisingIdClient.Info info = (AdvertisingIdClient.Info) obj;
                int limitAdTracking = info.isLimitAdTrackingEnabled() ? 1 : 0;
                String id = limitAdTracking == 0 ? info.getId() : null;
                AdvertisingIdRecord record = this.adIdHolder;
                record.limitAdTracking = limitAdTracking;
                record.advertisingId = id;
            } catch (Exception e) {
                DebugLogger.log("Error in continuation: " + e);
            }
        } finally {
            callback.onComplete();
        }
    }
}
