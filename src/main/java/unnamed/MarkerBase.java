// Listener for the start, stop and destroy events of the page that owns an image load.
package unnamed;

public interface MarkerBase {
    void onStart();

    void onStop();

    void onDestroy();
}
