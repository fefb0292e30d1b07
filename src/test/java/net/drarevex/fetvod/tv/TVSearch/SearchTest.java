/*
 * Drives search through each of its entry points: the menu's search orb with a spoken keyword,
 * keys typed in the search bar, the system's voice-search intent and the system search
 * suggestions. Tv.spoken is the answer the voice prompt gets when the orb opens it. The assertions
 * read the search requests the backend recorded and the visible texts. One test adds thirty
 * catalogue copies before the home page loads, so the results overflow a row and the more grid
 * must page them.
 */
package net.drarevex.fetvod.tv.TVSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** The search orb of the menu; what the user says at the voice prompt it opens with. */
    public static Tv search(Tv tv, String spoken) {
        // Set before the orb is pressed, because the prompt opens with the orb. With null the page
        // shows its popular and recent searches instead of results, which the typed-keyword test
        // relies on.
        tv.spoken = spoken;
        return tv.press("LEFT", "UP", "UP", "ENTER").waitFor(Duration.ofSeconds(2));
    }

    @Test
    public void aSpokenKeywordShowsOneRowPerTypeAndAResultOpensTheDetailPage() {
        Tv tv = search(new Tv().home(), "korean");

        assertTrue(tv.activity() instanceof TVSearchActivity);
        assertEquals("korean", tv.backend.requests("searchTag/list/v2.0").get(0).param("keyword"));
        assertTrue(tv.texts(), tv.texts().contains("Movies(4) | Last Train North"));
        assertTrue(tv.texts(), tv.texts().contains("Series(5) | Seoul Signal"));
        tv.press("ENTER");
        assertTrue(tv.activity() instanceof DetialActivity);
    }

    @Test
    public void aTypedKeywordIsSearchedAndKeptAsARecentSearch() {
        Tv tv = search(new Tv().home(), null);
        // No keyword was spoken, so the page opens on the popular searches.
        assertTrue(tv.texts(), tv.texts().contains("Popular searches | korean | family"));

        // up to the search bar, right to its text field
        tv.press("UP", "UP", "RIGHT", "K", "I", "T", "C", "H", "E", "N", "NUMPAD_ENTER").waitFor(Duration.ofSeconds(1));
        assertTrue(tv.texts(), tv.texts().contains("Shows(1) | Kitchen Battle"));
        // BACK leaves the search page, and when it reopens, the keyword typed above appears among
        // the recent searches.
        search(tv.press("BACK"), null);
        assertTrue(tv.texts(), tv.texts().contains("Recent search | kitchen"));
    }

    /** The system's voice search names a channel: the live page plays it. */
    @Test
    public void aSpokenChannelNameOpensTheChannel() {
        // Sent straight to the app, not through the orb. The keyword goes to the tag search and,
        // since it matches a channel, the app asks for that channel's stream.
        Tv tv = new Tv().home().send(new Intent("com.friday.tvapp").putExtra("KeyWord", "News").putExtra("SpeechRecognition", true));

        assertEquals("News", tv.backend.requests("searchTag/list/v2.0").get(0).param("keyword"));
        assertEquals("9301", tv.backend.requests("streaming/get").get(0).param("streamingId"));
        assertTrue(tv.texts(), tv.texts().contains("News 24"));
    }

    @Test
    public void aKeywordWithoutMatchesFallsBackToRecommendations() {
        Tv tv = search(new Tv().home(), "zebra");

        // No content search is requested for a keyword without matches, and the category search
        // runs once to fill the fallback.
        assertTrue(tv.backend.requests("content/search/v2.0").isEmpty());
        assertEquals(1, tv.backend.requests("category/search/v2.0").size());
        assertTrue(tv.texts(), tv.texts().contains("No results for zebra"));
    }

    /** More results than a row holds: the more card opens the grid, which asks for pages of 24 as focus reaches its end. */
    @Test
    public void theMoreCardPagesTheResultsByTwentyFour() throws Exception {
        // The catalogue is changed before home() so that every request made afterwards sees the
        // added titles.
        Tv tv = new Tv();
        JSONArray catalogue = tv.backend.data.array("catalogue.json");
        for (int i = 1; i <= 30; i++) {
            // Each copy clones the first entry through its JSON text so that it keeps every field,
            // then takes the ids 1001 to 1030 and the names Sequel 1 to Sequel 30.
            catalogue.put(new JSONObject(catalogue.getJSONObject(0).toString()).put("contentId", 1000 + i)
                    .put("chineseName", "Sequel " + i).put("englishName", "Sequel " + i));
        }
        // Seven RIGHT presses move along the result row to the more card at its end.
        search(tv.home(), "sequel").press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER");
        assertTrue(tv.activity() instanceof SearchMoreActivity);
        assertTrue(tv.texts(), tv.texts().contains("Movies(30)"));

        tv.press("DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN").waitFor(Duration.ofSeconds(1));
        List<Backend.Request> pages = tv.backend.requests("content/search/v2.0");
        // The request at index 1 asks for 24 titles, and the one at index 2 starts at offset 24,
        // so titles 25 to 30 come from the third request, and that is why Sequel 30 is shown.
        assertEquals(3, pages.size());
        assertEquals("24", pages.get(1).param("length"));
        assertEquals("24", pages.get(2).param("offset"));
        assertTrue(tv.texts(), tv.texts().contains("Sequel 30"));
    }

    @Test
    public void theSystemSearchListsChannelsAndTitlesAndAChosenTitleOpens() {
        Tv tv = new Tv().home();
        // suggest returns each suggestion as a string array whose first element is its shown name;
        // the channel comes first, before the titles.
        List<String[]> rows = tv.suggest("kitchen");

        assertEquals("News 24", rows.get(0)[0]);
        assertEquals(4, rows.size());
        assertEquals("Kitchen Battle", rows.get(3)[0]);
        // pick opens the chosen suggestion as the system would, and the detail page then asks for
        // that title's id.
        tv.pick(rows.get(3)).waitFor(Duration.ofSeconds(2));
        assertTrue(tv.activity() instanceof DetialActivity);
        assertEquals("401", tv.backend.requests("content/get").get(0).param("contentId"));
    }
}
