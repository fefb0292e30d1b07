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
    private static final String[] ARM = {"LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT"};

    /** The member page's first card, from the home page: the menu, up to Member, into the page. */
    private static Tv onTheMemberPage() {
        return new Tv().home().press("LEFT", "UP", "RIGHT");
    }

    @Test
    public void tenLeftsThenTheSequenceOnTheMemberPageTurnTheEngineerTilesOn() {
        Tv tv = onTheMemberPage().press(ARM).press("UP", "UP", "DOWN", "DOWN", "LEFT", "RIGHT", "LEFT", "RIGHT");

        assertTrue(tv.texts(), tv.texts().contains("Engineer Mode"));
        assertTrue(SettingsPrefs.isEngineerMode(tv.activity()));
        // the page built again (away and back) has the test tiles
        tv.press("ENTER", "LEFT", "DOWN").waitFor(Duration.ofSeconds(2)).press("UP").waitFor(Duration.ofSeconds(2)).press("RIGHT");
        tile(tv, 8);
        assertTrue(tv.texts(), tv.texts().contains(net.drarevex.fetvod.tv.config.AppConstants.serverHosts[1]));
    }

    @Test
    public void aWrongKeyInTheSequenceLeavesItOff() {
        Tv tv = onTheMemberPage().press(ARM).press("UP", "DOWN", "UP", "DOWN", "LEFT", "RIGHT", "LEFT", "RIGHT");

        assertFalse(SettingsPrefs.isEngineerMode(tv.activity()));
        assertFalse(tv.texts(), tv.texts().contains("Engineer Mode"));
    }

    /** The settings row's tile at index, from the member page's first card. */
    private static Tv tile(Tv tv, int index) {
        tv.press("DOWN");
        for (int i = 0; i < index; i++) tv.press("RIGHT");
        return tv.press("ENTER");
    }

    @Test
    public void theServerSwitchSavesTheChosenServerAndRestartsTheApp() {
        SettingsPrefs.setEngineerMode(org.robolectric.RuntimeEnvironment.getApplication(), true);
        Tv tv = tile(onTheMemberPage(), 8).press("DOWN", "ENTER");

        String chosen = SettingsPrefs.CommonPrefs.getApiUrl(tv.activity());
        assertTrue(chosen, java.util.Arrays.asList(net.drarevex.fetvod.tv.config.AppConstants.serverHosts).indexOf(chosen) > 0);
        assertEquals(chosen, net.drarevex.fetvod.tv.config.AppConstants.defaultServerHost);
        tv.press("ENTER");
        assertEquals(Integer.valueOf(0), tv.exitStatus);
    }
}
