/*
 * Handles a click in the download dialog: it reads the ids of the checked rows, uses each id as an
 * index into items to fetch a URL string, then saves the whole items list through
 * PlaylistStore.savePlaylist.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import android.content.DialogInterface;
import android.widget.ListView;

import java.util.ArrayList;

class CheckedItemsListener implements DialogInterface.OnClickListener {

    final DownloadManager owner;
    final ListView listView;
    final ArrayList items;

    CheckedItemsListener(
            DownloadManager owner,
            ListView listView,
            ArrayList items) {
        this.owner = owner;
        this.listView = listView;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Row ids are cast to int and used as list positions, so they must line up with indexes of
        // items.
        long checkedItemIds[] = listView.getCheckedItemIds();
        for (long id : checkedItemIds) {
            String url = (String) items.get((int) id);
        }
        PlaylistStore.savePlaylist(items, "/sdcard/SamplePlayer/Downloader");
    }
}
