package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.Za;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.eb;

import net.drarevex.fetvod.tv.TVPlay.rows.ScheduleRow;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Presenter for schedule rows. vh is set only when a holder is created; binding never changes it.
 */
public class EpisodeRowPresenter extends eb {
    private final String TAG = EpisodeRowPresenter.class.getSimpleName();
    Context mContext;
    eb.c_2 vh;
    private int mInitialSelectedPosition=0;

    @Override
    protected void a(dc.b_2 vh, Object item) {
        Logger.d(TAG, "onBindRowViewHolder :" + item);
        eb.c_2 vholder ;
        int position;
        if (item instanceof ScheduleRow){
            position=mInitialSelectedPosition%10;
            Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);

            String name =((ScheduleRow) item).b().d();
            Logger.d(TAG,"name:"+name);
            vholder = (eb.c_2) vh ;
            // The grid is marked selected before the position is set.
            vholder.m().setSelected(true);
            vholder.m().setSelectedPosition(position);
        }
        super.a(vh, item);
    }

    @Override
    protected void a(dc.b_2 vh) {
        super.a(vh);
        eb.c_2 vholder = (eb.c_2) vh ;
        this.vh=vholder;
        int position=0;
        vholder.m().setSelectedPosition(position);
    }

    @Override
    protected void b(dc.b_2 vh) {
        super.b(vh);
        setRowSelected((Tb.a_2) vh, false);
    }
    static void setRowSelected(Za.c_2 vh, boolean selected) {
        ((dc) vh.I()).a(vh.J(), selected);
    }

    public void setInitialSelectedPosition(int position){
        mInitialSelectedPosition=position;
    }
    /**
     * Marks the grid selected, then moves it to position with no digit split. Before any holder is
     * created, it only logs.
     */
    public void selectEpisode(int position){
        if (vh!=null) {
            vh.m().setSelected(true);
            vh.m().setSelectedPosition(position);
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
