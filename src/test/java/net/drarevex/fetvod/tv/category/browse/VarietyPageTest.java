/*
 * Robolectric tests of the variety page that is reached six rows down from the home screen. The
 * first test picks a style under the Region tab and checks both the search request the app sends
 * and the titles left on screen. The second test marks the "show" menu as 18-plus before the app
 * loads its menu, then answers the age gate and expects the front page instead.
 */
package net.drarevex.fetvod.tv.category.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendFragment;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class VarietyPageTest {
    @Test
    public void aStyleOfATabNarrowsTheVarietyPage() {
        Tv tv = new Tv().home().press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN");
        // Both the Region tab and an unfiltered title must be on screen before any filter is
        // chosen, so a later absence means something.
        assertTrue(tv.texts(), tv.texts().contains("Region") && tv.texts().contains("Sing Off"));

        // the Region tab, then its second style: Korea
        tv.press("RIGHT", "RIGHT").waitFor(Duration.ofSeconds(1)).press("DOWN", "RIGHT").waitFor(Duration.ofSeconds(2));
        List<Backend.Request> asked = tv.backend.requests("category/search/v2.0");
        // Only the newest search request is checked, because each tab or style change sends
        // another one.
        assertEquals("4", asked.get(asked.size() - 1).param("areaIds"));
        assertTrue(tv.texts(), tv.texts().contains("Idol Camp") && !tv.texts().contains("Sing Off"));
    }

    @Test
    public void underEighteenAtTheAgeGateLeavesTheHiddenPageForTheFrontPage() throws Exception {
        Tv tv = new Tv();
        // The menu data is changed before home() loads it, so the app sees the variety page as
        // 18-plus from the start.
        JSONObject variety = backend.Data.find(tv.backend.data.array("menus.json"), "alias", "show");
        variety.put("is18Plus", true);
        tv.home().press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN");
        assertTrue(tv.texts(), tv.texts().contains("Under 18"));

        tv.press("RIGHT", "ENTER");
        // After the answer, neither the gate's prompt nor the page's titles may remain.
        assertFalse(tv.texts(), tv.texts().contains("Under 18") || tv.texts().contains("Sing Off"));
        assertTrue(((MainActivity) tv.activity()).getRowsFragment() instanceof RecommendFragment);
    }
}
