/*
 * Leanback list-row presenter for a DayRow that selects the item given by the units digit of a
 * stored position on each bind and expands the row whenever its view is attached. Both
 * initializeRowViewHolder and onBindRowViewHolder store the row view holder in vh, so
 * setInitialSelectedPosition can move that row's grid at once as well as change what later binds
 * select.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.TVPlay.drama.DayRow;
import net.drarevex.fetvod.tv.Tool.Logger;

public class FirstEpisodeRowPresenter extends ListRowPresenter{
    private final String TAG = FirstEpisodeRowPresenter.class.getSimpleName();
    Context mContext;
    ListRowPresenter.ViewHolder vh;
    private int mInitialSelectedPosition=0;

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {


        int position;

        Logger.d(TAG, "onBindRowViewHolder :" + item);
        position=mInitialSelectedPosition%10;
        Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);

        // Every item bound here must be a DayRow with a HeaderItem; any other row type fails this
        // cast.
        String name =((DayRow) item).getHeaderItem().getName();
        Logger.d(TAG,"name:"+name);
        ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
        this.vh=vholder;
        vholder.getGridView().setSelectedPosition(position);

        super.onBindRowViewHolder(vh, item);
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
        this.vh=vholder;
        vholder.getGridView().setSelectedPosition(0);
    }

    @Override
    protected void onRowViewAttachedToWindow(RowPresenter.ViewHolder vh) {
        super.onRowViewAttachedToWindow(vh);
        setRowViewExpanded((Presenter.ViewHolder) vh, true);
    }
    static void setRowSelected(ItemBridgeAdapter.ViewHolder vh, boolean selected) {
        ((RowPresenter) vh.getPresenter()).setRowViewExpanded(vh.getViewHolder(), selected);
    }

    public void setInitialSelectedPosition(int position){
        mInitialSelectedPosition=position;
        if (vh!=null) {
            // The live grid gets the raw value while later binds use its units digit: after
            // setInitialSelectedPosition(23) the grid shows item 23 now, and item 3 after a
            // rebind.
            vh.getGridView().setSelectedPosition(position);
            Logger.d(TAG, "20191127 SelectDrame setSelectedPosition:" + position);
        }else{
            Logger.d(TAG, "20191127 SelectDrame vh==null:" + position);

        }
    }
    public FirstEpisodeRowPresenter(){
    }
    public FirstEpisodeRowPresenter(int position){
        mInitialSelectedPosition=position;
    }
}
