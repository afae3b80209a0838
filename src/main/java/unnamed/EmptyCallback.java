// Callback of a fire-and-forget request (logForceLogout): every result is ignored.
package unnamed;

public final class EmptyCallback implements ErrorCallback2 {
    @Override
    public void onFailure(String response) {
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
    }
}
