/*
 * Checks the member page's hidden engineer mode: ten LEFTs arm it, a key sequence then turns it
 * on, a wrong sequence leaves it off, and a server-switch tile appears. Focus moves by fixed key
 * paths from the page's first card, so the arrays and the tile index depend on the settings row's
 * order. The mode is kept in SettingsPrefs, and the server test sets it there directly.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EngineerModeTest {
    /**
     * Ten LEFT presses, the arming step.
     */
    private static final String[] ARM = {"LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT"};
    /**
     * Ten RIGHTs, enough to go from the settings row's first tile to its eleventh.
     */
    private static final String[] TEN_RIGHT = {"RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT"};

    /** The member page's first card, from the home page: the menu, up to Member, into the page. */
    private static Tv onTheMemberPage() {
        return new Tv().home().press("LEFT", "UP", "RIGHT");
    }

    /**
     * Alice's member page, armed: from the settings row's last tile (Split intro, the eleventh) the ten LEFTs
     * walk the row back to its first tile; then DOWN, DOWN, RIGHT (no step of the sequence, so let pass) to the
     * second favourite, where the sequence's presses stay on the page.
     */
    private static Tv armedOnTheMemberPage() {
        // TEN_RIGHT first moves to the last tile, so that each of ARM's ten LEFTs actually moves
        // focus.
        Tv tv = new Tv().signIn("m1001").home().press("LEFT", "UP", "RIGHT").press(TEN_RIGHT).press(ARM);
        StringBuilder focused = new StringBuilder();
        Tv.texts(tv.focus(), focused);
        // The focused tile reads " | Account", the row's first tile, which shows that ARM walked
        // the whole row.
        assertEquals(" | Account", focused.toString());
        return tv.press("DOWN", "DOWN", "RIGHT");
    }

    @Test
    public void tenLeftsMoveTheFocusAndThenTheSequenceTurnsTheEngineerTilesOn() {
        // UP UP DOWN DOWN LEFT RIGHT LEFT RIGHT is the sequence that switches the mode on.
        Tv tv = armedOnTheMemberPage().press("UP", "UP", "DOWN", "DOWN", "LEFT", "RIGHT", "LEFT", "RIGHT");

        assertTrue(tv.texts(), tv.texts().contains("Engineer Mode"));
        assertTrue(SettingsPrefs.isEngineerMode(tv.activity()));
        // the page built again (away and back) has the test tiles, after the eleven settings
        tv.press("ENTER", "LEFT", "LEFT", "DOWN").waitFor(Duration.ofSeconds(2)).press("UP").waitFor(Duration.ofSeconds(2)).press("RIGHT");
        // TEN_RIGHT reaches the eleventh settings tile; one more RIGHT reaches the first engineer
        // tile.
        tv.press(TEN_RIGHT).press("RIGHT", "ENTER");
        assertTrue(tv.texts(), tv.texts().contains(net.drarevex.fetvod.tv.config.AppConstants.serverHosts[1]));
    }

    @Test
    public void aWrongKeyInTheSequenceLeavesItOff() {
        // This sequence differs from the correct one only in its second and third keys.
        Tv tv = armedOnTheMemberPage().press("UP", "DOWN", "UP", "DOWN", "LEFT", "RIGHT", "LEFT", "RIGHT");

        assertFalse(SettingsPrefs.isEngineerMode(tv.activity()));
        assertFalse(tv.texts(), tv.texts().contains("Engineer Mode"));
    }

    /** The settings row's tile at index, from the member page's first card. */
    private static Tv tile(Tv tv, int index) {
        // DOWN moves from the first card to the settings row; index 8 means eight RIGHTs, the
        // ninth tile.
        tv.press("DOWN");
        for (int i = 0; i < index; i++) tv.press("RIGHT");
        return tv.press("ENTER");
    }

    @Test
    public void theServerSwitchSavesTheChosenServerAndRestartsTheApp() {
        // Set before the Tv starts so the server tile is built without the key sequence.
        SettingsPrefs.setEngineerMode(org.robolectric.RuntimeEnvironment.getApplication(), true);
        // DOWN then ENTER picks the entry below the current server.
        Tv tv = tile(onTheMemberPage(), 8).press("DOWN", "ENTER");

        String chosen = SettingsPrefs.CommonPrefs.getApiUrl(tv.activity());
        // An index above 0 means the saved url is one of serverHosts, but not the first.
        assertTrue(chosen, java.util.Arrays.asList(net.drarevex.fetvod.tv.config.AppConstants.serverHosts).indexOf(chosen) > 0);
        // Saving also makes defaultServerHost equal the choice.
        assertEquals(chosen, net.drarevex.fetvod.tv.config.AppConstants.defaultServerHost);
        tv.press("ENTER");
        // Confirming restarts the app, which shows as exit status 0.
        assertEquals(Integer.valueOf(0), tv.exitStatus);
    }
}
