/*
 * Adds a size suffix to thumbnail URLs based on the player's thumbnail width dimension, and
 * supplies the placeholder drawables. resolveUrl looks up the width in pixels on each call and
 * picks the smallest size bucket that fits it.
 */
package net.drarevex.fetvod.tv.TVPlay.Thumbnail;

import android.graphics.drawable.Drawable;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class ThumbnailResolver {
    public final String tag;

    public ThumbnailResolver() {
        this.tag = "Thumbnail";
    }

    public String resolveUrl(String url){
        if(url == null || "".equals(url)){
            Logger.error(tag, "ThumbnailResolution : original url is null.");
            // Null or empty input is returned unchanged, after logging.
            return url;
        }

        int thumbnailWidth = getThumbnailWidth();

        // Bounds are inclusive: 120 px gives _XS, 121 px gives _S, and anything above 320 px gives
        // _XL; the suffix goes before every dot in the string.
        if(thumbnailWidth <= 120){
            return url.replace(".", "_XS.");
        }

        else if(thumbnailWidth <= 180){
            return url.replace(".", "_S.");
        }

        else if(thumbnailWidth <= 240){
            return url.replace(".", "_M.");
        }

        else if(thumbnailWidth <= 320){
            return url.replace(".", "_L.");
        }

        else {
            return url.replace(".", "_XL.");
        }
    }

    private static int getThumbnailWidth(){
        return AppController.getInstance().getResources().getDimensionPixelSize(R.dimen.player_thumbnail_width);
    }

    public static Drawable getDefaultDrawable(){
        return AppController.getInstance().getResources().getDrawable(R.drawable.default_horizontal_drawable);
    }

    public static Drawable getFallbackDrawable(){
        // Returns the same drawable resource as getDefaultDrawable.
        return AppController.getInstance().getResources().getDrawable(R.drawable.default_horizontal_drawable);
    }

}
