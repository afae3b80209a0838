/*
 * Receives the outcome of a load: the response on success, or an error code otherwise.
 */
package unnamed;

public interface LoadCallback {

    void onSuccess2(JsonObject2 response);

    void onError(int errorCode);
}
