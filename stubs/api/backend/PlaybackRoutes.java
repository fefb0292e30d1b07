/*
 * Part of the backend stand-in (see Backend): the paths of playback - the watch progress a player
 * reports (play/update, which also tells one device of a member from another), the end of the front
 * page's preview (play/stop), and a title's seek thumbnails and chapters (position/get).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Registers three API routes and one page route on the Backend when constructed, and keeps the
 * watch state for the member's devices in memory. A progress report from a second device is
 * refused until that device sends do_reject=1; that marks the earlier device, whose later reports
 * are then refused. A stop from the watching device clears the member's entry. Progress is written
 * in place into the member's history entry for the title. Chapters are built from the catalogued
 * duration, one every CHAPTER_MINUTES, and sprite sheets are drawn on the first request for each
 * sheet number and then cached as JPEG bytes.
 */
final class PlaybackRoutes {
    /** Minutes between two chapters of a title. */
    static final int CHAPTER_MINUTES = 20;

    private final Backend backend;
    /** The device each member watches on (the last to report progress or to take over), by member. */
    private final Map<String, String> watching = new HashMap<>();
    /** Devices another device of the same member took over from: their next report is refused (2222). */
    private final Set<String> kicked = new HashSet<>();

    PlaybackRoutes(Backend backend) {
        this.backend = backend;
        backend.api("play/update", this::update);
        backend.api("play/stop", this::stop);
        backend.api("position/get", this::positions);
        backend.page("/sprites/", this::sprite);
    }

    /**
     * Where the member is in a title (stopTime, in seconds), kept in the member's history. 1003 for a
     * guest, 1008 while the member is signed in on more devices than the limit; a second device of the member
     * is asked first (2221) and takes over with do_reject=1, after which the first one is refused (2222).
     */
    private synchronized Object update(Backend.Request request) throws Exception {
        Sessions.Session session = backend.sessions.session(request);
        if (session.memberId == null) throw new Backend.Refusal(403, "1003", "login required");
        if (backend.sessions.devices(session.memberId).size() > backend.settings.getInt("deviceLimit")) {
            throw new Backend.Refusal(403, "1008", "over the device limit");
        }
        String device = session.memberId + "/" + session.udid;
        if (kicked.contains(device)) throw new Backend.Refusal(403, "2222", "watched on another device now");
        String other = watching.get(session.memberId);
        if (other != null && !other.equals(session.udid)) {
            if (request.intParam("do_reject", 0) != 1) throw new Backend.Refusal(403, "2221", "watched on another device");
            kicked.add(session.memberId + "/" + other);
        }
        watching.put(session.memberId, session.udid);
        JSONObject member = Data.find(backend.data.array("members.json"), "memberId", session.memberId);
        String contentId = request.param("contentId");
        int streamingId = request.intParam("streamingId", 0);
        JSONObject title = Data.find(backend.data.array("catalogue.json"), "contentId", contentId);
        String episode = title != null && title.getInt("streamingId") != streamingId && streamingId > 999 ? String.valueOf(streamingId % 100) : "";
        JSONArray history = member.getJSONArray("history");
        JSONObject entry = Data.find(history, "contentId", contentId);
        if (entry == null) {
            entry = new JSONObject().put("contentId", Integer.parseInt(contentId));
            history.put(entry);
        }
        entry.put("episode", episode).put("stopTime", Long.parseLong(request.param("stopTime")));
        return new JSONObject().put("contentId", entry.getInt("contentId")).put("stopTime", entry.getLong("stopTime"));
    }

    /** The front page's preview ends: the device no longer watches anything. */
    private synchronized Object stop(Backend.Request request) throws Exception {
        Sessions.Session session = backend.sessions.session(request);
        if (session.memberId != null && session.udid.equals(watching.get(session.memberId))) watching.remove(session.memberId);
        return new JSONObject();
    }

    /**
     * A title's seek thumbnails (one sprite sheet per 20 minutes, named by the app from url) and its
     * chapters, one every CHAPTER_MINUTES; a stream that is no title (live, trailer) has none (404).
     */
    private Object positions(Backend.Request request) throws Exception {
        backend.sessions.session(request);
        int streamingId = request.intParam("streamingId", 0);
        JSONArray catalogue = backend.data.array("catalogue.json");
        JSONObject title = Data.find(catalogue, "streamingId", String.valueOf(streamingId));
        if (title == null) title = Data.find(catalogue, "streamingId", String.valueOf(streamingId / 100));
        if (title == null) throw new Backend.Refusal(404, "1009", "no positions for this stream");
        int seconds = BrowseRoutes.seconds(title.getString("duration"));
        JSONArray chapters = new JSONArray();
        for (int at = 0, n = 1; at < seconds; at += CHAPTER_MINUTES * 60, n++) {
            chapters.put(new JSONObject().put("timePosition", at).put("description", "Chapter " + n)
                    .put("url", "images/chapter/" + streamingId + "-" + n + ".jpg").put("cueType", "1"));
        }
        return new JSONObject()
                .put("thumbnail", new JSONObject().put("type", 1).put("url", "sprites/" + streamingId + ".jpg"))
                .put("positionList", chapters);
    }

    /** Tiles of a sprite sheet: 10 a row, 12 rows, one every 10 seconds (20 minutes a sheet), as the app cuts them. */
    static final int COLUMNS = 10, ROWS = 12, TILE_SECONDS = 10;
    private final Map<Integer, byte[]> sheets = new HashMap<>();

    /**
     * A sprite sheet, /sprites/<streamingId>_<sheet>_<size>.jpg (the app adds the sheet number and its
     * size letter to the name position/get gives): each tile shows the time it stands for, on a shade
     * that changes along the sheet.
     */
    private synchronized Object sprite(Backend.Request request) throws Exception {
        String[] parts = request.path.substring(request.path.lastIndexOf('/') + 1).split("[_.]");
        int sheet = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        byte[] jpeg = sheets.get(sheet);
        if (jpeg == null) {
            int width = 160, height = 90;
            BufferedImage image = new BufferedImage(COLUMNS * width, ROWS * height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            for (int tile = 0; tile < COLUMNS * ROWS; tile++) {
                int x = tile % COLUMNS * width, y = tile / COLUMNS * height;
                int seconds = (sheet - 1) * COLUMNS * ROWS * TILE_SECONDS + tile * TILE_SECONDS;
                g.setColor(Color.getHSBColor(tile / (float) (COLUMNS * ROWS), 0.5f, 0.45f));
                g.fillRect(x, y, width, height);
                g.setColor(Color.WHITE);
                g.drawString(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60), x + 16, y + 56);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "jpg", out);
            jpeg = out.toByteArray();
            sheets.put(sheet, jpeg);
        }
        return new Backend.Raw(200, "image/jpeg", jpeg);
    }
}
