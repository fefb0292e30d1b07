/*
 * Part of the backend stand-in (see Backend): what the device jobs reach. The lists the TV home-screen
 * recommendations are built from (recommend/get, channel/list; minimal computed versions until the
 * browsing paths are merged), an update APK file for the download example (/apk/<name>.apk), and the
 * player's QoS analytics host (ip.jsp, export.jsp), which the JVM's proxy settings point here and whose
 * posts stay in the request record.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.InetAddress;

final class DeviceRoutes {
    private final Backend backend;

    DeviceRoutes(Backend backend) {
        this.backend = backend;
        backend.api("recommend/get", this::recommend);
        backend.api("channel/list", this::channels);
        backend.page("/apk/", this::apk);
        backend.page("/ip.jsp", request -> Backend.Raw.text("text/plain",
                // the stand-in listens on loopback only, so that is every caller's address
                InetAddress.getLoopbackAddress().getHostAddress() + "\n"));
        backend.page("/export.jsp", request -> Backend.Raw.text("text/plain", "received " + request.params.size() + " fields"));
    }

    /** The catalogue, paged by offset and length; adult titles are left out while a parental lock (ratingLock 0 and up) is on. */
    private Object recommend(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONArray catalogue = backend.data.array("catalogue.json");
        JSONArray shown = new JSONArray();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject item = new JSONObject(catalogue.getJSONObject(i).toString());
            if (item.optBoolean("isAdult") && request.intParam("ratingLock", -1) >= 0) continue;
            String image = "images/" + item.getInt("contentId");
            item.put("imageUrl", image + ".jpg").put("themeImageUrl", image + "_theme.jpg").put("largeImageUrl", image + "_large.jpg");
            shown.put(item);
        }
        return new JSONObject().put("count", shown.length())
                .put("contentList", Data.slice(shown, request.intParam("offset", 0), request.intParam("length", 15)));
    }

    /** The live channels with their programmes (the first one is on now). */
    private Object channels(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        JSONArray channels = backend.data.array("channels.json");
        JSONArray list = new JSONArray();
        for (int i = 0; i < channels.length(); i++) {
            JSONObject channel = channels.getJSONObject(i);
            String image = "images/channel" + channel.getInt("channelId");
            JSONArray programs = new JSONArray();
            for (int p = 0; p < channel.getJSONArray("programs").length(); p++) {
                String name = channel.getJSONArray("programs").getString(p);
                programs.put(new JSONObject().put("programName", name).put("program", name));
            }
            list.put(new JSONObject(channel.toString()).put("programList", programs)
                    .put("bigChannelImageUrl", image + "_big.png").put("smallChannelImageUrl", image + "_small.png")
                    .put("imageUrl", image + ".png"));
        }
        return new JSONObject().put("channelList", list);
    }

    /** An APK file: a few hundred KB of bytes named after the file, sent with its length. */
    private Object apk(Backend.Request request) {
        String name = request.path.substring("/apk/".length());
        if (!name.endsWith(".apk")) return null;
        byte[] file = new byte[300 * 1024];
        byte[] pattern = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < file.length; i++) file[i] = pattern[i % pattern.length];
        return new Backend.Raw(200, "application/vnd.android.package-archive", file);
    }
}
