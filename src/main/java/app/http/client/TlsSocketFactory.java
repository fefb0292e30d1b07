/*
 * Decorates an SSLSocketFactory for the TLS 1.2 setup in HttpUtils. Each createSocket overload
 * forwards its arguments unchanged to the delegate and passes the resulting socket through
 * enableTls12 before returning it. Cipher-suite queries are answered by the delegate as is.
 */
package app.http.client;

import okhttp3.TlsVersion;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an SSLSocketFactory so that every created socket only enables TLS 1.2.
 */
class TlsSocketFactory extends SSLSocketFactory {

    /**
     * The wrapped factory supplies every socket and cipher suite; the constructor sets it once.
     */
    private final SSLSocketFactory delegate;

    TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private Socket enableTls12(Socket socket) {
        // Plain sockets pass through untouched; on an SSLSocket the enabled list is replaced
        // rather than extended, so TLS 1.0 and 1.1 are switched off.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{TlsVersion.TLS_1_2.javaName()});
        }
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws
            IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        return enableTls12(socket);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
