/*
 * Robolectric tests of the title detail page, reached by speaking a keyword to search, pressing
 * ENTER on the first result and waiting. Each test signs in a member or stays a guest, may change
 * the fake backend's catalogue or the stored parental-lock prefs, then presses the page's buttons.
 * It checks the dialogs that open, the requests sent, and the member's lists as members.json holds
 * them after the calls. The helpers detail, list and locked are package-visible.
 */
package net.drarevex.fetvod.tv.TVDetial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import net.drarevex.fetvod.tv.TVPlay.RefusedPlaybackTest;
import net.drarevex.fetvod.tv.TVSearch.SearchTest;
import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;
import net.drarevex.fetvod.tv.Tool.TrailerDialog;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.Data;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /** The detail page of the first title the spoken keyword finds. */
    static Tv detail(Tv tv, String keyword) {
        // Two seconds lets the detail page's own requests (content, trailers, episodes) reach the
        // backend before the test asserts.
        return SearchTest.search(tv.home(), keyword).press("ENTER").waitFor(Duration.ofSeconds(2));
    }

    static JSONArray list(Tv tv, String name) {
        // Reads the backend's stored lists for m1001, not the screen, so the tests see what the
        // mark and booking calls changed.
        return Data.find(tv.backend.data.array("members.json"), "memberId", "m1001").optJSONArray(name);
    }

    @Test
    public void theDetailPageShowsTheTitleItsEpisodesAndWhereTheMemberStopped() {
        Tv tv = detail(new Tv().signIn("m1001"), "tea house");

        assertTrue(tv.activity() instanceof DetialActivity);
        assertEquals("201", tv.backend.requests("content/get").get(0).param("contentId"));
        assertEquals("201", tv.backend.requests("trailer/list").get(0).param("contentId"));
        // The second episode/list call is the one that asks for ten episodes.
        assertEquals("10", tv.backend.requests("episode/list").get(1).param("length"));
        assertTrue(tv.texts(), tv.texts().contains("Tea House Stories | Tea House Stories | 8.8"));
        assertTrue(tv.texts(), tv.texts().contains("Play from Episode 2 | Trailer | Add to favourites | More information"));
        assertTrue(tv.texts(), tv.texts().contains("Episode 1 / 48min"));

        // Three RIGHTs move from Play across Trailer and Add to favourites to More information,
        // the fourth button.
        tv.press("RIGHT", "RIGHT", "RIGHT", "ENTER");
        assertTrue(tv.dialog() instanceof DetailDialog);
        assertTrue(tv.texts(), tv.texts().contains("Three generations run a tea house in the old quarter. | 6 episodes in total"));
    }

    @Test
    public void withSplitIntroOnAnEpisodesIntroOpensOverItAndAOneLineIntroStaysInPlace() {
        Tv tv = new Tv().signIn("m1001");
        // The split-intro setting is stored before the page opens, so the page reads it when
        // built.
        SettingsPrefs.setSeparationIntroduction(RuntimeEnvironment.getApplication(), true);
        // DOWN moves the focus from the buttons to the episode row, which opens the intro popup.
        detail(tv, "tea house").press("DOWN").waitFor(Duration.ofSeconds(2));
        assertTrue(tv.texts(), tv.texts().contains("Part 1 | Episode 1 of Tea House Stories."));

        // the intro scrolls only when it is longer than the popup's three lines
        TextView intro = ReflectionHelpers.getField(((DetialActivity) tv.activity()).detailFragment.messagePopup, "textView");
        // Six one-second waits, each checking that the intro has not scrolled.
        for (int second = 0; second < 6; second++) {
            tv.waitFor(Duration.ofSeconds(1));
            assertEquals(0, intro.getScrollY());
        }
    }

    @Test
    public void anAdultTitleNotRatedRAsksTheAgeQuestionBeforeItPlays() throws Exception {
        Tv tv = new Tv().signIn("m1001");
        // The catalogue entry is changed before playing, so the rating of 1 is what the app
        // receives for title 104.
        Data.find(tv.backend.data.array("catalogue.json"), "contentId", "104").put("rating", 1);

        RefusedPlaybackTest.play(tv.home(), 104);

        assertTrue(tv.dialog() instanceof AdultPlayConfirmDialog);
        // The age question stops playback before any stream is asked for.
        assertTrue(tv.backend.requests("streaming/get").isEmpty());
    }

    @Test
    public void aMemberTogglesWantAndBack() {
        // Two RIGHTs reach the favourites button, the third on this page.
        Tv tv = detail(new Tv().signIn("m1001"), "night runner").press("RIGHT", "RIGHT", "ENTER");
        assertTrue(tv.texts(), tv.texts().contains("Trailer | In favourites"));
        assertTrue(list(tv, "wants").toString(), list(tv, "wants").toString().contains("102"));

        tv.press("ENTER");
        assertTrue(tv.texts(), tv.texts().contains("Trailer | Add to favourites"));
        // The second mark call is the removal and sends value 0; the first one added the title.
        assertEquals("0", tv.backend.requests("member/mark").get(1).param("value"));
        assertFalse(list(tv, "wants").toString().contains("102"));
    }

    @Test
    public void aMemberCancelsABookingAndBooksAgain() {
        Tv tv = detail(new Tv().signIn("m1001"), "spring letters");
        assertTrue(tv.texts(), tv.texts().contains("Reminder set"));

        tv.press("ENTER");
        assertTrue(tv.texts(), tv.texts().contains("Remind me"));
        // After the cancel, only 302 remains in the member's bookings.
        assertEquals("[302]", list(tv, "bookings").toString());
        tv.press("ENTER");
        assertTrue(tv.texts(), tv.texts().contains("Reminder set"));
        // The second booking call books again, with action 1.
        assertEquals("1", tv.backend.requests("content/booking").get(1).param("action"));
    }

    @Test
    public void aGuestIsAskedToLogInForWant() {
        // No signIn, so the page is opened as a guest.
        Tv tv = detail(new Tv(), "night runner").press("RIGHT", "RIGHT", "ENTER");

        assertTrue(tv.dialog() instanceof LoginAlertDialog);
        // The login prompt opens before any mark request is sent.
        assertTrue(tv.backend.requests("member/mark").isEmpty());
    }

    @Test
    public void aChosenTrailerIsAskedForAsAPreviewStream() {
        Tv tv = detail(new Tv(), "seoul").press("RIGHT", "ENTER");
        assertTrue(tv.dialog() instanceof TrailerDialog);
        assertTrue(tv.texts(), tv.texts().contains("Trailers | Trailer 1 | Trailer 2"));

        // RIGHT moves to the second trailer, which is asked for by its own streamingId.
        tv.press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(1));
        assertEquals("5909", tv.backend.requests("streaming/get").get(0).param("streamingId"));
    }

    /** Level 2 locks rating 3 (15+): the PIN is asked, a wrong one is refused, the right one plays. */
    @Test
    public void aLockedRatingAsksThePinAndOnlyTheRightOnePlays() throws Exception {
        // The PIN dialog opens on ENTER, before any stream request.
        Tv tv = detail(locked(new Tv().signIn("m1001"), 2), "night runner").press("ENTER");
        assertTrue(tv.dialog() instanceof ParentalLockDialog);
        // the digits by the number keys, then OK on the keypad (1 2 3 / 4 5 6 / 7 8 9 / clear 0 OK)
        tv.press("0", "0", "0", "0", "DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER");
        assertTrue(tv.texts(), tv.texts().contains("Wrong password"));
        assertTrue(tv.backend.requests("streaming/get").isEmpty());

        // the notice goes by itself after 3 s; the digits are cleared for the next try, OK keeps the focus
        tv.waitFor(Duration.ofSeconds(3)).press("1", "2", "3", "4", "ENTER").waitFor(Duration.ofSeconds(1));
        assertEquals("5102", tv.backend.requests("streaming/get").get(0).param("streamingId"));
    }

    /** Level 1 locks adult titles and rating 4 only: rating 3 plays without the PIN. */
    @Test
    public void aRatingBelowTheLevelPlaysWithoutThePin() throws Exception {
        // With level 1 switched on, a rating-3 title starts at once, so one stream request
        // follows.
        Tv tv = detail(locked(new Tv().signIn("m1001"), 1), "night runner").press("ENTER").waitFor(Duration.ofSeconds(1));

        assertEquals(1, tv.backend.requests("streaming/get").size());
    }

    /** The lock as the parental-lock settings leave it: on, PIN 1234, the given level switched on. */
    static Tv locked(Tv tv, int level) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JSONArray levels = new JSONArray();
        // Only the entry whose index equals the level is switched on; level 2 gives [false, false,
        // true, false, false].
        for (int i = 0; i < 5; i++) levels.put(new JSONObject().put("switchSet", i == level));
        UserPrefs.setParentChildLock(app, levels.toString());
        UserPrefs.setAdultLock(app, true);
        UserPrefs.setAdultLockPassword(app, "1234");
        // The same Tv comes back, so the call chains straight into detail().
        return tv;
    }
}
