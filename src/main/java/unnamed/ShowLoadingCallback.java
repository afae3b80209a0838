// What the "Try again" button of TaskRunnable2's error dialog runs (ActionClickListener kind 7) once the network is back.
package unnamed;

public interface ShowLoadingCallback {
    void onPreRequest();
}
