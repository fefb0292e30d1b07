/*
 * Fluent builder for the recommendation cards posted on pre-Oreo TVs: each setter stores one value
 * and returns this, and build assembles a NotificationCompat big-picture notification from the
 * stored values. The context must be set before build, which reads resources and the cache
 * directory from it. Values never set stay null or zero and are passed through unchanged.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.io.File;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class NotificationBuilder {
    private static final String TAG = "e";
    /**
     * Index used to name the cache file tmp<index>.png; the service passes 1 to 4.
     */
    private int cacheIndex;
    /**
     * Passed unchanged to the compat priority; the service sets 14 down to 11 for cards 1 to 4.
     */
    private int priority;
    /**
     * Holds a drawable resource id: build passes it to setSmallIcon.
     */
    private int number;
    private Context context;
    private String backgroundImageUrl;
    private String subText;
    private String title;
    private String text;
    private String imageUrl;
    private PendingIntent contentIntent;
    private Bitmap largeIcon;
    private String category;

    public NotificationBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public NotificationBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationBuilder setNumber(int number) {
        this.number = number;
        return this;
    }

    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
        return this;
    }

    public NotificationBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public NotificationBuilder setSubText(String subText) {
        this.subText = subText;
        return this;
    }

    public NotificationBuilder setCacheIndex(int cacheIndex) {
        this.cacheIndex = cacheIndex;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap bitmap) {
        this.largeIcon = bitmap;
        return this;
    }

    public Notification build() {

        // Extras carry the background image URI only when one was set, so a null URL adds no key
        // at all.
        Bundle extras = new Bundle();
        cacheFile(context, cacheIndex);

        if (backgroundImageUrl != null) {
            extras.putString(Notification.EXTRA_BACKGROUND_IMAGE_URI, backgroundImageUrl);
        }

        // Ongoing, local-only, the highlight color and the "recommendation" category are the same
        // on every card; title, text, priority, icons and intent come from the setters, and the
        // extras bundle is attached last.
        NotificationCompat.BigPictureStyle notification =
                new NotificationCompat.BigPictureStyle(
                        new NotificationCompat.Builder(context)
                                .setContentTitle(title)
                                .setContentText(text)
                                .setPriority(priority)
                                .setLargeIcon(largeIcon)
                                .setLocalOnly(true)
                                .setOngoing(true)
                                .setColor(context.getResources()
                                        .getColor(R.color.menu_higlight_bar))
                                .setCategory("recommendation")
                                .setSmallIcon(number)
                                .setContentIntent(contentIntent)
                                .setExtras(extras));

        Notification n = notification.build();
        Logger.debug(TAG, "Building notification - " + this.toString());
        return n;
    }

    /**
     * Only builds the path cacheDir/tmp<index>.png, for example tmp3.png for index 3; nothing is
     * read or written.
     */
    private static File cacheFile(Context context, int cacheIndex) {
        return new File(context.getCacheDir(), "tmp" + Integer.toString(cacheIndex) + ".png");
    }
}
