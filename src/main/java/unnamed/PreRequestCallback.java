// Action to run again when the user taps "Try again" in the no-network dialog of DialogHelper.checkNetworkAndRetry.
package unnamed;

public interface PreRequestCallback {
    void onPreRequest();
}
