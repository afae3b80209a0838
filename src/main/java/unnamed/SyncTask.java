// Background task FreePPHelper.startSession runs: enqueues BindAccountJob (once at a time) with the
// stored FreePP account and name as its input, which binds the account and sets up the FreePP SDK.
package unnamed;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.gardatix.dho.mbr.job.BindAccountJob;

public final class SyncTask implements TaskLauncher.TaskCallback {

    public final Context context;
    public final Data inputData;

    public SyncTask(Context context, Data inputData) {
        this.context = context;
        this.inputData = inputData;
    }

    @Override
    public final Object doInBackground(Object... params) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BindAccountJob.class)
                .setInputData(this.inputData)
                .build();
        // A bind already queued or running is replaced, so only the newest account is bound.
        WorkManager.getInstance(this.context).enqueueUniqueWork("BindAccountJob", ExistingWorkPolicy.REPLACE, request);
        return null;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onPostExecute(Object result) {
    }
}
