/*
 * Runs the app as the box model held in the "model" system property and checks the portal side. At
 * start-up the app fetches the portal token and the box's customer before the service opens. A
 * later permission check registers the member's UID and starts the service with the customer's
 * phone number. A purchase either launches the operator's app with the customer numbers or, for a
 * member with a running plan, shows a refusal and starts nothing.
 */
package net.drarevex.fetvod.tv.Tool.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TestBackend;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A HaTV box: the portal's token and customer query with the box permission, the member's UID on the
 * portal, and the purchase in the HaTV app (the app offers no menu entry for it on this
 * box, so the test calls the purchase check the entries call).
 */
@RunWith(RobolectricTestRunner.class)
public class HatvBoxTest {
    @BeforeClass
    public static void hatvBox() {
        // Set before any test of the class starts the app; cleared after the class so other tests
        // run with no box model.
        System.setProperty("model", "HaTV");
    }

    @AfterClass
    public static void noBox() {
        System.clearProperty("model");
    }

    @Test
    public void theStartsCustomerQueryOpensTheServiceAndStartsItForTheMember() throws Exception {
        Tv tv = new Tv().signIn("m1002").home();
        // the portal's token, then the customer of the box's MAC address (a query sent before the token is in is
        // refused and retried with a new one)
        assertTrue(TestBackend.until(() -> AppController.getInstance().hasOpenPermission()));
        assertTrue(tv.backend.requests().stream().anyMatch(r -> r.path.equals("/csrf/Token")));
        assertTrue(tv.backend.requests().stream().anyMatch(r -> r.path.equals("/custInfo/QueryCustBuyInfo")));

        // the next start's check, with the member's login stored: the portal starts the service for the member's UID
        AppController.getInstance().dataManager.checkBandottPermission(RuntimeEnvironment.getApplication());
        // customer is the backend's own JSON object, so the memberId the start request writes
        // appears in it once answered.
        JSONObject customer = tv.backend.data.object("purchase.json").getJSONObject("hatv").getJSONArray("customers").getJSONObject(0);
        assertTrue(TestBackend.until(() -> customer.has("memberId")));
        assertEquals("u1002", customer.getString("memberId"));
        // The same phone number comes back as the TELM extra of the purchase intent in the next
        // test.
        assertEquals("0922000111", tv.backend.requests().stream().filter(r -> r.path.equals("/custInfo/StartCustService"))
                .findFirst().get().param("telm"));
    }

    /** A member's purchase on the box, from the home page. */
    private static Tv purchase(String memberId) {
        Tv tv = new Tv().signIn(memberId).home();
        // The result is not asserted: if the permission never opens, the failure shows up in the
        // caller's assertions instead.
        TestBackend.until(() -> AppController.getInstance().hasOpenPermission());
        PurchaseLauncher.checkLoginAndPurchase(tv.activity());
        return tv.waitFor(Duration.ofSeconds(1));
    }

    @Test
    public void aPurchaseOpensTheHatvAppWithTheCustomersNumbers() {
        Tv tv = purchase("m1002");

        // One purchase gives one topApplyStatus/check request.
        assertEquals(1, tv.backend.requests("topApplyStatus/check").size());
        // The operator's app is another package, so follow() only records its start in
        // startedOutside.
        Intent hatvApp = tv.startedOutside.get(tv.startedOutside.size() - 1);
        assertEquals("net.tinp.app_boss_android/.topBuyGroupActivity", hatvApp.getComponent().flattenToShortString());
        assertEquals("H100234 0922000111", hatvApp.getStringExtra("APP_BOSS_ANDROID_CUSTNO") + " " + hatvApp.getStringExtra("APP_BOSS_ANDROID_TELM"));
    }

    @Test
    public void aMemberWithARunningPlanCannotPurchaseOnTheBox() {
        Tv tv = purchase("m1001");

        assertTrue(tv.texts(), tv.texts().contains("Purchases are not available on this box."));
        // An intent with a component would be the operator app's start; none may be recorded,
        // though intents without a component are allowed.
        assertTrue(tv.startedOutside.stream().noneMatch(intent -> intent.getComponent() != null));
    }
}
