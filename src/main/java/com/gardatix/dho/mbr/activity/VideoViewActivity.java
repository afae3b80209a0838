/*
 * Plays a video file named by an intent extra, with on-screen controls and state that survives
 * pause, resume and recreation. loadData reads the path, and initViews then builds a
 * VideoViewHelper around the inflated ConstraintLayout, wires its controls and hands the file to
 * the VideoView. The lifecycle methods pass the playback position through the position field, and
 * through the saved-instance Bundle, into the helper's seekPosition. An empty path finishes the
 * activity before any controller exists, which is why finish checks for null.
 */
package com.gardatix.dho.mbr.activity;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.R;

import java.io.File;

import unnamed.NetworkCheck;
import unnamed.RootViewBinding;
import unnamed.ToastUtil;
import unnamed.VideoControlClickListener;
import unnamed.VideoController;
import unnamed.VideoViewHelper;

public final class VideoViewActivity extends BaseActionBarActivity {
    /**
     * Playback position in milliseconds, copied from the controller in onPause, written to and
     * read back from saved state, and pushed back into the controller in onResume.
     */
    public int position;
    /**
     * Restored from saved state and handed to the controller as pauseAfterPrepare on resume.
     */
    public boolean playingStatus;
    public VideoViewHelper videoController;
    public String videoUrl;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflates with no parent, so the root must itself be the ConstraintLayout that the cast
        // below expects.
        View view = getLayoutInflater().inflate(R.layout.activity_video_view, null, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        ConstraintLayout layout = (ConstraintLayout) view;
        return new RootViewBinding(layout, 0);
    }

    @Override
    public final void loadData() {
        Bundle bundle = getIntent().getExtras();
        // Stays null when the intent has no extras, and initViews then finishes the activity.
        videoUrl = bundle != null ? bundle.getString("bundle.extra.uri_video") : null;
    }

    @Override
    public final void initViews() {

        // 非空检查
        if (videoUrl == null || videoUrl.isBlank()) {
            // The toast only appears while online; offline, the activity closes silently.
            if (NetworkCheck.isOnline(this)) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_VIDEOVIEW_ACTIVITY_TOAST_URL_EMPTY));
            }
            finish();
            // Returning here leaves videoController null, which finish relies on.
            return;
        }

        // 根容器
        ConstraintLayout layout = findViewById(R.id.container);
        // Animates the show and hide of the control group that the helper toggles.
        layout.setLayoutTransition(new LayoutTransition());
        String url = videoUrl;
        VideoViewHelper helper = new VideoViewHelper(this, layout, url, this);
        videoController = helper;
        helper.videoView = (VideoView) layout.findViewById(R.id.video_view);
        helper.viewGroupControl = layout.findViewById(R.id.view_group_control);
        helper.btnPlayPause = (ImageButton) layout.findViewById(R.id.btn_play_pause);
        helper.seekBar = (SeekBar) layout.findViewById(R.id.seek_bar);
        helper.tvCurrentTime = (TextView) layout.findViewById(R.id.tv_time_current);
        helper.btnZoomScreen = (ImageButton) layout.findViewById(R.id.btn_zoom_screen);
        // Controls start hidden and appear only through showControls, called from onResume and on
        // touch.
        helper.viewGroupControl.setVisibility(View.INVISIBLE);
        helper.seekBar.setOnSeekBarChangeListener(helper.seekBarChangeListener);
        helper.btnPlayPause.setOnClickListener(helper.playPauseClickListener);
        helper.btnZoomScreen.setOnClickListener(new VideoControlClickListener(helper, 0));
        String path = url == null ? "" : url;
        try {
            // The string is treated as a local file path; Uri.fromFile always gives a file URI,
            // even when the string holds a network address.
            Uri uri = Uri.fromFile(new File(path));
            helper.getVideoView().setVideoURI(uri);
            helper.getVideoView().setOnPreparedListener(helper);
            helper.getVideoView().setOnCompletionListener(helper);
        } catch (Exception e) {
            Context context = helper.activity;
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, context, context.getString(R.string.STR_VIDEOVIEW_ACTIVITY_TOAST_MEDIA_PLAYR_UNABLE));
            e.printStackTrace();
            // Finishing through helper.activity reaches the finish override below, which suspends
            // the VideoView and resets the orientation.
            helper.activity.finish();
        }
        ((ImageButton) layout.findViewById(R.id.btn_stop)).setOnClickListener(new VideoControlClickListener(helper, 1));
    }

    // ────────────────────────────────────────────────────────────────
    // 工具：竖屏/横屏横竖屏标记
    // ────────────────────────────────────────────────────────────────
    public final boolean isLandscape() {
        // Checks the orientation that was requested, not the one the screen currently shows, so it
        // reads false after finish resets to portrait.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    // ────────────────────────────────────────────────────────────────
    // 生命周期
    // ────────────────────────────────────────────────────────────────
    @Override
    public final void finish() {
        // 地址为空时在创建控制器之前就会结束
        if (videoController != null) {
            // Suspending releases the player's resources before the activity goes away.
            videoController.getVideoView().suspend();
        }
        // Forces portrait so a landscape request made by the zoom control does not outlast this
        // screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.finish();
    }

    @Override
    public final void onPause() {
        // VideoViewHelper is used here through its VideoController type, which holds the handler
        // and the runnables.
        VideoController controller = videoController;
        Handler handler = controller.handler;
        if (controller.getVideoView().isPlaying()) {
            controller.getVideoView().pause();
            // The position is captured only while playing; if the video is already paused, the
            // earlier seekPosition is kept.
            controller.seekPosition = controller.getVideoView().getCurrentPosition();
        }
        controller.viewGroupControl.setVisibility(View.INVISIBLE);
        // Removing both runnables stops the auto-hide and the progress updates from running while
        // the activity is paused.
        handler.removeCallbacks(controller.hideControlsRunnable);
        handler.removeCallbacks(controller.updateProgressRunnable);
        position = videoController.seekPosition;
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle outState) {
        super.onRestoreInstanceState(outState);
        // Android calls this after onStart and before onResume, so the restored values are in
        // place when onResume pushes them into the controller.
        position = outState.getInt("position");
        playingStatus = outState.getBoolean("isPlayingStatus", false);
    }

    @Override
    public final void onResume() {
        // For example, if onPause stored 42000, the helper resumes with seekPosition 42000.
        videoController.seekPosition = position;
        videoController.pauseAfterPrepare = playingStatus;
        videoController.showControls();
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putInt("position", position);
        outState.putBoolean("isPlayingStatus", playingStatus);
    }

    // ────────────────────────────────────────────────────────────────
    // 触摸交互
    // ────────────────────────────────────────────────────────────────
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any touch on the activity brings the controls back.
        videoController.showControls();
        // 不消费事件，让 VideoView 正常处理
        return false;
    }
}
