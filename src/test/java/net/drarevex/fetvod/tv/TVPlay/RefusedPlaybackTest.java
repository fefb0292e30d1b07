package net.drarevex.fetvod.tv.TVPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.UserPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import backend.Data;

import lib.json.ApiResponse;

/**
 * Playback refused for want of a purchase (job 51): the exchange of a pay-per-view pass (2240), a free time pass
 * (2241) and the packages sold on the web by QR (1005). The detail page that starts playback is not joined yet
 * (issue 17), so the tests play a title through PlaybackController as the detail page does.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusedPlaybackTest {
    /** Plays a title as the detail page's play button does; returns the controller. */
    public static PlaybackController play(Tv tv, int contentId, String name, int streamingId) throws Exception {
        String json = new JSONObject().put("contentId", contentId).put("contentType", 1).put("chineseName", name).put("englishName", name)
                .put("streamingId", streamingId).put("streamingType", 2).put("duration", "100")
                .put("paymentTagList", new org.json.JSONArray().put(1)).toString();
        VideoContent content = new VideoContent(new ApiResponse(json));
        PlaybackController player = new PlaybackController(tv.activity(), content, new ArrayList<>(), new Poster(new ApiResponse(json)), false, 2, true, false);
        player.playFullVideo(content, false, 2);
        tv.waitFor(Duration.ofSeconds(1));
        return player;
    }

    @Test
    public void withoutThePackageAChannelShowsItsWebPageAndATitleThePackagesByQrAndPlaysOnceBought() throws Exception {
        // a pay channel of the live page (DOWN, DOWN, RIGHT, RIGHT, ENTER): the QR of its page on the web
        Tv tv = new Tv().signIn("m1002").home().press("DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER").scanQr();
        assertTrue(tv.pages.toString(), tv.pages.get(0).contains("/m/tv/9302?app_wv=yes -> 200: Movie Max"));
        tv.press("ENTER");

        play(tv, 101, "The Harbour Light", 5101);
        assertEquals("101", tv.backend.requests("packageMenuTV/list").get(0).param("contentId"));
        assertTrue(tv.texts(), tv.texts().contains("$299 | Every film, series and channel. | $199 | All films and the film channel."));

        // All Access: its web page by QR, with the member's UID; OK before paying: not bought yet
        tv.press("ENTER").scanQr();
        assertTrue(tv.pages.toString(), tv.pages.get(1).contains("/buy?packageCode=p-all&UID=u1002 -> 200: All Access Monthly NT$299 for Ben Lin."));
        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
        assertTrue(tv.texts(), tv.texts().contains("Not bought yet | Scan the QR code with your phone to buy a plan."));

        // paid on the phone (the test's own call: no payment is taken here), then OK: the stream is retried and plays
        tv.press("ENTER", "ENTER");
        Data.find(tv.backend.data.array("members.json"), "memberId", "m1002").getJSONArray("packages")
                .put(new JSONObject().put("packageId", "p-all").put("startDate", "2024-06-01").put("expireDate", "2099-12-31"));
        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
        assertEquals(3, tv.backend.requests("streaming/get").stream().filter(r -> r.param("streamingId").equals("5101")).count());
        assertTrue(tv.activity() instanceof TVPlayActivity);
    }

    @Test
    public void aPayPerViewPassExchangesTheTitle() throws Exception {
        // 2240: Alice's monthly pass (3 of its 4 exchanges left) for a pay-per-view title
        Tv tv = new Tv().signIn("m1001").home();
        play(tv, 119, "Desert Bloom 4K", 5119);
        assertTrue(tv.texts(), tv.texts().contains("Monthly pay-per-view pass | 3 left"));

        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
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
        play(tv, 104, "Midnight Velvet", 5104);
        assertTrue(tv.texts(), tv.texts().contains("$0 | Midnight Velvet: the free weekend"));
        tv.press("ENTER").waitFor(Duration.ofSeconds(1));
        assertEquals("tp-104 104", tv.backend.requests("package/buy").stream()
                .map(r -> r.param("packageCode") + " " + r.param("contentId")).findFirst().get());
        tv.press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(1));
        assertTrue(tv.activity() instanceof TVPlayActivity);

        // in a build that is not a release (the config it stored), the pass is claimed at once and the title plays
        tv.press("BACK", "BACK").waitFor(Duration.ofSeconds(1));
        UserPrefs.saveBoolean(tv.activity(), "IS_RELEASE", false);
        play(tv, 111, "Blue Hour 4K", 5111);
        assertEquals("tp-111", tv.backend.requests("package/buy").get(1).param("packageCode"));
        assertTrue(tv.activity() instanceof TVPlayActivity);
    }
}
