/*
 * Wraps the hostname verifier captured at class load: verify asks it, logs the result and returns
 * that result unchanged. It therefore never accepts a host that verifier rejects.
 */
package net.drarevex.fetvod.tv.auth.cdn;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The hostname decision is always the platform default's. This class only adds a log line.
 */
class LoggingHostnameVerifier
    implements HostnameVerifier {

    /**
     * Captured when the class loads, which is before install() replaces the process-wide default.
     * Reading the default later would return this verifier and make verify call itself.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    final SslTrustManager sslTrustManager;

    LoggingHostnameVerifier(SslTrustManager sslTrustManager) {
        this.sslTrustManager = sslTrustManager;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A false result here fails the connection exactly as the captured verifier would on its
        // own.
        boolean verified = PLATFORM_VERIFIER.verify(hostname, session);
        Logger.debug(SslTrustManager.TAG, "specialEvent AuthCDNAPI: allowAllSSL verify:" + verified);
        return verified;
    }
}
