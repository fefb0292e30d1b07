package net.drarevex.fetvod.tv;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import net.drarevex.fetvod.tv.util.SettingsPrefs;

import app.http.client.HttpUtils;

import io.privobex.android.sdk.base.credential.Credential;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import backend.Backend;

/**
 * The application under Robolectric (robolectric.properties): before the app's own start it starts the
 * backend stand-in and leaves api_url stored as an earlier start's ApiConfigurator leaves it, so the
 * process start finds its server as on a TV that has run the app before. The TV has an ANDROID_ID, as a
 * real one does (Robolectric's is empty), the app is signed, the runtime names its user agent, its storage has
 * room for the app's cache, and the manifest's content providers are created first, as the system does. Each
 * test is a new process: the chat SDK's static state (its shared HTTP client's open connections, its
 * credential), which Robolectric keeps from the previous test, starts empty.
 */
public class TestAppController extends AppController {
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
        newProcess();
        installProviders();
        // the Android runtime's default user agent, which HTTP clients read (the JVM has none)
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        SettingsPrefs.CommonPrefs.saveString(this, "api_url", backend.apiUrl());
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }

    private static void newProcess() {
        try {
            HttpUtils.getClient().connectionPool().evictAll();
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
