/*
 * Drives the app through Robolectric with the Tv helper to check what happens when playback is
 * refused. Key presses move focus, QR scans fetch web pages, and the assertions read the requests
 * the backend recorded, the visible texts and the current activity. detail() relaunches
 * MainActivity with a link intent, and play() adds ENTER on that detail page. The first test edits
 * the backend's member data in the middle of the run, so a purchase made elsewhere is seen by the
 * next stream request. Every step waits on the Tv, so the looper and the backend have answered
 * before an assertion runs.
 */
package net.drarevex.fetvod.tv.TVPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.UserPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Data;

/**
 * Playback refused for want of a purchase: the exchange of a pay-per-view pass (2240), a free time pass
 * (2241) and the packages sold on the web by QR (1005).
 */
@RunWith(RobolectricTestRunner.class)
public class RefusedPlaybackTest {
    /** Opens a title's detail page as another app's link to it does (linkType 10; the app's start runs again). */
    static Tv detail(Tv tv, int contentId) {
        // The linkValue is the content id followed by "_1", so 101 becomes "101_1". The two-second
        // wait lets the restarted launch reach the detail page before the caller presses anything.
        return tv.send(new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName())
                .putExtra("linkType", "10").putExtra("linkValue", contentId + "_1")).waitFor(Duration.ofSeconds(2));
    }

    /** The title's detail page, and Watch. */
    public static Tv play(Tv tv, int contentId) {
        // Returns the same Tv so calls chain. The one-second wait covers the app's answer to
        // Watch, which is the player or a refusal page depending on the member's packages.
        return detail(tv, contentId).press("ENTER").waitFor(Duration.ofSeconds(1));
    }

    @Test
    public void withoutThePackageAChannelShowsItsWebPageAndATitleThePackagesByQrAndPlaysOnceBought() throws Exception {
        // a pay channel of the live page (DOWN, DOWN, RIGHT, RIGHT, ENTER): the QR of its page on the web
        Tv tv = new Tv().signIn("m1002").home().press("DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER").scanQr();
        // pages holds the pages fetched by each scanQr call in order: index 0 is this channel's
        // page, and index 1 later is the package's purchase page.
        assertTrue(tv.pages.toString(), tv.pages.get(0).contains("/m/tv/9302?app_wv=yes -> 200: Movie Max"));
        tv.press("ENTER");

        play(tv, 101);
        // The package list is requested for the refused title, so its contentId must equal the id
        // passed to play().
        assertEquals("101", tv.backend.requests("packageMenuTV/list").get(0).param("contentId"));
        assertTrue(tv.texts(), tv.texts().contains("$299 | Every film, series and channel. | $199 | All films and the film channel."));

        // All Access: its web page by QR, with the member's UID; OK before paying: not bought yet
        tv.press("ENTER").scanQr();
        assertTrue(tv.pages.toString(), tv.pages.get(1).contains("/buy?packageCode=p-all&UID=u1002 -> 200: All Access Monthly NT$299 for Ben Lin."));
        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
        assertTrue(tv.texts(), tv.texts().contains("Not bought yet | Scan the QR code with your phone to buy a plan."));

        // paid on the phone (the test's own call: no payment is taken here), then OK: the stream is retried and plays
        tv.press("ENTER", "ENTER");
        // This changes the backend's in-memory record of the member, so the next stream request
        // finds the package owned. The expiry lies far ahead, so the package counts as valid on
        // whatever day the test runs.
        Data.find(tv.backend.data.array("members.json"), "memberId", "m1002").getJSONArray("packages")
                .put(new JSONObject().put("packageId", "p-all").put("startDate", "2024-06-01").put("expireDate", "2099-12-31"));
        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
        // The count takes in every request for stream 5101 in this test, so an extra or a skipped
        // retry around the purchase changes it.
        assertEquals(3, tv.backend.requests("streaming/get").stream().filter(r -> r.param("streamingId").equals("5101")).count());
        assertTrue(tv.activity() instanceof TVPlayActivity);
    }

    @Test
    public void aPayPerViewPassExchangesTheTitle() throws Exception {
        // 2240: Alice's monthly pass (3 of its 4 exchanges left) for a pay-per-view title
        Tv tv = new Tv().signIn("m1001").home();
        play(tv, 119);
        assertTrue(tv.texts(), tv.texts().contains("Monthly pay-per-view pass | 3 left"));

        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
        // findFirst takes the first redeem request, and its three params joined by spaces form the
        // compared string, so the pass code, the title and the apply record are checked in one
        // assertion.
        assertEquals("ppv-month 119 8801", tv.backend.requests("monthlyPPV/redeem").stream()
                .map(r -> r.param("packageCode") + " " + r.param("contentId") + " " + r.param("applyRecordId")).findFirst().get());
        assertTrue(tv.texts(), tv.texts().contains("Redeemed | Watch it within 48 hours. | Later | Play now"));
        // Play now: the title plays
        tv.press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(1));
        assertTrue(tv.activity() instanceof TVPlayActivity);
    }

    @Test
    public void aFreeTimePassIsClaimedThenTheTitlePlaysInBothBuilds() throws Exception {
        // 2241 in a release build (settings config.isRelease): the pass at $0, chosen, claimed, then Play now
        Tv tv = new Tv().signIn("m1002").home();
        // an adult title: OK at the age question
        play(tv, 104).press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(1));
        assertTrue(tv.texts(), tv.texts().contains("$0 | Midnight Velvet: the free weekend"));
        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
        // Only the first package/buy is read here; the second claim below is read at index 1, so
        // the order of the claims is part of what is tested.
        assertEquals("tp-104 104", tv.backend.requests("package/buy").stream()
                .map(r -> r.param("packageCode") + " " + r.param("contentId")).findFirst().get());
        // As after the monthly redeem, RIGHT reaches Play now.
        tv.press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(1));
        assertTrue(tv.activity() instanceof TVPlayActivity);

        // in a build that is not a release (the config it stored), the pass is claimed at once and the title plays
        detail(tv.press("BACK", "BACK").waitFor(Duration.ofSeconds(1)), 111);
        // The flag is written after the detail page opens and before Watch is pressed, so the app
        // must read it at Watch for this branch to be taken.
        UserPrefs.saveBoolean(tv.activity(), "IS_RELEASE", false);
        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
        // Index 1 is the second claim. No Play now step comes before the activity check, because
        // in this build the title plays at once.
        assertEquals("tp-111", tv.backend.requests("package/buy").get(1).param("packageCode"));
        assertTrue(tv.activity() instanceof TVPlayActivity);
    }
}
