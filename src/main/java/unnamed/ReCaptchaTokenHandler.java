// Token handler of ReCaptchaDialog (set up by PlayServicesHelper): a solved reCAPTCHA lets the caller's flow go on; the token itself is not sent anywhere.
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReCaptchaTokenHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final BaseActionBarActivity activity;
    public final PlayServicesHelper.Callback callback;

    public ReCaptchaTokenHandler(BaseActionBarActivity activity, PlayServicesHelper.Callback callback) {
        super(1);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Unit invoke(String token) {
        this.callback.onSuccess();
        return Unit.INSTANCE;
    }
}
