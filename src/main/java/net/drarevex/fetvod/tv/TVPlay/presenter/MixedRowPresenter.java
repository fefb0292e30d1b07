/*
 * Leanback list-row presenter shared by drama, episode and timeline rows, which decodes one stored
 * two-digit position into a start item for each. A ProgramRow selects the tens digit, a
 * ScheduleRow or TimelineRow the units digit; other items get only the default bind. Each matched
 * bind and each initializeRowViewHolder stores its view holder in vh, so selectDrama moves the
 * grid of whichever of these rows was handled last, and rows are collapsed on attach.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.TVPlay.drama.ProgramRow;
import net.drarevex.fetvod.tv.TVPlay.drama.ScheduleRow;
import net.drarevex.fetvod.tv.TVPlay.drama.TimelineRow;
import net.drarevex.fetvod.tv.Tool.Logger;

public class MixedRowPresenter  extends ListRowPresenter {
    private final String TAG = MixedRowPresenter.class.getSimpleName();
    Context mContext;
    ListRowPresenter.ViewHolder vh;
    // Tens digit is the drama position, units digit the episode position.
    private int mInitialSelectedPosition=0;


    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {

        Logger.d(TAG, "onBindRowViewHolder :" + item);

        int position;
        if (item instanceof ProgramRow){

            // With a stored 23 the drama row starts on item 2.
            position=mInitialSelectedPosition/10;
            Logger.d(TAG, "DramaListRows item:"  + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);
            String name =((ProgramRow) item).getHeaderItem().getName();
            Logger.d(TAG,"name:"+name);
            ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
            this.vh=vholder;
            vholder.getGridView().setSelectedPosition(position);
        }else if (item instanceof ScheduleRow){

            // With a stored 23 the episode row starts on item 3.
            position=mInitialSelectedPosition%10;
            Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);

            String name =((ScheduleRow) item).getHeaderItem().getName();
            Logger.d(TAG,"name:"+name);
            ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
            this.vh=vholder;
            vholder.getGridView().setSelectedPosition(position);
        }else if (item instanceof TimelineRow){

            // Timeline rows share the episode digit, so a stored 23 also selects item 3 here.
            position=mInitialSelectedPosition%10;
            Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);
            String name =((TimelineRow) item).getHeaderItem().getName();
            Logger.d(TAG,"name:"+name);
            ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
            this.vh=vholder;
            vholder.getGridView().setSelectedPosition(position);
        }

        // Reached by every item, matched or not, so rows of other types still get the default
        // bind.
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
        // Collapses the row each time its view returns to the window.
        setRowViewExpanded((Presenter.ViewHolder) vh, false);
    }
    static void setRowSelected(ItemBridgeAdapter.ViewHolder vh, boolean selected) {
        ((RowPresenter) vh.getPresenter()).setRowViewExpanded(vh.getViewHolder(), selected);
    }

    public void setInitialSelectedPosition(int position){
        mInitialSelectedPosition=position;
    }
    /**
     * Sets the selection directly, not through the tens digit, and leaves the stored position
     * unchanged, so a later rebind goes back to the stored value's digits.
     */
    public void selectDrama(int position){
        if (vh!=null) {
            vh.getGridView().setSelectedPosition(position);
            Logger.d(TAG, "20191127 SelectDrame setSelectedPosition:" + position);
        }else{
            Logger.d(TAG, "20191127 SelectDrame vh==null:" + position);

        }
    }
    public MixedRowPresenter(){
    }
    public MixedRowPresenter(int position){
        mInitialSelectedPosition=position;
    }
}
