/*
 * Downloads one byte range of the preallocated file with an HTTP Range request. It writes at the
 * range's offset and now and then records progress in a per-part text file, so a later run can
 * resume. Running totals are kept in downloader.pendingCount and sent to the handler. After each
 * part succeeds or fails, the static success and failure counters on Downloader decide the
 * outcome. When all parts have succeeded, the progress files are deleted. When a round ends with
 * failures, the download is restarted through DelayedRunnable, with a limited number of retries.
 */
package unnamed

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.HttpURLConnection

/**
 * Task to download a part of a larger file.
 */
class PartDownloadTask : TaskLauncher.TaskListener {

    override fun onSuccess(vararg params: Any?) {
        // Only params[0] is read, and if it is missing or not a Chunk the call does nothing at
        // all.
        if (params.isNotEmpty() && params[0] is Downloader.Chunk) {
            val chunk = params[0] as Downloader.Chunk
            val downloader = chunk.downloader
            var randomAccessFile: RandomAccessFile? = null
            var httpURLConnection: HttpURLConnection? = null
            var inputStream: InputStream? = null
            try {
                // Progress of this part is kept in a small text file next to the download.
                val file = File(chunk.file.parent, "${downloader.fileName}_${chunk.index}.txt")
                var savedBytes = 0
                if (file.exists()) {
                    val bufferedReader = BufferedReader(FileReader(file))
                    // An empty progress file makes readLine return null, and non-numeric text
                    // fails to parse; either exception ends up in the catch below as failure code
                    // 1.
                    val savedCount = try {
                        bufferedReader.readLine().toInt()
                    } finally {
                        bufferedReader.close()
                    }
                    savedBytes = savedCount
                    // The saved count moves both this part's write position and the overall
                    // progress, so the request below continues where the last run stopped.
                    chunk.downloadedBytes += savedCount
                    synchronized(downloader) { downloader.pendingCount += savedCount }
                    val progressMessage = downloader.handler.obtainMessage(6)
                    progressMessage.arg1 = downloader.pendingCount
                    downloader.handler.sendMessage(progressMessage)
                }
                // A part that resumed as already complete counts as a success without any network
                // request.
                if (chunk.downloadedBytes >= chunk.totalBytes) {
                    // Parts end on several threads at once: each count is taken under the lock of the check below.
                    synchronized(Downloader::class.java) { Downloader.successCount++ }
                } else {
                    httpURLConnection = chunk.url.openConnection() as HttpURLConnection
                    httpURLConnection.connectTimeout = 5000
                    httpURLConnection.readTimeout = 5000
                    httpURLConnection.requestMethod = "GET"
                    // The server must answer 206 Partial Content to this range; a full 200
                    // response is counted as a failure.
                    httpURLConnection.setRequestProperty("Range", "bytes=${chunk.downloadedBytes}-${chunk.totalBytes}")
                    if (httpURLConnection.responseCode == 206) {
                        randomAccessFile = RandomAccessFile(chunk.file, "rwd")
                        // downloadedBytes is used as an absolute offset into the shared file.
                        randomAccessFile.seek(chunk.downloadedBytes.toLong())
                        inputStream = httpURLConnection.inputStream
                        val buffer = ByteArray(1024)
                        var writtenBytes = savedBytes
                        var readCount = 0
                        while (true) {
                            val read = inputStream.read(buffer)
                            if (read == -1) {
                                break
                            }
                            randomAccessFile.write(buffer, 0, read)
                            writtenBytes += read
                            synchronized(downloader) { downloader.pendingCount += read }
                            readCount++
                            if (readCount % 30 == 1 || read != 1024) {
                                // A new handle is opened each time, and the decimal text is
                                // written from offset 0 of the progress file.
                                RandomAccessFile(file, "rwd").also { progressOut ->
                                    progressOut.write(("" + writtenBytes).toByteArray())
                                    progressOut.setLength(progressOut.filePointer)
                                    progressOut.close()
                                    val progressMessage = chunk.downloader.handler.obtainMessage(6)
                                    progressMessage.arg1 = downloader.pendingCount
                                    downloader.handler.sendMessage(progressMessage)
                                }
                            }
                        }
                        inputStream.close()
                        randomAccessFile.close()
                        // Success is counted only after the stream has been read to its end.
                        synchronized(Downloader::class.java) { Downloader.successCount++ }
                    } else {
                        synchronized(Downloader::class.java) { Downloader.failureCount++ }
                        chunk.downloader.handler.sendEmptyMessage(3)
                    }
                }
            } catch (e: Exception) {
                // Any exception counts as a failure, including errors while parsing the progress
                // file.
                synchronized(Downloader::class.java) { Downloader.failureCount++ }
                chunk.downloader.handler.sendEmptyMessage(1)
            } finally {
                runCatching { inputStream?.close() }
                runCatching { randomAccessFile?.close() }
                httpURLConnection?.disconnect()
            }
            // This completion check runs after every part, whether it succeeded or failed.
            synchronized(Downloader::class.java) {
                val poolSize = Downloader.poolSize
                // Each progress file that still exists takes one off successCount, so with
                // poolSize 3 and three files present, the counter returns to 0.
                if (Downloader.successCount == poolSize) {
                    for (partIndex in 0 until poolSize) {
                        val progressFile = File(chunk.file.parent, "${downloader.fileName}_$partIndex.txt")
                        if (progressFile.exists()) {
                            progressFile.delete()
                            Downloader.successCount -= 1
                        }
                    }
                    downloader.handler.sendEmptyMessage(5)
                } else if (Downloader.failureCount + Downloader.successCount == Downloader.poolSize) {
                    Downloader.retryCount++
                    if (Downloader.retryCount <= 4) {
                        // DelayedRunnable index 14 calls Downloader.startDownload on the
                        // downloader.
                        downloader.handler.postDelayed(
                            DelayedRunnable(downloader, 14),
                            300
                        )
                    } else {
                        downloader.stop()
                        downloader.handler.sendEmptyMessage(-1)
                    }
                }
            }
        }
    }

    /**
     * Failures are counted inside onSuccess, so exceptions passed here are dropped.
     */
    override fun onError(e: Exception) {}
}
