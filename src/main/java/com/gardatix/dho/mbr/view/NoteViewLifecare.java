/*
 * Shows an optional note made of text and an image URL. showNote decides which parts are visible,
 * loads the image behind a progress spinner, and opens it through OnImageClickListener only after
 * loading has finished. bindViews must run before showNote or setupScrollView, since both use the
 * child fields it fills. The visibility of largeImageView doubles as the loaded flag shared by the
 * load callback and the click handler.
 */
package com.gardatix.dho.mbr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;

import unnamed.DelayedRunnable;
import unnamed.ImageLoader;
import unnamed.ImageResult;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ViewLayoutHelper;

public final class NoteViewLifecare extends LinearLayout {
    
    public RelativeLayout imageContainer;
    public ProgressBar loadingProgress;
    public ImageView largeImageView;
    public ImageView noteImageView;
    public TextView titleTextView;
    public TextView noteTextView;
    public static final int defaultFlag = 0;
    
    public NoteViewLifecare(Context context) {
        super(context);
    }
    
    public NoteViewLifecare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NoteViewLifecare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Looks up children of this layout by id, so it only works once those children exist; until it
     * runs, every field is null.
     */
    public final void bindViews() {
        View viewById = findViewById(R.id.progress_loading_image);
        loadingProgress = (ProgressBar) viewById;
        View viewById2 = findViewById(R.id.iv_large);
        largeImageView = (ImageView) viewById2;
        View viewById3 = findViewById(R.id.rl_image_note);
        imageContainer = (RelativeLayout) viewById3;
        View viewById4 = findViewById(R.id.tvNote);
        noteTextView = (TextView) viewById4;
        View viewById5 = findViewById(R.id.ivNote);
        noteImageView = (ImageView) viewById5;
        View viewById6 = findViewById(R.id.tv_tittle);
        titleTextView = (TextView) viewById6;
    }
    
    public final void showNote(final String imageUrl, final String noteText, final OnImageClickListener onImageClickListener) {
        // The whole view is shown when either the image URL or the text is non-blank, and it is
        // hidden at the end when both are null or blank.
        if ((imageUrl != null && !StringUtils.isBlank(imageUrl)) || (noteText != null && !StringUtils.isBlank(noteText))) {
            setVisibility(View.VISIBLE);
            TextView textView = titleTextView;
            textView.setText(getResources().getString(R.string.STR_NOTE) + getResources().getString(R.string.STR_COLON));

            noteTextView.post(new DelayedRunnable(this, 27));
            if (noteText == null || StringUtils.isBlank(noteText)) {
                noteTextView.setVisibility(View.INVISIBLE);
            } else {
                noteTextView.setText(noteText);
                // Resetting the scroll makes a new note start at its top rather than where the
                // previous note was scrolled.
                noteTextView.setScrollX(0);
                noteTextView.setScrollY(0);
                noteTextView.setVisibility(View.VISIBLE);
            }
            // Without an image, the whole image section is hidden and only the text part remains.
            if (imageUrl == null || StringUtils.isBlank(imageUrl)) {
                imageContainer.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                largeImageView.setVisibility(View.GONE);
                return;
            }
            imageContainer.setVisibility(View.VISIBLE);
            loadingProgress.setVisibility(View.VISIBLE);
            // largeImageView stays hidden until the load callback succeeds, so taps on the
            // container do nothing in the meantime.
            largeImageView.setVisibility(View.GONE);
            Context context = getContext();
            ImageView imageView = noteImageView;
            ImageLoader.loadImageWithFlag(context, true, imageUrl, imageView, 2002, 0, 0, R.drawable.ic_note_image_empty, new ImageLoader.ImageLoadCallback() {
                @Override
                public final void onResourceReady() {
                    loadingProgress.setVisibility(View.GONE);
                    largeImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public final boolean onLoadFailed(ImageResult imageResult) {
                    noteImageView.setImageResource(R.drawable.ic_note_image_empty);
                    loadingProgress.setVisibility(View.GONE);
                    largeImageView.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public final void onLoadCleared() {
                    // A cleared request leaves nothing loaded, so the image stays
                    // unclickable.
                    loadingProgress.setVisibility(View.GONE);
                    largeImageView.setVisibility(View.GONE);
                }
            });
            if (onImageClickListener != null) {
                imageContainer.setOnClickListener(new ThrottledClickListener() { 
                    @Override
                    public final void onThrottledClick(View view) {
                        // Only open the image once it has loaded
                        if (largeImageView.getVisibility() == View.VISIBLE) {
                            onImageClickListener.onImageClick(imageUrl);
                        }
                    }
                });
                return;
            }
            return;
        }
        setVisibility(View.GONE);
    }
    
    @Override
    public void setVisibility(int visibility) {
        if (visibility != getVisibility()) {
            super.setVisibility(visibility);
        }
    }
    
    public final void setupScrollView(ScrollView scrollView) {
        ViewLayoutHelper.setupScrollableTexts(scrollView, new int[] {3}, new TextView[] {noteTextView});
    }
    
    public interface OnImageClickListener {
        public void onImageClick(String imageUrl);
    }
}
