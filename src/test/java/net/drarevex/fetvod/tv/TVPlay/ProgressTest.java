/*
 * Checks the play/update reports the player screen sends while playing and on leaving, and how the
 * app reacts to the backend's answers. watchElsewhere() posts a report as another device of the
 * same member, using a session the backend issues. The TV's next report, brought on by
 * aMinuteOn(), then meets the conflict. Session changes made through tv.backend.sessions likewise
 * show on that next report. The last test checks the front page preview's stop report instead.
 */
package net.drarevex.fetvod.tv.TVPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static net.drarevex.fetvod.tv.TVPlay.PlaybackTest.player;

import net.drarevex.fetvod.tv.TestBackend;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/** The watch progress (play/update) while playing and on leaving, its refusals, and play/stop. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
    /** The app reports where the member is once a minute while playing. */
    static Tv aMinuteOn(Tv tv) {
        // 61 s is one second more than the report interval, so at least one report falls in the
        // wait.
        return tv.waitFor(Duration.ofSeconds(61));
    }

    static Backend.Request lastUpdate(Tv tv) {
        List<Backend.Request> updates = tv.backend.requests("play/update");
        // Returns the newest report, and fails if none has been sent yet.
        return updates.get(updates.size() - 1);
    }

    /** Another device of the member reports watching a title (as the app's play/update does); do_reject=1 takes over. */
    static int watchElsewhere(Tv tv, String memberId, String udid, int doReject) throws Exception {
        // Issues a token for the other device's udid and the same member, so the backend sees two
        // devices.
        String token = tv.backend.sessions.issue(udid, memberId);
        // Proxy.NO_PROXY sends the request straight to the backend's URL.
        HttpURLConnection post = (HttpURLConnection) new URL(tv.backend.apiUrl() + "play/update").openConnection(Proxy.NO_PROXY);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "Bearer " + token);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            // The body is fixed to title 101, stream 5101 and 30 s in; only do_reject varies, and
            // 0 reports watching without taking over.
            out.write(("contentId=101&streamingId=5101&contentType=1&stopTime=30&do_reject=" + doReject).getBytes(StandardCharsets.UTF_8));
        }
        // Returns the HTTP status, which the tests expect to be 200.
        return post.getResponseCode();
    }

    /** "Continue" starts where the member stopped (history: 1200 s); the reports carry seconds. */
    @Test
    public void continuingStartsWhereTheMemberStoppedAndTheProgressIsReported() throws Exception {
        Tv tv = PlaybackTest.behindTheLicence(PlaybackTest.detail("m1001", "night runner"));
        // RIGHT, ENTER chooses Continue, the prompt's second button, where play() takes Replay.
        tv.press("ENTER").waitFor(Duration.ofSeconds(1)).press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(2));
        assertTrue(tv.activity() instanceof TVPlayActivity);
        // 1200 s of history is 1200000 ms, so the player must start at or after that point.
        assertTrue(TestBackend.until(() -> player().isPlaying() && player().getPosition() >= 1200000));
        // Below 1260000 ms, within a minute of the history point, so playback began there and not
        // later.
        assertTrue(String.valueOf(player().getPosition()), player().getPosition() < 1260000);

        aMinuteOn(tv);
        assertEquals("5102", lastUpdate(tv).param("streamingId"));
        long stopTime = Long.parseLong(lastUpdate(tv).param("stopTime"));
        // After 61 s more, the stop is about 1261 s; the upper bound of 1400 leaves slack for
        // loading.
        assertTrue(String.valueOf(stopTime), stopTime >= 1200 && stopTime < 1400);
    }

    /** 2221: another device watches - watch here instead (do_reject=1); 2222: then another takes over - the player ends. */
    @Test
    public void anotherDeviceOfTheMemberIsAskedAboutOrTakesOver() throws Exception {
        Tv tv = PlayerTest.playing("m1001", "night runner");
        // tv-0002 reports watching without taking over.
        assertEquals(200, watchElsewhere(tv, "m1001", "tv-0002", 0));
        aMinuteOn(tv);
        // The TV's next report meets the other device, so the dialog shows and the player is
        // paused.
        assertTrue(tv.dialog() instanceof PlayerStopDialog);
        assertTrue(tv.texts(), tv.texts().contains("This account is playing on another device."));
        assertFalse(player().isPlaying());
        // Cancel | OK: OK plays here
        tv.press("RIGHT", "ENTER");
        // OK resends the report with do_reject=1, which takes playback back to this TV.
        assertEquals("1", lastUpdate(tv).param("do_reject"));
        assertTrue(TestBackend.until(() -> player().isPlaying()));

        // tv-0003 takes over, so this time the TV gets no choice.
        assertEquals(200, watchElsewhere(tv, "m1001", "tv-0003", 1));
        aMinuteOn(tv);
        assertTrue(tv.texts(), tv.texts().contains("This account started playing on another device, so playback here has stopped."));
        tv.press("ENTER");
        assertFalse(tv.activity() instanceof TVPlayActivity);
    }

    /** 1008: signed in on more devices than allowed; 1003: signed out meanwhile (another device removed this one). */
    @Test
    public void tooManyDevicesOrNoSignInEndThePlayer() throws Exception {
        Tv tv = PlayerTest.playing("m1001", "night runner");
        // Two more sessions for m1001, besides the TV's own, put it over the limit at the next
        // report.
        tv.backend.sessions.signIn("m1001", "phone-a1");
        tv.backend.sessions.signIn("m1001", "tablet-a2");
        aMinuteOn(tv);
        assertTrue(tv.texts(), tv.texts().contains("This account is signed in on too many devices."));
        tv.press("ENTER");
        assertFalse(tv.activity() instanceof TVPlayActivity);

        // back on the detail page: one device fewer, and the title again
        tv.backend.sessions.signOut("m1001", "tablet-a2");
        // play() runs again from the detail page after one device was dropped.
        PlaybackTest.play(tv);
        assertTrue(tv.activity() instanceof TVPlayActivity);
        // tv-0001 is the TV's own device, so signing it out ends the TV's session.
        tv.backend.sessions.signOut("m1001", "tv-0001");
        aMinuteOn(tv);
        assertTrue(tv.texts(), tv.texts().contains("Please log in first."));
        tv.press("ENTER");
        assertFalse(tv.activity() instanceof TVPlayActivity);
    }

    /** The front page's preview player: its stream cannot be opened (the licence), and it tells the backend it stopped. */
    @Test
    public void theFrontPagePreviewReportsItsStop() {
        Tv tv = new Tv().signIn("m1001");
        // Turned on after signIn but before home(), so the first front page plays a preview.
        SettingsPrefs.setShowFoundPagePlay(org.robolectric.RuntimeEnvironment.getApplication(), true);
        // Two RIGHTs and three seconds let the preview start, fail at the licence and stop.
        tv.home().press("RIGHT", "RIGHT").waitFor(Duration.ofSeconds(3));
        assertFalse(tv.backend.requests("play/stop").isEmpty());
    }
}
