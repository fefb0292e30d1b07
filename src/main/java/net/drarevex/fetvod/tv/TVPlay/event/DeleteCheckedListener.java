/*
 * Handles a delete-selected click. clearAll on the owner runs first, and then each checked row id
 * is used as an index into items to fetch its URL, which is logged. Afterwards items is saved
 * through PlaylistStore; the list itself is not changed here.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import android.content.DialogInterface;
import android.widget.ListView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Tool.Logger;

class DeleteCheckedListener implements DialogInterface.OnClickListener {

    final DownloadManager owner;
    final ListView listView;
    final ArrayList items;

    DeleteCheckedListener(
            DownloadManager owner,
            ListView listView,
            ArrayList items) {
        this.owner = owner;
        this.listView = listView;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.clearAll();
        // Each id is cast to int and used as an index, so an id at or beyond items.size() makes
        // ArrayList throw IndexOutOfBoundsException.
        long checkedItemIds[] = listView.getCheckedItemIds();
        for (long id : checkedItemIds) {
            String url = (String) items.get((int) id);
            Logger.info("AppBehaviorManagerImpl", "Try to delete " + url + " with index " + id);
            Logger.error("AppBehaviorManagerImpl", "Downloader is null");
        }
        PlaylistStore.savePlaylist(items, "/sdcard/SamplePlayer/Downloader");
    }
}
