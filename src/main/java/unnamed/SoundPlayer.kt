/*
 * Holds one MediaPlayer at a time and plays raw resources, files or content URIs through it, with
 * pause, resume, seek and position controls. Static helpers report whether a phone call is active
 * and play a vibration pattern. Each play method that gets past its checks calls createPlayer,
 * which calls release first, so starting a sound stops the previous one and cancels vibration. The
 * player and sourcePath fields are shared state, guarded by the instance lock in the synchronized
 * members. After release the player is null, and the controls then do nothing or return 0 or
 * false.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.utility.SystemUtils
import java.io.File
import java.io.IOException

/**
 * SoundPlayer plays sounds through a MediaPlayer and controls vibration
 */
abstract class SoundPlayer {
    /**
     * Only playFileAsync sets this and release clears it, so it names the file of the current
     * async playback or is null.
     */
    @get:Synchronized
    var sourcePath: String? = null
    @JvmField
    var player: MediaPlayer? = null

    /**
     * Return the current position in milliseconds within the sound file
     */
    @get:Synchronized
    val position: Int
        get() = if (player != null) player!!.currentPosition else 0

    /**
     * Pause the current operation of the player
     */
    @Synchronized
    fun pause() {
        if (player != null && player!!.isPlaying) {
            try {
                player!!.pause()
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Plays a raw resource sound file.
     */
    @Throws(IOException::class)
    fun playRawResource(
        resId: Int,
        streamType: Int,
        looping: Boolean,
        completionListener: MediaCompletionListener?,
        errorListener: MediaErrorListener?
    ) {
        // Any previous sound is stopped and released here, along with vibration, before the new
        // one is set up.
        createPlayer()

        if (player == null) {
            return
        }

        player!!.setOnCompletionListener(completionListener)
        player!!.setOnErrorListener(errorListener)

        // The descriptor points into the APK at startOffset for length bytes, which is why all
        // three values go to setDataSource.
        val afd = HealthyApplication.getInstance().applicationContext.resources
            .openRawResourceFd(resId)

        try {
            player!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            player!!.setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(streamType)
                    .build()
            )
            player!!.isLooping = looping
            // Preparing is synchronous and blocks the calling thread. A failure here still reaches
            // finally, so the descriptor is closed and the exception passes to the caller.
            player!!.prepare()
            player!!.start()
        } finally {
            afd.close()
        }
    }

    /**
     * Plays the sound of a local file
     */
    @Throws(IOException::class)
    fun playFile(localFile: String) {
        if (StringUtils.isBlank(localFile)) {
            return
        }

        val file = File(localFile)
        if (file.exists().not() && !StringUtils.startsWith(localFile, "content://") &&
            !StringUtils.contains(localFile, "android.resource://")
        ) {
            return
        }

        createPlayer()

        if (player == null) return

        player!!.setOnPreparedListener(null)
        player!!.setOnErrorListener(null)
        player!!.setOnCompletionListener(null)

        // URIs go through the Context overload so they can be resolved, and plain paths use the
        // String overload.
        if (StringUtils.startsWith(
                localFile,
                "content://"
            ) || StringUtils.contains(
                localFile,
                "android.resource://"
            )
        ) {
            player!!.setDataSource(
                HealthyApplication.getInstance().applicationContext,
                Uri.parse(localFile)
            )
        } else {
            player!!.setDataSource(localFile)
        }

        player!!.setAudioAttributes(
            AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
        )
        // Like playRawResource, this prepares synchronously, so a slow source blocks the caller
        // until it is ready.
        player!!.prepare()
        player!!.start()
    }

    /**
     * Plays a local file prepared in the background, as the audio dialog does: prepared starts
     * playback, error reports a failure and completion the end of the track.
     */
    @Synchronized
    @Throws(IOException::class)
    fun playFileAsync(
        localFile: String,
        prepared: MediaPlayer.OnPreparedListener?,
        error: MediaPlayer.OnErrorListener?,
        completion: MediaPlayer.OnCompletionListener?
    ) {
        createPlayer()
        val player = this.player ?: return
        // Set after createPlayer because createPlayer calls release, which clears it.
        sourcePath = localFile
        player.setOnPreparedListener(prepared)
        player.setOnErrorListener(error)
        player.setOnCompletionListener(completion)
        player.setDataSource(localFile)
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build()
        )
        // prepareAsync returns at once, and problems while preparing arrive through the error
        // listener rather than as an exception from this method.
        player.prepareAsync()
    }

    /**
     * Starts a paused player again from where it stopped.
     */
    @Synchronized
    fun resume() {
        if (player != null && !player!!.isPlaying) {
            try {
                player!!.start()
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }
    }

    /**
     * Moves playback to ms milliseconds.
     */
    @Synchronized
    fun seekTo(ms: Int) {
        try {
            // With no player this does nothing, and MediaPlayer state errors are caught and
            // printed rather than thrown.
            player?.seekTo(ms)
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    /**
     * True while a track is playing.
     */
    @Synchronized
    fun isPlaying(): Boolean = player?.isPlaying ?: false

    /**
     * The playback position in milliseconds, 0 without a player.
     */
    fun getCurrentPosition(): Int = position

    /**
     * Stops playback and releases the player.
     */
    fun stop() {
        release()
    }

    /**
     * Each call discards the previous player through release, so the field only ever points at the
     * newest MediaPlayer.
     */
    @Synchronized
    fun createPlayer() {
        release()

        val player = MediaPlayer()
        player.setScreenOnWhilePlaying(true)
        this.player = player
    }

    @Synchronized
    fun release() {
        // sourcePath is cleared and vibration cancelled before the null check, so both happen even
        // when no player exists.
        this.sourcePath = null

        (HealthyApplication.getInstance().applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).cancel()
        if (player == null) {
            // Already released
            return
        }

        // Remove the listeners first, then stop and reset the player
        try {
            // Detaching the listeners first means that stop and reset below run with no callbacks
            // attached.
            player!!.setOnErrorListener(null)
            player!!.setOnCompletionListener(null)
            player!!.setOnPreparedListener(null)
            // stop is called only while playing. reset then returns the player to its idle state
            // before release frees it.
            if (player!!.isPlaying) {
                player!!.stop()
            }
            player!!.reset()
            player!!.release()
            player = null
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun isCallActive(): Boolean {
            // A pending hangup request counts as an active call without asking the system.
            if (HealthyApplication.getInstance().callHangupRequested) {
                return true
            }

            // On Android 12 and later, a missing READ_PHONE_STATE permission makes this return
            // false instead of reading callState.
            if (SystemUtils.isAndroid12OrLater) {
                val context = HealthyApplication.getInstance().applicationContext

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_PHONE_STATE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Permission not yet granted return false
                        return false
                    }
                }
            }

            val telephony =
                HealthyApplication.getInstance().applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Ringing and off-hook both differ from CALL_STATE_IDLE, so either one counts as an
            // active call.
            return telephony.callState != TelephonyManager.CALL_STATE_IDLE
        }

        /**
         * Make the vibration pattern
         */
        @JvmStatic
        fun vibratePattern() {
            val vibrator =
                HealthyApplication.getInstance().applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

            // Alternating off/on durations in milliseconds
            val pattern = longArrayOf(0, 200, 200, 500, 200, 200, 200, 200)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index -1 plays the pattern once: 1100 ms of vibration spread across 1700
                // ms, starting with no delay.
                val effect = VibrationEffect.createWaveform(pattern, -1)
                vibrator.vibrate(effect)
            } else {
                // Before API 26 the pattern is passed directly

                @Suppress("DEPRECATION") vibrator.vibrate(pattern, -1)
            }
        }
    }
}
