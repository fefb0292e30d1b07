/*
 * Handles a pick in the chapter dialog. The chosen VideoPoster's position, times 1000, goes to the
 * static base player's setPosition, and the dialog closes. When a GoogleServiceHelper exists, the
 * pick is logged with the next poster's Chinese name and the chapter name.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.TrailerDialog;

/**
 * 播放页章节对话框监听
 */
class VideoItemClickListener implements MenuAdapter.OnItemClickListener {
    final ArrayList posters;
    final TrailerDialog dialog;
    final PlayActionListener actionListener;

    VideoItemClickListener(PlayActionListener actionListener, ArrayList posters, TrailerDialog dialog) {
        this.actionListener = actionListener;
        this.posters = posters;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        Logger.debug(this.actionListener.activity.TAG, "DetailFragment onItemClick:" + position);
        // posters is a raw list, so the element at the adapter position must be a VideoPoster or
        // the cast throws ClassCastException.
        VideoPoster videoPoster = (VideoPoster)this.posters.get(position);
        Logger.debug(this.actionListener.activity.TAG, "DetailFragment onItemClick videoPoster:" + videoPoster.chineseName);
        // e.g. a poster position of 90 seeks to 90000.
        TVPlayActivityBase.basePlayer.setPosition(videoPoster.position * 1000);
        this.dialog.dismiss();
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            AppController.getInstance().getGoogleServiceHelper().logPlayerClickSub("\u8df3\u8f49\u7ae0\u7bc0_\u9078\u64c7",
                    this.actionListener.activity.nextPoster.chineseName, videoPoster.chineseName);
        }

    }
}
