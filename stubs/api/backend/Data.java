/*
 * Part of the backend stand-in (see Backend): the JSON files of stubs/api/data, read once at start and
 * kept in memory (answers may change them, e.g. a member's want list).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    private final File dir;
    private final Map<String, Object> files = new HashMap<>();

    Data(File dir) {
        this.dir = dir;
    }

    private synchronized Object file(String name) {
        return files.computeIfAbsent(name, n -> {
            try {
                String text = new String(Files.readAllBytes(new File(dir, n).toPath()), StandardCharsets.UTF_8).trim();
                return text.startsWith("[") ? new JSONArray(text) : new JSONObject(text);
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("stubs/api/data/" + n + ": " + e, e);
            }
        });
    }

    public JSONObject object(String name) {
        return (JSONObject) file(name);
    }

    public JSONArray array(String name) {
        return (JSONArray) file(name);
    }

    /** A file's bytes as they are (images, playlists). */
    public byte[] bytes(String name) throws IOException {
        return Files.readAllBytes(new File(dir, name).toPath());
    }

    /** Items [from, from+size) of a list, 0-based; an empty array past the end. */
    public static JSONArray slice(JSONArray items, int from, int size) throws JSONException {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, from); i < items.length() && i < from + size; i++) page.put(items.get(i));
        return page;
    }

    /** The first object of a list whose field has the given value (compared as text), or null. */
    public static JSONObject find(JSONArray items, String field, String value) {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && value.equals(item.optString(field))) return item;
        }
        return null;
    }
}
