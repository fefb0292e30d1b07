/*
 * Installs process-wide HTTPS defaults: a hostname verifier built on this object, and a socket
 * factory whose TLS context uses this object as trust manager and then narrows each socket's
 * protocols and, below API 21, its cipher suites. Certificate checks go to the platform's default
 * X509 trust manager, which is looked up once and cached. TlsSocketFactory works out its protocol
 * and cipher lists once, in a static block, from a probe socket, and every createSocket overload
 * applies them to the socket it returns. The defaults apply to HttpsURLConnections created after
 * install runs.
 */
package net.drarevex.fetvod.tv.auth.cdn;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class SslTrustManager implements X509TrustManager {
    static String TAG = "f";
    /**
     * Returned by getAcceptedIssuers when the platform trust manager cannot be obtained, so
     * callers get an empty array rather than null.
     */
    private final static X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];

    /**
     * Built on the first install call and kept for the life of the process.
     */
    private static TrustManager[] trustManagers;

    /**
     * Cached by platformTrustManager; its static synchronized lookup keeps concurrent first calls
     * from racing.
     */
    private static X509TrustManager defaultTrustManager;

    /**
     * A null KeyStore makes the factory load the system's default trusted CAs, and the first
     * X509TrustManager it yields is cached. Any setup failure is rethrown as CertificateException,
     * so a check fails instead of passing. Because the field stays null after a failure, a later
     * call retries the lookup.
     */
    private static synchronized X509TrustManager platformTrustManager() throws CertificateException {
        if (defaultTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        defaultTrustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // Reached when the factory offered no X509 manager, so callers see an exception rather
            // than a null.
            if (defaultTrustManager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
        }
        return defaultTrustManager;
    }

    public void install() {
        HttpsURLConnection.setDefaultHostnameVerifier(new LoggingHostnameVerifier(this));

        // Only the first install creates the array; later installs reuse it.
        if (trustManagers == null) {
            trustManagers = new TrustManager[]{new SslTrustManager()};
        }

        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Failures here are only logged, and the socket factory below is still installed.
            context.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "specialEvent AuthCDNAPI :" + CommonUtils.formatStackTrace(e));
        } catch (KeyManagementException e) {
            Logger.error(TAG, "specialEvent AuthCDNAPI :" + CommonUtils.formatStackTrace(e));
        }

        // The factory's context uses this instance as its trust manager, so server chains on those
        // sockets go through checkServerTrusted.
        HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory(this));
    }

    /**
     * Client chains are delegated in the same way as server chains.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        platformTrustManager().checkClientTrusted(xcs, string);
    }

    /**
     * Server chains are judged as the platform default would judge them; a failed lookup throws
     * and so rejects the chain.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        platformTrustManager().checkServerTrusted(xcs, string);
    }

    /**
     * Never throws: a failed platform lookup yields the empty array instead.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return EMPTY_CERTIFICATES;
        }
    }

    public boolean isTrustedCertificate(X509Certificate[] certificates) {
        return true;
    }

    public boolean isTrustedChain(X509Certificate[] certificates) {
        return true;
    }

    /**
     * Socket factory that disables SSL protocols and, below API 21,
     * restricts the enabled cipher suites.
     */
    public static class TlsSocketFactory extends SSLSocketFactory {
        /**
         * Creates and connects every socket; this class only adjusts the sockets it returns.
         */
        private SSLSocketFactory delegate;
        /**
         * Every supported protocol whose name lacks "SSL". For example, TLSv1.2 is kept and SSLv3
         * is dropped. It stays null if the probe socket was null.
         */
        static String[] enabledProtocols;
        /**
         * Stays null from API 21 on.
         */
        static String[] enabledCipherSuites;

        static {
            try {
                // An unconnected probe socket from the platform default factory, used only to read
                // what the platform supports and enables.
                SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
                if (socket != null) {
                    // TLS
                    List<String> allowed = new LinkedList<String>();
                    for (String pro : socket.getSupportedProtocols()) {
                        // Upper-casing first makes the match case-insensitive, so "sslv3" would be
                        // dropped as well.
                        if (!pro.toUpperCase().contains("SSL")) {
                            allowed.add(pro);
                        }
                    }

                    enabledProtocols = allowed.toArray(new String[allowed.size()]);

                    // Cipher Suites
                    int sdk = android.os.Build.VERSION.SDK_INT;
                    if (sdk < 21) {
                        String[] allowables = {
                            "TLS_RSA_WITH_AES_256_GCM_SHA384",
                            "TLS_RSA_WITH_AES_128_GCM_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
                            "TLS_ECHDE_RSA_WITH_AES_128_GCM_SHA256",
                            "TLS_RSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_RSA_WITH_AES_128_CBC_SHA",
                            "TLS_RSA_WITH_AES_256_CBC_SHA",

                            "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
                            "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA",
                        };
                        List<String> allowedList = Arrays.asList(allowables);
                        List<String> supportedList = Arrays.asList(socket.getSupportedCipherSuites());
                        // The result is (allowed ∩ supported) ∪ default-enabled. For example, an
                        // allowed suite the platform supports but does not enable by default is
                        // added, an allowed suite it lacks is dropped, and a default-enabled suite
                        // missing from the list is still kept. Because a HashSet is used, the
                        // final order is not the list's order.
                        Set<String> result = new HashSet<String>(allowedList);
                        result.retainAll(supportedList);
                        result.addAll(new HashSet<String>(Arrays.asList(socket.getEnabledCipherSuites())));

                        enabledCipherSuites = result.toArray(new String[result.size()]);

                    }
                }
            } catch (IOException e) {
                // An I/O failure while probing aborts class initialisation, so using
                // TlsSocketFactory then fails with an initialisation error.
                throw new RuntimeException(e);
            }
        }

        /**
         * A null tm gives a null array, so the installed providers supply the default trust
         * managers. A context setup failure is thrown as an AssertionError.
         */
        public TlsSocketFactory(X509TrustManager tm) {
            try {
                SSLContext ctx = SSLContext.getInstance("TLS");
                X509TrustManager[] trustManagers = null;
                if (tm != null) {
                    trustManagers = new X509TrustManager[]{tm};
                }
                // Null key managers and a null SecureRandom let the installed providers supply
                // their defaults.
                ctx.init(null, trustManagers, null);
                delegate = ctx.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new AssertionError();
            }
        }

        /**
         * Protocols are set at every API level, and cipher suites only below 21, where the static
         * block computed them. A null list leaves the socket's own setting untouched.
         */
        private void applyTlsSettings(SSLSocket socket) {
            if (enabledProtocols != null) {
                socket.setEnabledProtocols(enabledProtocols);
            }

            int sdk = android.os.Build.VERSION.SDK_INT;
            if (sdk < 21) {
                if (enabledCipherSuites != null) {
                    socket.setEnabledCipherSuites(enabledCipherSuites);
                }
            }
        }

        /**
         * Layers TLS to host:port over the existing socket s; autoClose decides whether closing
         * the TLS socket also closes s. The instanceof check guards the cast in case the delegate
         * returns a non-SSL socket.
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            Socket socket = delegate.createSocket(s, host, port, autoClose);
            if (socket instanceof SSLSocket) {
                applyTlsSettings((SSLSocket) socket);
            }
            return socket;
        }

        /**
         * Both cipher-suite getters report the computed list rather than asking the delegate.
         */
        @Override
        public String[] getDefaultCipherSuites() {
            return enabledCipherSuites;
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return enabledCipherSuites;
        }

        /**
         * The delegate connects TCP here, but the TLS handshake starts only on first I/O or
         * startHandshake, so protocols set afterwards still take effect.
         */
        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            Socket socket = delegate.createSocket(host, port);
            if (socket instanceof SSLSocket) {
                applyTlsSettings((SSLSocket) socket);
            }
            return socket;
        }

        /**
         * Same create-then-restrict order, binding to the given local address and port.
         */
        @Override
        public Socket createSocket(String host,
                                   int port,
                                   InetAddress localHost,
                                   int localPort)
            throws IOException, UnknownHostException {
            Socket socket = delegate.createSocket(host, port,
                    localHost, localPort);
            if (socket instanceof SSLSocket) {
                applyTlsSettings((SSLSocket) socket);
            }
            return socket;
        }

        /**
         * Same create-then-restrict order as the host-name overloads.
         */
        @Override
        public Socket createSocket(InetAddress host, int port)
            throws IOException {
            Socket socket = delegate.createSocket(host, port);
            if (socket instanceof SSLSocket) {
                applyTlsSettings((SSLSocket) socket);
            }
            return socket;
        }

        /**
         * Same create-then-restrict order, with an explicit local address and port.
         */
        @Override
        public Socket createSocket(InetAddress address, int port,
                                   InetAddress localAddress, int localPort)
            throws IOException {
            Socket socket = delegate.createSocket(address, port,
                    localAddress, localPort);
            if (socket instanceof SSLSocket) {
                applyTlsSettings((SSLSocket) socket);
            }
            return socket;
        }

    }
}
