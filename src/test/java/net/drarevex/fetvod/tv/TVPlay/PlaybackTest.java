/*
 * Holds the shared steps the playback tests chain together, and checks how the app refuses a
 * stream. detail() signs a member in, searches and opens the first result. behindTheLicence()
 * turns off a private flag on the app-wide player, and play() gets past the resume prompt.
 * member() reaches a member record in the backend's data, so a test can change it between tries.
 * Each refusal comes from changing backend settings or member data and pressing ENTER again on the
 * same detail page.
 */
package net.drarevex.fetvod.tv.TVPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.TVSearch.SearchTest;
import net.drarevex.fetvod.tv.TestBackend;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.Data;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /** The detail page of the title the keyword finds, for a member. */
    static Tv detail(String member, String keyword) {
        // ENTER opens the focused search result, and the two-second wait lets the detail page load
        // before the caller presses on.
        return SearchTest.search(new Tv().signIn(member).home(), keyword).press("ENTER").waitFor(Duration.ofSeconds(2));
    }

    /**
     * The test's own call: the shared player as a successful licence step leaves it (the app's licence
     * asset has no name, so the app's own step fails and every open is refused).
     */
    public static Tv behindTheLicence(Tv tv) throws Exception {
        // Reflection on the private flag of MediaPlayerController, applied to the one player
        // AppController hands out. The change therefore lasts for every screen opened later in the
        // same test, and it must come before the open it should affect.
        Field missing = MediaPlayerController.class.getDeclaredField("licenseMissing");
        missing.setAccessible(true);
        missing.set(AppController.getInstance().getPlayer2(), false);
        return tv;
    }

    /** The detail page's watch action, and "start again" at the resume prompt: the player screen. */
    static Tv play(Tv tv) {
        // The first ENTER is the watch action, and the one-second wait lets the resume prompt
        // show. The second ENTER takes the prompt's focused first button, Replay; choosing
        // Continue needs RIGHT first.
        return tv.press("ENTER").waitFor(Duration.ofSeconds(1)).press("ENTER").waitFor(Duration.ofSeconds(2));
    }

    public static MediaPlayerController player() {
        return AppController.getInstance().getPlayer2();
    }

    static JSONObject member(Tv tv, String id) {
        // Tests change the member's packages through the returned object and expect the backend's
        // next answers to follow.
        return Data.find(tv.backend.data.array("members.json"), "memberId", id);
    }

    @Test
    public void watchingAsksWhereToStartAndTheLicenceStopsThePlayer() {
        // No behindTheLicence here, so the open after the prompt ends in the player's error.
        Tv tv = detail("m1001", "night runner").press("ENTER").waitFor(Duration.ofSeconds(1));
        assertEquals("5102", tv.backend.requests("streaming/get").get(0).param("streamingId"));
        assertTrue(tv.texts(), tv.texts().contains("Continue from where you stopped, or start again? | Replay | Continue"));

        tv.press("ENTER").waitFor(Duration.ofSeconds(2));
        assertTrue(tv.activity() instanceof TVPlayActivity);
        assertTrue(tv.texts(), tv.texts().contains("Playback failed. Please try again later.(514"));
    }

    /**
     * Each refusal of streaming/get takes its branch; the stand-in refuses by its settings and the member's
     * data, changed here between two tries (a second try waits out the controller's 1.5 s start gate).
     */
    @Test
    public void eachRefusalOfTheStreamTakesItsBranch() throws Exception {
        Tv tv = detail("m1001", "night runner");
        // With clientCountry JP the backend refuses by region, and the message shows at once,
        // before any player screen.
        tv.backend.set("clientCountry", "JP");
        tv.press("ENTER");
        assertTrue(tv.texts(), tv.texts().contains("This title can only be watched in Taiwan."));

        tv.backend.set("clientCountry", "TW");
        tv.backend.settings.put("streamNotice", "Streams are back at 06:00.");
        // The two-second wait between the presses is longer than the 1.5 s gate, so the second
        // press counts as a new try.
        tv.press("ENTER").waitFor(Duration.ofSeconds(2)).press("ENTER");
        assertTrue(tv.texts(), tv.texts().contains("Streams are back at 06:00."));

        // no package at all: the packages that have it (the purchase path; 2240 and 2241 in RefusedPlaybackTest)
        tv.backend.settings.put("streamNotice", "");
        // The title is looked up here but changed further down, after the package dialog has been
        // shown.
        JSONObject title = Data.find(tv.backend.data.array("catalogue.json"), "contentId", "102");
        member(tv, "m1001").put("packages", new JSONArray());
        // Three seconds this time, again longer than the start gate.
        tv.waitFor(Duration.ofSeconds(3)).press("ENTER");
        assertTrue(tv.dialog() instanceof ExchangePackageList);
        assertEquals("102", tv.backend.requests("packageMenuTV/list").get(0).param("contentId"));

        // a stream from a source that is not safe is not played
        member(tv, "m1001").put("packages", new JSONArray().put(new JSONObject().put("packageId", "p-movie")));
        title.put("streamingUrl", "http://kuaikuai.example/5102/playlist.m3u8");
        // BACK closes the package list, and the detail page stays, as the last assert checks.
        tv.press("BACK").waitFor(Duration.ofSeconds(2)).press("ENTER");
        assertTrue(tv.texts(), tv.texts().contains("This stream is not from a safe source and will not be played."));
        assertTrue(tv.activity() instanceof DetialActivity);
    }

    /** A pay channel: not in the member's plan (2243), or the package that has it ran out (1016). */
    @Test
    public void aPayChannelOutsideThePlanOrRunOutIsRefused() throws Exception {
        Tv tv = new Tv().signIn("m1001");
        // p-drama replaces all of the member's packages, so the channel's package is missing.
        member(tv, "m1001").put("packages", new JSONArray().put(new JSONObject().put("packageId", "p-drama")));
        tv.home().press("DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER");
        assertTrue(tv.texts(), tv.texts().contains("Your plan does not include this channel."));

        // A p-movie package with a past expireDate: the package is there, but it has run out.
        member(tv, "m1001").put("packages", new JSONArray().put(new JSONObject().put("packageId", "p-movie").put("expireDate", "2020-01-31")));
        tv.press("ENTER").waitFor(Duration.ofSeconds(2)).press("ENTER");
        assertTrue(tv.texts(), tv.texts().contains("Your plan does not include this channel. Log in with another account?"));
        // Both refusals came from streaming/get, one request per try.
        assertEquals(2, tv.backend.requests("streaming/get").size());
    }
}
