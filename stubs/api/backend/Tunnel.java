/*
 * Part of the backend stand-in (see Backend): the way the hosts the code names as literals reach the
 * stand-in. A proxy on 127.0.0.1 (the JVM's http/https proxy settings point at it) passes plain-http
 * requests on to the stand-in's HTTP port and tunnels https (CONNECT) to its HTTPS port, which shows a
 * self-signed certificate for the hosts in settings.json "httpsHosts"; the JVM trusts it through its
 * trust-store settings. The stand-in sees each request's original host.
 */
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tunnel {
    static final String PASSWORD = "stand-in";
    /** One certificate per JVM: the trust-store setting is read once. */
    private static File keyStore;

    private final ServerSocket proxy;
    private final HttpsServer https;

    Tunnel(Backend backend, int httpPort, com.sun.net.httpserver.HttpHandler handler) throws IOException {
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(backend.settings.optJSONArray("httpsHosts"))));
        https.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(Tunnel::daemon));
        https.createContext("/", handler);
        https.start();
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int httpsPort = https.getAddress().getPort();
        daemon(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    daemon(() -> pass(client, httpPort, httpsPort)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
    }

    int proxyPort() {
        return proxy.getLocalPort();
    }

    static File keyStore() {
        return keyStore;
    }

    void stop() {
        https.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
    }

    /** A CONNECT is answered and tunnelled to the HTTPS port; any other request goes on to the HTTP port as it is. */
    private static void pass(Socket client, int httpPort, int httpsPort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last = 0;
            for (int b; last != 0x0D0A0D0A && (b = in.read()) >= 0; ) {
                head.write(b);
                last = (last << 8) | b;
            }
            String text = head.toString(StandardCharsets.ISO_8859_1);
            boolean connect = text.startsWith("CONNECT ");
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), connect ? httpsPort : httpPort)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    server.getOutputStream().write(head.toByteArray());
                }
                Thread back = daemon(() -> copy(server, c));
                back.start();
                copy(c, server);
                back.join();
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private static synchronized SSLContext sslContext(JSONArray hosts) throws IOException {
        try {
            if (keyStore == null) {
                File file = File.createTempFile("stand-in", ".p12");
                file.delete();
                StringBuilder san = new StringBuilder("SAN=dns:localhost");
                for (int i = 0; hosts != null && i < hosts.length(); i++) san.append(",dns:").append(hosts.getString(i));
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=backend stand-in", "-ext", san.toString(), "-keystore", file.getPath(),
                        "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD)
                        .redirectErrorStream(true).start();
                keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
                if (keytool.waitFor() != 0) throw new IOException("keytool failed");
                file.deleteOnExit();
                keyStore = file;
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                store.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Thread daemon(Runnable run) {
        Thread thread = new Thread(run, "stand-in tunnel");
        thread.setDaemon(true);
        return thread;
    }
}
