/*
 * Drives a guest's login routes through the member menu on a simulated TV by pressing remote keys
 * on a Tv. Each test then checks the requests the backend recorded, the screen texts and the scope
 * saved in UserPrefs. The helpers build on each other: loginRow reaches the menu's first login
 * row, tvCode continues from there to type digits and press the keypad's OK, and member reads the
 * saved scope. The operator-permission flag lives on the AppController singleton, so noOperatorBox
 * clears it after every test.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.AssessWeb;
import net.drarevex.fetvod.tv.TestAppController;
import net.drarevex.fetvod.tv.Tv;
import net.drarevex.fetvod.tv.util.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;
import backend.Data;

/** The member menu logged out and the logins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The usual pause passed to waitFor after a press that loads a page or calls the backend.
     */
    private static final Duration SECOND = Duration.ofSeconds(1);

    /** Home, then the member menu's login row (UP to "Member", RIGHT into the page). */
    private static Tv loginRow() {
        // The wait after UP lets the menu page load before RIGHT moves focus into it; later key
        // paths all count from this focus.
        return new Tv().home().press("UP").waitFor(SECOND).press("RIGHT");
    }

    /** The TV-code page: the code's digits on the remote, then OK on the keypad. */
    private static Tv tvCode(String code) {
        // ENTER on the first login card opens the TV-code page; each digit is then pressed as its
        // own key name, so "246810" becomes "2", "4", "6", "8", "1", "0".
        Tv tv = loginRow().press("ENTER");
        for (char digit : code.toCharArray()) tv.press(String.valueOf(digit));
        // From the keypad's first key, three DOWNs and two RIGHTs land on OK, and ENTER submits
        // the code.
        return tv.press("DOWN", "DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER").waitFor(SECOND);
    }

    @After
    public void noOperatorBox() {
        // Runs after each test, failing ones included, because the flag sits on the shared
        // AppController and would otherwise show the open-service card in the next test.
        AppController.getInstance().setOpenPermission(false);
    }

    private static boolean member() {
        // True only when the saved scope is exactly "member"; any other value counts as logged
        // out.
        return UserPrefs.getScope(RuntimeEnvironment.getApplication()).equals("member");
    }

    @Test
    public void theLoggedOutMenuOffersTheLoginsAndTheCommonFunctions() {
        Tv tv = loginRow();

        // texts() joins the cards' titles with " | ", so one contains call checks both logins and
        // the common functions in their order.
        assertTrue(tv.texts(), tv.texts().contains("TV code login | QR code login | Settings | Interests"));
        assertFalse(tv.texts(), tv.texts().contains("Bonus points"));
    }

    @Test
    public void aGatedActionOffersTheLoginsAndTheTvCodePage() {
        // a guest on a pay channel: the message's log-in button opens the login choice
        Tv tv = new Tv().home().press("DOWN", "DOWN", "RIGHT", "RIGHT", "ENTER", "RIGHT", "ENTER");
        // Checking the dialog first makes sure the next ENTER presses its log-in button and not
        // the page behind it.
        assertTrue(tv.dialog() instanceof net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog);

        tv.press("ENTER");

        assertTrue(tv.activity() instanceof net.drarevex.fetvod.tv.TVPage.MemberMenu.SeparatorPageActivity);
        // The keypad keys show that the separator page opened on the TV-code entry.
        assertTrue(tv.texts(), tv.texts().contains("Clear | 0 | OK"));
    }

    @Test
    public void aTvCodeLogsInAndTheMemberPageFollows() {
        Tv tv = tvCode("246810");

        Backend.Request login = tv.backend.requests("tv/loginv2").get(0);
        // The typed digits must reach tv/loginv2 unchanged.
        assertEquals("246810", login.param("code"));
        assertEquals("login", tv.backend.requests("event/insert").get(0).param("event"));
        assertTrue(member());
        assertTrue(tv.texts(), tv.texts().contains("Account: 0912000111"));
        // The token saved by the app must map, in the backend's sessions, to the member the code
        // belongs to.
        assertEquals("m1001", tv.backend.sessions.memberOf(UserPrefs.getFetToken(tv.activity())));
    }

    @Test
    public void aWrongTvCodeShowsTheCodesErrorAndStaysLoggedOut() {
        Tv tv = tvCode("111111");

        // A rejected code puts its error number in brackets on the page and leaves the scope as it
        // was.
        assertTrue(tv.texts(), tv.texts().contains("(2101)"));
        assertFalse(member());
    }

    @Test
    public void aQrCodeBoundByThePhoneLogsIn() {
        // RIGHT then ENTER opens the second card, the QR code login.
        Tv tv = loginRow().press("RIGHT", "ENTER").waitFor(SECOND);
        tv.webMember = "m1001";
        tv.press("RIGHT", "ENTER");
        // Finishing before the code is bound must show "(2104)" and not log in.
        assertTrue("finish before the phone bound the code", tv.texts().contains("(2104)"));

        // ENTER closes the message, scanQr binds the code, and ENTER asks again; this is why two
        // qrcode/login requests are expected.
        tv.press("ENTER").scanQr().press("ENTER").waitFor(SECOND);

        assertTrue(tv.pages.get(0), tv.pages.get(0).startsWith("https://portal.example/m/loginTVBind?validateCode="));
        assertEquals(2, tv.backend.requests("qrcode/login").size());
        assertTrue(member());
    }

    @Test
    public void theWebLoginOfAnOperatorBoxLogsInWithTheAuthorizationCode() {
        // the open-service card shows only on a box with the operator's permission: the test's own call
        AppController.getInstance().setOpenPermission(true);
        Tv tv = loginRow();
        tv.webMember = "m1001";
        assertTrue(tv.texts(), tv.texts().contains("Activate service | TV code login"));

        // Two seconds instead of one, because this route passes through the web authorization
        // redirect before the login call.
        tv.press("ENTER").waitFor(Duration.ofSeconds(2));

        assertTrue(tv.pages.get(0), tv.pages.get(0).contains("/sso/authorize?response_type=code") && tv.pages.get(0).contains("-> 302"));
        Backend.Request login = tv.backend.requests("member/loginv2").get(0);
        // A non-empty code_verifier shows that the authorization-code login sends its PKCE
        // verifier.
        assertFalse(login.param("code_verifier").isEmpty());
        assertTrue(member());
    }

    @Test
    public void aCodePushedFromAPhoneOverTheLanLogsIn() {
        Tv tv = new Tv().home();

        // The code arrives through the remote-control service rather than key presses, yet must
        // end in the same tv/loginv2 call.
        AppController.getInstance().getRemoteControl().tvMemberLogin("246810");
        tv.waitFor(SECOND);

        assertEquals("246810", tv.backend.requests("tv/loginv2").get(0).param("code"));
        assertTrue(member());
    }

    @Test
    public void overTheDeviceLimitTheDeviceManagerReleasesADeviceAndTheLoginGoesThrough() {
        // Code 975310 belongs to m1003, who already has two devices, so the device manager lists
        // them instead of logging in.
        Tv tv = tvCode("975310");
        assertTrue(tv.texts(), tv.texts().contains("Carol's phone") && tv.texts().contains("Carol's tablet"));
        assertFalse("signed out until a device is released", member());

        // ENTER releases the focused device, the first in the list.
        tv.press("ENTER").waitFor(SECOND);

        assertEquals("phone-c1", tv.backend.requests("device/cancel").get(0).param("deviceId"));
        assertTrue(member());
        // The released phone is gone and this box's ANDROID_ID follows the remaining tablet, so
        // the list stays at two.
        assertEquals("[tablet-c2, " + TestAppController.ANDROID_ID + "]", tv.backend.sessions.devices("m1003").toString());
    }

    @Test
    public void leavingTheDeviceManagerLeavesTheLoginUndone() {
        // BACK leaves the device manager without releasing anything.
        Tv tv = tvCode("975310").press("BACK").waitFor(SECOND);

        assertTrue(tv.backend.requests("device/cancel").isEmpty());
        assertFalse(member());
        assertFalse(tv.texts(), tv.texts().contains("Logged in"));
        assertTrue(tv.texts(), tv.texts().contains("Clear | "));
        // Still the two original devices: this box was never added.
        assertEquals(2, tv.backend.sessions.devices("m1003").size());
    }

    @Test
    public void logoutEndsTheSessionAndTheMenuShowsTheLogins() {
        // From the page's first card, five DOWNs reach the logout row.
        Tv tv = new Tv().signIn("m1001").home().press("UP").waitFor(SECOND)
                .press("RIGHT", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "ENTER").waitFor(SECOND);

        assertEquals(1, tv.backend.requests("member/logoutv2").size());
        assertEquals("logout", tv.backend.requests("event/insert").get(0).param("event"));
        assertFalse(member());
        // Logout also removes this box from m1001's devices on the backend.
        assertFalse(tv.backend.sessions.devices("m1001").contains(TestAppController.ANDROID_ID));
        assertTrue(tv.texts(), tv.texts().contains("TV code login"));
    }

    @Test
    public void aMemberWhoHasNotAgreedGetsTheTermsOnceLoggedInAndAgrees() {
        // Carol has not agreed; the login status is read once the device manager has let her login through
        Tv tv = tvCode("975310").press("ENTER").waitFor(SECOND);
        assertTrue(tv.texts(), tv.texts().contains("Terms | Start"));

        tv.press("ENTER");
        assertTrue(tv.activity() instanceof AssessWeb);
        assertTrue(tv.pages.get(0), tv.pages.get(0).contains("/m/terms -> 200: Terms of use"));

        // ENTER, RIGHT, ENTER reach and press the agree button on the terms page.
        tv.press("ENTER", "RIGHT", "ENTER");
        assertEquals(1, tv.backend.requests("service/agree").size());
        // After the single service/agree call, m1003's record in members.json has isAgree true.
        assertTrue(Data.find(tv.backend.data.array("members.json"), "memberId", "m1003").optBoolean("isAgree"));
    }
}
