/*
 * Drives the home screen by remote keys to the channel row and checks where each kind of viewer
 * ends up. A member's channel open reaches the player and makes its requests, while a guest and a
 * member without the package stay on the home screen with a prompt. A type 4 live event adds one
 * device check when the channel row is reached. The item helper finds a list row by its text, so
 * the programme guide can be clicked without key navigation.
 */
package net.drarevex.fetvod.tv.TVPlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.TVPage.Recommend.CabinetMoreActivity;
import net.drarevex.fetvod.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelTest {
    /** The item of a list showing this text, or null. */
    private static View item(View view, String text) {
        // Depth-first search: contentEquals compares the shown CharSequence, which may be styled
        // text, by its characters. On a match the walk climbs to the nearest clickable ancestor,
        // because the row, not its label, takes performClick.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view;
        }
        // Leaf views fail the instanceof test and skip the loop, so they return null. The first
        // match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = item(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aChannelOpensInThePlayerAndItsGuideLinksBackToTheApp() {
        // Two DOWN presses bring the channel row on screen, and both channel names must show
        // before the test goes on.
        Tv tv = new Tv().home().press("DOWN", "DOWN");
        assertTrue(tv.texts(), tv.texts().contains("News 24") && tv.texts().contains("Kids Fun"));

        tv.press("RIGHT", "RIGHT", "RIGHT", "ENTER");
        assertTrue(tv.activity() instanceof TVPlayActivity);
        assertEquals("9303", tv.backend.requests("streaming/get").get(0).param("streamingId"));
        assertEquals("303", tv.backend.requests("program/list").get(0).param("channelId"));
        assertEquals(1, tv.backend.requests("now/get").size());

        // behind the player's licence error, by the test's own hand: the guide of player menu item 7
        tv.dialog().dismiss();
        TVPlayActivity player = (TVPlayActivity) tv.activity();
        // The guide dialog is opened by calling show() directly. The one-second wait lets its
        // programme list load before its texts are read.
        player.scheduler.show();
        tv.waitFor(java.time.Duration.ofSeconds(1));
        assertTrue(tv.texts(), tv.texts().contains("Family Night"));
        // The search covers only the dialog's own window, not the player behind it, and clicking
        // the programme row must leave the player for CabinetMoreActivity.
        item(player.scheduler.getWindow().getDecorView(), "Family Night").performClick();
        tv.waitFor(java.time.Duration.ofSeconds(1));
        assertTrue(tv.activity() instanceof CabinetMoreActivity);
        assertTrue(tv.texts(), tv.texts().contains("Family Night") && tv.texts().contains("Tea House Stories"));
    }

    @Test
    public void aGuestIsAskedToLogInForAPayChannel() {
        Tv tv = new Tv().home().press("DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER");
        assertTrue(tv.activity() instanceof MainActivity);
        assertTrue(tv.texts(), tv.texts().contains("This is a pay channel. Please log in first."));
    }

    @Test
    public void aMemberWithoutThePackageIsShownWhereToBuyIt() {
        Tv tv = new Tv().signIn("m1002").home().press("DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER");
        assertTrue(tv.activity() instanceof MainActivity);
        assertTrue(tv.texts(), tv.texts().contains("Scan the code to see the plans"));
    }

    @Test
    public void aLiveEventOfType4ChecksTheDeviceWhenTheChannelsOpen() throws Exception {
        Tv tv = new Tv();
        // eventType is set before home(), so the start already sees a type 4 event. The count
        // taken after home() is the baseline, so only the move to the channel row is counted.
        tv.backend.set("eventType", "4");
        tv.home();
        int checks = tv.backend.requests("specialEvent/channel").size();
        tv.press("DOWN", "DOWN");
        assertEquals(checks + 1, tv.backend.requests("specialEvent/channel").size());
        assertFalse(tv.texts(), tv.texts().isEmpty());
    }
}
