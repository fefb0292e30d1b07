/*
 * Exercises the member menu's common functions: the interests page with its service notes, a
 * switch tile in the settings row, and the home-page preview toggle. Each test walks from home
 * into the menu with key presses. It then checks the backend's recorded calls and the
 * SettingsPrefs values the tiles write.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The common functions: interests and service notes, display settings. */
@RunWith(RobolectricTestRunner.class)
public class MemberMenuTest {
    private static final Duration SECOND = Duration.ofSeconds(1);

    @Test
    public void theInterestsPageShowsTheServiceNotesAndOpensThePageNote() {
        // RIGHT enters the page, DOWN moves to the common row, and ENTER opens its first card, the
        // interests page.
        Tv tv = new Tv().home().press("UP").waitFor(SECOND).press("RIGHT", "DOWN", "ENTER").waitFor(SECOND);

        assertEquals(1, tv.backend.requests("serviceNote/list").size());
        // The tab names come first, then the first note's title and body separated by a blank
        // line.
        assertTrue(tv.texts(), tv.texts().contains("Member rights | Privacy | Contact us | Member rights\n\nMembers watch"));

        // RIGHT selects the second tab, whose note loads as a web page from /m/privacy.
        tv.press("RIGHT").waitFor(SECOND);
        assertTrue(tv.pages.toString(), tv.pages.get(0).endsWith("/m/privacy -> 200: Privacy We keep your account, your viewing history and your devices to run the service. We never sell them."));
    }

    @Test
    public void aSwitchTileTogglesItsSettingAndTheMemberPageFollows() {
        Tv tv = new Tv().signIn("m1001").home().press("UP").waitFor(SECOND).press("RIGHT");
        // One reminders call on the first load, the baseline for the count after the toggle.
        assertEquals(1, tv.backend.requests("bookingContent/list").size());

        // Nine RIGHTs along the row reach the live-switch tile, which starts Off.
        for (int i = 0; i < 9; i++) tv.press("RIGHT");
        assertTrue(tv.focus().toString(), tv.texts().contains("Live channel zapping\nOff"));
        tv.press("ENTER");

        assertTrue(SettingsPrefs.isUseLiveSwitch(tv.activity()));
        // back on the member page: with the live switch on, the favourites but no reminders are loaded
        tv.press("BACK", "DOWN").waitFor(SECOND).press("UP").waitFor(Duration.ofSeconds(2));
        assertEquals(2, tv.backend.requests("want/list").size());
        // Still one bookingContent/list while want/list has risen to two, because the reload skips
        // the reminders.
        assertEquals(1, tv.backend.requests("bookingContent/list").size());
    }

    @Test
    public void theHomePagePreviewPageSwitchesTheFrontPagePlayer() {
        Tv tv = new Tv().home().press("UP").waitFor(SECOND).press("RIGHT", "DOWN", "RIGHT", "RIGHT", "RIGHT", "ENTER").waitFor(SECOND);
        // Read before the press, so the check holds whichever value the setting starts with.
        boolean before = SettingsPrefs.isFoundPagePlayShown(tv.activity());

        tv.press("ENTER");

        assertEquals(!before, SettingsPrefs.isFoundPagePlayShown(tv.activity()));
    }
}
