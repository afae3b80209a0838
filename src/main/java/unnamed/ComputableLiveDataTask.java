/*
 * A Runnable that calls ComputableLiveData.a on the stored instance when action is 0.
 */
package unnamed;

import androidx.lifecycle.ComputableLiveData;

public final class ComputableLiveDataTask implements Runnable {
    public final ComputableLiveData liveData;
    public final int action;

    public ComputableLiveDataTask(ComputableLiveData computableLiveData, int i) {
        this.action = i;
        this.liveData = computableLiveData;
    }

    @Override
    public final void run() {
        // Every other action value, including negative ones, calls ComputableLiveData.b.
        switch (action) {
            case 0:
                ComputableLiveData.a(liveData);
                break;
            default:
                ComputableLiveData.b(liveData);
                break;
        }
    }
}
