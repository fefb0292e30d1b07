/*
 * Leanback list-row presenter for rows of episodes that opens a ScheduleRow on the episode given
 * by the units digit of a stored position and collapses every row when its view is attached.
 * initializeRowViewHolder caches the newest row view holder in vh, and selectEpisode later moves
 * that cached grid's selection directly; before any view holder exists the call only logs. Rows of
 * other types get the default bind.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.TVPlay.drama.ScheduleRow;
import net.drarevex.fetvod.tv.Tool.Logger;

public class EpisodeRowPresenter extends ListRowPresenter {
    private final String TAG = EpisodeRowPresenter.class.getSimpleName();
    Context mContext;
    /**
     * The row view holder most recently created by initializeRowViewHolder; when several rows use
     * this presenter, only that one is reached by selectEpisode.
     */
    ListRowPresenter.ViewHolder vh;
    private int mInitialSelectedPosition=0;

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        Logger.d(TAG, "onBindRowViewHolder :" + item);
        ListRowPresenter.ViewHolder vholder ;
        int position;
        if (item instanceof ScheduleRow){
            // Keeps only the units digit: a stored 23 selects episode 3.
            position=mInitialSelectedPosition%10;
            Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);

            String name =((ScheduleRow) item).getHeaderItem().getName();
            Logger.d(TAG,"name:"+name);
            vholder = (ListRowPresenter.ViewHolder) vh ;
            vholder.getGridView().setSelected(true);
            vholder.getGridView().setSelectedPosition(position);
        }
        super.onBindRowViewHolder(vh, item);
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
        this.vh=vholder;
        int position=0;
        vholder.getGridView().setSelectedPosition(position);
    }

    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder vh) {
        super.onRowViewAttachedToWindow(vh);
        // Runs on every attach, so the row is collapsed again each time its view returns to the
        // window.
        setRowViewExpanded((Presenter.ViewHolder) vh, false);
    }
    /**
     * Expands or collapses the row behind an adapter view holder through the presenter that owns
     * it.
     */
    static void setRowSelected(ItemBridgeAdapter.ViewHolder vh, boolean selected) {
        ((RowPresenter) vh.getPresenter()).setRowViewExpanded(vh.getViewHolder(), selected);
    }

    public void setInitialSelectedPosition(int position){
        mInitialSelectedPosition=position;
    }
    public void selectEpisode(int position){
        if (vh!=null) {
            vh.getGridView().setSelected(true);
            vh.getGridView().setSelectedPosition(position);
            Logger.d(TAG, "20191127 SelectEpisode setSelectedPosition:" + position);
        }else{
            Logger.d(TAG, "20191127 SelectEpisode vh==null:" + position);


        }
    }

    public EpisodeRowPresenter(){

    }
    public EpisodeRowPresenter(int position){
        mInitialSelectedPosition=position;
    }
}
