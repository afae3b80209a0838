/*
 * Coroutine body that fetches the HMS advertising-id info for a context and returns it, or null if
 * the lookup throws. invoke creates a fresh instance bound to the same context and the given
 * completion, then runs invokeSuspend with Unit, so each call works on its own instance.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

/**
 * io.branch.coroutines.AdvertisingIdsKt 中 getHuaweiAdvertisingInfoObject 的挂起 lambda，
 * 获取华为广告标识信息，出错时返回 null
 */
@CoroutineDebugMetadata(c = "io.branch.coroutines.AdvertisingIdsKt$getHuaweiAdvertisingInfoObject$2", f = "AdvertisingIds.kt", l = {}, m = "invokeSuspend")
public final class HuaweiAdvertisingInfoFetcher extends LambdaBase implements BinaryFunction {

    @Override
    public final Object invoke(Object value1, Object value2) {
        // The first argument is ignored; only the second, the continuation, is used.
        return ((HuaweiAdvertisingInfoFetcher)(Continuation3)create(value1, (Continuation3) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation3<Unit> create(Object value, Continuation3<?> completion) {
        HuaweiAdvertisingInfoFetcher fetcher = new HuaweiAdvertisingInfoFetcher(context, (Continuation3) completion);
        return (Continuation3) fetcher;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        InstallReferrerMapper.throwIfFailure($result);

        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return (Object)info;
        } catch (Exception e) {
            String message = "Caught getHuaweiAdvertisingInfoObject exception: " + e;
            ApiConfig.log(message);
            return null;
        }
    }

    public HuaweiAdvertisingInfoFetcher(Context context, Continuation3<? super HuaweiAdvertisingInfoFetcher> completion) {
        // Arity 2 matches the two-argument invoke.
        super(2, (Continuation3) completion);
        this.context = context;
    }

    public final Context context;

}
