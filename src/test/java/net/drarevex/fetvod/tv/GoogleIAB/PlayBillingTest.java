/*
 * Tests the Google Play billing paths for a signed-in member who reaches the "Buy a plan" tile.
 * buyAPlan prepares a Play Store install and server billing, then presses the keys to that tile.
 * With no Play services, the flow must stop with the code's message. With the services shadowed
 * in, the test calls the app's PurchaseListener directly with a cancel and then a purchase, as the
 * store would. It then checks the backend requests, the log, the on-screen texts and the member's
 * stored packages.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TVPlay.RefusedPlaybackTest;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tv;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import backend.Backend;
import backend.Data;

/**
 * Play billing. No store answers under Robolectric: the buy tile's flow ends unpaid with the code's own
 * message. The test begins behind that by its own calls: the app installed from the Play Store, Play services on
 * the TV, and a purchase handed to the code's purchase listener, as the store would.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayBillingTest {
    /** Google Play services on the TV (the test's own call; Robolectric's TV has none). */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServicesOnTheTv {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    @After
    public void quietLog() {
        // The second test turns the static flag on; resetting it here keeps it from carrying into
        // later tests.
        ReflectionHelpers.setStaticField(Logger.class, "debugEnabled", false);
    }

    /** A member's TV with the app from the Play Store and billing on at the server; the member page's "Buy a plan". */
    private static Tv buyAPlan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "com.android.vending" is the Play Store's package, so the app sees itself as installed
        // from the store.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        Tv tv = new Tv().signIn("m1002");
        tv.backend.set("googleIABFlag", "true");
        // From home, UP and five RIGHTs reach the buy tile, and ENTER opens it; the one-second
        // waits let the screens load.
        return tv.home().press("UP").waitFor(Duration.ofSeconds(1)).press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER").waitFor(Duration.ofSeconds(1));
    }

    @Test
    public void withoutPlayServicesThePlanPurchaseEndsWithTheCodesMessageAndTheReceiptTileOpensItsPage() throws Exception {
        Tv tv = buyAPlan();

        assertTrue(tv.texts(), tv.texts().contains("Google Play services are not available on this device"));
        // Without Play services no plan list is requested from the server.
        assertTrue(tv.backend.requests("androidPackage/list").isEmpty());

        // OK, then the next tile, "Restore purchases"
        tv.press("ENTER", "RIGHT", "ENTER");
        assertTrue(tv.activity() instanceof UpdateReceiptActivity);
    }

    @Test
    @Config(shadows = PlayServicesOnTheTv.class)
    public void thePlansComeFromTheServerAndAStorePurchaseIsRegisteredAndAcknowledged() throws Exception {
        ReflectionHelpers.setStaticField(Logger.class, "debugEnabled", true);
        Tv tv = buyAPlan();

        // the plans from the server; no store answers (billing unavailable, 3): the code's message
        assertEquals("3", tv.backend.requests("androidPackage/list").get(0).param("type"));
        assertTrue(tv.texts(), tv.texts().contains("Not signed in to Google"));

        // as the store answers the member's choice of All Access (launchPurchase keeps the chosen plan on the receipt):
        BillingClientLifecycle lifecycle = AppController.getInstance().getBillingLifecycle(tv.activity());
        // The receipt is filled in as launchPurchase would leave it, since no real purchase flow
        // ran.
        lifecycle.receipt.skuType = "subs";
        lifecycle.receipt.productId = "p-all";
        PurchaseListener listener = new PurchaseListener(lifecycle, tv.activity());
        // first cancelled: logged as a failure
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        tv.waitFor(Duration.ofSeconds(1));
        Backend.Request fail = tv.backend.requests("androidPackage/logFail").get(0);
        // The failure log carries the product id and the response code, hence "p-all 1"; the
        // parameter name "produceId" is the one the app sends.
        assertEquals("p-all 1", fail.param("produceId") + " " + fail.param("errorMsg"));
        // then bought: the store's order, and the purchase
        tv.backend.data.object("purchase.json").getJSONObject("play").getJSONArray("orders")
                .put(new JSONObject().put("purchaseToken", "gp-token-1").put("productId", "p-all"));
        Purchase purchase = new Purchase(new JSONObject().put("orderId", "GPA.0001").put("packageName", tv.activity().getPackageName())
                .put("productId", "p-all").put("purchaseTime", 1700000000000L).put("purchaseToken", "gp-token-1")
                .put("acknowledged", false).toString(), "signature");
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(purchase));
        tv.waitFor(Duration.ofSeconds(1));

        Backend.Request buy = tv.backend.requests("androidPackage/buy").get(0);
        assertEquals("p-all gp-token-1", buy.param("productId") + " " + buy.param("purchaseToken"));
        // Code -1 in the acknowledge log is the billing library's service-disconnected code, since
        // no store is connected.
        assertTrue(ShadowLog.getLogsForTag("vodApp/BillingClientLifecycle").stream()
                .anyMatch(log -> log.msg.contains("acknowledgePurchase") && log.msg.contains("responseCode:-1")));
        assertTrue(tv.texts(), tv.texts().contains("Purchase complete"));
        JSONObject ben = Data.find(tv.backend.data.array("members.json"), "memberId", "m1002");
        // The server must have stored the bought package as the member's first package.
        assertEquals("p-all", ben.getJSONArray("packages").getJSONObject(0).getString("packageId"));

        // the player's billing dialog, for a title to own that the member lacks (streaming/get 1005): its products
        RefusedPlaybackTest.play(tv, 105);
        // The second plan-list request, made by the player, is for the title just played.
        assertEquals("105", tv.backend.requests("androidPackage/list").get(1).param("contentId"));
        assertTrue(tv.dialogs().stream().anyMatch(dialog -> dialog instanceof SubsSelectDialog));
    }
}
