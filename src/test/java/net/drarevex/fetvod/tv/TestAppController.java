package net.drarevex.fetvod.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.provider.Settings;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.socket.BoardServer;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.lang.reflect.Method;

import backend.Backend;
import system.TvProvider;

/**
 * The application under Robolectric (robolectric.properties): before the app's own start it starts the
 * backend stand-in and leaves api_url stored as an earlier start's ApiConfigurator leaves it, so the
 * process start finds its server as on a TV that has run the app before. The TV has an ANDROID_ID, as a
 * real one does (Robolectric's is empty), and the TV system's provider of home-screen channels (stubs/api/system).
 * The board server announces itself to this machine instead of the LAN's broadcast address, and its
 * sockets are closed when a test ends, as the end of the app's process would close them.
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
        // a new process: the page and dialog state the app keeps in statics starts over (Robolectric keeps
        // the classes loaded from one test to the next)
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
        SettingsPrefs.CommonPrefs.saveString(this, "api_url", backend.apiUrl());
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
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
}
