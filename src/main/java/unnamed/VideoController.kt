/*
 * Drives custom playback controls over a VideoView in VideoViewActivity. When the player is
 * prepared, onPrepared sizes the view to fit the screen while keeping the video's aspect ratio. It
 * sets up a seek bar scaled 0 to 1000, then either resumes from seekPosition or starts from the
 * beginning. Runnables posted on a main-looper Handler start playback, refresh the time label,
 * seek bar and icons, and hide the controls after five seconds. Each post is preceded by
 * removeCallbacks, so no runnable is queued twice.
 */
package unnamed

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.VideoViewActivity
import com.gardatix.dho.mbr.utility.SystemUtils.formatDuration
import kotlin.math.ceil

abstract class VideoController(@JvmField val activity: VideoViewActivity,
                               root: ConstraintLayout, videoPath: String?,
                               @JvmField val videoActivity: VideoViewActivity)
    : MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    /**
     * These lateinit views must be assigned before any callback or runnable runs. Reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewGroupControl: View
    lateinit var videoView: VideoView
    lateinit var seekBar: SeekBar
    lateinit var tvCurrentTime: TextView
    lateinit var btnPlayPause: ImageButton
    lateinit var btnZoomScreen: ImageButton
    var isPrepared = false
    /**
     * Read only in onPrepared when seekPosition is above zero. True keeps playback running after
     * the seek and schedules a progress refresh. False pauses right after starting. The flag is
     * reset to false afterwards.
     */
    @JvmField
    var pauseAfterPrepare = false
    /**
     * Milliseconds passed to seekTo when the player is prepared. A value of zero or less starts
     * from the beginning.
     */
    @JvmField
    var seekPosition = 0
    /**
     * Set by the zoom control before the orientation changes, and copied to the activity's
     * playingStatus.
     */
    @JvmField
    var wasPlaying = false
    /**
     * Bound to the main looper, so every posted runnable touches views on the UI thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    private val playRunnable = Runnable {
        videoView.start()
        showControls()
    }
    /**
     * Performs the same steps as onCompletion, for use as a posted runnable.
     */
    private val completionRunnable: Runnable = Runnable {
        if (videoView == null || tvCurrentTime == null || seekBar == null || btnPlayPause == null) {
            return@Runnable
        }
        handler.removeCallbacks(updateProgressRunnable)
        val duration = videoView.duration
        tvCurrentTime.text = formatDuration(duration.toLong())
        btnPlayPause.setImageResource(R.drawable.ic_video_play)
        // 1000 is the seek bar maximum set in onPrepared, so the bar shows as full.
        seekBar.progress = 1000
        videoActivity.videoController.showControls()
    }
    /**
     * Refreshes the controls and posts itself again every 200 ms until its callbacks are removed
     * (pause, completion, onPause).
     */
    @JvmField
    val updateProgressRunnable: Runnable = object : Runnable { override fun run() {
        if (videoView == null || tvCurrentTime == null || seekBar == null || btnPlayPause == null) {
            return
        }
        val currentPosition = videoView.currentPosition
        val duration = videoView.duration
        if (duration > 0) {
            // The Long multiplication keeps 1000 times the position from overflowing Int past
            // about 35 minutes. A position of 90000 in a duration of 180000 gives 500. The
            // duration check avoids dividing by zero or by a negative duration.
            val progress = (1000L * currentPosition / duration).toInt()
            seekBar.progress = progress
            tvCurrentTime.text = formatDuration(currentPosition.toLong())
        }
        if (videoView.isPlaying) {
            btnPlayPause.setImageResource(R.drawable.ic_video_pause)
        } else {
            btnPlayPause.setImageResource(R.drawable.ic_video_play)
        }
        // Landscape shows the zoom-out icon, and portrait shows the zoom-in icon.
        if (videoActivity.isLandscape) {
            btnZoomScreen.setImageResource(R.drawable.ic_video_zoom_out)
        } else {
            btnZoomScreen.setImageResource(R.drawable.ic_video_zoom_in)
        }
        val duration1 = videoView.duration
        val max = seekBar.max
        val progress1 = seekBar.progress
        val playing = videoView.isPlaying
        handler.postDelayed(this, 200)
    } }
    @JvmField
    val hideControlsRunnable: Runnable = Runnable {
        if (viewGroupControl != null && viewGroupControl.visibility == View.VISIBLE) {
            viewGroupControl.setVisibility(View.GONE)
        }
    }

    /**
     * Play/pause button: kind 0 of DispatchingClickListener toggles playback on this controller.
     */
    @JvmField
    val playPauseClickListener: View.OnClickListener = DispatchingClickListener(this, 0)

    /**
     * Seek bar (0 to 1000): a drag by the user seeks to that share of the duration and shows the
     * new time; the hide timer is held while the thumb is down.
     */
    @JvmField
    val seekBarChangeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                val position = (videoView.duration.toLong() * progress / 1000).toInt()
                videoView.seekTo(position)
                tvCurrentTime.text = formatDuration(position.toLong())
            }
        }

        override fun onStartTrackingTouch(bar: SeekBar) {
            handler.removeCallbacks(hideControlsRunnable)
        }

        override fun onStopTrackingTouch(bar: SeekBar) {
            handler.postDelayed(hideControlsRunnable, 5000)
        }
    }

    /**
     * Acts only when the controls are hidden: it shows them, refreshes them, and arms a single
     * 5000 ms hide timer. Calling it while they are visible does not extend the timer.
     */
    fun showControls() {
        if (viewGroupControl.visibility != View.VISIBLE) {
            viewGroupControl.visibility = View.VISIBLE
            updateControls()
            handler.removeCallbacks(hideControlsRunnable)
            handler.postDelayed(hideControlsRunnable, 5000)
        }
    }

    /**
     * Performs the same refresh as updateProgressRunnable, but called directly instead of posted.
     */
    fun updateControls() {
        val currentPosition = videoView.currentPosition
        val duration = videoView.duration
        if (duration > 0) {
            val progress = (1000L * currentPosition / duration).toInt()
            seekBar.progress = progress
            tvCurrentTime.text = formatDuration(currentPosition.toLong())
        }
        if (videoView.isPlaying) {
            btnPlayPause.setImageResource(R.drawable.ic_video_pause)
        } else {
            btnPlayPause.setImageResource(R.drawable.ic_video_play)
        }
        if (videoActivity.isLandscape) {
            btnZoomScreen.setImageResource(R.drawable.ic_video_zoom_out)
        } else {
            btnZoomScreen.setImageResource(R.drawable.ic_video_zoom_in)
        }
        val duration1 = videoView.duration
        val max = seekBar.max
        val progress1 = seekBar.progress
        val playing = videoView.isPlaying
    }

    /**
     * Drops any pending progress refresh, then shows the full duration, the play icon and a full
     * bar. The controls are shown through the activity's videoController.
     */
    override fun onCompletion(mp: MediaPlayer) {
        handler.removeCallbacks(updateProgressRunnable)
        val duration = videoView.duration
        tvCurrentTime.text = formatDuration(duration.toLong())
        btnPlayPause.setImageResource(R.drawable.ic_video_play)
        seekBar.progress = 1000
        videoActivity.videoController.showControls()
    }

    /**
     * Fits the video inside the screen, whose width and height are swapped when isLandscape is
     * true. The side with the larger video-to-screen ratio fills the screen, and the other side is
     * scaled and rounded up. A 1920x1080 video on a 1080x2340 portrait screen gives ratios of
     * about 1.78 and 0.46, so the width is 1080 and the height is 608.
     */
    override fun onPrepared(mp: MediaPlayer) {
        val landscapeVideo = videoActivity.isLandscape
        val videoWidth = mp.videoWidth
        val videoHeight = mp.videoHeight

        // Calculate video's aspect ratio with screen
        val phoneWidth = if (landscapeVideo) ImageSize.screenSize.height else ImageSize.screenSize.width
        val phoneHeight = if (landscapeVideo) ImageSize.screenSize.width else ImageSize.screenSize.height
        val widthRatio = videoWidth.toFloat() / phoneWidth.toFloat()
        val heightRatio = videoHeight.toFloat() / phoneHeight.toFloat()
        val layoutParams = videoView.layoutParams as ConstraintLayout.LayoutParams

        if (widthRatio > heightRatio) {
            layoutParams.width = phoneWidth
            layoutParams.height = ceil((videoHeight / widthRatio).toDouble()).toInt()
        } else {
            layoutParams.height = phoneHeight
            layoutParams.width = ceil((videoWidth / heightRatio).toDouble()).toInt()
        }
        videoView.layoutParams = layoutParams
        seekBar.progress = 0
        seekBar.max = 1000
        // Resume path: seek, refresh the controls, start, then pause or keep playing according to
        // pauseAfterPrepare.
        if (seekPosition > 0) {
            videoView.seekTo(seekPosition)
            updateControls()
            videoView.start()
            if (!pauseAfterPrepare) {
                videoView.pause()
            } else {
                handler.removeCallbacks(updateProgressRunnable)
                handler.postDelayed(updateProgressRunnable, 200)
            }
            pauseAfterPrepare = false
        } else {
            videoView.start()
            handler.removeCallbacks(updateProgressRunnable)
            handler.post(updateProgressRunnable)
        }
    }
}
