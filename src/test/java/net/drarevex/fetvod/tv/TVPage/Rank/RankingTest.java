/*
 * Checks that the home page's rankings row shows its ten entries and that its more card, past
 * them, opens RankMoreActivity for ranking 1 with ranks beyond the tenth.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    @Test
    public void theRankingsRowsOpenTheWholeRankingFromTheirMoreCard() {
        Tv tv = new Tv().home().press("DOWN");
        assertTrue(tv.texts(), tv.texts().contains("Top 10 Films") && tv.texts().contains("Ocean Deep 4K"));

        tv.press("RIGHT");
        // RIGHT entered the row; ten more RIGHTs pass the ten entries and land on the more card.
        for (int i = 0; i < 10; i++) tv.press("RIGHT");
        tv.press("ENTER");
        assertTrue(tv.activity() instanceof RankMoreActivity);
        assertEquals("1", tv.backend.requests("ranking/get").get(0).param("rankingId"));
        // Two DOWNs scroll the grid so the later ranks appear.
        tv.press("DOWN", "DOWN");
        // the whole ranking: past the row's ten
        assertTrue(tv.texts(), tv.texts().contains("| 11 |"));
    }
}
