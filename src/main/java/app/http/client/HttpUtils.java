/*
 * HTTP helpers: request key constants, a storage-size query, cache attachment and a lazily created
 * shared OkHttpClient. getClient builds the shared client on first use through initClient, which
 * also applies the TLS settings. Calling initClient directly replaces the shared client with one
 * built from the caller's builder. TLS setup depends on the Android version: API 16 through 21 get
 * a TLS 1.2-only socket factory, API 22 and later get TLS 1.3 and 1.2 specs, and older devices are
 * left unchanged.
 */
package app.http.client;

import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.ConnectionSpec;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpUtils {

    public static final String NONE = "none";
    public static final String PLATFORM = "android";
    public static final String KEY_USER_TOKEN = "userToken";
    public static final String KEY_CHAT_ID = "chatId";
    public static final String SOURCE_ANDROID = "ANDROID";
    public static final String KEY_COUNT = "count";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_VIEWER_HASH_CODE = "viewerHashCode";
    public static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String KEY_MESSAGE_ID = "messageId";

    /**
     * Returns the total capacity in bytes of the file system holding path (not free space), or 0
     * when path is null or not writable. For example, 4096-byte blocks times 1000 blocks gives
     * 4,096,000.
     */
    public static long getStorageSize(File path) {
        if (path != null && path.canWrite()) {
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long blockCount;
            // API 18 added the long getters; the int versions are used below that level.
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getBlockCountLong();
            } else {
                blockSize = stat.getBlockSize();
                blockCount = stat.getBlockCount();
            }
            return blockSize * blockCount;
        }
        return 0;
    }

    public static OkHttpClient.Builder withCache(OkHttpClient.Builder builder, File cacheDir, long maxSize) {
        // maxSize is a byte limit for the new okhttp3.Cache stored in cacheDir.
        return builder.cache(new okhttp3.Cache(cacheDir, maxSize));
    }

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) initClient(new OkHttpClient.Builder());
        return client;
    }

    public static void initClient(OkHttpClient.Builder p) {
        applyTls12(p);
        client = p.build();
    }

    private static OkHttpClient.Builder applyTls12(OkHttpClient.Builder p) {
        // The upper bound excludes LOLLIPOP_MR1 (22), so this branch covers API 16 through 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

            try {
                SSLContext sc = SSLContext.getInstance(TlsVersion.TLS_1_2.javaName());
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);

                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // sslSocketFactory needs the matching X509 trust manager, so anything other than
                // exactly one such manager is rejected and lands in the catch below.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                p.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()), trustManager);

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                // Order is kept: the restricted spec comes first, then CLEARTEXT.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.CLEARTEXT);

                p.connectionSpecs(specs);
            } catch (Exception exc) {
                // The failure is only logged; the builder keeps whatever settings were applied
                // before the exception and is still returned.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only TLS 1.3 and TLS 1.2, plus the cleartext spec
            p.connectionSpecs(Collections.unmodifiableList(
                    Arrays.asList(
                            new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                    .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2)
                                    .build(),
                            ConnectionSpec.CLEARTEXT)));
        }

        return p;
    }
}
