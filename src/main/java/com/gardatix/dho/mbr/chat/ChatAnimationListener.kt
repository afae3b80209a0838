/*
 * Makes the chat content panel visible when the animation it listens to finishes. Start and repeat
 * events are ignored.
 */
package com.gardatix.dho.mbr.chat

import android.view.View
import android.view.animation.Animation
import unnamed.ChatBinding

class ChatAnimationListener(private val activity: BaseChatActivity) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
        val binding = activity.binding as ChatBinding
        binding.contentPanel.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationStart(animation: Animation) {}
}
