package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import static net.drarevex.fetvod.tv.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import io.privobex.android.sdk.messaging.Message;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Job 32: the live event's chat panel. The player screen that shows it (TVPlayActivityBase.showChatRoom)
 * does not open yet (issue 17), so the test shows the panel as showChatRoom builds it, over the screen the
 * start leaves, and connects it as the player does for an event channel.
 */
@RunWith(RobolectricTestRunner.class)
public class FetChatRoomTest {
    private static FetChatRoom show(Tv tv) {
        FetChatRoom room = new FetChatRoom(tv.activity());
        ((ViewGroup) tv.activity().findViewById(android.R.id.content)).addView(room);
        room.connect();
        return room;
    }

    private static String bullets(FetChatRoom room) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < room.bulletScreen.getChildCount(); i++) {
            if (room.bulletScreen.getChildAt(i) instanceof TextView) texts.append(((TextView) room.bulletScreen.getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void theEventsRoomShowsItsLatest40MessagesAndANewOneInTheListAndOnTheBulletScreen() throws Exception {
        Tv tv = new Tv();
        // a live event: the start asks for its channel, which names the chat room
        tv.backend.set("eventType", "4");
        for (int i = 1; i <= 45; i++) tv.backend.chat.post("event-room", "Ada", "message " + i);
        tv.home();
        assertEquals("event-room", AppController.getInstance().getChatRoomName());

        // from here frames wait for the clock, so waiting for a message does not run a bullet's 7 s roll through
        ShadowChoreographer.setPaused(true);
        FetChatRoom room = show(tv);
        assertTrue(until(() -> room.adapter.getCount() == 40));
        // oldest first, the newest at the bottom
        assertEquals("message 6", ((Message) room.adapter.getItem(0)).getText());
        assertEquals("message 45", ((Message) room.adapter.getItem(39)).getText());
        assertTrue(tv.texts(), tv.texts().contains("Chat room"));

        tv.backend.chat.post("event-room", "Mia", "Hello from the sofa");
        assertTrue(until(() -> room.adapter.getCount() == 41));
        assertEquals("Hello from the sofa", ((Message) room.adapter.getItem(40)).getText());
        assertEquals("Mia (guest):Hello from the sofa|", bullets(room));
        // the bullet rolls across the screen in 7 s, then leaves it
        tv.waitFor(Duration.ofSeconds(8));
        assertEquals("", bullets(room));
    }
}
