/*
 * Checks the front page's selected-poster preview and the live event's poster. Trailers are
 * fetched only with the preview setting on, and the event poster opens its channel in the player.
 * A guest is asked to log in when loginMin is "0~0", and another source opens the web player.
 * eventPage sets event type 3 plus any extra backend settings before going home.
 */
package net.drarevex.fetvod.tv.TVPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.TVPlay.YoutubePlayer.YoutubePlayerActivity;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class FrontPagePreviewTest {
    /** The front page with the live event (special event type 3) as its first poster. */
    private static Tv eventPage(String... settings) throws Exception {
        Tv tv = new Tv();
        tv.backend.set("eventType", "3");
        // settings must come in pairs, a name and then its value.
        for (int i = 0; i < settings.length; i += 2) tv.backend.set(settings[i], settings[i + 1]);
        return tv.home();
    }

    @Test
    public void theSelectedPostersTrailerPlaysOnlyWithThePreviewSwitchedOn() {
        // With the preview off, three seconds pass without any streaming/get.
        Tv off = new Tv().home().waitFor(Duration.ofSeconds(3));
        assertTrue(off.backend.requests("streaming/get").isEmpty());

        // The setting is switched on without restarting the app, and the next selection uses it.
        SettingsPrefs.setShowFoundPagePlay(RuntimeEnvironment.getApplication(), true);
        // Two RIGHTs select the second poster.
        off.press("RIGHT", "RIGHT").waitFor(Duration.ofSeconds(2));
        // the poster selected, the second: Mountain Sky 4K's trailer
        assertTrue(off.backend.requests("streaming/get").stream().anyMatch(r -> r.param("streamingId").equals("5905")));
    }

    @Test
    public void theLiveEventPosterOpensItsChannelInThePlayer() throws Exception {
        Tv tv = eventPage();
        assertTrue(tv.texts(), tv.texts().contains("Harbour Concert Live"));
        // Counted before the press, so the check below sees exactly one channel/list added by
        // opening the player.
        int channelLists = tv.backend.requests("channel/list").size();

        tv.press("RIGHT", "ENTER");
        assertTrue(tv.activity() instanceof TVPlayActivity);
        // The intent must carry play type 4; -1 would mean the extra is missing.
        assertEquals(4, tv.activity().getIntent().getIntExtra(TVPlayActivityBase.KEY_PLAY_TYPE, -1));
        assertEquals(channelLists + 1, tv.backend.requests("channel/list").size());
    }

    @Test
    public void aGuestIsAskedToLogInWhenTheEventWantsItAtOnce() throws Exception {
        // loginMin "0~0" makes the event ask a guest to log in as soon as it is opened.
        Tv tv = eventPage("liveEvent.loginMin", "0~0").press("RIGHT", "ENTER");
        assertTrue(tv.dialog() instanceof FrontPageDialog);
        assertTrue(tv.texts(), tv.texts().contains("Log in"));
    }

    @Test
    public void anEventFromAnotherSourceOpensTheWebPlayer() throws Exception {
        // sourceFrom "2" sends the event to YoutubePlayerActivity instead of TVPlayActivity.
        Tv tv = eventPage("liveEvent.sourceFrom", "2").press("RIGHT", "ENTER");
        assertTrue(tv.activity() instanceof YoutubePlayerActivity);
    }
}
