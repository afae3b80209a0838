/*
 * Receives ImageLoader events for the avatar load started in MoreFragment.bindProfile. Only a
 * failed load acts: it puts the large female or male placeholder, chosen by the captured member's
 * isFemale(), into the fragment's avatar view and returns true. Ready and cleared events do
 * nothing.
 */
package com.gardatix.dho.mbr.fragment;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.MemberObject;

import unnamed.ImageLoader;
import unnamed.ImageResult;

public final class AvatarLoadCallback implements ImageLoader.ImageLoadCallback {

    public final MoreFragment fragment;
    public final MemberObject member;

    public AvatarLoadCallback(MoreFragment fragment, MemberObject member) {
        this.fragment = fragment;
        this.member = member;
    }

    @Override
    public void onResourceReady() {
    }

    @Override
    public boolean onLoadFailed(ImageResult errorResult) {
        fragment.profileViewHolder.avatar.setImageResource(member.isFemale() ?
                R.drawable.ic_avartar_profile_f_large : R.drawable.ic_avartar_profile_m_large);
        return true;
    }

    @Override
    public void onLoadCleared() {

    }
}
