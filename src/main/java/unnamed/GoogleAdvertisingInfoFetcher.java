/*
 * Suspending lambda that fetches the Google advertising id info for a context and returns null
 * instead of failing. create makes a fresh instance bound to the same context, and invoke runs
 * that instance's invokeSuspend.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

@DebugMetadata(
        c = "io.branch.coroutines.AdvertisingIdsKt$getGoogleAdvertisingInfoObject$2",
        f = "AdvertisingIds.kt",
        l = {},
        m = "invokeSuspend"
)
public final class GoogleAdvertisingInfoFetcher extends SuspendLambda implements Function2 {
    public final Context context;

    public GoogleAdvertisingInfoFetcher(Context context, Continuation<? super GoogleAdvertisingInfoFetcher> continuation3) {
        super(2, (Continuation) continuation3);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GoogleAdvertisingInfoFetcher(context, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineContextHolder, Object continuation3) {
        return ((GoogleAdvertisingInfoFetcher) (Object) create(coroutineContextHolder, (Continuation) continuation3)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed resume result is rethrown before any work is done.
        ResultKt.throwOnFailure(object);
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception exception) {
            ApiConfig.log("Caught getGoogleAdvertisingInfoObject exception: " + exception);
            return null;
        }
    }

}
