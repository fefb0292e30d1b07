/*
 * Signs in m1001 and checks the member page: what it loads and shows, the deep link into its
 * lists, the account page's plans, and deleting a history entry. memberPage is the shared start,
 * so every key path counts from the page's first card. Each check reads the backend's recorded
 * requests and the joined screen texts.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData.AccountActivity;
import net.drarevex.fetvod.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The member page, the account page and the member's lists. */
@RunWith(RobolectricTestRunner.class)
public class MemberPageTest {
    private static final Duration SECOND = Duration.ofSeconds(1);

    /** Alice signed in, on her member page (UP to "Member", RIGHT into the page). */
    private static Tv memberPage() {
        // The wait lets the page's calls finish before RIGHT moves into it.
        return new Tv().signIn("m1001").home().press("UP").waitFor(SECOND).press("RIGHT");
    }

    @Test
    public void theMemberPageShowsTheMemberAndHerLists() {
        Tv tv = memberPage().press("DOWN", "DOWN");

        // Each list is requested exactly once; a second call would mean the page loaded twice.
        assertEquals(1, tv.backend.requests("member/get").size());
        assertEquals(1, tv.backend.requests("memberPackage/list").size());
        String texts = tv.texts();
        assertTrue(texts, texts.contains("Account: 0912000111"));
        assertTrue(texts, texts.contains("Watch history | Tea House Stories-Ep. 2/10min"));
        assertTrue(texts, texts.contains("Favourites | The Harbour Light"));
        assertTrue(texts, texts.contains("Reminders | Spring Letters"));
    }

    @Test
    public void aLinkToTheMemberPagesOpensTheAccountAndTheLists() {
        Tv tv = new Tv().signIn("m1001").home();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);

        // The copy of link carries linkType "15" with linkValue "4"; this pair must open
        // MoreActivity on the watch history.
        tv.send(new Intent(link).putExtra("linkType", "15").putExtra("linkValue", "4")).waitFor(SECOND);

        assertTrue(tv.texts(), tv.activity() instanceof MoreActivity && tv.texts().contains("Watch history | Tea House Stories"));
    }

    @Test
    public void theAccountPageListsThePlansInUse() {
        Tv tv = memberPage().press("ENTER").waitFor(SECOND);

        assertTrue(tv.activity() + tv.texts(), tv.activity() instanceof AccountActivity);
        // The plan period spans two lines: start date and "~", a newline, then the end date.
        assertTrue(tv.texts(), tv.texts().contains("Movie Pass | 2024-01-01~\n2099-12-31"));
        assertTrue(tv.texts(), tv.texts().contains("Digital collection | Paper Kingdom (to own)"));
    }

    @Test
    public void theHistoryPageDeletesAnEntry() {
        // DOWN and three RIGHTs reach the history row's more card, which opens MoreActivity.
        Tv tv = memberPage().press("DOWN", "RIGHT", "RIGHT", "RIGHT", "ENTER").waitFor(SECOND);
        // The fragment is read so the listener below can be given its adapter's poster directly.
        MemberMoreFragment page = ((MoreActivity) tv.activity()).moreFragment;
        assertTrue(tv.texts(), tv.texts().contains("Night Runner") && tv.texts().contains("Seoul Signal"));

        // a long press on a poster opens the delete dialog only in a debug build: the test calls its listener
        new PosterClickListener(page, MoreActivity.HISTORY).onItemClick(null, (Poster) page.rowsAdapter.get(1));
        // DOWN then ENTER confirms the delete in the dialog the listener opened.
        tv.press("DOWN", "ENTER").waitFor(SECOND);

        // The poster at index 1 has play id 9002, and only that id is sent.
        assertEquals("9002", tv.backend.requests("play/delete").get(0).param("playIds"));
        assertFalse(tv.texts(), tv.texts().contains("Night Runner"));
        // The other entry stays, so only the chosen entry was removed.
        assertTrue(tv.texts(), tv.texts().contains("Seoul Signal"));
    }
}
