/*
 * Holds the MoreFragment that opened the switch-account dialog.
 */
package com.gardatix.dho.mbr.fragment;

public final class SwitchAccountCallback {

    public final MoreFragment fragment;

    public SwitchAccountCallback(MoreFragment fragment) {
        this.fragment = fragment;
    }
}
