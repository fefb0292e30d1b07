/*
 * Tests of the movie category page, three menu steps down from home, and of a cabinet's more page
 * and the filtered category grid. They read results from the last request sent to a path, and they
 * drive the filters by clicking views directly. One test checks that the rating lock goes out as
 * ratingLock on every list call the page makes.
 */
package net.drarevex.fetvod.tv.TVPage.Category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.NewCategoryActivity;
import net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.RecommendCatrgoryMoreActivity;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CategoryPageTest {
    /** The home page's menu down to the movie page. */
    private static Tv moviePage(Tv tv) {
        return tv.home().press("DOWN", "DOWN", "DOWN");
    }

    /** Clicks the filter value shown with this text, as the user's ENTER on it does. */
    private static void choose(View view, String text) {
        // contentEquals compares the CharSequence from getText without turning it into a String
        // first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable()) clickable = (View) clickable.getParent();
            clickable.performClick();
        } else if (view instanceof ViewGroup) {
            // Recurses through every child, so every view showing the text is clicked, not just
            // the first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) choose(((ViewGroup) view).getChildAt(i), text);
        }
    }

    private static Backend.Request last(Tv tv, String path) {
        List<Backend.Request> asked = tv.backend.requests(path);
        // Throws when the path was never requested, because index -1 is out of range.
        return asked.get(asked.size() - 1);
    }

    @Test
    public void theMoviePageShowsItsRowsAndACabinetsMorePage() {
        Tv tv = moviePage(new Tv());
        assertTrue(tv.texts(), tv.texts().contains("Family Night"));

        tv.press("RIGHT", "DOWN", "DOWN", "DOWN");
        // Fifteen RIGHTs from the row's first item reach the entry whose ENTER opens the more page
        // for template 3.
        for (int i = 0; i < 15; i++) tv.press("RIGHT");
        tv.press("ENTER");
        assertTrue(tv.activity() instanceof RecommendCatrgoryMoreActivity);
        assertEquals("3", last(tv, "fcabinet/get").param("templateId"));
        assertTrue(tv.texts(), tv.texts().contains("Editors' Picks") && tv.texts().contains("Mountain Sky 4K"));
    }

    @Test
    public void theParentalLockLevelGoesWithEveryListCall() {
        UserPrefs.setAdultLock(RuntimeEnvironment.getApplication(), true);
        // Adult lock on, with the first two levels switched on; the page must then hide Late Night
        // and send ratingLock 1.
        UserPrefs.setParentChildLock(RuntimeEnvironment.getApplication(), "[{\"switchSet\":true},{\"switchSet\":true},{},{},{}]");
        Tv tv = moviePage(new Tv());

        assertFalse(tv.texts(), tv.texts().contains("Late Night"));
        for (String path : new String[] {"recommend/get", "new/get", "korean/list", "4kCounter/get", "cabinet/memberlist",
                "comingSoon/list", "frecommend/get", "fcabinet/list", "fcategoryFilter/list", "fsysMenu/list", "category/search/v2.0"}) {
            assertFalse(path, tv.backend.requests(path).isEmpty());
            for (Backend.Request request : tv.backend.requests(path)) assertEquals(path, "1", request.param("ratingLock"));
        }
    }

    @Test
    public void choosingFiltersNarrowsTheGridDownToNothing() {
        Tv tv = moviePage(new Tv()).press("RIGHT", "DOWN", "DOWN", "DOWN", "DOWN", "ENTER");
        assertTrue(tv.activity() instanceof NewCategoryActivity);
        // the quick filter chosen: the genre Action, one film
        assertEquals("1", last(tv, "category/search/v2.0").param("categoryIds"));
        assertTrue(tv.texts(), tv.texts().contains("Night Runner"));

        // Korea is clicked on top of the quick filter Action, so the search keeps categoryIds 1,
        // adds areaIds 4 and matches nothing.
        choose(tv.activity().getWindow().getDecorView(), "Korea");
        tv.waitFor(java.time.Duration.ofSeconds(1));
        assertEquals("4", last(tv, "category/search/v2.0").param("areaIds"));
        assertEquals("1", last(tv, "category/search/v2.0").param("categoryIds"));
        assertTrue(tv.texts(), tv.texts().contains("Oops, there is nothing here.") && !tv.texts().contains("Night Runner"));
    }
}
