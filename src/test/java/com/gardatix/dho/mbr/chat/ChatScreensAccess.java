// ChatTestSupport for the screen tests of other packages.
package com.gardatix.dho.mbr.chat;

import com.gardatix.dho.mbr.testing.ServerRule;

import stubserver.ChatRoutes;

/**
 * Public forwarder to the package-private ChatTestSupport, so screen tests in other packages reach
 * its constants and setup.
 */
public final class ChatScreensAccess {
    public static final String DOCTOR = ChatTestSupport.DOCTOR;
    public static final String SEED = ChatTestSupport.SEED;

    private ChatScreensAccess() {
    }

    /**
     * Returns the bound member's chat id; relay messages are addressed to it.
     */
    public static String signInAndBind(ServerRule server) throws Exception {
        return ChatTestSupport.signInAndBind(server);
    }

    public static ChatRoutes.Relay relay(ServerRule server) {
        return ChatTestSupport.relay(server);
    }
}
