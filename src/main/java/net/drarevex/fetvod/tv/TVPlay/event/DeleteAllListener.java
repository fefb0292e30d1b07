/*
 * Handles a delete-all click: it calls clearAll on the owner, then removeItem for every URL in
 * items, and finally saves items through PlaylistStore. Each element of items must be a String, or
 * the cast throws ClassCastException.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteAllListener implements DialogInterface.OnClickListener {

    final DownloadManager owner;
    final ArrayList items;

    DeleteAllListener(
            DownloadManager owner,
            ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.clearAll();
        Iterator it = items.iterator();
        while (it.hasNext()) {
            String url = (String) it.next();
            owner.removeItem(url);
        }
        PlaylistStore.savePlaylist(items, "/sdcard/SamplePlayer/Downloader");
    }
}
