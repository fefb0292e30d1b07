/*
 * Implements the behavior manager over four lists filled from XML assets: player events,
 * downloader events, option fragments and options. The lists start empty, so refresh() must run
 * before dispatchEvent or the option lookups find anything. reset() and release() return the lists
 * to empty, and release also drops the two handlers. dispatchEvent looks an id up in the player
 * table, then in the downloader table, picks that table's handler and returns the chosen
 * behavior's value. The dialogs show string lists and hand button presses to listener objects
 * built with this manager, the list view and the same item list.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvinex.OSMPPlayer.VOOSMPType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import net.drarevex.fetvod.tv.TVPlay.event.OptionXmlParser.OptionFragment;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

import org.xml.sax.helpers.DefaultHandler;

/**
 * The app's AppBehaviorManager. It reads the event table (which behavior a player or downloader
 * event gets) and the option table from the app's assets, runs events through the registered
 * EventHandler and keeps the downloader playlist. An event the table does not list (or no table at
 * all) stops the player, so every player error still reaches the player's handler.
 */
public class DownloadManager implements AppBehaviorManager {
    /**
     * Log tag for every Logger call in this class.
     */
    private static final String LOG_TAG = "AppBehaviorManagerImpl";
    /** Event table asset, read by EventXmlHandler. Optional. */
    static final String EVENT_CONFIG_ASSET = "appbehavior_event.xml";
    /** Option table asset, read by OptionXmlParser. Optional. */
    static final String OPTION_CONFIG_ASSET = "appbehavior_option.xml";
    /** Where the dialogs save the downloader playlist. */
    static final String PLAYLIST_FOLDER = "/sdcard/SamplePlayer/Downloader";

    /**
     * Used only to open assets; the dialogs use the context passed to them.
     */
    private final Context context;
    /**
     * Both handlers stay null until handlePlayerEvent or handleDownloaderEvent is called, and
     * dispatchEvent returns the MAX value while the handler it needs is null.
     */
    private EventHandler playerHandler = null;
    private EventHandler downloaderHandler = null;
    /**
     * These lists are never null: reset replaces them with new empty lists, and refresh replaces
     * them only after a successful parse.
     */
    private ArrayList<EventConfig> playerEvents = new ArrayList<EventConfig>();
    private ArrayList<EventConfig> downloaderEvents = new ArrayList<EventConfig>();
    private ArrayList<OptionFragment> fragments = new ArrayList<OptionFragment>();
    private ArrayList<ActionEvent> options = new ArrayList<ActionEvent>();
    /** Urls being downloaded. The app has no downloader of its own, so only the dialogs change it. */
    private final ArrayList<String> downloads = new ArrayList<String>();

    public DownloadManager(Context context) {
        this.context = context;
    }

    @Override
    public ArrayList<OptionFragment> getItems() {
        return fragments;
    }

    /**
     * Index of the option with this name (its category title) and UI level, -1 when none.
     */
    @Override
    public int getEventIndex(String name, int level) {
        // Linear search where the first match wins; a null name never matches. Example: with
        // "Audio" at level 1 and then at level 2, asking for ("Audio", 2) returns the second
        // index.
        for (int i = 0; i < options.size(); i++) {
            ActionEvent option = options.get(i);
            if (option.getLevel() == level && name != null && name.equals(option.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The option at an index from getEventIndex, null outside the table.
     */
    @Override
    public ActionEvent getActionEvent(int index) {
        // The bounds check turns getEventIndex's -1 into null.
        if (index < 0 || index >= options.size()) {
            return null;
        }
        return options.get(index);
    }

    /**
     * Runs event eventId (with its two params) through the handler of its kind and returns the
     * behavior value applied, or APP_BEHAVIOR_MAX's value when no handler ran. A disabled event is
     * skipped as APP_BEHAVIOR_PLAYER_CONTINUE.
     */
    @Override
    public int dispatchEvent(int eventId, int param1, int param2, Object obj) {
        // The player table is searched first, so an id listed in both tables uses the player
        // config and the player handler.
        EventHandler handler = playerHandler;
        EventConfig event = findEvent(playerEvents, eventId);
        if (event == null) {
            EventConfig downloaderEvent = findEvent(downloaderEvents, eventId);
            if (downloaderEvent != null) {
                event = downloaderEvent;
                handler = downloaderHandler;
            }
        }

        AppBehavior behavior;
        String description;
        // An unlisted id uses the player handler with STOP, and the object's text (empty for null)
        // as the description.
        if (event == null) {
            behavior = AppBehavior.APP_BEHAVIOR_PLAYER_STOP;
            description = obj == null ? "" : String.valueOf(obj);
        } else if (!event.isEnable()) {
            Logger.info(LOG_TAG, "Event " + eventId + " is disabled, skip");
            return AppBehavior.APP_BEHAVIOR_PLAYER_CONTINUE.getValue();
        } else {
            // A config without a behavior falls back to STOP.
            behavior = event.getBehavior() != null ? event.getBehavior() : AppBehavior.APP_BEHAVIOR_PLAYER_STOP;
            description = event.getDescription();
        }

        // When the handler is missing, nothing runs and the result is the MAX value, not the
        // behavior found.
        if (handler == null) {
            Logger.warn(LOG_TAG, "No handler for event " + eventId + ", behavior " + behavior.name());
            return AppBehavior.APP_BEHAVIOR_MAX.getValue();
        }
        Logger.info(LOG_TAG, "Event " + eventId + " -> " + behavior.name());
        // obj reaches the handler only as the description of an unlisted event.
        handler.execute(eventId, behavior, description, param1, param2);
        return behavior.getValue();
    }

    private static EventConfig findEvent(ArrayList<EventConfig> events, int eventId) {
        for (EventConfig event : events) {
            // The config id is cast to int before it is compared.
            if ((int) event.getId() == eventId) {
                return event;
            }
        }
        return null;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE handlePlayerEvent(EventHandler handler) {
        // Replaces any earlier handler and always reports no error.
        playerHandler = handler;
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE handleDownloaderEvent(EventHandler handler) {
        downloaderHandler = handler;
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /**
     * Lists the playlist for download; OK saves the playlist.
     */
    @Override
    public AlertDialog buildDownloadDialog(Context context) {
        // The listener gets the same list, so checked row positions map back to URLs.
        ArrayList<String> items = PlaylistStore.getUrls();
        AlertDialog dialog = buildListDialog(context, "Download", items);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new CheckedItemsListener(this, dialog.getListView(), items));
        return dialog;
    }

    /**
     * Lists the running downloads; the buttons stop the checked ones or all of them.
     */
    @Override
    public AlertDialog buildStopDialog(Context context) {
        // A copy, so the rows keep their positions even if downloads changes while the dialog is
        // open.
        ArrayList<String> items = new ArrayList<String>(downloads);
        AlertDialog dialog = buildListDialog(context, "Stop download", items);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Delete",
                new DeleteCheckedListener(this, dialog.getListView(), items));
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Delete all",
                new DeleteAllListener(this, items));
        return dialog;
    }

    // A multiple-choice list whose row ids are the positions in items, as the listeners expect.
    private static AlertDialog buildListDialog(Context context, String title, ArrayList<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_multiple_choice, items) {
            @Override
            public boolean hasStableIds() {
                return true;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // Multiple-choice mode is what makes more than one row checkable in the list view the
        // listeners receive.
        dialog.getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        return dialog;
    }

    /**
     * A changed option preference (its key is the option id) becomes the option's value.
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // The first option whose id, as a string, equals the key gets the value as its summary and
        // is marked active. Returning false when no option matches tells the preference not to
        // store the value.
        String key = preference.getKey();
        for (ActionEvent option : options) {
            if (key != null && key.equals(String.valueOf(option.getId()))) {
                String value = String.valueOf(newValue);
                option.setSummary(value);
                option.setActive(true);
                preference.setSummary(value);
                return true;
            }
        }
        return false;
    }

    /**
     * A picked url (RESULT_OK with data) joins the playlist, which is then saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or an intent without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The title falls back to the whole uri when it has no last path segment; a uri ending in
        // /movies/clip.mpd gets the title clip.mpd.
        String title = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.toString();
        PlaylistStore.add(uri.toString(), title);
        // The whole playlist is saved after every addition.
        PlaylistStore.savePlaylist(PlaylistStore.getUrls(), PLAYLIST_FOLDER);
    }

    /** Stops every download. */
    void clearAll() {
        downloads.clear();
    }

    /** Stops the download of url; the playlist keeps it. */
    void removeItem(String url) {
        // ArrayList.remove drops only the first equal entry.
        downloads.remove(url);
    }

    /**
     * Back to the unloaded state: no tables, no downloads. refresh() loads the tables again.
     */
    @Override
    public void reset() {
        // New lists, not cleared ones, so a list returned earlier by getItems keeps its contents.
        downloads.clear();
        playerEvents = new ArrayList<EventConfig>();
        downloaderEvents = new ArrayList<EventConfig>();
        fragments = new ArrayList<OptionFragment>();
        options = new ArrayList<ActionEvent>();
    }

    /**
     * Reads the event and option tables and the saved playlist. A missing table keeps the
     * defaults.
     */
    @Override
    public void refresh() {
        EventXmlHandler eventHandler = new EventXmlHandler();
        // Each table is replaced only when its parse succeeds; a missing or broken asset keeps the
        // lists already held.
        if (parseAsset(EVENT_CONFIG_ASSET, eventHandler)) {
            playerEvents = eventHandler.getPlayerEvents();
            downloaderEvents = eventHandler.getDownloaderEvents();
        }
        OptionXmlParser optionParser = new OptionXmlParser();
        if (parseAsset(OPTION_CONFIG_ASSET, optionParser)) {
            fragments = optionParser.getFragments();
            options = optionParser.getOptions();
        }
        // The saved playlist is read on every refresh.
        PlaylistStore.loadPlaylist(PLAYLIST_FOLDER);
        Logger.info(LOG_TAG, "refresh: " + playerEvents.size() + " player events, "
                + downloaderEvents.size() + " downloader events, " + options.size() + " options");
    }

    /**
     * Drops the handlers and the tables.
     */
    @Override
    public void release() {
        playerHandler = null;
        downloaderHandler = null;
        // The handlers are dropped before the tables are emptied.
        reset();
    }

    private boolean parseAsset(String name, DefaultHandler handler) {
        InputStream in;
        // When the asset cannot be opened, false is returned before any stream exists, so the
        // finally block never sees a null stream.
        try {
            in = context.getAssets().open(name);
        } catch (IOException e) {
            Logger.info(LOG_TAG, "No " + name + ", default behaviors apply");
            return false;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handlers match on localName, which only a namespace-aware parser fills.
            factory.setNamespaceAware(true);
            // Any parse failure is logged and reported as false.
            factory.newSAXParser().parse(in, handler);
            return true;
        } catch (Exception e) {
            Logger.error(LOG_TAG, "Parse " + name + " failed:" + CommonUtils.formatStackTrace(e));
            return false;
        } finally {
            // Runs whether or not parsing succeeded; a failed close is only logged and does not
            // change the result.
            try {
                in.close();
            } catch (IOException e) {
                Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
            }
        }
    }
}
