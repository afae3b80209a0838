/*
 * Binds one image message in the chat list. When the image file exists locally, it reads only the
 * file's dimensions and fits the thumbnail to at most half the screen width left after thumbSize.
 * It then loads the image and wires tap-to-preview and long-press; otherwise it shows a
 * placeholder and clears both listeners. Finally it sets the send time and a status row chosen by
 * playbackPosition. Every listener looks up the item by adapter position when it fires, because a
 * recycled holder may since be bound to another message.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.ChatMenuHandler;

public final class ImageMessageViewHolder extends BaseViewHolder {
    public final ImageView image;
    public final TextView timeText;
    public final TextView statusText;
    public final ProgressBar progress;

    /**
     * Pixel size subtracted from the screen width before halving to get the widest thumbnail
     * allowed.
     */
    public final int thumbSize;

    // tái sử dụng options để đọc kích thước ảnh
    public final BitmapFactory.Options decodeOptions;

    public ImageMessageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.ivMsgImage);
        timeText = itemView.findViewById(R.id.tvMsgImageTimeSend);
        statusText = itemView.findViewById(R.id.tvMsgStatus);
        progress = itemView.findViewById(R.id.prgDownloadMsg);

        thumbSize = itemView.getResources().getDimensionPixelSize(R.dimen.size_64);
        decodeOptions = new BitmapFactory.Options();
    }

    @Override
    public final void bind(ChatMessage message) {
        String path = FileUtils.getChatImagesDir() + message.title;
        if (FileUtils.INSTANCE.isNonEmptyFile(path)) {
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels; the
            // flag stays set because these options are only used to read sizes.
            decodeOptions.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(path, decodeOptions);

            // Example: a 1080-pixel screen and a 168-pixel thumbSize give (1080 - 168) * 0.5 =
            // 456.
            int maxW = (int) ((ImageSize.screen.width - thumbSize) * 0.5f);
            int finalW, finalH;

            // A narrower image keeps its own size and is drawn unscaled. A wider one shrinks to
            // maxW and keeps its aspect ratio, e.g. 1200x800 with maxW 456 gives ratio 0.38 and
            // 456x304, stretched to fill the view.
            if(decodeOptions.outWidth < maxW) {
                finalW = decodeOptions.outWidth;
                finalH = decodeOptions.outHeight;

                image.setScaleType(ImageView.ScaleType.MATRIX);
            } else {
                float ratio = 1.0f * maxW / (1.0f *  decodeOptions.outWidth);
                finalW = maxW;
                finalH = (int)(ratio * decodeOptions.outHeight);

                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            Context ctx = itemView.getContext();
            // The success and cleared callbacks both ask the menu handler to refresh the message
            // now at this holder's position, and they stop quietly when the holder is detached or
            // the adapter, item or handler is missing.
            ImageLoader.loadImageInternal(ctx, 0, false, path, image, finalW, finalH, R.drawable.ic_image_placeholder, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onResourceReady() {
                    // RecyclerView returns NO_POSITION (-1) when the holder has no adapter
                    // position, so every callback stops there.
                    int pos = getAbsoluteAdapterPosition();
                    if(pos >= 0) {
                        ChatMessageAdapter provider = adapter;
                        if (provider != null) {
                            ChatMessage item = provider.getItem(pos);
                            if(item != null) {
                                ChatMenuHandler handler = menuHandler;
                                if (handler != null) {
                                    handler.refreshLastMessage(item);
                                }
                            }
                        }
                    }
                }

                @Override
                public boolean onLoadFailed(ImageResult imageResource) {
                    image.setImageResource(R.drawable.ic_image_default_armor);

                    return true;
                }

                @Override
                public void onLoadCleared() {
                    int pos = getAbsoluteAdapterPosition();
                    if(pos >= 0) {
                        ChatMessageAdapter provider = adapter;
                        if (provider != null) {
                            ChatMessage item = provider.getItem(pos);
                            if(item != null) {
                                ChatMenuHandler handler = menuHandler;
                                if (handler != null) {
                                    handler.refreshLastMessage(item);
                                }
                            }
                        }
                    }
                }
            });
            // The title is read again at tap time, so the preview opens the file of the message
            // bound now, or an empty name if the item or its title is missing.
            image.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    int pos = getAbsoluteAdapterPosition();
                    if (pos >= 0) {
                        ChatMenuHandler handler = menuHandler;
                        if (handler != null) {
                            String title = "";
                            ChatMessageAdapter provider = adapter;
                            if(provider != null) {
                                ChatMessage item = provider.getItem(pos);
                                if(item != null && item.title != null) {
                                    title = item.title;
                                }
                            }

                            handler.previewImage(FileUtils.getChatImagesDir() + title);
                        }
                    }
                }
            });

            image.setOnLongClickListener(new MessageLongClickListener(ImageMessageViewHolder.this, 1));
        } else {
            image.setImageResource(R.drawable.ic_image_default_armor);
            image.setOnClickListener(null);
            image.setOnLongClickListener(null);
        }

        // Timestamp
        if (message.timestamp != 0L && message.playbackPosition != 1) {
            timeText.setVisibility(View.VISIBLE);
            Context context = itemView.getContext();
            timeText.setText(DateUtils.formatMillisAsTime(context, message.timestamp * 1000L));
        } else {
            timeText.setVisibility(View.INVISIBLE);
        }

        // Made visible up front so the sent, failed and seen cases show it; the sending case hides
        // it again.
        statusText.setVisibility(View.VISIBLE);
        statusText.setOnClickListener(null);
        switch (message.playbackPosition){
            case 1: // sending
                progress.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);

                int rank = message.rank;
                // A transfer at 100 still shows 99 until the status moves past sending.
                progress.setProgress(rank == 100 ? 99 : rank);

                break;
            case 2: // sent
                progress.setVisibility(View.GONE);
                statusText.setText(itemView.getContext().getString(R.string.STR_MESSAGE_SENT));
                statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_a1));
                statusText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                break;
            case -1: // not sent, tap to retry
                if (message.timestamp == 0L) {
                    timeText.setText("");
                }
                timeText.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);

                statusText.setText("");
                statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unsend, 0,0,0);
                // Tapping the failed mark hides it and passes the item currently at this position
                // to onMessageSent.
                statusText.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        int pos = getAbsoluteAdapterPosition();
                        if (pos >= 0) {
                            statusText.setVisibility(View.GONE);

                            ChatMessageAdapter provider = adapter;
                            if(provider != null) {
                                ChatMessage item = provider.getItem(pos);
                                if(item != null) {
                                    ChatMenuHandler handler = menuHandler;
                                    if(handler != null) {
                                        handler.onMessageSent(item);
                                    }
                                }
                            }
                        }
                    }
                });
                break;

            case 3: // seen
                progress.setVisibility(View.GONE);

                statusText.setText(itemView.getContext().getString(R.string.STR_MESSAGE_SEEN));
                statusText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_a1));
                statusText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                break;
            default:
                statusText.setText("");
                statusText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                break;
        }
    }
}
