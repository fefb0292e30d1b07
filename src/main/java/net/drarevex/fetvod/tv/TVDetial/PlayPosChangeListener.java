/*
 * Extends the action-row builder so that, once the play position is set, playback starts
 * automatically while the fragment's playAction is STATE_ON. The episode selector is then reset to
 * its first entry.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.actions.ActionRowBuilder;
import net.drarevex.fetvod.tv.Tool.Logger;

class PlayPosChangeListener extends ActionRowBuilder {
    final DetailFragment detailFragment;

    PlayPosChangeListener(DetailFragment detailFragment, Context context, Presenter row, VideoContent videoContent, int position ) {
        super(context, row, videoContent, position);
        this.detailFragment = detailFragment;
    }


    @Override
    public void onPlayPositionSet(int position) {
        super.onPlayPositionSet(position);

        Logger.debug(detailFragment.TAG, " PlayAction EpisodePosChange action :" + detailFragment.playAction);
        if (detailFragment.playAction == DetialActivity.STATE_ON) {
            if (detailFragment.contentPoster.contentType == 1) {
                detailFragment.playContent();
            } else {
                // An episode number from the intent is shifted down by one, so 3 plays index 2.
                // When it is 0 or less, the position just set is used.
                int playIndex = (detailFragment.episodeFromIntent > 0) ? (detailFragment.episodeFromIntent-1) : position;
                detailFragment.playEpisode(playIndex);
            }
        }

        detailFragment.dramaSelector.setInitialSelectedPosition(0);
    }
}
