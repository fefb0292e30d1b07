package net.drarevex.fetvod.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void theStartReachesTheHomePageWithTheServerMenus() {
        Tv tv = new Tv().home();

        assertTrue(tv.activity() instanceof MainActivity);
        assertTrue(tv.texts(), tv.texts().contains("Featured"));
        assertTrue(tv.texts(), tv.texts().contains("Movies"));
        assertFalse(tv.texts(), tv.texts().contains("System error"));
        assertEquals(1, tv.backend.requests("config/get").size());
    }

    @Test
    public void aMemberSignedInBeforeGetsAMemberToken() {
        Tv tv = new Tv().signIn("m1001").home();

        assertEquals("member", net.drarevex.fetvod.tv.util.UserPrefs.getScope(tv.activity()));
        assertEquals(TestAppController.ANDROID_ID, tv.backend.requests("token/getv2").get(0).header("UDID"));
    }
}
