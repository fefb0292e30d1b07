/*
 * Checks the campaign redeem flow in two ways. A guest opens the campaign from the menu, agrees to
 * the terms, logs in with a TV code and redeems, after which the backend data hold the granted
 * package and the campaign's serials. For a signed-in member, redeem() builds the exchange dialogs
 * directly, so each answer of the redeem request can be matched to its own dialog text.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.drarevex.fetvod.tv.TestBackend;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.AdPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Data;

/** The number exchange of an ad campaign and its answer codes. */
@RunWith(RobolectricTestRunner.class)
public class NumberExchangeTest {
    private static final Duration SECOND = Duration.ofSeconds(1);

    @Test
    public void aGuestAgreesLogsInWithTheTvCodeAndRedeemsTheCampaign() throws Exception {
        Tv tv = new Tv();
        // Set before home() so the start-up already sees campaign 31 and shows the Redeem entry in
        // the menu.
        tv.backend.set("campaign", "31");
        tv.home();
        assertTrue(tv.texts(), tv.texts().contains("Redeem a code | Member | Featured"));

        // the menu entry (UP, UP, ENTER): the campaign; Redeem: the notes, and the terms over them
        tv.press("UP").waitFor(SECOND).press("UP").waitFor(SECOND).press("ENTER").waitFor(SECOND).press("ENTER");
        assertTrue(tv.dialog() instanceof AgreeTermsDialog);
        // Agree, then Next (TAB: the focus a TV gives the button the dialog asks for)
        tv.press("RIGHT", "ENTER");
        assertTrue(tv.texts(), tv.texts().contains("I have read and agree to the terms | Next"));
        tv.press("TAB", "ENTER");
        assertTrue(tv.dialog() instanceof TvCodeResultDialog);
        tv.press("1", "3", "5", "7", "9", "0", "DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER");

        // The first redeem request carries the campaign id as activityId.
        assertEquals("31", tv.backend.requests("serialNumberTV/redeem").get(0).param("activityId"));
        assertTrue(tv.texts(), tv.texts().contains("Redeemed"));
        // Data.find looks the member up by memberId in the backend's members list to check what
        // the redeem granted.
        JSONObject ben = Data.find(tv.backend.data.array("members.json"), "memberId", "m1002");
        assertEquals("p-drama", ben.getJSONArray("packages").getJSONObject(0).getString("packageId"));
        assertEquals(2, Data.find(tv.backend.data.object("purchase.json").getJSONArray("campaigns"), "activityId", "31")
                .getJSONArray("serials").length());
    }

    /** A member's redeem (NoPayCallback, as the exchange dialog's Next makes it) of a campaign: what shows. */
    private static String redeem(Tv tv, int activityId) {
        Activity activity = tv.activity();
        // Only the campaign id changes between calls; the other saved fields stay empty or false.
        AdPrefs.saveCampaign(activity, activityId, "", "", false, false);
        // An AdDialog with an empty onAdClosed, used only as the campaign the listener is given.
        AdDialog campaign = new AdDialog(activity) {
            @Override
            public void onAdClosed() {
            }
        };
        // Building the callback sends the redeem, as the exchange dialog's Next does; the object
        // itself is not kept, because the dialog it shows is read below.
        new NoPayCallback(new ExchangeConfirmDialog(new OpenExchangeListener(campaign, activity), activity), activity);
        TestBackend.settle(tv.backend);
        StringBuilder shown = new StringBuilder();
        // Reads only the answer dialog's window, not the activity behind it; texts() puts " | "
        // before each text, so "Redeemed" and "OK" give " | Redeemed | OK".
        Tv.texts(tv.dialog().getWindow().getDecorView(), shown);
        // ENTER presses OK and closes the dialog, so the next call reads its own dialog.
        tv.press("ENTER");
        return shown.toString();
    }

    @Test
    public void eachAnswerCodeShowsItsMessage() {
        Tv tv = new Tv().signIn("m1002").home();

        assertEquals(" | Redeemed | OK", redeem(tv, 31));
        String website = "\nRedeem the code on the website instead.";
        // A second redeem of campaign 31 by the same member gets the already-used answer.
        assertEquals(" | This code has already been used" + website + " | OK", redeem(tv, 31));
        assertEquals(" | This code is not valid" + website + " | OK", redeem(tv, 99));
        assertEquals(" | This code has expired" + website + " | OK", redeem(tv, 30));
        assertEquals(" | This code is not valid yet" + website + " | OK", redeem(tv, 33));
        assertEquals(" | The code could not be redeemed" + website + " | OK", redeem(tv, 34));
        // a campaign that renews as a paid plan, for a member with no payment method
        assertEquals(" | No payment method is available. | OK", redeem(tv, 32));
        assertFalse(tv.backend.requests("serialNumberTV/redeem").isEmpty());
    }
}
