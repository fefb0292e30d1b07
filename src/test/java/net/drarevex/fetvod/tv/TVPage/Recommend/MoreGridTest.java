/*
 * Opens a cabinet's grid as its deep link would, then scrolls it. Scrolling down loads titles in
 * pages of 24 until all 37 are in, and ENTER on a title opens the detail page.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoreGridTest {
    @Test
    public void aCabinetsGridPagesToItsLastPageAndOpensTheDetailPage() {
        // as the deep link to a cabinet (linkType 14) opens it
        Tv tv = new Tv().home().send(new Intent(RuntimeEnvironment.getApplication(), CabinetMoreActivity.class)
                .putExtra(CabinetMoreActivity.KEY_CABINET_ID, "3"));
        assertTrue(tv.texts(), tv.texts().contains("Editors' Picks"));

        // Eight DOWNs reach the grid's lower rows, which triggers the next page's load.
        for (int i = 0; i < 8; i++) tv.press("DOWN");
        List<String> offsets = new ArrayList<>();
        // Each cabinet/get is logged as offset+length, in call order.
        for (Backend.Request request : tv.backend.requests("cabinet/get")) offsets.add(request.param("offset") + "+" + request.param("length"));
        // 37 titles: a second page from 24, and no third
        assertEquals(List.of("0+24", "24+24"), offsets);

        // ENTER opens the focused title.
        tv.press("ENTER");
        assertTrue(tv.activity() instanceof DetialActivity);
    }
}
