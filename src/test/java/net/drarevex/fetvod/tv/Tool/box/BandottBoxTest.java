/*
 * Runs the app as the ba101 model, which the "model" system property holds for the whole class,
 * and checks three flows. First, the Plans entry loads the operator's payment page with the
 * member's ids. Second, a guest is sent to log in first and, once a running plan is found, is
 * refused a purchase. Third, the start-up permission check opens the service for a guest, binds
 * the member's UID after login and shuts the service once the backend marks the account closed.
 */
package net.drarevex.fetvod.tv.Tool.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TestBackend;
import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;
import net.drarevex.fetvod.tv.Tool.box.bandott.PurchaseWebViewActivity;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

/** A Bandott box (model ba101): the operator purchase and the box permission and UID binding. */
@RunWith(RobolectricTestRunner.class)
public class BandottBoxTest {
    @BeforeClass
    public static void bandottBox() {
        // Set once before any test of the class builds a Tv, and cleared afterwards so later test
        // classes run with no box model.
        System.setProperty("model", "ba101");
    }

    @AfterClass
    public static void noBox() {
        System.clearProperty("model");
    }

    private static final Duration SECOND = Duration.ofSeconds(1);

    /** The menu's "Plans" entry: UP to the menu, UP to the entry, ENTER (the page changes half a second later). */
    private static Tv plans(Tv tv) {
        // One second of clock after each step covers the half-second page change before the next
        // key is pressed.
        return tv.home().press("UP").waitFor(SECOND).press("UP").waitFor(SECOND).press("ENTER").waitFor(SECOND);
    }

    @Test
    public void plansOpenTheOperatorsPaymentPageForTheMember() {
        Tv tv = plans(new Tv().signIn("m1002"));

        assertTrue(tv.activity() instanceof PurchaseWebViewActivity);
        // The payment page is found among the recorded requests by its path; get() fails the test
        // with NoSuchElementException if it was never requested.
        Backend.Request page = tv.backend.requests().stream().filter(r -> r.path.endsWith("paymentMonOption.html")).findFirst().get();
        // Joining the three parameters lets one assertion, and its failure message, show all of
        // them at once.
        assertEquals("bd-30001 bdt-7f3a9c u1002", page.param("user_id") + " " + page.param("token") + " " + page.param("cp_customer"));
        assertTrue(tv.pages.toString(), tv.pages.get(0).contains("Plans for Ben Lin Pick a plan: All Access Monthly: NT$299"));
    }

    @Test
    public void aGuestLogsInFirstAndAMemberWithARunningPlanCannotPurchase() {
        Tv tv = plans(new Tv());
        assertTrue(tv.dialog() instanceof LoginAlertDialog);
        // The guest gets the login dialog before any purchase status check is sent.
        assertTrue(tv.backend.requests("applyStatus/check").isEmpty());

        // the login choice's TV code: Alice, whose Movie Pass runs until 2099 (applyStatus/check answers 2260)
        tv.press("RIGHT", "ENTER", "2", "4", "6", "8", "1", "0", "DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER").waitFor(SECOND);

        // Exactly one status check follows the finished login.
        assertEquals(1, tv.backend.requests("applyStatus/check").size());
        assertTrue(tv.texts(), tv.texts().contains("Purchases are not available on this device."));
        // The refusal keeps the user off the payment page.
        assertFalse(tv.activity() instanceof PurchaseWebViewActivity);
    }

    @Test
    public void theStartsPermissionCheckOpensTheServiceAndBindsTheMembersUid() throws Exception {
        Tv tv = new Tv().home();
        // the start's check (AppController.onCreate) found a guest: the service is open, nothing bound
        assertTrue(AppController.getInstance().hasOpenPermission());
        assertTrue(tv.backend.requests("videoUID/get").isEmpty());

        // Ben logs in with his TV code (the member page's login row)
        tv.press("UP").waitFor(SECOND).press("RIGHT", "RIGHT", "ENTER", "1", "3", "5", "7", "9", "0", "DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER");
        // the next start's check, with the member's login stored
        AppController.getInstance().dataManager.checkBandottPermission(RuntimeEnvironment.getApplication());
        JSONObject account = tv.backend.data.object("purchase.json").getJSONObject("bandott").getJSONArray("accounts").getJSONObject(0);
        // account is the backend's own JSON object, so the UID the check binds shows up in it, and
        // the put below changes what the next check reads; until polls while requests are
        // answered.
        assertTrue(TestBackend.until(() -> account.has("cp_customer")));
        assertEquals("u1002", account.getString("cp_customer"));

        // the operator closes the account's service: the next check shuts the service, binds nothing
        account.put("open", false);
        AppController.getInstance().dataManager.checkBandottPermission(RuntimeEnvironment.getApplication());
        assertTrue(TestBackend.until(() -> !AppController.getInstance().hasOpenPermission()));
        // Gives the closing step time to reach the rtnFuidAndBuid page, which the whole test must
        // have requested exactly once.
        tv.waitFor(Duration.ofSeconds(3));
        assertEquals(1, tv.backend.requests().stream().filter(r -> r.path.endsWith("rtnFuidAndBuid.html")).count());
    }
}
