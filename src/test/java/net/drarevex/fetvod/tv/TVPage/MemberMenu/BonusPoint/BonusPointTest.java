package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.TestAppController;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Data;

/** Bonus points and gifts. */
@RunWith(RobolectricTestRunner.class)
public class BonusPointTest {
    private static final Duration SECOND = Duration.ofSeconds(1);

    /** Alice on the bonus-point page (the second tile of her member page), with the given points. */
    private static Tv bonusPage(int points) throws Exception {
        Tv tv = new Tv().signIn("m1001");
        // Points are written before home(), so the page reads them on its first load.
        Data.find(tv.backend.data.array("members.json"), "memberId", "m1001").put("points", points);
        return tv.home().press("UP").waitFor(SECOND).press("RIGHT", "RIGHT", "ENTER").waitFor(SECOND);
    }

    /** The gift shop tab, then the popcorn voucher's exchange page. */
    private static Tv exchangePage(Tv tv) {
        return tv.press("RIGHT").waitFor(SECOND).press("RIGHT").waitFor(SECOND).press("DOWN", "ENTER").waitFor(SECOND);
    }

    @Test
    public void theNewsAndCollectTabsOpenTheirEvents() throws Exception {
        Tv tv = bonusPage(1200);
        assertTrue(tv.texts(), tv.texts().contains("1200") && tv.texts().contains("Double points weekend"));

        tv.press("DOWN", "ENTER").waitFor(SECOND);
        assertTrue(tv.activity() instanceof PointsNewsInfoActivity);
        assertTrue(tv.texts(), tv.texts().contains("Finish any film or episode"));

        tv.press("BACK").waitFor(SECOND).press("UP", "RIGHT").waitFor(SECOND).press("DOWN", "ENTER").waitFor(SECOND);
        assertTrue(tv.activity() instanceof PointsCollectInfoActivity);
        assertTrue(tv.texts(), tv.texts().contains("Three series watched to the last episode"));
    }

    @Test
    public void anExchangeWithEnoughPointsLowersThePoints() throws Exception {
        Tv tv = exchangePage(bonusPage(1200));
        assertTrue(tv.texts(), tv.texts().contains("Popcorn voucher"));

        // DOWN and ENTER twice raise the count to 2, sent as the count param, then RIGHT and ENTER
        // confirm; two vouchers costing 200 together take 1200 down to 1000.
        tv.press("DOWN", "ENTER", "DOWN", "ENTER").waitFor(SECOND).press("RIGHT", "ENTER").waitFor(SECOND);

        assertEquals("2", tv.backend.requests("bonusUsePresent/keepRequest").get(0).param("count"));
        assertTrue(tv.activity() instanceof PointsExchangeSuccessActivity);
        assertTrue(tv.texts(), tv.texts().contains("200") && tv.texts().contains("1000"));
        assertEquals(1000, Data.find(tv.backend.data.array("members.json"), "memberId", "m1001").getInt("points"));
        tv.press("BACK").waitFor(SECOND);
        assertTrue(tv.texts(), tv.texts().contains("現有紅利點數 1000 點"));
    }

    @Test
    public void aBandPagesOnAtItsFifteenthGift() throws Exception {
        // The gift list is edited through TestAppController's static backend before any page is
        // built, so the added copies are served from the first list call.
        JSONArray presents = TestAppController.backend.data.object("member.json").getJSONObject("bonus").getJSONArray("presents");
        // the 101-500 band: the cinema ticket and 16 more, two pages
        for (int i = 0; i < 16; i++) {
            // Each copy clones the gift at index 1, the cinema ticket, through its JSON text so
            // the original stays unchanged, then gets its own id and name.
            presents.put(new JSONObject(presents.getJSONObject(1).toString()).put("id", "p2-" + i).put("presentName", "Ticket " + i));
        }
        Tv tv = bonusPage(1200).press("RIGHT").waitFor(SECOND).press("RIGHT").waitFor(SECOND).press("DOWN", "DOWN").waitFor(SECOND);
        // Fourteen RIGHTs from the band's first gift land on its fifteenth, which asks for the
        // next page: the fifth bonusUsePresent/list call, with offset 15, showing Ticket 14.
        for (int i = 0; i < 14; i++) tv.press("RIGHT");
        tv.waitFor(SECOND);
        assertEquals("15", tv.backend.requests("bonusUsePresent/list").get(4).param("offset"));
        assertTrue(tv.texts(), tv.texts().contains("101-500點 | 450 點 | Ticket 14"));
    }

    @Test
    public void tooFewPointsRefuseTheExchange() throws Exception {
        // 80 points is below the voucher's price, so the page says so and confirming sends no keep
        // request.
        Tv tv = exchangePage(bonusPage(80));

        assertTrue(tv.texts(), tv.texts().contains("點數不足，無法進行兌換。"));
        tv.press("DOWN", "DOWN", "ENTER").waitFor(SECOND);
        assertTrue(tv.backend.requests("bonusUsePresent/keepRequest").isEmpty());
        assertFalse(tv.activity() instanceof PointsExchangeSuccessActivity);
    }

    @Test
    public void cancellingTheConfirmationGivesTheGiftsBack() throws Exception {
        // The confirmation's ENTER cancels it: exactly one keepCancel call, p1's stock back at 40
        // and the points still at 1200.
        Tv tv = exchangePage(bonusPage(1200)).press("DOWN", "DOWN", "ENTER").waitFor(SECOND).press("ENTER").waitFor(SECOND);

        assertEquals(1, tv.backend.requests("bonusUsePresent/keepCancel").size());
        assertEquals(40, Data.find(tv.backend.data.object("member.json").getJSONObject("bonus").getJSONArray("presents"), "id", "p1").getInt("countRemain"));
        assertEquals(1200, Data.find(tv.backend.data.array("members.json"), "memberId", "m1001").getInt("points"));
    }

    @Test
    public void aGiftOfTheMyGiftTabOpensItsPage() throws Exception {
        Tv tv = bonusPage(1200).press("RIGHT").waitFor(SECOND).press("RIGHT").waitFor(SECOND).press("RIGHT").waitFor(SECOND);
        assertTrue(tv.texts(), tv.texts().contains("Not used") && tv.texts().contains("序號:PC-7001"));

        tv.press("DOWN", "ENTER").waitFor(SECOND);

        assertTrue(tv.activity() instanceof PointsMyGiftInfoActivity);
        // The detail call names the gift by id p1, which is the popcorn voucher.
        assertEquals("p1", tv.backend.requests("bonusUsePresent/detail").get(0).param("id"));
        assertTrue(tv.texts(), tv.texts().contains("Popcorn voucher"));
    }
}
