/*
 * Keeps one process-wide playlist as a static map from url to title, iterated in the order the
 * urls were first added. Every method that touches the map is synchronized on the class, so
 * callers on different threads see one consistent list. attach hands the playlist to one
 * AppBehaviorManager at a time and releases the previous one. savePlaylist writes any list of
 * items to a fixed file in a folder, and loadPlaylist merges that file back into the map.
 * parseNumber and parseId are standalone helpers that turn decimal or 0x-prefixed text into
 * numbers, falling back to 0.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The downloader playlist (url to title, in insertion order) shared by the behavior managers, its
 * file in a playlist folder, and the number parsing the event and option XML parsers use.
 */
public final class PlaylistStore {
    private static final String LOG_TAG = "PlaylistStore";
    /** The playlist file inside the folder passed to savePlaylist / loadPlaylist, one url a line. */
    static final String PLAYLIST_FILE = "playlist.txt";

    /**
     * Shared static state. It is read and written only inside the synchronized static methods
     * below, which all lock on the class.
     */
    private static final LinkedHashMap<String, String> entries = new LinkedHashMap<String, String>();
    /**
     * The manager last passed to attach, null before the first call. Passing the same manager
     * again keeps it and does not release it.
     */
    private static AppBehaviorManager owner = null;

    private PlaylistStore() {
    }

    /**
     * Makes manager the owner of the playlist. A previous, different owner is released first, so
     * only one manager keeps its event handlers at a time.
     */
    public static synchronized void attach(AppBehaviorManager manager) {
        if (owner != null && owner != manager) {
            owner.release();
        }
        owner = manager;
    }

    /**
     * Adds (or renames) one playlist entry. A url already listed keeps its place.
     */
    public static synchronized void add(String url, String title) {
        entries.put(url, title);
    }

    static synchronized void remove(String url) {
        // Removing a url that is not listed leaves the map unchanged.
        entries.remove(url);
    }

    /** The listed urls, in insertion order, as a copy. */
    static synchronized ArrayList<String> getUrls() {
        // The copy lets callers iterate without holding the class lock while other threads keep
        // changing the map.
        return new ArrayList<String>(entries.keySet());
    }

    /**
     * Writes items, one a line, to PLAYLIST_FILE in folder (created when missing). Failures are
     * logged and reported as false.
     */
    static boolean savePlaylist(ArrayList items, String folder) {
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error(LOG_TAG, "savePlaylist: cannot create " + folder);
            return false;
        }
        Writer writer = null;
        try {
            // FileOutputStream truncates an existing file, so the file holds exactly this call's
            // items. String.valueOf writes a null item as the text "null".
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, PLAYLIST_FILE)), "UTF-8");
            for (Object item : items) {
                writer.write(String.valueOf(item));
                writer.write('\n');
            }
            // Flushing before returning true makes a write error surface here as an IOException,
            // which gives false. An error in close is only logged.
            writer.flush();
            return true;
        } catch (IOException e) {
            Logger.error(LOG_TAG, "savePlaylist:" + CommonUtils.formatStackTrace(e));
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Logger.error(LOG_TAG, "savePlaylist close:" + CommonUtils.formatStackTrace(e));
                }
            }
        }
    }

    /**
     * Adds the urls of PLAYLIST_FILE in folder to the playlist (blank lines skipped). A missing
     * file adds nothing.
     */
    static synchronized void loadPlaylist(String folder) {
        File file = new File(folder, PLAYLIST_FILE);
        if (!file.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Urls already listed are skipped, so a title set through add survives a load. New
                // urls take the url itself as their title, and lines are trimmed first, so " a "
                // is stored as "a".
                if (line.length() > 0 && !entries.containsKey(line)) {
                    entries.put(line, line);
                }
            }
        } catch (IOException e) {
            Logger.error(LOG_TAG, "loadPlaylist:" + CommonUtils.formatStackTrace(e));
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.error(LOG_TAG, "loadPlaylist close:" + CommonUtils.formatStackTrace(e));
                }
            }
        }
    }

    /**
     * A number of the XML tables: decimal ("-5", "1200") or hexadecimal with 0x ("0x1F"), around
     * blanks. Null, empty or unreadable text gives 0 (logged).
     */
    static long parseNumber(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        if (text.length() == 0) {
            return 0;
        }
        try {
            boolean negative = text.startsWith("-");
            // The sign is stripped first so the 0x check and the radix-16 parse see only the
            // digits. "-0x1F" gives digits "0x1F", then 31, then -31; "+12" gives 12.
            String digits = (negative || text.startsWith("+")) ? text.substring(1) : text;
            long number;
            if (digits.startsWith("0x") || digits.startsWith("0X")) {
                // Hex text is read as an unsigned magnitude, so "0xFFFFFFFF" gives 4294967295 here
                // rather than -1.
                number = Long.parseLong(digits.substring(2), 16);
            } else {
                number = Long.parseLong(digits);
            }
            return negative ? -number : number;
        } catch (NumberFormatException e) {
            Logger.error(LOG_TAG, "parseNumber: not a number: " + value);
            return 0;
        }
    }

    /**
     * An event or param id: read like parseNumber and kept to 32 bits, so "0x80000001" gives the
     * same value as the player's int event id (-2147483647).
     */
    static long parseId(String value) {
        // The int cast keeps only the low 32 bits: "0xFFFFFFFF" gives 4294967295 and then -1, and
        // "0x100000005" gives 5.
        return (int) parseNumber(value);
    }
}
