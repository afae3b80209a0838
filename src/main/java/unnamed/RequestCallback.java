/*
 * An error callback that ignores both error and failure reports.
 */
package unnamed;

public final class RequestCallback implements ErrorCallback2 {
    @Override
    public final void onError2(int statusCode, String message, boolean requiresReLogin) {}

    @Override
    public final void onFailure(String error) {}
}
