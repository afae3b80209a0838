/*
 * Collects stand-alone helpers used across the program: argument and null checks that throw on
 * failure, a row mapper that delegates to MessageDao.fromCursor, picking the newest
 * install-referrer record, flattening a JSONObject2 into a string map, reading one referrer row
 * from a content provider, and running a block as a possibly suspended call. The helpers keep no
 * shared state. Each works only on its arguments, apart from logging through ApiConfig and
 * LogHelper. queryInstallReferrer and findLargest fit together: the first builds
 * InstallReferrerResult values and the second picks among them.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri

import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

open class ResultHolder(messageDao: MessageDao) : CursorRowMapper2 {

    /**
     * Ignores the column names and builds the object for the cursor's current row through
     * MessageDao.fromCursor; the cursor is not moved here.
     */
    override fun mapRow(cursor: Cursor, columns: Array<String>): Any? {
        return MessageDao.fromCursor(cursor)
    }

    companion object {

        /**
         * Throws IllegalArgumentException with msg, which may be null, when expression is false;
         * otherwise it has no effect.
         */
        fun checkArgument(expression: Boolean, msg: String?) {
            if (!expression) {
                throw IllegalArgumentException(msg)
            }
        }

        fun checkNotNull(obj: Any?) {
            checkNotNullMessage(obj, "Argument must not be null")
        }

        fun checkNotNullMessage(obj: Any?, msg: String) {
            if (obj == null) {
                throw NullPointerException(msg)
            }

        }

        /**
         * Accepts any level of 1 or more; for example, -2 throws "Expected positive parallelism
         * level, but got -2".
         */
        fun checkPositiveParallelism(parallelism: Int) {
            if (parallelism < 1) {
                throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
            }
        }

        fun Throwable.toFailure(): Result2.Failure {
            return Result2.Failure(this)
        }

        /**
         * Null entries are skipped, and null is returned when the list is empty or all null. The
         * first remaining entry is always taken, even with a timestamp of 0 or below, because the
         * null check bypasses the comparison. Example: timestamps 5, 9, 7 return the entry with 9.
         */
        fun findLargest(referrerDetailsList: List<InstallReferrerResult?>): InstallReferrerResult? {
            var largestReferrerDetails: InstallReferrerResult? = null
            var maxTimestamp = 0L

            // The first non-null entry wins on equal timestamps
            for (referrerDetails in referrerDetailsList.filterNotNull()) {
                if (largestReferrerDetails == null || maxTimestamp < referrerDetails.installBeginTimestampSeconds) {
                    maxTimestamp = referrerDetails.installBeginTimestampSeconds
                    largestReferrerDetails = referrerDetails
                }
            }

            return largestReferrerDetails
        }

        /**
         * The template is formatted only when the check fails, so a passing check does no string
         * work.
         */
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, vararg errorMessageArgs: Any?) {
            if (!expression) {
                throw IllegalArgumentException(java.lang.String.format(errorMessageTemplate, *errorMessageArgs))
            }
        }

        /**
         * Long overload of the formatted check: template "size %d too big" with 70 throws "size 70
         * too big".
         */
        fun checkArgument(expression: Boolean, errorMessageTemplate: String, value: Long) {
            if (!expression) {
                throw IllegalArgumentException(java.lang.String.format(errorMessageTemplate, value))
            }
        }

        /**
         * Only String and Int values are copied, and any other value is dropped. The
         * JSONObject2.NULL sentinel yields an empty map. Example: {"a":"x","b":3,"c":true} gives
         * {a=x, b=3}.
         */
        fun JSONObject2.toStringMap(): HashMap<String, String> {
            val result = HashMap<String, String>()
            if (this != JSONObject2.NULL) {
                for (rawKey in this.valueMap.keys) {
                    val key = rawKey as String
                    val value = this.valueOrNull(key)
                    if (value is String) {
                        result[key] = value
                    } else if (value is Int) {
                        result[key] = value.toString()
                    }
                }
            }
            return result
        }

        /**
         * Reads only the first row at uriString. It returns null when there is no row, a column is
         * missing, URL decoding fails, utm_content is empty, or the segment is not JSON with a
         * usable "t". The finally block closes the cursor on every path, including the early
         * returns.
         */
        fun queryInstallReferrer(context: Context, uriString: String): InstallReferrerResult? {
            val columns = arrayOf("install_referrer", "is_ct", "actual_timestamp")
            val cursor: Cursor? = context.contentResolver.query(Uri.parse(uriString), columns, null, null, null)
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        val actualTimestampIdx = cursor.getColumnIndex("actual_timestamp")
                        val isCtIdx = cursor.getColumnIndex("is_ct")
                        val referrerIdx = cursor.getColumnIndex("install_referrer")

                        // getColumnIndex gives -1 for an absent column; reading with -1 would
                        // throw, so this returns null instead.
                        if (actualTimestampIdx == -1 || isCtIdx == -1 || referrerIdx == -1) {
                            ApiConfig.logWarning("getMetaInstallReferrerDetails - Required column not found in cursor for provider $uriString")
                            return null
                        }

                        val actualTimestamp = cursor.getLong(actualTimestampIdx)
                        // is_ct counts as true only for the exact value 1.
                        val isCt = cursor.getInt(isCtIdx) == 1
                        val encodedReferrer = cursor.getString(referrerIdx)

                        val referrerSegment: String
                        try {
                            val decodedReferrer = URLDecoder.decode(encodedReferrer, "UTF-8")
                            // Takes the text after utm_content=; the "" default sends a missing
                            // marker into the empty check below.
                            referrerSegment = StringUtils.substringAfter(decodedReferrer, "utm_content=", "")
                        } catch (e: IllegalArgumentException) {
                            ApiConfig.logWarning("getMetaInstallReferrerDetails - Error decoding URL: $e")
                            return null
                        }

                        if (referrerSegment.isEmpty()) {
                            ApiConfig.logWarning("getMetaInstallReferrerDetails - utm_content is empty for provider $uriString")
                            return null
                        }

                        if (ApiConfig.loggingEnabled) {
                            LogHelper.write(ApiConfig.logTarget)
                        }

                        val metaInfo: JSONObject
                        try {
                            metaInfo = JSONObject(referrerSegment)
                            // The JSON "t" value becomes the result's main timestamp, while
                            // actual_timestamp is passed separately. The stored referrer is the
                            // original encoded string, not the decoded one.
                            val timestamp = metaInfo.getLong("t")
                            return InstallReferrerResult(
                                "Meta",
                                timestamp,
                                encodedReferrer,
                                actualTimestamp,
                                null,
                                null,
                                isCt
                            )
                        } catch (e: JSONException) {
                            ApiConfig.logWarning("getMetaInstallReferrerDetails - JSONException in queryProvider: $e")
                            return null
                        }
                    } else {
                        // No row: logs, then falls through to the null return once the cursor is
                        // closed.
                        ApiConfig.logEmptyResult()
                    }
                } finally {
                    cursor.close()
                }
            }
            return null
        }

        /**
         * NaN is rejected because Math.round would silently turn it into 0; for example, 2.5f
         * gives 3 and -2.5f gives -2.
         */
        fun roundToInt(f: Float): Int {
            if (f.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(f)
        }

        // Runs the block directly; returns the suspension marker unless the coroutine completed at once
        fun runSuspendBlock(suspendBlock: ResumeContinuation, cont: ResumeContinuation, block: BinaryFunction): Any? {
            // A throwing block is wrapped in an ExceptionHolder, so the error goes through
            // dispatchResume like any other result instead of escaping here.
            val result = try {
                block.invoke(cont, suspendBlock)
            } catch (e: Throwable) {
                ExceptionHolder(e, false)
            }

            val suspended = SuspensionState.COROUTINE_SUSPENDED
            if (result !== suspended) {
                val token = suspendBlock.dispatchResume(result)
                // A pendingMarker token means the caller must suspend. An ExceptionHolder token
                // rethrows its cause. Any other token is unwrapped by ApiConfig.unwrapState.
                if (token === ApiConfig.pendingMarker) {
                    return suspended
                }

                return if (token is ExceptionHolder) {
                    throw token.cause
                } else {
                    ApiConfig.unwrapState(token)
                }
            } else {
                return suspended
            }
        }

        /**
         * Lets a value typed Any? carry either a success or a Result2.Failure; only a failure
         * throws, with its stored exception.
         */
        fun throwIfFailure(result: Any?) {
            if (result is Result2.Failure) {
                throw result.exception
            }
        }

        /**
         * Always throws. A null value gets the short "is null" message; any other value gets a
         * message naming its runtime class and expectedType.
         */
        fun throwTypeMismatch(key: Any?, expectedType: String, typeNotMatchedValue: Any?) {
            when (typeNotMatchedValue) {
                null -> {
                    throw JsonException("Value at $key is null.")
                }
                else -> {
                    val value = typeNotMatchedValue?.javaClass?.name
                    throw JsonException("Value ${typeNotMatchedValue} at ${key} of type $value cannot be converted to ${expectedType}")
                }
            }
        }

    }
}
