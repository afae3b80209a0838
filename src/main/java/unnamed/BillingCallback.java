/*
 * Declares two callbacks: one takes start and end ints, one a message.
 */
package unnamed;

public interface BillingCallback {

    void onRangeChanged(int start, int end);

    void onMessage(String message);
}
