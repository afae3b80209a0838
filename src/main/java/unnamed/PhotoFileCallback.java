/*
 * When a file is ready, sends it from the chat activity as an image message, captioned with the
 * STR_CHAT_ACTIVITY_PHOTO_USED string and identified by its path; a null file is rejected first.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.BaseChatActivity;

import java.io.File;

public final class PhotoFileCallback implements CropImageDialog.OnFileReadyListener {

    public final BaseChatActivity activity;

    public PhotoFileCallback(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFileReady(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        final var activity = this.activity;
        activity.sendImageMessage(activity.getResources().getString(R.string.STR_CHAT_ACTIVITY_PHOTO_USED), file.getPath());
    }
}
