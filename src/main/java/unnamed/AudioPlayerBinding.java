/*
 * View binding of audio_player, the audio dialog's player: the player panel, its play button,
 * seek bar and time text, and the error line.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Holds the audio_player views that AudioDialog drives, found once so the dialog never looks them
 * up again. An instance made by bind has every field non-null; the public constructor makes no
 * such check.
 */
public final class AudioPlayerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The panel that AudioDialog.setUpViews sets INVISIBLE until the player is ready.
     */
    public final LinearLayout layoutPlayer;
    public final ImageView playButton;
    public final SeekBar seekBar;
    public final TextView timeText;
    public final TextView errorText;

    public AudioPlayerBinding(ConstraintLayout rootView, LinearLayout layoutPlayer, ImageView playButton,
                              SeekBar seekBar, TextView timeText, TextView errorText) {
        this.rootView = rootView;
        this.layoutPlayer = layoutPlayer;
        this.playButton = playButton;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.errorText = errorText;
    }

    /**
     * AudioDialog puts its close-on-tap listener on this root, so a tap on any part of the layout
     * that does not handle the tap itself dismisses the dialog.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent. This is the form AudioDialog.createBinding uses; the dialog itself
     * supplies the window the view goes into.
     */
    public static AudioPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AudioPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view to the parent afterwards, so bind
        // always gets the layout's own root and never the parent. With attachToParent true, a null
        // parent throws NullPointerException.
        View view = inflater.inflate(R.layout.audio_player, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static AudioPlayerBinding bind(View view) {
        // Set again before each lookup, so a failed branch passes missing the exact id that was
        // not found.
        int id;
        id = R.id.layoutPlayer;
        LinearLayout layoutPlayer = ViewBindings.findChildViewById(view, id);
        if (layoutPlayer == null) {
            return missing(view, id);
        }
        id = R.id.playButton;
        ImageView playButton = ViewBindings.findChildViewById(view, id);
        if (playButton == null) {
            return missing(view, id);
        }
        id = R.id.seekBar;
        SeekBar seekBar = ViewBindings.findChildViewById(view, id);
        if (seekBar == null) {
            return missing(view, id);
        }
        id = R.id.timeText;
        TextView timeText = ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            return missing(view, id);
        }
        id = R.id.errorText;
        TextView errorText = ViewBindings.findChildViewById(view, id);
        if (errorText == null) {
            return missing(view, id);
        }
        // The root must itself be a ConstraintLayout. Any other root type throws
        // ClassCastException here even when all five children were found.
        return new AudioPlayerBinding((ConstraintLayout) view, layoutPlayer, playButton, seekBar, timeText, errorText);
    }

    /**
     * Declared to return a binding only so that bind can write return missing(...). It never
     * returns: it always throws NullPointerException with the id's full resource name, in the form
     * package:id/seekBar.
     */
    private static AudioPlayerBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
