package net.drarevex.fetvod.tv;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.media.tv.TvContract;
import android.os.Build;
import android.provider.Settings;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.TVRecommendation.BootupActivity;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.Tool.box.DeviceConfig;
import net.drarevex.fetvod.tv.Tool.box.api.DeviceInfoProvider;
import net.drarevex.fetvod.tv.Tool.box.hatv.HaTVManager;
import net.drarevex.fetvod.tv.Tool.socket.BoardServer;
import net.drarevex.fetvod.tv.menu.MenuListManager;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.util.UserPrefs;

import androidx.core.content.FileProvider;

import app.http.client.HttpUtils;

import io.privobex.android.sdk.base.credential.Credential;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import backend.Backend;
import backend.Data;
import system.BoxLoginProvider;
import system.TvProvider;

/**
 * The application under Robolectric (robolectric.properties): before the app's own start it starts the
 * backend stand-in and leaves api_url stored as an earlier start's ApiConfigurator leaves it, so the
 * process start finds its server as on a TV that has run the app before. The TV has an ANDROID_ID, as a
 * real one does (Robolectric's is empty), and the TV system's provider of home-screen channels (stubs/api/system).
 * The app is signed, the runtime names its user agent, its storage has room for the app's cache, and the
 * manifest's content providers are created first, as the system does. Each test is a new process: the chat
 * SDK's static state (its shared HTTP client's open connections, its credential) and the file provider's paths
 * (they name the previous test's folders), which Robolectric keeps from the previous test, start empty. The
 * board server announces itself to this machine instead of the LAN's broadcast address, and its sockets are
 * closed when a test ends, as the end of the app's process would close them. -Dmodel makes the TV a box of that
 * model (box()), -Dinstaller names the store it installed the app from, -Dsignedin leaves a member logged in on
 * it as an earlier start would.
 */
public class TestAppController extends AppController implements TestLifecycleApplication {
    /** The stand-in of the current test's process. */
    public static Backend backend;
    public static final String ANDROID_ID = "tv-0001";

    @Override
    public void onCreate() {
        try {
            backend = TestBackend.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // the TV's storage: 1 GB free for the app's cache (Robolectric's file system reports no blocks)
        ShadowStatFs.registerStats(getCacheDir(), 262144, 262144, 262144);
        // an installed app is signed (Robolectric's package has no signatures)
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("stand-in signing certificate".getBytes(StandardCharsets.UTF_8))};
        if (AppController.getInstance() != null) TestBackend.stopRequests(AppController.getInstance());
        newProcess();
        installProviders();
        // -Dmodel (the launcher's option; a test's class sets it): the TV is that model, e.g. an operator's box
        String model = System.getProperty("model", "");
        if (!model.isEmpty()) box(model);
        // -Dinstaller (the launcher's option): the store the app was installed from, e.g. com.android.vending
        String installer = System.getProperty("installer", "");
        if (!installer.isEmpty()) getPackageManager().setInstallerPackageName(getPackageName(), installer);
        // -Dsignedin=<memberId> (the launcher's option): the member logged in on this TV at an earlier start
        String signedIn = System.getProperty("signedin", "");
        if (!signedIn.isEmpty()) signedIn(signedIn);
        // the Android runtime's default user agent, which HTTP clients read (the JVM has none)
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        SettingsPrefs.CommonPrefs.saveString(this, "api_url", backend.apiUrl());
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        // a new process (the tests share the app's classes): no live event kept from the previous test's,
        // the first page change still to come on the front page, no failed token fetch of the previous test
        // (its requests end with it)
        setApiBaseUrl("");
        MainActivity.setIsFirst(true);
        MainActivity.flagEnabled = true;
        LeanbackMainActivity.direction = "forward";
        super.onCreate();
        remoteControl = new TestBoardServer(getApplicationContext());
        remoteControl.broadcastAddress = "127.0.0.1";
    }

    /**
     * The TV is a box of that model (Build.MODEL), with what its operator set up: a Bandott box has the box's
     * login app, signed in with the operator's first account (purchase.json); a HaTV box is the operator's
     * first customer's, known to the operator by its MAC address (as the app reads it).
     */
    private void box(String model) {
        ShadowBuild.setModel(model);
        try {
            JSONObject purchase = backend.data.object("purchase.json");
            if (Arrays.stream(DeviceConfig.bandottModels).anyMatch(model::contains)) {
                Robolectric.setupContentProvider(BoxLoginProvider.class, "bandott.box.login").account =
                        purchase.getJSONObject("bandott").getJSONArray("accounts").getJSONObject(0);
            } else if (Arrays.asList(DeviceConfig.hatvModels).contains(model)) {
                purchase.getJSONObject("hatv").getJSONArray("customers").getJSONObject(0)
                        .put("macAddr", new DeviceInfoProvider().getMacAddress(this));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What a finished login leaves stored on the TV: the member token, the member scope and UID. */
    private void signedIn(String memberId) {
        UserPrefs.saveString(this, "FET_token", backend.sessions.signIn(memberId, ANDROID_ID));
        UserPrefs.saveString(this, "scope", "member");
        UserPrefs.saveString(this, "uid", Data.find(backend.data.array("members.json"), "memberId", memberId).optString("uid"));
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        ((TestBoardServer) remoteControl).end();
        backend.stop();
    }

    /** The board server of a test: its sockets end with the test, and one that starts after that does not bind. */
    static final class TestBoardServer extends BoardServer {
        private boolean ended;

        TestBoardServer(Context context) {
            super(context);
        }

        @Override
        public synchronized void run() {
            if (!ended) super.run();
        }

        synchronized void end() {
            ended = true;
            stop();
            for (String name : new String[] {"serverSocket", "controlSocket"}) {
                try {
                    java.lang.reflect.Field socket = BoardServer.class.getDeclaredField(name);
                    socket.setAccessible(true);
                    if (socket.get(this) != null) ((Closeable) socket.get(this)).close();
                } catch (ReflectiveOperationException | java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void newProcess() {
        // the page and dialog state the app keeps in statics
        LeanbackMainActivity.direction = "forward";
        LeanbackMainActivity.lastDirection = "0";
        LeanbackMainActivity.searchVisible = false;
        LeanbackMainActivity.headerVisible = true;
        LeanbackMainActivity.headersFragment = null;
        LeanbackMainActivity.rowsFragment = null;
        MainActivity.firstLaunch = true;
        MainActivity.flagEnabled = true;
        ReflectionHelpers.setStaticField(DialogHelper.class, "firstDialog", null);
        ReflectionHelpers.setStaticField(DialogHelper.class, "secondDialog", null);
        // no operator box's permission, customer or menu from the previous test's TV
        ReflectionHelpers.setStaticField(AppController.class, "openPermission", false);
        ReflectionHelpers.setStaticField(BoxTool.class, "permissionGranted", false);
        // no playback state of the previous test's player
        ReflectionHelpers.setStaticField(MediaPlayerController.class, "mediaSession", null);
        // no voice receiver registered with the previous test's process
        ReflectionHelpers.setStaticField(BootupActivity.class, "instance", null);
        HaTVManager.setBillingId("");
        HaTVManager.setHaToken("");
        MenuListManager.reset();
        try {
            HttpUtils.getClient().connectionPool().evictAll();
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
            for (String name : new String[] {"authenticated", "configError", "accountId", "token"}) {
                Field field = Credential.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system creates the manifest's content providers before the application's onCreate (Robolectric only on first use). */
    @SuppressWarnings("unchecked")
    private void installProviders() {
        try {
            for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
