/*
 * Groups many small posted callbacks into one Runnable class. index chooses the action, and outer
 * is cast, unchecked, to the type that action expects. A wrong type throws ClassCastException, and
 * a null outer also fails the cast except in case 3. PartDownloadTask, for example, posts index 14
 * with a DownloadFile to restart a download.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.LinearLayout

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.gardatix.dho.mbr.R
import com.google.android.material.motion.MaterialBackOrchestrator
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.EditItemHNSActivity
import com.gardatix.dho.mbr.activity.HNSActivity
import com.gardatix.dho.mbr.activity.MainActivity
import com.gardatix.dho.mbr.activity.billing.HistoryBillingMyAccActivity
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmEditDetailActivity
import com.gardatix.dho.mbr.lifecare.alarm_setting.alarms.AlarmActivity
import com.gardatix.dho.mbr.view.FillCharacterTextView
import com.gardatix.dho.mbr.view.NoteViewLifecare

import java.util.Locale

/**
 * Runs one of several small actions on [outer], chosen by [index].
 */
class DelayedRunnable(val outer: Any?, private val index: Int) : Runnable {

    override fun run() {
        when (index) {
            1 -> {
                // The alarm is rescheduled before the activity finishes.
                val alarmActivity = outer as AlarmActivity
                alarmActivity.rescheduleAlarm()
                alarmActivity.finish()
            }
            2 -> {
                val alarmActivity = outer as AlarmEditDetailActivity
                val hourWheel = (alarmActivity.binding as AlarmEditDetailBinding).whHours
                // The hour wheel's item is the hour plus 120, so hour 7 selects item 127.
                hourWheel.setCurrentItem(alarmActivity.hourText!!.toInt() + 120)
                val minuteWheel = (alarmActivity.binding as AlarmEditDetailBinding).whMinutes
                val interval = alarmActivity.interval
                val minuteText = alarmActivity.minuteText!!
                val minuteTexts = ArrayList<String>()
                // Assumes interval is positive, otherwise minute never reaches 60 and the loop
                // does not end.
                var count = 0
                var minute = 0
                do {
                    count++
                    minuteTexts.add(String.format(Locale.getDefault(), "%02d", minute))
                    minute += interval
                } while (minute < 60)
                // Starts at the largest multiple of count not above 120. Example: interval 15
                // gives 00, 15, 30 and 45, so count is 4 and wheelItem is 120, and a minuteText of 30
                // adds index 2, giving 122. With interval 7 there are 9 entries and the base is
                // 117. If minuteText matches no entry, the base entry for 00 is selected.
                var wheelItem = 120 / count * count
                for (index in 0 until count) {
                    if (minuteText == minuteTexts[index]) {
                        wheelItem += index
                        break
                    }
                }
                minuteWheel.setCurrentItem(wheelItem)
            }
            3 -> {
                // This cast allows null, so a null outer skips the callback instead of failing.
                val listener = outer as LocationHelper.LocationListener2?
                if (listener != null) {
                    listener.onLocationUnavailable()
                }
            }
            4 -> {
                val audioDialog = outer as AudioDialog
                // The display is synced only while the seek bar is below maxProgress: progress and
                // time text follow the current position from SingletonTag.
                if (audioDialog.getDataBinding().seekBar.progress < audioDialog.maxProgress) {
                    audioDialog.getDataBinding().playButton.setImageResource(R.drawable.ic_audio_play)
                    audioDialog.lastProgress = SingletonTag.INSTANCE.getCurrentPosition()
                    audioDialog.getDataBinding().seekBar.progress = audioDialog.lastProgress
                    val timeText = audioDialog.getDataBinding().timeText
                    timeText.text = FormatUtils.formatDuration(audioDialog.lastProgress)
                }
            }
            5 -> {
                // running is cleared before scheduleNext is called, so the next scheduling sees
                // the looper as no longer running.
                val looper = (outer as TaskLooper.Callback).looper
                looper.running = false
                looper.scheduleNext()
            }
            9 -> (outer as ComponentActivity).invalidateMenu()
            11 -> {
                val convertExamDialog = outer as ConvertExamDialog
                // Both widths are measured widths, so this expects a completed layout pass; before
                // that both are 0 and nothing changes.
                val measuredWidth = (convertExamDialog.getBinding() as DialogConvertExamDataBinding).tvRanger.measuredWidth
                val measuredWidth2 = (convertExamDialog.getBinding() as DialogConvertExamDataBinding).tvItemUnit.measuredWidth
                when {
                    // The narrower view is widened to match the wider one; for example, 200 and
                    // 150 set the second view to 200, and equal widths change nothing.
                    measuredWidth > measuredWidth2 -> {
                        val layoutParams = (convertExamDialog.getBinding() as DialogConvertExamDataBinding).tvItemUnit.layoutParams
                        (layoutParams as ConstraintLayout.LayoutParams).width = measuredWidth
                    }
                    measuredWidth < measuredWidth2 -> {
                        val layoutParams = (convertExamDialog.getBinding() as DialogConvertExamDataBinding).tvRanger.layoutParams
                        (layoutParams as ConstraintLayout.LayoutParams).width = measuredWidth2
                    }
                }
            }
            12 -> {
                val cropImageDialog = outer as CropImageDialog
                cropImageDialog.showLoading("")
                val cropImageView = (cropImageDialog.getBinding() as DialogCropBinding).civContainer
                val imageUri = cropImageDialog.imageUri
                cropImageView.setImageUriAsync(imageUri)
                val context = cropImageDialog.activity
                val contentResolver = context.contentResolver
                val singleton = MimeTypeMap.getSingleton()
                // The value stored as mimeType is a file extension. When the resolver gives none,
                // the text after the last dot of the last path segment is used: photo.jpg gives
                // jpg, and archive.tar.gz gives gz. A segment without a dot splits into a single
                // element, so no extension is taken and the stored value ends up empty.
                var mimeType = singleton.getExtensionFromMimeType(contentResolver.getType(imageUri))
                if (mimeType == null || mimeType.isBlank()) {
                    val path = imageUri.lastPathSegment
                    val split = path?.split(".")
                    if (split != null && split.isNotEmpty()) {
                        mimeType = if (split.size > 1) split.last() else null
                    }
                }
                cropImageDialog.mimeType = mimeType ?: ""
            }
            13 -> (outer as ConfirmDialog).isReady = true
            14 -> (outer as Downloader).startDownload()
            15 -> {
                val activity = outer as EditItemHNSActivity
                val intervalWheel = activity.ui.intervalWheel
                val intervals = activity.wheelValues
                // indexOf returns -1 when the interval is not in the list, and that -1 is passed
                // on unchanged.
                intervalWheel.setCurrentItem(intervals.indexOf(activity.followSettingHnsObject.interval))
            }
            16 -> (outer as FillCharacterTextView).setGravity(Gravity.CENTER)
            20 -> (outer as HNSActivity).onBackPressed()
            21 -> (outer as FollowUpSettingAdapter).initialLoad = true
            // The second argument of showProgress is always null here, which hides the progress.
            22 -> BaseActionBarActivity.showProgress(outer as HistoryBillingMyAccActivity, null)
            23 -> {
                val activity = outer as MainActivity
                // The press counter is reset to zero only when it is positive.
                if (activity.backPressCount > 0) {
                    activity.backPressCount = 0
                }
            }
            25 -> (outer as ChatMessageViewHolder2).isLinkEnabled = true
            26 -> (outer as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            27 -> {
                val lifecare = outer as NoteViewLifecare
                val height = lifecare.noteTextView.height
                val height1 = lifecare.noteTextView.height
                // Both arguments are the note text's height, so the image container becomes a
                // square with that side, plus a right margin of 16 dp converted to pixels.
                val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(height, height1)
                params.setMargins(0, 0, ImageSize.INSTANCE.dpToPx(16.0f).toInt(), 0)
                lifecare.imageContainer.layoutParams = params
            }
            // Cases 0, 6, 7, 8, 10, 17, 18, 19, 24, 28 and the rest were library lambdas
            // (ActivityCompat.a, CameraPreview, Carousel.a, CarouselLayoutManager.a,
            // ComponentDialog.a, FirebaseInstallations.a, Fragment.a, FullyDrawnReporter.a,
            // MaterialTimePicker.c, ProcessLifecycleOwner.a, RadialPickerLayout) and are left out.
            else -> {}
        }
    }
}
