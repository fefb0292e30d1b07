package app.http.client;

import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import g.M;
import g.Z;
import g.s;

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
     * Total capacity in bytes, not free space; 0 when path is null or not writable. For example,
     * 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000.
     */
    public static long getStorageSize(File path) {
        if (path != null && path.canWrite()) {
            StatFs stat = new StatFs(path.getPath());
            long blockSize;
            long blockCount;
            // The long getters exist only from API 18; older ones return int.
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getBlockCountLong();
            } else {
                blockSize = stat.getBlockSize();
                blockCount = stat.getBlockCount();
            }
            // Both factors are long here, so large volumes do not overflow int.
            return blockSize * blockCount;
        }
        return 0;
    }

    public static M.a_2 withCache(M.a_2 builder, File cacheDir, long maxSize) {
        return builder.a(new g.g_2(cacheDir, maxSize));
    }

    private static M client;

    /**
     * Built on first use with the TLS settings applied.
     */
    public static M getClient() {
        if (client == null) initClient(new M.a_2());
        return client;
    }

    /**
     * Applies the TLS settings to p before building it, then replaces the shared client.
     */
    public static void initClient(M.a_2 p) {
        applyTls12(p);
        client = p.a();
    }

    private static M.a_2 applyTls12(M.a_2 p) {
        // Only API 16 through 21 take this branch; 22 and up take the else branch, and older
        // levels leave p unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

            try {
                SSLContext sc = SSLContext.getInstance(Z.TLS_1_2.f());
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);

                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore loads the system default trust store.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Exactly one X509 trust manager is required; anything else throws before p is
                // touched.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:"
                            + Arrays.toString(trustManagers));
                }
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                p.a(new TlsSocketFactory(sc.getSocketFactory()), trustManager);

                s cs = new s.a_2(s.b)
                        .a(Z.TLS_1_2)
                        .c();

                // Order is kept: the restricted spec comes first, then s.d.
                List<s> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(s.d);

                p.a(specs);
            } catch (Exception exc) {
                // Any failure is only logged, and p is returned with whatever was set before it.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Only TLS 1.3 and TLS 1.2, plus the cleartext spec
            p.a(Collections.unmodifiableList(
                    Arrays.asList(
                            new s.a_2(s.b)
                                    .a(Z.TLS_1_3, Z.TLS_1_2)
                                    .c(),
                            s.d)));
        }

        return p;
    }
}
