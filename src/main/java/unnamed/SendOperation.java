/*
 * Offers an install-referrer result to this operation's state.
 */
package unnamed;

public final class SendOperation<T> extends AbstractSendOperation implements Resolver
{
    public SendOperation(final boolean newInstance)
    {
        super(newInstance);
    }

    // Retries the state update until it is accepted or rejected
    public final boolean tryOffer(final InstallReferrerResult referrer)
    {
        Object result;
        do
        {
            // State is read again on every pass, so a retry works on the latest value; any outcome
            // other than REJECTED or RETRY, ACCEPTED included, ends the loop with true.
            final Object state = this.getState();
            result = tryUpdateState(state, referrer);
            if (result == ApiConfig.REJECTED)
            {
                return false;
            }
        }
        while (result != ApiConfig.ACCEPTED && result == ApiConfig.RETRY);
        return true;
    }


}
