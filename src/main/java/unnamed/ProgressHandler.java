/*
 * Receives download status messages on the looper given at construction and turns them into
 * listener calls. msg.what selects the case. Codes -1, 0, 2 and 4 end the run and report null.
 * Code 5 reports the absolute path of rootFile joined with fileName. Code 6 passes arg1 together
 * with the stored progress, and code 7 stores arg1 as the new progress. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

public final class ProgressHandler extends Handler {
    public final Downloader downloader;

    public ProgressHandler(Downloader downloader, Looper looper) {
        super(looper);
        this.downloader = downloader;
    }

    @Override
    public final void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        switch (msg.what) {
            // Failure states: report no file
            case -1:
            case 0:
            case 2:
            case 4: {
                // Only the failure codes clear isRunning; case 5 leaves it as it was.
                this.downloader.isRunning = false;
                if (this.downloader.listener != null) {
                    BillingCallback listener = this.downloader.listener;
                    if (listener != null) {
                        listener.onMessage(null);
                    }
                }
                // Whole seconds since download set startTime, using integer division; for example,
                // 2500 ms gives 2.
                long elapsedTime = (System.currentTimeMillis() - this.downloader.startTime) / (long) 1000;
                break;
            }
            // Finished: report the downloaded file's path
            case 5: {
                if (this.downloader.listener != null) {
                    BillingCallback listener = this.downloader.listener;
                    if (listener != null) {
                        File rootFile = this.downloader.rootFile;
                        // A missing rootFile or fileName ends handling with an exception, so the
                        // listener never receives a partial path.
                        if (rootFile == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rootFile");
                            throw null;
                        }
                        String fileName = this.downloader.fileName;
                        if (fileName == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fileName");
                            throw null;
                        }
                        String path = (new File(rootFile, fileName)).getAbsolutePath();
                        listener.onMessage(path);
                    }
                }
                long elapsedTime = (System.currentTimeMillis() - this.downloader.startTime) / (long) 1000;
                break;
            }
            case 6:
                if (this.downloader.listener != null) {
                    BillingCallback listener = this.downloader.listener;
                    if (listener != null) {
                        // Sends arg1 as the first value and the last stored progress as the
                        // second.
                        listener.onRangeChanged(msg.arg1, this.downloader.progress);
                    }
                }
                break;
            case 7:
                // Progress is stored before the callback, so a later case 6 message reports this
                // value. The first value passed here is always 0.
                this.downloader.progress = msg.arg1;
                if (this.downloader.listener != null) {
                    BillingCallback listener = this.downloader.listener;
                    if (listener != null) {
                        listener.onRangeChanged(0, this.downloader.progress);
                    }
                }
                break;
        }
    }
}
