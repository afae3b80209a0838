/*
 * Checks that the notification switch on the notification-settings screen is stored on the server
 * each time it is tapped. It also checks that the follow-up list opens only while notifications
 * are on. enabledOnServer reads the stored flag back after each tap, so the test covers both the
 * request and its effect.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.HealthNotificationSettingBinding;

/** The member turns health notifications off and on again from the Health-manage tab. */
@RunWith(RobolectricTestRunner.class)
public class HealthNotificationSettingActivityTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Reads "is_enabled" from the server's settings; the test expects 0 after the first tap and 1
     * after the second.
     */
    private int enabledOnServer() throws Exception {
        return Screens.call(server, "Wo7Lzw1Msq1UvYvgQJebc1Vzw8RlUiNH", new JsonObject()).getAsJsonObject("data").get("is_enabled").getAsInt();
    }

    @Test
    public void notificationsTurnedOffAndOnAreStored() throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.click(main, "itemMenuHealthNotificationSetting");
        HealthNotificationSettingActivity screen = Screens.next(main, HealthNotificationSettingActivity.class);
        HealthNotificationSettingBinding b = (HealthNotificationSettingBinding) screen.getBinding();

        b.ivNotiSetting.performClick();
        Screens.settle();
        assertEquals(0, enabledOnServer());
        // while off, the follow-up lists stay closed
        b.specUser.performClick();
        Screens.settle();
        // No started activity means the tap on the follow-up row was ignored while notifications
        // were off.
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());

        Thread.sleep(400); // a second tap after the click throttle
        b.ivNotiSetting.performClick();
        Screens.settle();
        assertEquals(1, enabledOnServer());
        b.specUser.performClick();
        Screens.settle();
        assertTrue(Screens.next(screen, HNSActivity.class) != null);
    }
}
