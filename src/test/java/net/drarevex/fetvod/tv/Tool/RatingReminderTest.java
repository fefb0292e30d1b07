/*
 * Drives the exit prompt from the home page with remote keys. BACK shows the rating reminder, and
 * Rate records a view intent whose data names the app's package as docId while leaving the
 * reminder setting unticked. Ticking the box before No thanks sets the setting and keeps the
 * reminder away at the next BACK.
 */
package net.drarevex.fetvod.tv.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RatingReminderTest {
    @Test
    public void theExitPromptAsksForARatingAndRateOpensTheStoresReviewPage() {
        Tv tv = new Tv().home().press("BACK");

        assertTrue(tv.dialog() instanceof RatingReminder);
        // from the "do not remind me again" box down to the buttons, right to Rate
        tv.press("DOWN", "RIGHT", "RIGHT", "ENTER");
        // Rate starts no activity of the app, so its intent is the last one follow() recorded in
        // startedOutside.
        Intent review = tv.startedOutside.get(tv.startedOutside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertTrue(review.getDataString(), review.getDataString().contains("docId=net.drarevex.fetvod.tv"));
        assertFalse(SettingsPrefs.isRemindRatingChecked(tv.activity()));
    }

    @Test
    public void onceTickedItStaysAway() {
        Tv tv = new Tv().home().press("BACK");
        // tick the box, then No thanks
        tv.press("ENTER", "DOWN", "LEFT", "LEFT", "ENTER").waitFor(Duration.ofSeconds(4));

        assertTrue(SettingsPrefs.isRemindRatingChecked(tv.activity()));
        tv.press("BACK");
        // Passes both when no dialog shows and when some other dialog does.
        assertTrue(tv.dialog() == null || !(tv.dialog() instanceof RatingReminder));
    }
}
