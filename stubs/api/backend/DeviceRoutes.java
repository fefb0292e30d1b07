/*
 * Part of the backend stand-in (see Backend): what the device jobs reach besides the browsing lists the TV
 * home-screen recommendations are built from (BrowseRoutes): an update APK file for the download example
 * (/apk/<name>.apk), and the player's QoS analytics host (ip.jsp, export.jsp), which the JVM's proxy settings point here and whose
 * posts stay in the request record.
 */
package backend;

import java.net.InetAddress;

final class DeviceRoutes {
    private final Backend backend;

    DeviceRoutes(Backend backend) {
        this.backend = backend;
        backend.page("/apk/", this::apk);
        backend.page("/ip.jsp", request -> Backend.Raw.text("text/plain",
                // the stand-in listens on loopback only, so that is every caller's address
                InetAddress.getLoopbackAddress().getHostAddress() + "\n"));
        backend.page("/export.jsp", request -> Backend.Raw.text("text/plain", "received " + request.params.size() + " fields"));
    }

    /** An APK file: a few hundred KB of bytes named after the file, sent with its length. */
    private Object apk(Backend.Request request) {
        String name = request.path.substring("/apk/".length());
        if (!name.endsWith(".apk")) return null;
        // Unlike a real APK, which is a ZIP package, these bytes are only the file name repeated
        // to 300 KB, so they download but cannot install.
        byte[] file = new byte[300 * 1024];
        byte[] pattern = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < file.length; i++) file[i] = pattern[i % pattern.length];
        return new Backend.Raw(200, "application/vnd.android.package-archive", file);
    }
}
