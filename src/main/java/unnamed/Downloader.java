/*
 * Downloads one remote file into a directory and reports the outcome through a listener. download
 * checks the source and records the target name, media type and start time. startDownload then
 * clears earlier work, resets the counters and launches a DownloadTask under a fresh job, which it
 * keeps in tasks so that stop can reach it. Results arrive as messages on the ProgressHandler,
 * which reads rootFile, fileName, startTime and progress from this object. The static counters are
 * shared by every instance.
 */
package unnamed;

import android.os.Looper;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

public final class Downloader {
    /**
     * Each constructor call sets this, so the most recently created instance decides the value for
     * all of them.
     */
    public static int poolSize;
    public static int successCount;
    public static int failureCount;
    public int pendingCount;
    public static int retryCount;
    public int progress;
    public BillingCallback listener;
    public File rootFile;
    public String fileName;
    public final ArrayList tasks;
    public final ProgressHandler handler;
    public String mediaType;
    public String url;
    public long startTime;
    public boolean isRunning;
    /**
     * Describes one part of a download: its index, source URL, target file and total size.
     * downloadedBytes is the only field that can change after construction.
     */
    public final class Chunk {
        public final Downloader downloader = Downloader.this;
        public final int index;
        public final URL url;
        public int downloadedBytes;
        public final int totalBytes;
        public final File file;
        public Chunk(int index, URL url, int downloadedBytes, int totalBytes, File file) {
            this.index = index;
            this.url = url;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
            this.file = file;
        }
    }

    public Downloader() {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Falls back to 5 when the runtime reports no processors.
        if (availableProcessors <= 0) {
            availableProcessors = 5;
        }
        Downloader.poolSize = availableProcessors;
        this.tasks = new ArrayList();
        // The handler is bound to the main looper, so every listener callback made from it runs on
        // the main thread.
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new ProgressHandler(this, mainLooper);
    }

    public final void stop() {
        this.isRunning = false;
        // Entries are handled newest first, and each one is passed a(null) once before the list is
        // emptied.
        Iterator iterator = CollectionUtilsKt.reversed(this.tasks).iterator();
        while (iterator.hasNext()) {
            ((Job) iterator.next()).cancel((CancellationException) null);
        }
        this.tasks.clear();
    }

    public final void startDownload() {
        // Earlier jobs are handled the same way as in stop, so a restart with the same url does
        // not leave older entries in tasks.
        Iterator iterator = CollectionUtilsKt.reversed(this.tasks).iterator();
        while (iterator.hasNext()) {
            ((Job) iterator.next()).cancel((CancellationException) null);
        }
        this.tasks.clear();
        // The counters restart at zero on every attempt, including restarts with the same url.
        Downloader.successCount = 0;
        Downloader.failureCount = 0;
        this.pendingCount = 0;
        String url = this.url;

        CompletableJob job = ConfigUtils.newJob();
        // The job is added to tasks before the launch, so a stop or a later start reaches it.
        this.tasks.add(job);
        DownloadTask task = new DownloadTask(url, this);
        Object[] noArgs = new Object[0];

        CoroutineContext dispatcher = AppConstants.defaultStyle;
        Object[] args = Arrays.copyOf(noArgs, 0);
        // The launch context joins the dispatcher with this job.
        CoroutineContext context = dispatcher.plus(job);
        TaskSequenceContinuation block = new TaskSequenceContinuation(task, args, null);
        SessionHolder.launch(ScopeHolder.scope, context, block, 2);
    }

    public final void download(String fileName, File directory, String url) {
        // Non-http sources are handed straight back to the listener
        if (!StringUtils.startsWith(url, "http")) {
            // Nothing is recorded and no job starts on this path. Note that startsWith "http" also
            // admits https sources.
            BillingCallback listener = this.listener;
            if (listener != null) {
                listener.onMessage(url);
            }
            return;
        }
        String extension = FileUtils.getExtension(url);
        String audioType = "a";
        String type;
        // For example, a url ending in ".mp3" with fileName "song" gives type "a" and fileName
        // "song.mp3". 3gp, mp4 and m4a give "v", and anything not listed, including an empty
        // extension, gives "p".
        switch (extension) {
            case "3gp":
            case "mp4":
                type = "v";
                break;
            case "m4a":
                type = "v";
                break;
            case "mp3":
                type = audioType;
                break;
            default:
                type = "p";
        }
        this.mediaType = type;
        this.rootFile = directory;
        this.fileName = fileName + "." + extension;
        this.url = url;
        this.isRunning = true;
        Downloader.retryCount = 0;
        // startTime is set before startDownload, so the handler's elapsed time covers the whole
        // attempt.
        this.startTime = System.currentTimeMillis();
        this.startDownload();
    }
}
