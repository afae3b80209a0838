// A request retry task (PreRequestCallback) whose action is start().
package unnamed;

public interface Startable extends PreRequestCallback {
    void start();

    @Override
    default void onPreRequest() {
        start();
    }
}
