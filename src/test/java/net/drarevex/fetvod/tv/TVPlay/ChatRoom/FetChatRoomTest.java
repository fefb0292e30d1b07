package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import static net.drarevex.fetvod.tv.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import io.privobex.android.sdk.messaging.Message;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TVPlay.PlaybackTest;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The live event's chat in the player, behind the player's licence check (PlaybackTest.behindTheLicence). */
@RunWith(RobolectricTestRunner.class)
public class FetChatRoomTest {
    private static String bullets(FetChatRoom room) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < room.bulletScreen.getChildCount(); i++) {
            if (room.bulletScreen.getChildAt(i) instanceof TextView) texts.append(((TextView) room.bulletScreen.getChildAt(i)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void theEventChannelsChatShowsInThePlayerWithItsLatest40MessagesAndANewOneInTheListAndOnTheBulletScreen() throws Exception {
        Tv tv = new Tv();
        // the live event on the front page and the live page (special event type 5): its channel names the chat room
        tv.backend.set("eventType", "5");
        for (int i = 1; i <= 45; i++) tv.backend.chat.post("event-room", "Ada", "message " + i);
        // the member page's chat switch turned on
        SettingsPrefs.setShowChatBtn(RuntimeEnvironment.getApplication(), true);
        tv.home();
        assertEquals("event-room", AppController.getInstance().getChatRoomName());

        PlaybackTest.behindTheLicence(tv).press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(2));
        assertTrue(tv.activity() instanceof TVPlayActivity);
        assertTrue(PlaybackTest.player().isPlaying());
        // from here frames wait for the clock, so waiting for a message does not run a bullet's 7 s roll through
        ShadowChoreographer.setPaused(true);
        FetChatRoom room = ReflectionHelpers.getField(tv.activity(), "chatRoom");
        assertTrue(until(() -> room.adapter.getCount() == 40));
        // oldest first, the newest at the bottom
        assertEquals("message 6", ((Message) room.adapter.getItem(0)).getText());
        assertEquals("message 45", ((Message) room.adapter.getItem(39)).getText());
        assertTrue(tv.texts(), tv.texts().contains("Chat room"));

        tv.backend.chat.post("event-room", "Mia", "Hello from the sofa");
        assertTrue(until(() -> room.adapter.getCount() == 41));
        assertEquals("Hello from the sofa", ((Message) room.adapter.getItem(40)).getText());
        assertEquals("Mia (guest):Hello from the sofa|", bullets(room));
        // at the end of its roll the whole bullet (sender, role and padding too) has left the screen
        View bullet = room.bulletScreen.getChildAt(0);
        tv.waitFor(Duration.ofMillis(100));
        room.bulletScreen.animators.get(0).animator.setCurrentFraction(1f);
        assertEquals(-bullet.getWidth(), bullet.getTranslationX(), 1f);
        // the bullet rolls across the screen in 7 s, then leaves it
        tv.waitFor(Duration.ofSeconds(8));
        assertEquals("", bullets(room));
    }
}
