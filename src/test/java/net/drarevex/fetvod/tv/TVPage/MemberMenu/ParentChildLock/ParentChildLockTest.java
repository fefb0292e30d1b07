/*
 * Covers the parental lock for m1001: setting a PIN and a level, refusing a mistyped PIN, and
 * resetting a forgotten PIN with a code. lockSettings can store a PIN in UserPrefs before the app
 * starts, then opens the lock tile. pin presses the digits as key names, walks TO_OK and presses
 * OK. The chosen level is kept in UserPrefs and sent as ratingLock on later want/list calls, which
 * filter the member's rows.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import backend.Backend;

/** Parental-lock settings and the forgotten-PIN reset. */
@RunWith(RobolectricTestRunner.class)
public class ParentChildLockTest {
    private static final Duration SECOND = Duration.ofSeconds(1);
    /** From a keypad's first key to its OK key. */
    private static final String[] TO_OK = {"DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT"};

    /** Alice's member page, then the parental-lock tile (the third). */
    private static Tv lockSettings(String storedPin) {
        // The PIN is written before the Tv is built, so the lock page finds it; null leaves none
        // stored, so a new PIN is set.
        Context app = RuntimeEnvironment.getApplication();
        if (storedPin != null) UserPrefs.setAdultLockPassword(app, storedPin);
        return new Tv().signIn("m1001").home().press("UP").waitFor(SECOND).press("RIGHT", "RIGHT", "RIGHT", "ENTER").waitFor(SECOND);
    }

    private static Tv pin(Tv tv, String digits) {
        for (char digit : digits.toCharArray()) tv.press(String.valueOf(digit));
        // TO_OK starts from the keypad's first key after the digits, then ENTER presses OK.
        return tv.press(TO_OK).press("ENTER").waitFor(SECOND);
    }

    @Test
    public void aNewPinAndALockLevelPutTheLevelOnTheListCalls() {
        // The extra three seconds let the page that follows the new PIN settle before the next
        // presses.
        Tv tv = pin(lockSettings(null), "1234").waitFor(Duration.ofSeconds(3));
        assertEquals("1234", UserPrefs.getAdultLockPassword(tv.activity()));

        // ENTER opens the level choice, two DOWNs and ENTER pick level 2, and two BACKs return to
        // the member page, which reloads its rows.
        tv.press("ENTER").waitFor(SECOND).press("DOWN", "DOWN", "ENTER").press("BACK", "BACK").waitFor(SECOND);

        assertEquals(2, UserPrefs.getParentChildLockLevel(tv.activity()));
        List<Backend.Request> wants = tv.backend.requests("want/list");
        // Only the latest want/list is checked, because the earlier calls were made before the
        // level was set.
        assertEquals("2", wants.get(wants.size() - 1).param("ratingLock"));
        // rating 3 (PG-15) is locked at level 2: Night Runner leaves the history row
        assertFalse(tv.texts(), tv.texts().contains("Night Runner"));
        assertTrue(tv.texts(), tv.texts().contains("Tea House Stories"));
    }

    @Test
    public void aMistypedPinIsRefused() {
        Tv tv = pin(lockSettings("1234"), "9999");

        assertTrue(tv.texts(), tv.texts().contains("Wrong password"));
        // The mistyped PIN leaves the page locked.
        assertFalse(((ParentChildLockActivity) tv.activity()).unlocked);
    }

    @Test
    public void aForgottenPinIsResetWithTheCodeOnThePhone() {
        // From the first key, TO_OK and one DOWN reach the forgotten-PIN button below OK.
        Tv tv = lockSettings("1234").press(TO_OK).press("DOWN", "ENTER").waitFor(SECOND);
        // the code keypad takes its digits from its keys: 1 3 5 7 9 0 (another member's code), then OK
        tv.press("ENTER", "RIGHT", "RIGHT", "ENTER", "DOWN", "LEFT", "ENTER", "DOWN", "LEFT", "ENTER",
                "RIGHT", "RIGHT", "ENTER", "DOWN", "LEFT", "ENTER", "RIGHT", "ENTER").waitFor(SECOND);
        // A code that belongs to another member is refused with "(2101)".
        assertTrue(tv.texts(), tv.texts().contains("(2101)"));

        // once the message has gone: Clear six times, then Alice's own code 2 4 6 8 1 0
        tv.waitFor(Duration.ofSeconds(3)).press("LEFT", "LEFT", "ENTER", "ENTER", "ENTER", "ENTER", "ENTER", "ENTER", "UP", "UP", "UP", "RIGHT", "ENTER",
                "DOWN", "LEFT", "ENTER", "RIGHT", "RIGHT", "ENTER", "DOWN", "LEFT", "ENTER", "UP", "UP", "LEFT", "ENTER",
                "DOWN", "DOWN", "DOWN", "RIGHT", "ENTER", "RIGHT", "ENTER").waitFor(SECOND);
        // Index 1: the first reset/code request carried the refused code, and the second carries
        // the member's own code.
        assertEquals("246810", tv.backend.requests("reset/code").get(1).param("code"));

        // After the reset a new PIN is typed, and it replaces 1234.
        pin(tv, "5678");
        assertEquals("5678", UserPrefs.getAdultLockPassword(tv.activity()));
    }
}
