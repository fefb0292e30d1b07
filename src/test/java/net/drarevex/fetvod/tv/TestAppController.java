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
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.socket.BoardServer;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import androidx.core.content.FileProvider;

import app.http.client.HttpUtils;

import io.privobex.android.sdk.base.credential.Credential;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowStatFs;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import backend.Backend;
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
 * closed when a test ends, as the end of the app's process would close them.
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
