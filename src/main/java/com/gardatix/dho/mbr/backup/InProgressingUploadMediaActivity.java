/*
 * Shows the progress, then the result, of a media backup (uploadType 0) or restore (any other
 * type). Starting figures come from the intent extras set by openUploadProgress. While a media
 * total is known, the screen observes AppReceiver, and each upload or download broadcast updates
 * the sizes and counts before re-rendering through populateData. The screen switches to its
 * success view once the counts match or the total is 0. Back asks for confirmation while the
 * transfer view is visible, and every exit goes through finishWithResult.
 */
package com.gardatix.dho.mbr.backup;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.service.AppReceiver;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.DialogUtils;
import unnamed.FileUtils;
import unnamed.InProgressingUploadMediaBinding;
import unnamed.MapUtils;
import unnamed.NotificationHelper;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

public final class InProgressingUploadMediaActivity extends BaseBackupActivity implements Observer {
    /**
     * 0 means backup and any other value means restore; it picks the toolbar title, texts, image
     * and percentage wording.
     */
    public int uploadType;
    /**
     * jsonSize and mediaSize are summed for the size shown after success; broadcasts replace them
     * only with positive values.
     */
    public int jsonSize;
    public long mediaSize;
    /**
     * totalMediaCount doubles as the progress bar max. A total of 0, or a total equal to
     * successMediaCount, means the transfer is shown as done.
     */
    public int totalMediaCount;
    public int successMediaCount;
    /**
     * Reused buffer for the success summary line, cleared before each build.
     */
    public final StringBuilder statusBuilder = new StringBuilder();

    @Override
    public final ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_inprogressing_upload_media, null, false);
        int missingId = R.id.btnClose;
        CButton btnClose = (CButton) ViewBindings.findChildViewById(root, R.id.btnClose);
        if (btnClose != null) {
            missingId = R.id.groupViewInProcessingUpload;
            Group groupViewInProcessingUpload = (Group) ViewBindings.findChildViewById(root,
                    R.id.groupViewInProcessingUpload);
            if (groupViewInProcessingUpload != null) {
                missingId = R.id.groupViewUploadSuccess;
                Group groupViewUploadSuccess = (Group) ViewBindings.findChildViewById(root,
                        R.id.groupViewUploadSuccess);
                if (groupViewUploadSuccess != null) {
                    missingId = R.id.ivUploadSuccess;
                    ImageView ivUploadSuccess = (ImageView) ViewBindings.findChildViewById(root,
                            R.id.ivUploadSuccess);
                    if (ivUploadSuccess != null) {
                        missingId = R.id.progressbarUploadMedia;
                        ProgressBar progressbarUploadMedia = (ProgressBar) ViewBindings.findChildViewById(root,
                                R.id.progressbarUploadMedia);
                        if (progressbarUploadMedia != null) {
                            missingId = R.id.toolBar;
                            View toolBarView = ViewBindings.findChildViewById(root, R.id.toolBar);
                            if (toolBarView != null) {
                                ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                                missingId = R.id.tvInProcessingUpload;
                                CTextView tvInProcessingUpload = (CTextView) ViewBindings.findChildViewById(root,
                                        R.id.tvInProcessingUpload);
                                if (tvInProcessingUpload != null) {
                                    missingId = R.id.tvInfoStatusUploadSuccess;
                                    CTextView tvInfoStatusUploadSuccess = (CTextView) ViewBindings
                                            .findChildViewById(root, R.id.tvInfoStatusUploadSuccess);
                                    if (tvInfoStatusUploadSuccess != null) {
                                        missingId = R.id.tvInfoUploaded;
                                        CTextView tvInfoUploaded = (CTextView) ViewBindings.findChildViewById(root,
                                                R.id.tvInfoUploaded);
                                        if (tvInfoUploaded != null) {
                                            missingId = R.id.tvNoteInProcessingUpload;
                                            CTextView tvNoteInProcessingUpload = (CTextView) ViewBindings
                                                    .findChildViewById(root, R.id.tvNoteInProcessingUpload);
                                            if (tvNoteInProcessingUpload != null) {
                                                missingId = R.id.tvNoteInProcessingUpload2;
                                                CTextView tvNoteInProcessingUpload2 = (CTextView) ViewBindings
                                                        .findChildViewById(root, R.id.tvNoteInProcessingUpload2);
                                                if (tvNoteInProcessingUpload2 != null) {
                                                    missingId = R.id.tv_title_congratulations;
                                                    if ((CTextView) ViewBindings.findChildViewById(root,
                                                            R.id.tv_title_congratulations) != null) {
                                                        missingId = R.id.tvTitleInProcessingUpload;
                                                        CTextView tvTitleInProcessingUpload = (CTextView) ViewBindings
                                                                .findChildViewById(root, R.id.tvTitleInProcessingUpload);
                                                        if (tvTitleInProcessingUpload != null) {
                                                            missingId = R.id.view_format_bottom;
                                                            if ((Space) ViewBindings.findChildViewById(root,
                                                                    R.id.view_format_bottom) != null) {
                                                                missingId = R.id.view_format_h_bottom;
                                                                View viewFormatHBottom = ViewBindings
                                                                        .findChildViewById(root, R.id.view_format_h_bottom);
                                                                if (viewFormatHBottom != null) {
                                                                    return new InProgressingUploadMediaBinding(
                                                                            (ConstraintLayout) root, btnClose,
                                                                            groupViewInProcessingUpload,
                                                                            groupViewUploadSuccess, ivUploadSuccess,
                                                                            progressbarUploadMedia, toolBar,
                                                                            tvInProcessingUpload,
                                                                            tvInfoStatusUploadSuccess, tvInfoUploaded,
                                                                            tvNoteInProcessingUpload,
                                                                            tvNoteInProcessingUpload2,
                                                                            tvTitleInProcessingUpload,
                                                                            viewFormatHBottom);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the last recorded id
        // into its resource name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final void loadData() {
        super.loadData();
        Intent extra = getIntent();
        uploadType = extra.getIntExtra("bundle.extra.type_upload_media_file", 0);
        jsonSize = extra.getIntExtra("bundle.extra.json_size", 0);
        mediaSize = extra.getLongExtra("bundle.extra.media_size", 0);
        totalMediaCount = extra.getIntExtra("bundle.extra.media_total_count", 0);
        successMediaCount = extra.getIntExtra("bundle.extra.media_success_count", 0);
        // register receiver
        if (totalMediaCount > 0) {
            // Live updates are subscribed only when there are media files to count; with a total
            // of 0 the screen keeps its first rendering.
            AppReceiver.broadcastRelay.addObserver(this);
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        ToolbarBinding toolbarBinding = ((InProgressingUploadMediaBinding) getBinding()).toolBar;
        Toolbar toolbar = (Toolbar) toolbarBinding.toolbar;

        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitleRes(uploadType == 0 ? R.string.STR_BACKUP : R.string.STR_RESTORE_MESSAGES);
        builder.setBackListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBuilder(builder);

        ((InProgressingUploadMediaBinding) getBinding()).btnClose.setOnClickListener(clickListener);

        // setMax is skipped for a total of 0, which leaves the bar's default max; that state
        // renders the success view anyway.
        if (totalMediaCount > 0) {
            ((InProgressingUploadMediaBinding) getBinding()).progressbarUploadMedia.setMax(totalMediaCount);
        }

        populateData();
        hideEmptyView();
    }

    @Override
    public final void populateData() {
        InProgressingUploadMediaBinding binding = (InProgressingUploadMediaBinding) getBinding();
        if (totalMediaCount == 0 || totalMediaCount == successMediaCount) {
            binding.tvNoteInProcessingUpload.setVisibility(View.GONE);
            binding.groupViewInProcessingUpload.setVisibility(View.GONE);
            binding.groupViewUploadSuccess.setVisibility(View.VISIBLE);
            if (uploadType == 0) {
                binding.ivUploadSuccess.setImageResource(R.drawable.ic_backup_success);
                binding.tvInfoStatusUploadSuccess.setText(R.string.STR_YOUR_MESSAGES_AND_MEDIA_FILES_ARE_BACKED_UP_SUCCESSFULLY);
            } else {
                binding.ivUploadSuccess.setImageResource(R.drawable.ic_restore_success);
                binding.tvInfoStatusUploadSuccess.setText(R.string.STR_YOUR_MESSAGES_AND_MEDIA_FILES_ARE_RESTORED_SUCCESSFULLY);
            }

            long timeLocal = Calendar.getInstance().getTimeInMillis();
            String dateTime = DateUtils.formatMillisWithLocalTime(getApplicationContext(), timeLocal);
            // The formatted local time is split on spaces. Token 0 goes first, then token 1 alone
            // in 24-hour mode, or tokens 1 and 2 in 12-hour mode, so an input "A B C" gives "A (B
            // C) - size". The 12-hour path needs at least three tokens.
            final String[] prefix = (String[]) StringUtils.split(dateTime, new String[]{" "}).toArray(new String[0]);
            statusBuilder.setLength(0);
            statusBuilder.append(prefix[0])
                    .append(" (")
                    .append(DateFormat.is24HourFormat(getApplicationContext()) ? prefix[1] : (prefix[1] + " " + prefix[2]))
                    .append(") - ")
                    .append(FileUtils.formatSize(jsonSize + mediaSize));
            binding.tvInfoUploaded.setText(statusBuilder.toString());

            // Cancels the fixed-id notification once the completed state is shown.
            NotificationHelper.INSTANCE.cancelNotification(20048102);

        } else {
            // update in progressing
            if (binding.groupViewInProcessingUpload.getVisibility() != View.VISIBLE) {
                binding.groupViewInProcessingUpload.setVisibility(View.VISIBLE);
                binding.groupViewUploadSuccess.setVisibility(View.GONE);
                if (uploadType == 0) {
                    binding.tvNoteInProcessingUpload.setVisibility(View.VISIBLE);
                    binding.tvTitleInProcessingUpload.setText(R.string.STR_BACKING_UP_MEDIA_FILES);
                    binding.tvNoteInProcessingUpload2.setText(R.string.STR_YOU_CAN_WAIT_FOR_COMPLETING_BACKUP_OR_CLICK_BACK_BUTTON);
                } else {
                    binding.tvNoteInProcessingUpload.setVisibility(View.GONE);
                    binding.tvTitleInProcessingUpload.setText(R.string.STR_RESTORING_MEDIA_FILES);
                    binding.tvNoteInProcessingUpload2.setText(R.string.STR_YOU_CAN_WAIT_FOR_COMPLETING_RESTORE_OR_CLICK_BACK_BUTTON);
                }
            }
            binding.progressbarUploadMedia.setMax(totalMediaCount);
            binding.progressbarUploadMedia.setProgress((int) (successMediaCount));

            // Float division avoids integer truncation to 0, and totalMediaCount cannot be 0 here
            // because 0 takes the success branch. For example, 3 of 8 gives 0.375 * 100 = 37.5,
            // which the cast turns into 37.
            int progress = (int) ((successMediaCount * 1.0f) / (totalMediaCount * 1.0f) * 100);
            // The wording depends on uploadType, and the percentage is passed through
            // MapUtils.formatPercent.
            String message = getString(uploadType == 0 ? R.string.STR_UPLOADING_PERCENTAGE : R.string.STR_DOWNLOADING_PERCENTAGE, MapUtils.formatPercent(progress, "(", "%)"));
            binding.tvInProcessingUpload.setText(message);
        }
    }

    @Override
    public final void onBackPressed() {
        // ask for confirmation while the transfer is still running
        if (((InProgressingUploadMediaBinding) getBinding()).groupViewInProcessingUpload.getVisibility() == View.VISIBLE) {
            // Only the Yes button gets a listener, and it finishes with the same result as the
            // close button; No has no listener here.
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
            builder.title = getString(R.string.STR_WANT_BACK_TO_PREVIOUS_SCREEN);
            builder.cancelable = true;
            builder.message = getString(
                    uploadType == 0 ? R.string.STR_BACK_UP_WHILE_USE_OTHER_FUNCTIONS : R.string.STR_RESTORE_WHILE_USE_OTHER_FUNCTIONS
            );
            ThrottledClickListener yesListener = new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    finishWithResult();
                }
            };
            builder.positiveTextRes = R.string.STR_YES;
            builder.positiveListener = yesListener;
            builder.negativeTextRes = R.string.STR_NO;
            DialogUtils.showDialog(builder);
        } else {
            // In the success state, back leaves without asking.
            finishWithResult();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ((InProgressingUploadMediaBinding) getBinding()).btnClose.getId()) {
            finishWithResult();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters unconditionally, including when loadData never registered because the total
        // was 0.
        AppReceiver.broadcastRelay.deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (data instanceof Intent) {
            Intent intent = (Intent) data;
            String action = intent.getAction();
            if ("com.gardatix.dho.mbr.app.action.value.google.drive.upload.file".equals(action)
                    || "com.gardatix.dho.mbr.app.action.value.google.drive.download.file".equals(action)) {
                int newJson = intent.getIntExtra("Google.Drive.Json.File.Size", 0);
                long newMedia = intent.getLongExtra("Google.Drive.Total.Media.File.Size", 0);
                // Sizes are replaced only by positive values, so a broadcast without size extras
                // keeps the last known ones.
                if (newJson > 0) {
                    jsonSize = newJson;
                }
                if (newMedia > 0) {
                    mediaSize = newMedia;
                }
                // Counts default to their current values, so a missing extra leaves them
                // unchanged. For example, an intent carrying only a success count of 4 moves the
                // bar to 4 of the existing total.
                totalMediaCount = intent.getIntExtra("Google.Drive.Media.Total.Count", totalMediaCount);
                successMediaCount = intent.getIntExtra("Google.Drive.Media.Success.Count", successMediaCount);
                populateData();
            }
        }
    }
}
