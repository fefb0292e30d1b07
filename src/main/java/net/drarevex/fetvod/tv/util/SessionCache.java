/*
 * Keeps the last of each of three JSON strings in static fields. Every method is synchronized on
 * the class, so a save on one thread and a read on another see a whole value.
 */
package net.drarevex.fetvod.tv.util;

import android.content.Context;

/**
 * What a screen hands to TVPlayActivity when it starts it: the video content, the poster and the
 * streaming/get answer, each as JSON text. The starter saves all three just before
 * startActivity and TVPlayActivity.onCreate reads them back. Held in memory for the life of the
 * process; each save replaces the previous value.
 */
public class SessionCache {

    /**
     * Process-wide only: after the process is killed and an activity is recreated, all three read
     * null again.
     */
    private static String videoContent;
    private static String poster;
    private static String streamResult;

    /**
     * Saving null clears the value, so a later read returns null as if nothing had been saved.
     */
    public static synchronized void saveVideoContent(Context context, String videoContentJson) {
        videoContent = videoContentJson;
    }

    public static synchronized void savePoster(Context context, String posterJson) {
        poster = posterJson;
    }

    public static synchronized void saveStreamResult(Context context, String streamJson) {
        streamResult = streamJson;
    }

    /** null when nothing was saved. */
    public static synchronized String getVideoContentCache(Context context) {
        return videoContent;
    }

    /** null when nothing was saved. */
    public static synchronized String getPosterCache(Context context) {
        return poster;
    }

    /** null when nothing was saved. */
    public static synchronized String getStreamCache(Context context) {
        return streamResult;
    }
}
