// Outcome of a request that hands back no data (e.g. CurrencyManager.loadCurrencies): onSuccess when done, onError with the error code.
package unnamed;

public interface ResultCallback3 {
    void onSuccess();

    void onError(int errorCode);
}
