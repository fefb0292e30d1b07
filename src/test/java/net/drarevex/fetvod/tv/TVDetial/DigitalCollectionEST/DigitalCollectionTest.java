package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.Tv;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Data;

@RunWith(RobolectricTestRunner.class)
public class DigitalCollectionTest {
    /** The member page of m1001, focus on the first title of its digital-collection row. */
    static Tv collection() {
        // LEFT, UP and ENTER open the member page from home; RIGHT and four DOWNs then bring the
        // focus to the first title of the collection row.
        Tv tv = new Tv().signIn("m1001").home().press("LEFT", "UP", "ENTER").waitFor(Duration.ofSeconds(2));
        return tv.press("RIGHT", "DOWN", "DOWN", "DOWN", "DOWN");
    }

    @Test
    public void anOwnedTitleOpensFromTheRowToWatch() {
        Tv tv = collection().press("ENTER").waitFor(Duration.ofSeconds(1));

        assertTrue(tv.activity() instanceof ESTDetialActivity);
        assertEquals("105", tv.backend.requests("estcontent/get").get(0).param("contentId"));
        assertTrue(tv.texts(), tv.texts().contains("Paper Kingdom | Paper Kingdom | 2020"));
        assertTrue(tv.texts(), tv.texts().contains("| Watch | Trailer | More information"));
        // owned for good (its package has no end date): Watch opens the player
        tv.press("ENTER").waitFor(Duration.ofSeconds(2));
        assertTrue(tv.texts(), tv.activity() instanceof net.drarevex.fetvod.tv.TVPlay.TVPlayActivity);
    }

    @Test
    public void orderingAPreOrderedTitleSaysItIsOrdered() {
        // RIGHT picks the row's second title, content 121; on its page one RIGHT reaches the order
        // button, where the title without Watch has it one step closer than the owned one.
        Tv tv = collection().press("RIGHT", "ENTER").waitFor(Duration.ofSeconds(1)).press("RIGHT", "ENTER");

        assertEquals("121", tv.backend.requests("packageMenuTV/list").get(0).param("contentId"));
        assertTrue(tv.texts(), tv.texts().contains("Coming soon | You have pre-ordered this item."));
    }

    /** Not owned (taken out of the member's titles after the row showed): the packages that sell it open the purchase. */
    @Test
    public void orderingATitleNotOwnedOffersItsPackages() throws Exception {
        Tv tv = collection();
        // Removing the first owned title after the row is built leaves the row showing it while
        // the page treats it as not owned.
        titles(tv).remove(0);
        tv.press("ENTER").waitFor(Duration.ofSeconds(1)).press("RIGHT", "RIGHT", "ENTER");

        assertTrue(tv.texts(), tv.texts().contains("Paper Kingdom | $350 | Keep this film in your digital collection."));
    }

    @Test
    public void orderingATitleNotOnSaleIsRefused() throws Exception {
        Tv tv = collection();
        titles(tv).remove(0);
        // An empty packageIds leaves no package that sells 105, so the refusal shows and no price
        // does.
        Data.find(tv.backend.data.array("catalogue.json"), "contentId", "105").put("packageIds", new JSONArray());
        tv.press("ENTER").waitFor(Duration.ofSeconds(1)).press("RIGHT", "RIGHT", "ENTER");

        assertTrue(tv.texts(), tv.texts().contains("This title is not on sale."));
        assertFalse(tv.texts().contains("$350"));
    }

    static JSONArray titles(Tv tv) throws Exception {
        // getJSONArray throws if m1001 has no ests, unlike optJSONArray in the detail tests.
        return Data.find(tv.backend.data.array("members.json"), "memberId", "m1001").getJSONArray("ests");
    }
}
