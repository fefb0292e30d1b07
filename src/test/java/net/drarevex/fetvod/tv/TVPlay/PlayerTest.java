package net.drarevex.fetvod.tv.TVPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static net.drarevex.fetvod.tv.TVPlay.PlaybackTest.player;

import android.widget.TextView;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.DetailDialog;
import net.drarevex.fetvod.tv.TestBackend;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.ListDialog;
import net.drarevex.fetvod.tv.Tool.TrailerDialog;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONObject;
import backend.Data;
import net.drarevex.fetvod.tv.TestAppController;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** The player screen behind the licence check: controls, menu, next episode, seek thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /** A member's title from its start, on the player screen (the test puts the player behind the licence check). */
    static Tv playing(String member, String keyword) throws Exception {
        Tv tv = PlaybackTest.play(PlaybackTest.behindTheLicence(PlaybackTest.detail(member, keyword)));
        assertTrue(tv.activity() instanceof TVPlayActivity);
        return tv;
    }

    /** The TV box has a large heap (the player screen adds its rows below the controls, and fetches seek thumbnails, only then). */
    static void aBoxWithALargeHeap() {
        ShadowSystemProperties.override("dalvik.vm.heapsize", "512m");
    }

    /** A field of the player stand-in (what the app handed it). */
    static Object standIn(String field) {
        Object sdk = player().getSdkPlayer();
        try {
            Field f = sdk.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(sdk);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static long at() {
        return player().getSdkPlayer().getPosition();
    }

    static String shown(Tv tv, int id) {
        return ((TextView) tv.activity().findViewById(id)).getText().toString();
    }

    /** Keys pause, seek and resume the player stand-in; the control bar shows where it is; BACK leaves. */
    @Test
    public void theControlsMoveThePlayerAndTheBarFollowsIt() throws Exception {
        Tv tv = playing("m1001", "night runner");
        assertEquals("01:41:00", shown(tv, R.id.durationTxt));
        // the position the app knows is the one the player's status timer (real time) last reported
        assertTrue(TestBackend.until(() -> player().isPlaying() && player().getPosition() > 0));

        tv.press("MEDIA_PLAY_PAUSE");
        assertFalse(player().isPlaying());
        long paused = player().getPosition();
        assertEquals(CommonUtils.formatDuration(paused), shown(tv, R.id.CurrentTxt));

        // each step forward shows 10 s further at once; the seek follows 1.5 s after the last key
        tv.press("MEDIA_FAST_FORWARD", "MEDIA_FAST_FORWARD");
        assertEquals(CommonUtils.formatDuration(paused + 20000), shown(tv, R.id.CurrentTxt));
        assertTrue(TestBackend.until(() -> player().isPlaying() && player().getPosition() >= paused + 20000));
        assertTrue(at() >= paused + 20000);

        long forward = player().getPosition();
        tv.press("MEDIA_REWIND");
        assertEquals(CommonUtils.formatDuration(forward - 10000), shown(tv, R.id.CurrentTxt));
        assertTrue(TestBackend.until(() -> player().isPlaying() && player().getPosition() < forward - 5000));

        tv.press("MEDIA_PLAY_PAUSE");
        assertFalse(player().isPlaying());
        tv.press("MEDIA_PLAY_PAUSE");
        assertTrue(player().isPlaying());

        // BACK with the bar showing leaves, and tells the backend where the member stopped (seconds)
        tv.press("BACK");
        assertFalse(tv.activity() instanceof TVPlayActivity);
        String stopTime = tv.backend.requests("play/update").get(tv.backend.requests("play/update").size() - 1).param("stopTime");
        assertTrue(stopTime, Long.parseLong(stopTime) >= (forward - 10000) / 1000);
    }

    /** A live event that ends while a title plays asks for the restart only once the title stops. */
    @Test
    public void anEventThatEndsWhileATitlePlaysWaitsForItToStop() throws Exception {
        TestAppController.backend.set("eventType", "4");
        Tv tv = playing("m1001", "night runner");
        assertTrue(TestBackend.until(() -> player().isPlaying()));
        tv.backend.set("eventFinishFlag", "true");
        AppController.getInstance().triggerEventCheck();
        tv.waitFor(Duration.ofSeconds(1));
        assertFalse(tv.texts(), tv.texts().contains("The service was updated"));

        tv.press("MEDIA_PLAY_PAUSE");
        AppController.getInstance().triggerEventCheck();
        tv.waitFor(Duration.ofSeconds(1));
        assertTrue(tv.texts(), tv.texts().contains("The service was updated. Please restart the app."));
    }

    /** Quality, audio, subtitles, subtitle size, speed and chapters reach the player stand-in. */
    @Test
    public void theMenuHandsItsChoicesToThePlayer() throws Exception {
        Tv tv = playing("m1001", "night runner").waitFor(Duration.ofSeconds(2));
        tv.press("ENTER", "DOWN");
        assertTrue(tv.texts(), tv.texts().contains("Quality | Audio | Subtitles | Speed | Subtitle size | Chapters"));

        tv.press("ENTER");
        assertTrue(tv.dialog() instanceof ListDialog);
        assertTrue(tv.texts(), tv.texts().contains("Auto | 720p | 360p"));
        tv.press("DOWN", "DOWN", "ENTER");
        assertEquals("720p: the playlist's second variant", 1, standIn("selectedVideo"));

        tv.press("RIGHT", "ENTER", "DOWN", "DOWN", "ENTER");
        assertEquals(1, standIn("selectedAudio"));

        tv.press("RIGHT", "ENTER", "DOWN", "DOWN", "ENTER");
        assertTrue((String) standIn("subtitlePath"), ((String) standIn("subtitlePath")).endsWith("/streams/5102/zh.vtt"));
        assertEquals(true, standIn("subtitleEnabled"));

        tv.press("RIGHT", "ENTER", "DOWN", "DOWN", "ENTER");
        assertEquals(1.5f, (float) standIn("speed"), 0.001);

        tv.press("RIGHT", "ENTER", "DOWN", "DOWN", "DOWN", "ENTER");
        assertTrue(tv.texts(), tv.dialog() == null);

        tv.press("RIGHT", "ENTER");
        assertTrue(tv.dialog() instanceof TrailerDialog);
        assertTrue(tv.texts(), tv.texts().contains("Night Runner-Chapter 1 | Night Runner-Chapter 2"));
        tv.press("RIGHT", "ENTER");
        assertTrue(TestBackend.until(() -> at() >= 1200000));
    }

    /** With multi-view on, a title filmed from several cameras offers its views; one plays in place. */
    @Test
    public void aCameraViewOfTheTitlePlaysInPlace() throws Exception {
        aBoxWithALargeHeap();
        Tv tv = PlaybackTest.detail("m1001", "night runner");
        Data.find(tv.backend.data.array("catalogue.json"), "contentId", "102").put("multiView", new JSONObject().put("scene", 2).put("person", 1));
        SettingsPrefs.setShowMutileView(tv.activity(), true);
        PlaybackTest.play(PlaybackTest.behindTheLicence(tv));
        // the rows below the controls come with the player's first position report
        assertTrue(TestBackend.until(() -> player().getPosition() > 0));
        tv.press("ENTER", "DOWN");
        assertTrue(tv.texts(), TestBackend.until(() -> tv.texts().contains("Chapters | Multi-view | Night Runner")));

        tv.press("DOWN", "ENTER");
        assertTrue((String) standIn("url"), ((String) standIn("url")).endsWith("/streams/51021/playlist.m3u8"));
    }

    /** The live event's menu shows the player info (action 6); a channel's shows its programme guide (action 7). */
    @Test
    public void theLiveEventShowsThePlayerInfoAndAChannelItsGuide() throws Exception {
        TestAppController.backend.set("eventType", "3");
        Tv tv = PlaybackTest.behindTheLicence(new Tv().signIn("m1001").home()).press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(2));
        assertTrue(tv.activity() instanceof TVPlayActivity);
        // the menu is built as the player reports its position (a timer of the player)
        assertTrue(tv.texts(), TestBackend.until(() -> tv.texts().contains("Harbour Concert Live | Live Event | Chat room")));
        // once the controls have hidden (5 s), ENTER shows them on the menu and ENTER again chooses
        tv.waitFor(Duration.ofSeconds(6)).press("ENTER", "ENTER");
        assertTrue(tv.dialog() instanceof PlayerInfoDialog);
        assertTrue(tv.texts(), tv.texts().contains("model:robolectric"));
        tv.press("ENTER");
        assertTrue(tv.texts(), tv.dialog() == null);
        assertTrue(player().isPlaying());

        tv.press("BACK", "BACK").waitFor(Duration.ofSeconds(2)).press("DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER").waitFor(Duration.ofSeconds(2));
        // the programme on air now (the schedule follows the clock)
        assertTrue(tv.texts(), TestBackend.until(() -> tv.texts().matches("(?s).*Movie Max \\| [^|]+ \\| Programme list.*")));
        assertTrue("a channel plays on after its open", player().isPlaying());
        tv.waitFor(Duration.ofSeconds(6)).press("ENTER", "ENTER");
        assertTrue(tv.dialog() instanceof ActivityPosterDialog);
        assertTrue(tv.texts(), tv.texts().matches("(?s).*Movie Max \\| .* \\| \\w.* \\d\\d:00~\\d\\d:00.*"));
    }

    static String lastStream(Tv tv) {
        java.util.List<backend.Backend.Request> asked = tv.backend.requests("streaming/get");
        return asked.get(asked.size() - 1).param("streamingId");
    }

    /**
     * An episode played to its end is followed by the next (streaming/get answers the next one's ids;
     * the episodes come from episode/list). The next-episode button shows only when the screen was opened with
     * autoPlay, which only the digital collection (films) does; a series' detail page opens it without.
     */
    @Test
    public void theEndOfAnEpisodePlaysTheNext() throws Exception {
        Tv tv = new Tv().signIn("m1001");
        PlaybackTest.member(tv, "m1001").getJSONArray("packages").put(new JSONObject().put("packageId", "p-drama"));
        PlaybackTest.behindTheLicence(net.drarevex.fetvod.tv.TVSearch.SearchTest.search(tv.home(), "tea house").press("ENTER").waitFor(Duration.ofSeconds(2)));
        tv.press("ENTER").waitFor(Duration.ofSeconds(2));
        assertTrue(tv.activity() instanceof TVPlayActivity);
        assertEquals("620101", lastStream(tv));
        assertEquals("201", tv.backend.requests("episode/list").get(0).param("contentId"));
        assertTrue(TestBackend.until(() -> player().isPlaying() && player().getPosition() > 0));

        player().getSdkPlayer().setPosition(player().getSdkPlayer().getDuration() - 1000);
        assertTrue(TestBackend.until(() -> lastStream(tv).equals("620102")));
        tv.waitFor(Duration.ofSeconds(3));
        assertTrue(TestBackend.until(() -> player().isPlaying() && ((String) standIn("url")).endsWith("/streams/620102/playlist.m3u8")));
        assertFalse(((TVPlayActivity) tv.activity()).isAutoPlayNext());
    }

    /** A related title under the controls opens its detail page. */
    @Test
    public void aRelatedTitleOpensItsDetailPage() throws Exception {
        aBoxWithALargeHeap();
        Tv tv = playing("m1001", "night runner");
        assertTrue(TestBackend.until(() -> player().getPosition() > 0));
        tv.press("ENTER", "DOWN");
        assertTrue(tv.texts(), TestBackend.until(() -> tv.texts().contains("Related | The Harbour Light")));
        tv.press("DOWN", "ENTER").waitFor(Duration.ofSeconds(2));
        assertTrue(tv.activity() instanceof DetialActivity);
        assertTrue(tv.texts(), tv.texts().contains("The Harbour Light | The Harbour Light"));
    }

    /**
     * position/get gives the title's chapters and its sprite sheets (one per 20 minutes), which are
     * fetched and cached; seeking shows the tile of the seek position with its time.
     */
    @Test
    public void seekingShowsTheThumbnailOfWhereItGoes() throws Exception {
        aBoxWithALargeHeap();
        Tv tv = playing("m1001", "night runner");
        assertTrue(TestBackend.until(() -> player().getPosition() > 0));
        assertEquals("5102", tv.backend.requests("position/get").get(0).param("streamingId"));
        File sheets = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "thumbDir");
        // 101 minutes: six sheets, 5102_1 to 5102_6 (the size letter by the thumbnail's width)
        assertTrue(TestBackend.until(() -> sheets.list() != null && sheets.list().length == 6));
        assertTrue(tv.backend.requests().toString(), tv.backend.requests().toString().contains("/sprites/5102_6_L.jpg"));
        assertEquals("[thumbPicture1.jpg, thumbPicture2.jpg, thumbPicture3.jpg, thumbPicture4.jpg, thumbPicture5.jpg, thumbPicture6.jpg]",
                Arrays.toString(Arrays.stream(sheets.list()).sorted().toArray()));

        tv.press("MEDIA_FAST_FORWARD");
        android.widget.ImageView tile = tv.activity().findViewById(R.id.thumbnailImage);
        assertEquals(android.view.View.VISIBLE, ((android.view.View) tile.getParent()).getVisibility());
        assertEquals(shown(tv, R.id.CurrentTxt), shown(tv, R.id.thumbnailText));
        android.graphics.drawable.Drawable first = tile.getDrawable();
        assertTrue(first instanceof android.graphics.drawable.BitmapDrawable);
        tv.press("MEDIA_FAST_FORWARD");
        assertEquals(shown(tv, R.id.CurrentTxt), shown(tv, R.id.thumbnailText));
        assertTrue("the next tile", tile.getDrawable() != first);
    }
}
