/*
 * Reacts to focus moving between cards. It first records the focused row's id, then, unless the
 * event is reported finished, stores a focused Poster as the selected poster and calls
 * scheduleBroadRun. Event-channel posters go to the live player through setPlayView. Items that
 * are not Posters only update the row position.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVPlay.FrontPagePlayer;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Listens to card focus events.
 */
class RecommendSelectionListener implements OnItemViewSelectedListener {
    final RecommendFragment fragment;

    RecommendSelectionListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Logger.debug(fragment.TAG, "20190730  SelectedL RecommendFragment item = " + item);
        Logger.debug(fragment.TAG, "20190730  SelectedL RecommendFragment row = " + row.getId());
        // The row id is a long cast to int, and it is saved even when the method returns early
        // below.
        fragment.oldRowsPosition = (int)row.getId();

        if(AppController.getInstance().isEventFinished()){
            return;
        }
        if(item instanceof Poster) {
            Poster poster = (Poster) item;
            fragment.selectedPoster = poster;
            fragment.scheduleBroadRun();
            if(poster.eventChannel){
                FrontPagePlayer livePlayer = fragment.livePlayer;
                if(livePlayer != null) {
                    livePlayer.setPlayView(poster);
                    Logger.debug(fragment.TAG, "20190730  SelectedL RecommendFragment item = " + poster.chineseName);

                }
            }else{
                // For regular posters, the player is hidden and its playback stopped before
                // setPlayView is called. A null player skips all three calls.
                RelativeLayout livePlayer = fragment.livePlayer;
                if(livePlayer != null) {
                    livePlayer.setVisibility(View.INVISIBLE);
                    fragment.livePlayer.stopPlayback();
                    fragment.livePlayer.setPlayView(poster);
                }
            }
        }
    }
}
