/*
 * Binds one received chat message into a row that pairs an optional text bubble with an image.
 * bind first styles the bubble and text from contentType, then shows the time, then takes one of
 * three image paths: a progress bar while the message is flagged as downloading, a tap-to-download
 * placeholder when no complete local file exists, or an asynchronous load of the local file sized
 * to fit the screen. Listeners look the item up again by adapter position when the event happens
 * and act through the adapter and menuHandler fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.ResizeTextView;

public final class ReceiveImageViewHolder extends BaseViewHolder {
    public final ResizeTextView contentView;
    /**
     * Reused across binds for bounds-only decoding; only outWidth and outHeight are read after
     * each decode.
     */
    public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public final ImageView imageView;
    /**
     * Pixel size of size_64, subtracted from the screen width to get the widest the image may be
     * drawn.
     */
    public final int maxImageWidth;
    public final ProgressBar progressBar;
    public final View receiveView;
    public final TextView timeView;
    public final ResizeTextView titleView;

    public ReceiveImageViewHolder(View view) {
        super(view);
        View image = view.findViewById(R.id.tvMsgImageReceive);
        Intrinsics.checkNotNullExpressionValue(image, "findViewById(...)");
        this.imageView = (ImageView) image;
        View time = view.findViewById(R.id.tvMsgTimeReceive);
        Intrinsics.checkNotNullExpressionValue(time, "findViewById(...)");
        this.timeView = (TextView) time;
        this.contentView = (ResizeTextView) view.findViewById(R.id.tvContent);
        this.titleView = (ResizeTextView) view.findViewById(R.id.tvTitle);
        View receive = view.findViewById(R.id.view_receive);
        Intrinsics.checkNotNullExpressionValue(receive, "findViewById(...)");
        this.receiveView = receive;
        View progress = view.findViewById(R.id.prgDownloadMsg);
        Intrinsics.checkNotNullExpressionValue(progress, "findViewById(...)");
        this.progressBar = (ProgressBar) progress;
        this.maxImageWidth = view.getResources().getDimensionPixelSize(R.dimen.size_64);
    }

    @Override
    public final void bind(ChatMessage chatMessage) {
        CharSequence text;
        ChatMessage message = chatMessage;
        // contentType 3 or 4 is checked before isDeleted, so a deleted type-4 message still gets
        // the white background; otherwise a deleted message is green and the rest are gray.
        if (message.contentType == 3 || message.contentType == 4) {
            this.receiveView.setBackgroundResource(R.drawable.bg_item_chat_white_left_bottom);
        } else if (message.isDeleted) {
            this.receiveView.setBackgroundResource(R.drawable.bg_item_chat_green_left_bottom);
        } else {
            this.receiveView.setBackgroundResource(R.drawable.bg_item_chat_gray_left_bottom);
        }
        if (this.contentView != null) {
            // Type 4 shows subtitle in the title view and content only when each is non-blank,
            // both at full width scale; every other type hides the title and shows content at 0.65
            // width scale.
            if (message.contentType == 4) {
                if (this.titleView != null) {
                    String subtitle = message.subtitle;
                    if (subtitle == null || StringUtils.isBlank(subtitle)) {
                        this.titleView.setVisibility(View.GONE);
                    } else {
                        this.titleView.setVisibility(View.VISIBLE);
                        this.titleView.setWidthScale(1.0f);
                        this.titleView.setText(message.subtitle);
                    }
                }
                if (StringUtils.isBlank(message.content)) {
                    this.contentView.setVisibility(View.GONE);
                } else {
                    this.contentView.setVisibility(View.VISIBLE);
                    this.contentView.setWidthScale(1.0f);
                }
            } else {
                // Throws if the layout has tvContent but no tvTitle, because non-type-4 rows
                // always hide the title.
                Intrinsics.checkNotNull(this.titleView);
                this.titleView.setVisibility(View.GONE);
                this.contentView.setVisibility(View.VISIBLE);
                this.contentView.setWidthScale(0.65f);
            }
            // Cleared first because a recycled holder keeps the previous message's listener; it is
            // set again only for the type-4 case below.
            this.contentView.setOnLongClickListener((View.OnLongClickListener) null);
            if (this.contentView.getVisibility() == View.VISIBLE) {
                if (!StringUtils.isBlank(message.content)) {
                    // Newlines become <br> before HTML parsing, because HTML rendering collapses
                    // raw line breaks; the replaced text is trimmed, then parsed.
                    text = FormatUtils.fromHtml(StringUtils.trim(StringUtils.replace(message.content, "\n", "<br>")).toString());
                } else {
                    text = "";
                }
                this.contentView.setText(text);
                // Linkify.ALL links web addresses, email addresses, phone numbers and
                // map addresses; black normal-style text is then set on every bind so a recycled
                // view's styling does not carry over.
                LinkifyCompat.addLinks(this.contentView, Linkify.ALL);
                this.contentView.setTextColor(Color.BLACK);
                this.contentView.setTypeface(null, 0);
                if (message.contentType == 4 && (message.mediaWidth == 3 || message.mediaWidth == 4)) {
                    this.contentView.setOnLongClickListener(new MessageLongClickListener(this, 0));
                }
            }
        }
        // timestamp is in seconds and is multiplied by 1000 for the millisecond formatter; a value
        // of 0 hides the time view.
        if (message.timestamp == 0) {
            this.timeView.setVisibility(View.GONE);
        } else {
            this.timeView.setVisibility(View.VISIBLE);
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            this.timeView.setText(DateUtils.formatMillisAsTime(context, message.timestamp * 1000L));
        }
        // playbackPosition 1 marks a download in progress. The bar shows rank, capped at 99 so it
        // never reads complete while still flagged, and the image shows a holder with all click
        // handling removed.
        if (message.playbackPosition == 1) {
            this.progressBar.setVisibility(View.VISIBLE);
            ProgressBar bar = this.progressBar;
            int progress;
            if (message.rank == 100) {
                progress = 99;
            } else {
                progress = message.rank;
            }
            bar.setProgress(progress);
            this.imageView.setImageResource(R.drawable.ic_error_holder);
            this.imageView.setOnClickListener((View.OnClickListener) null);
            this.imageView.setOnLongClickListener((View.OnLongClickListener) null);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        String path = null;
        // title is used as a file name under the chat images dir. The path is dropped unless the
        // file exists and holds at least status bytes; for example, status 2048 with a 1024-byte
        // file gives null and the download placeholder.
        if (!StringUtils.isBlank(message.title)) {
            String fileName = message.title;
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            String candidate = FileUtils.getChatImagesDir() + fileName;
            long fileSize = FileUtils.getFileSize(candidate);
            // Only use the local file once it is completely downloaded
            if (fileSize <= 0 || fileSize < message.status) {
                candidate = null;
            }
            path = candidate;
        }
        // No usable local file: show the error image and let a tap start the download.
        if (path == null || StringUtils.isBlank(path)) {
            this.imageView.setImageResource(R.drawable.ic_image_error);
            this.imageView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public final void onThrottledClick(View view) {
                    ReceiveImageViewHolder holder = ReceiveImageViewHolder.this;
                    // getAbsoluteAdapterPosition is negative when the holder is not bound to a
                    // position, so taps during removal or rebinding are ignored.
                    int position = holder.getAbsoluteAdapterPosition();
                    if (position >= 0) {
                        ChatMessageAdapter adapter = holder.adapter;
                        if (adapter != null) {
                            ChatMessage item = adapter.getItem(position);
                            if (item != null) {
                                // The flag is set before the download request so the next bind of
                                // this item shows the progress bar instead of the placeholder.
                                item.playbackPosition = 1;
                                if (holder.menuHandler != null) {
                                    holder.menuHandler.activity.downloadAttachment(item);
                                }
                            }
                        }
                    }
                }
            });
            this.imageView.setOnLongClickListener((View.OnLongClickListener) null);
            return;
        }
        BitmapFactory.Options options = this.decodeOptions;
        Intrinsics.checkNotNullParameter(options, "options");
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a screen width of 1080 and maxImageWidth of 168 give 912, and a non-type-4
        // message keeps 45%, which is 410. An 820×600 image is at least that wide, so it is drawn
        // at 410×300 with FIT_XY; a 300×200 image stays 300×200 with MATRIX.
        int maxWidth = ImageSize.screen.width - this.maxImageWidth;
        if (message.contentType != 4) {
            maxWidth = (int) (maxWidth * 0.45f);
        }
        int width = options.outWidth;
        int height;
        if (width < maxWidth) {
            height = options.outHeight;
            this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
        } else {
            height = (int) (maxWidth * 1.0f / (width * 1.0f) * options.outHeight);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            width = maxWidth;
        }
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Ready and cleared both ask menuHandler to refresh the last message for the item now at
        // this position; a failure replaces the image with the message error holder.
        ImageLoader.ImageLoadCallback loadCallback = new ImageLoader.ImageLoadCallback() {
            @Override
            public final void onResourceReady() {
                ReceiveImageViewHolder holder = ReceiveImageViewHolder.this;
                int position = holder.getAbsoluteAdapterPosition();
                if (position >= 0) {
                    ChatMessageAdapter adapter = holder.adapter;
                    if (adapter != null) {
                        ChatMessage item = adapter.getItem(position);
                        if (item != null && holder.menuHandler != null) {
                            holder.menuHandler.refreshLastMessage(item);
                        }
                    }
                }
            }

            @Override
            public final boolean onLoadFailed(ImageResult imageResult) {
                ReceiveImageViewHolder.this.imageView.setImageResource(R.drawable.ic_error_holder_message);
                return true;
            }

            @Override
            public final void onLoadCleared() {
                ReceiveImageViewHolder holder = ReceiveImageViewHolder.this;
                int position = holder.getAbsoluteAdapterPosition();
                if (position >= 0) {
                    ChatMessageAdapter adapter = holder.adapter;
                    if (adapter != null) {
                        ChatMessage item = adapter.getItem(position);
                        if (item != null && holder.menuHandler != null) {
                            holder.menuHandler.refreshLastMessage(item);
                        }
                    }
                }
            }
        };
        ImageView target = this.imageView;
        Intrinsics.checkNotNullParameter(target, "imageView");
        // Starts the asynchronous load of the local file at the computed width and height; the
        // callback above handles the outcome.
        ImageLoader.loadImageInternal(context, 0, false, path, target, width, height, R.drawable.ic_error_holder, loadCallback);
        this.imageView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                ReceiveImageViewHolder holder = ReceiveImageViewHolder.this;
                int position = holder.getAbsoluteAdapterPosition();
                if (position >= 0 && holder.menuHandler != null) {
                    ChatMessageAdapter adapter = holder.adapter;
                    ChatMessage item;
                    String fileName;
                    // The file name is read again from the current item at tap time; if the
                    // adapter, item or title is missing, the empty name makes the preview path the
                    // images dir itself.
                    if (adapter == null || (item = adapter.getItem(position)) == null || (fileName = item.title) == null) {
                        fileName = "";
                    }
                    String filePath = FileUtils.getChatImagesDir() + fileName;
                    holder.menuHandler.previewImage(filePath);
                }
            }
        });
        this.imageView.setOnLongClickListener(new MessageLongClickListener(this, 1));
    }
}
