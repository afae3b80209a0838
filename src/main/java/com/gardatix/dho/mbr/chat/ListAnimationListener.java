// Listener of the fade-in a chat screen plays on its first loaded list: the list is made visible
// when the animation starts.
package com.gardatix.dho.mbr.chat;

import android.view.View;
import android.view.animation.Animation;

import unnamed.ChatBinding;

public final class ListAnimationListener implements Animation.AnimationListener {

    public final BaseChatActivity activity;

    public ListAnimationListener(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The list was set to View.INVISIBLE (4) before the fade was prepared.
        ((ChatBinding) this.activity.getBinding()).recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
