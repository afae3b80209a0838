/*
 * Follows one relayed news message from the server to the screen it opens. setUp signs the member
 * in and binds the chat account, which yields the recipient id the relay addresses, then the test
 * sends the message and waits for the app's notification. It fires that notification's content
 * intent, checks which screen was started, then builds that screen from the same intent and reads
 * its message list and input bar.
 */
package com.gardatix.dho.mbr.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.ChatRoutes;
import unnamed.ChatBinding;
import unnamed.ChatMessage;
import unnamed.ChatMessageAdapter;

/** A news message from DHO (peer 20042018) shows a notification; tapping it opens the read-only chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatMarketingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private Application app;
    private ChatRoutes.Relay relay;
    /**
     * The member's chat id returned by the bind; the relayed message is sent to it, so setUp must
     * have run before the test sends anything.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        me = ChatTestSupport.signInAndBind(server);
        relay = ChatTestSupport.relay(server);
    }

    @Test
    public void newsNotificationOpensTheReadOnlyChatShowingIt() throws Exception {
        relay.message("20042018", me, "text/plain", "{\"msg\":\"Flu shots this week\",\"name\":\"DHO\",\"group_type\":4}", "", "");

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Notifications arrive asynchronously, so waitFor polls up to 300 rounds, each idling the
        // main looper 100 ms and sleeping 50 ms, and fails if the condition is still false.
        ChatTestSupport.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        n.contentIntent.send();
        // A one-element array stands in for a local the lambda may assign; getNextStartedActivity
        // removes the entry it returns, so the intent must be kept from the call that finds it.
        Intent[] started = new Intent[1];
        ChatTestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ChatMarketingActivity.class.getName(), started[0].getComponent().getClassName());

        // Building from the recorded intent hands the screen whatever extras the notification put
        // there; setup() takes the activity through create, start and resume.
        ChatMarketingActivity screen = Robolectric.buildActivity(ChatMarketingActivity.class, started[0]).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        ChatTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        for (Object o : ((ChatMessageAdapter) list.getAdapter()).items) {
            texts.add(((ChatMessage) o).content);
        }
        assertTrue(texts.contains("Flu shots this week"));
        assertEquals(View.GONE, ((ChatBinding) screen.getBinding()).inputBar.getVisibility());
    }
}
