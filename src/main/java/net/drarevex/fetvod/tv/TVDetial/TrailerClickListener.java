/*
 * Plays the trailer at the clicked position. The position indexes DetailFragment.videoPosters
 * directly, so the menu must list trailers in that list's order. The poster's chineseName is
 * overwritten with its getName() value before playTrailer.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.Logger;

class TrailerClickListener implements MenuAdapter.OnItemClickListener {
    final DetailFragment detailFragment;

    TrailerClickListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Logger.debug(detailFragment.TAG, "DetailFragment onItemClick:"+position+ " poster:"+detailFragment.contentPoster.chineseName);

        VideoPoster poster = detailFragment.videoPosters.get(position);

        poster.chineseName = poster.getName();

        detailFragment.playHelper.playTrailer(poster, position);
    }
}
