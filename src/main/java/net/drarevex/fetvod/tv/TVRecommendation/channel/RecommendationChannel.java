/*
 * Keeps a map from title to channel id on top of the TV provider. createChannel first looks the
 * title up in the provider through findChannel and only inserts a new preview channel, with its
 * logo, when none is found. Both createChannel and getChannelId cache the id in channelIds, so
 * later calls skip the query. A row is refreshed by clearPrograms followed by addProgram or
 * addTypedProgram for each poster, and each program carries an intent built by launchIntent.
 * Provider failures are logged and come back as -1 rather than being thrown, so callers only need
 * to check for a negative id.
 */
package net.drarevex.fetvod.tv.TVRecommendation.channel;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The app's rows on the Android TV home screen (Android O and later): one preview channel per
 * title in the TV provider (android.media.tv.TvContract), found again by its title on later runs,
 * filled with preview programs built from posters. Opening a program starts MainActivity with the
 * poster, as the pre-O recommendation cards do. The first title is the app's default channel, the
 * one the home screen is asked to show.
 */
@TargetApi(Build.VERSION_CODES.O)
public class RecommendationChannel {
    static final String TAG = "RecommendationChannel";

    final Context context;
    final String defaultTitle;
    /**
     * Titles in registration order: the constructor puts defaultTitle first, and addTitle keeps
     * the list free of duplicates.
     */
    final List<String> titles = new ArrayList<>();
    /**
     * Ids already found or inserted, keyed by title. Only non-negative ids are stored, so a failed
     * lookup is tried again on the next call.
     */
    final Map<String, Long> channelIds = new HashMap<>();

    public RecommendationChannel(Context context, String defaultTitle) {
        // The application context is preferred, so the stored context is not tied to the lifetime
        // of the caller's activity or service. The given context is used when
        // getApplicationContext returns null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.defaultTitle = defaultTitle;
        titles.add(defaultTitle);
    }

    /** Registers another row title; createChannel makes its channel. */
    public void addTitle(String title) {
        if (!titles.contains(title)) {
            titles.add(title);
        }
    }

    /**
     * Returns the list itself, not a copy, so changes made by the caller affect later addTitle
     * checks.
     */
    public List<String> getTitles() {
        return titles;
    }

    /**
     * Finds this app's channel named title, or inserts it (a preview channel with the app's logo
     * that opens MainActivity). The default channel is made browsable. Later calls for the same
     * title reuse the id.
     */
    public long createChannel(Context context, String title) {
        // Cache first: a title made or found earlier by this object costs no provider query.
        Long known = channelIds.get(title);
        if (known != null) {
            return known;
        }
        addTitle(title);
        // Reuses a channel left in the provider by an earlier run, so restarting the app does not
        // duplicate rows.
        long channelId = findChannel(context, title);
        if (channelId < 0) {
            ContentValues values = new ContentValues();
            values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, title);
            // The title is also stored as the internal provider id, which findChannel matches
            // before it looks at the display name.
            values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, title);
            // The channel itself opens MainActivity with no poster (launchIntent with null).
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, launchIntent(context, null).toUri(Intent.URI_INTENT_SCHEME));
            try {
                Uri channelUri = context.getContentResolver().insert(TvContract.Channels.CONTENT_URI, values);
                // A null Uri means the provider did not insert. -1 is returned and nothing is
                // cached, so the next call tries again.
                if (channelUri == null) {
                    Logger.error(TAG, "createChannel insert refused:" + title);
                    return -1;
                }
                channelId = ContentUris.parseId(channelUri);
                // The logo is written after the insert because its Uri is built from the new id.
                writeLogo(context, channelId);
                if (title.equals(defaultTitle)) {
                    // Only the default channel asks the home screen to show it. The other channels
                    // are inserted without that request.
                    TvContract.requestChannelBrowsable(context, channelId);
                }
            } catch (RuntimeException e) {
                Logger.error(TAG, "createChannel " + title + ":" + CommonUtils.formatStackTrace(e));
                return -1;
            }
        }
        Logger.debug(TAG, "channel " + title + " id:" + channelId);
        channelIds.put(title, channelId);
        return channelId;
    }

    /** The channel id of title, -1 when no channel was made for it. */
    public long getChannelId(String title) {
        Long id = channelIds.get(title);
        if (id != null) {
            return id;
        }
        // Falls back to the provider, so an id made by an earlier run is found without calling
        // createChannel. A miss (-1) is not cached.
        long found = findChannel(context, title);
        if (found >= 0) {
            channelIds.put(title, found);
        }
        return found;
    }

    /**
     * Scans every channel row returned to this app and gives the _ID of the first match, or -1
     * when nothing matches or the query fails. Column indexes 0 to 2 follow the order of the
     * projection, so the projection and the getString/getLong indexes must change together.
     */
    static long findChannel(Context context, String title) {
        String[] projection = {TvContract.Channels._ID, TvContract.Channels.COLUMN_DISPLAY_NAME,
                TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID};
        Cursor cursor = null;
        try {
            // Only this app's channels are visible to it.
            cursor = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, projection, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String providerId = cursor.getString(2);
                String name = cursor.getString(1);
                // A row matches on its internal provider id. The display name is compared only
                // when that provider id is null.
                if (title.equals(providerId) || (providerId == null && title.equals(name))) {
                    return cursor.getLong(0);
                }
            }
        } catch (RuntimeException e) {
            Logger.error(TAG, "findChannel " + title + ":" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Decodes the launcher icon and writes it as a PNG into the channel's logo Uri. A failed
     * decode or write is only logged: the channel is left without a logo and createChannel still
     * succeeds.
     */
    static void writeLogo(Context context, long channelId) {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        if (logo == null) {
            return;
        }
        // try-with-resources closes the provider stream even when compress throws.
        try (OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            if (out != null) {
                logo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            Logger.error(TAG, "channel logo:" + e);
        }
    }

    /** Removes every program of title's channel, so a rebuild does not stack programs. */
    public void clearPrograms(String title) {
        long channelId = getChannelId(title);
        if (channelId < 0) {
            return;
        }
        Cursor cursor = null;
        // Ids are collected first and deleted only after the cursor is closed, so no delete runs
        // against an open cursor over the same rows.
        List<Long> programIds = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(TvContract.buildPreviewProgramsUriForChannel(channelId),
                    new String[]{TvContract.PreviewPrograms._ID}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                programIds.add(cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            Logger.error(TAG, "clearPrograms query " + title + ":" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        for (long programId : programIds) {
            // Each delete has its own try, so one failing program does not keep the rest from
            // being removed.
            try {
                context.getContentResolver().delete(TvContract.buildPreviewProgramUri(programId), null, null);
            } catch (RuntimeException e) {
                Logger.error(TAG, "clearPrograms delete " + programId + ":" + e);
            }
        }
    }

    /** A movie program for poster on channelId. */
    public long addProgram(long channelId, Poster poster) {
        return addTypedProgram(channelId, poster, TvContract.PreviewPrograms.TYPE_MOVIE);
    }

    /**
     * A program of type (TvContract.PreviewPrograms.TYPE_*) for poster on channelId: its title,
     * introduction and theme image, opening MainActivity with the poster. Returns the program id,
     * -1 when the channel is unknown or the provider refuses it.
     */
    public long addTypedProgram(long channelId, Poster poster, int type) {
        // channelId < 0 covers the -1 that getChannelId and createChannel return on failure.
        if (channelId < 0 || poster == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
        values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
        values.put(TvContract.PreviewPrograms.COLUMN_TITLE, poster.chineseName);
        values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, poster.introduction);
        String image = CommonUtils.getImageUrl(poster.themeImageUrl);
        // Art is set only for a non-empty URL. A program without it is still inserted, but with no
        // poster art and no aspect ratio.
        if (image != null && !image.isEmpty()) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, image);
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, TvContract.PreviewPrograms.ASPECT_RATIO_16_9);
        }
        values.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, String.valueOf(poster.contentId));
        values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, launchIntent(context, poster).toUri(Intent.URI_INTENT_SCHEME));
        try {
            Uri programUri = context.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, values);
            // A null Uri from the provider is also reported as -1.
            return programUri == null ? -1 : ContentUris.parseId(programUri);
        } catch (RuntimeException e) {
            Logger.error(TAG, "addProgram " + poster.chineseName + ":" + e);
            return -1;
        }
    }

    /** MainActivity, with the poster to open when there is one (as the recommendation cards do). */
    static Intent launchIntent(Context context, Poster poster) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing MainActivity
        // instead of stacking a new one. NEW_TASK lets it start from outside the app's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (poster != null) {
            // A channel is rebuilt from its channelId and channelName (Poster(json, true)), which
            // toJson leaves out.
            String json = !poster.isLive ? poster.toJson() : new ApiResponse(poster.toJson())
                    .put("channelId", poster.contentId).put("channelName", poster.chineseName).toString();
            intent.putExtra(DetialActivity.posterExtraKey, json);
            // A distinct action for each content id keeps the intents of different programs from
            // counting as equal, since Intent.filterEquals ignores extras.
            intent.setAction(String.valueOf(poster.contentId));
        }
        return intent;
    }
}
