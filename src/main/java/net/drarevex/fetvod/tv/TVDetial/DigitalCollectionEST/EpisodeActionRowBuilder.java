/*
 * Action row builder that starts playback as soon as the play position is known, but only when the
 * fragment's playAction is STATE_ON. Content type 1 plays the whole title. Otherwise the episode
 * comes from the intent, converted from 1-based to 0-based, or else from the computed play
 * position.
 */
package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.content.Context;

import androidx.leanback.widget.Presenter;

import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.Logger;

class EpisodeActionRowBuilder extends ActionRowBuilder {

    final DigitalCollectionFragment fragment;
    EpisodeActionRowBuilder(DigitalCollectionFragment fragment, Context mContext, Presenter overviewPresenter, VideoContent videoContent, int trailorCount)
    {
        super(mContext, overviewPresenter, videoContent, trailorCount);
        this.fragment = fragment;
    }

    @Override
    public void onPlayPositionSet(int playPosition) {
        super.onPlayPositionSet(playPosition);
        Logger.debug(tag," PlayAction EpisodePosChange action :"+ fragment.playAction);
        if (fragment.playAction==DetialActivity.STATE_ON){
            if (fragment.contentPoster.contentType==1) {
                fragment.playContent();
            }else{
                int episode = 0;
                if (fragment.episodeFromIntent > 0) {
                    // episodeFromIntent is 1-based, so 3 plays index 2; 0 or below falls back to
                    // the computed position.
                    episode = fragment.episodeFromIntent - 1;
                } else {
                    episode = playPosition;
                }
                fragment.playEpisode(episode);
            }

        }
        // dramaSelector is assigned during setDetail's row setup, so this hook must not run before
        // that.
        fragment.dramaSelector.setInitialSelectedPosition(0);
    }
}
