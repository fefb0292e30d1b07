/*
 * Replaces the route planner of every AbstractHttpClient under Robolectric with one that asks the
 * JVM's default ProxySelector for each route, using the client's own scheme registry.
 */
package net.drarevex.fetvod.tv;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

/**
 * The device's copy of Apache's HTTP client routes through the system's proxy settings; the one the
 * build takes from Maven does not. This shadow (robolectric.properties) gives the app's DefaultHttpClient
 * the device's routing, so the JVM's proxy settings that point the code's literal hosts at the backend
 * stand-in (TestBackend) reach it too.
 */
@Implements(AbstractHttpClient.class)
public class ShadowAbstractHttpClient {
    @RealObject
    private AbstractHttpClient client;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        // The scheme registry is read from the real client, so the planner knows the same schemes
        // its connections use; the default selector is passed in when the planner is created, so
        // it must already be set by then.
        return new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
