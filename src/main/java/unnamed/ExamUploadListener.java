/*
 * Implements ErrorCallback2 with empty handlers, so errors and failures for its request are
 * ignored.
 */
package unnamed;

public final class ExamUploadListener implements ErrorCallback2 {
    @Override
    public final void onError2(int error, String origin, boolean popUp) {
    }

    @Override
    public final void onFailure(String token) {
    }
}
