/*
 * Runnable that retires one bullet-screen entry: it drops the track from the view's track list,
 * removes the bullet's child view, then marks the track finished.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import android.view.View;

class BulletRemoveTask implements Runnable {
    final BulletScreenView.Track viewHolder;
    final BulletScreenView screenView;
    final View bulletView;

    BulletRemoveTask(BulletScreenView.Track viewHolder, BulletScreenView view1, View b) {
        this.viewHolder = viewHolder;
        this.screenView = view1;
        this.bulletView = b;
    }
    @Override
    public void run() {
        screenView.tracks.remove(viewHolder);
        screenView.removeView(bulletView);
        viewHolder.finished = true;
    }
}
