/*
 * Checks the front page for a member and for a guest. The member gets the recommendation rows and
 * a history row whose poster opens its detail page; the guest gets no play/list call and reaches
 * the whole list through the row's more tile. contentId reads the poster the detail activity
 * received.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONObject;

import java.util.List;

import backend.Backend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrontPageTest {
    private static int contentId(Tv tv) throws Exception {
        // The poster arrives as a JSON string under posterExtraKey, and its contentId tells which
        // title was opened.
        return new JSONObject(tv.activity().getIntent().getStringExtra(DetialActivity.posterExtraKey)).getInt("contentId");
    }

    @Test
    public void theFrontPageShowsTheMembersRowsAndAPosterOpensItsDetailPage() throws Exception {
        Tv tv = new Tv().signIn("m1001").home();
        assertTrue(tv.texts(), tv.texts().contains("Ocean Deep 4K"));
        assertEquals(1, tv.backend.requests("userRecommend/list").size());

        // RIGHT enters the rows and three DOWNs reach the history row.
        tv.press("RIGHT", "DOWN", "DOWN", "DOWN");
        assertTrue(tv.texts(), tv.texts().contains("Watch history") && tv.texts().contains("Tea House Stories-"));
        tv.press("ENTER");
        assertTrue(tv.activity() instanceof DetialActivity);
        assertEquals(201, contentId(tv));
    }

    @Test
    public void aGuestGetsNoHistoryRowAndTheMoreTileOpensTheWholeList() {
        Tv tv = new Tv().home();
        // No play/list request for a guest, so no history row is built.
        assertTrue(tv.backend.requests("play/list").isEmpty());

        // Sixteen RIGHTs pass the row's posters to its more tile.
        for (int i = 0; i < 16; i++) tv.press("RIGHT");
        tv.press("ENTER");
        assertTrue(tv.activity() instanceof RecommendMoreActivity);
        List<Backend.Request> asked = tv.backend.requests("recommend/get");
        // The last recommend/get, the more page's, asks with isMore "true".
        assertEquals("true", asked.get(asked.size() - 1).param("isMore"));
        assertTrue(tv.texts(), tv.texts().contains("Tea House Stories"));
    }
}
