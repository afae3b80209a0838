/*
 * Starts a segmented download. A GET probe reads the file length and reports it through
 * downloadFile.handler. Free space at the target is then checked, the target file is preallocated,
 * and the file is cut into Downloader.poolSize byte ranges. A PartDownloadTask is then launched
 * for each range on the IO dispatcher in GlobalScope, tied to a fresh Job that is kept in
 * downloadFile.tasks. Every failure path increments the static Downloader.failureCount, which
 * PartDownloadTask also updates, and sends a separate message code to the handler.
 */
package unnamed

import android.os.Environment
import android.os.StatFs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads a file asynchronously, split into parts.
 *
 * @property url The URL of the file to download.
 * @property downloadFile A [Downloader] object to track download progress.
 */
class DownloadTask(private val url: String, private val downloadFile: Downloader) : TaskLauncher.TaskListener {

    /**
     * Checks the file size and the free space, then starts a [PartDownloadTask] for the parts.
     *
     * @param params Unused arguments.
     */
    override fun onSuccess(vararg params: Any?) {
        val handler = downloadFile.handler
        var connection: HttpURLConnection? = null
        try {
            val url = URL(this.url)
            val httpURLConnection = url.openConnection() as HttpURLConnection
            connection = httpURLConnection
            httpURLConnection.connectTimeout = 5000
            httpURLConnection.readTimeout = 5000
            httpURLConnection.requestMethod = "GET"
            // Only a plain 200 is accepted here; any other status, 206 included, is counted as a
            // failure in the else branch.
            if (httpURLConnection.responseCode == 200) {
                // contentLength is an Int and is -1 when the length is unknown or too large for an
                // Int; the space check then passes, setLength(-1) throws, and the outer catch
                // reports it.
                val length = httpURLConnection.contentLength
                val obtainMessage = handler.obtainMessage(7)
                obtainMessage.arg1 = length
                handler.sendMessage(obtainMessage)
                val rootFile = downloadFile.rootFile
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    val statFs = StatFs(rootFile.path)
                    val availableBlocks = statFs.availableBlocksLong
                    // Free bytes are block size times available blocks, computed as a Long, and
                    // the download must need strictly fewer bytes than that.
                    if (statFs.blockSizeLong * availableBlocks > length) {
                        val file = File(downloadFile.rootFile, downloadFile.fileName)
                        // Setting the full length up front lets each part later seek to its own
                        // offset and write in any order.
                        val randomAccessFile = RandomAccessFile(file, "rwd")
                        try {
                            randomAccessFile.setLength(length.toLong())
                        } finally {
                            randomAccessFile.close()
                        }
                        // Example: length 1000 with poolSize 3 gives size 333 and the ranges
                        // 0-332, 333-665 and 666-999, so the last part takes the remainder.
                        val size = length / Downloader.poolSize
                        val chunks = ArrayList<Downloader.Chunk>()
                        for (i in 0 until Downloader.poolSize) {
                            var end = (i + 1) * size - 1
                            if (i == Downloader.poolSize - 1) {
                                end = length - 1
                            }
                            chunks.add(downloadFile.Chunk(i, url, i * size, end, file))
                        }
                        // The coroutine runs as a child of this Job, and the Job stays reachable
                        // in downloadFile.tasks after this method returns.
                        val job = Job()
                        downloadFile.tasks.add(job)
                        val partDownloadTask = PartDownloadTask()
                        // Each part runs in its own coroutine (the part task reads only its
                        // first argument); exceptions that escape are handed to its onError.
                        for (chunk in chunks) {
                            GlobalScope.launch(Dispatchers.IO + job) {
                                try {
                                    partDownloadTask.onSuccess(chunk)
                                } catch (e: Exception) {
                                    partDownloadTask.onError(e)
                                }
                            }
                        }
                        // Returning here skips the failure reporting below.
                        return
                    }
                }
                // Reached when external storage is not mounted or there is too little free space.
                Downloader.failureCount++
                handler.sendEmptyMessage(4)
            } else {
                Downloader.failureCount++
                handler.sendEmptyMessage(2)
            }
        } catch (e: Exception) {
            // Covers any exception thrown while connecting, reading the response or creating the
            // file.
            Downloader.failureCount++
            handler.sendEmptyMessage(0)
        } finally {
            connection?.disconnect()
        }
    }

    // Failures are reported through the handler in onSuccess.
    override fun onError(e: Exception) {}
}
