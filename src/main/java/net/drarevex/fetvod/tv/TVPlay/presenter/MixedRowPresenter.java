package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.Za;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.eb;

import net.drarevex.fetvod.tv.TVPlay.rows.ProgramRow;
import net.drarevex.fetvod.tv.TVPlay.rows.ScheduleRow;
import net.drarevex.fetvod.tv.TVPlay.rows.TimelineRow;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * vh holds the holder that was most recently created or bound, so selectDrama can move that row's
 * selection later.
 */
public class MixedRowPresenter  extends eb {
    private final String TAG = MixedRowPresenter.class.getSimpleName();
    Context mContext;
    eb.c_2 vh;
    // Tens digit is the drama position, units digit the episode position.
    private int mInitialSelectedPosition=0;


    @Override
    protected void a(dc.b_2 vh, Object item) {

        Logger.d(TAG, "onBindRowViewHolder :" + item);

        int position;
        if (item instanceof ProgramRow){

            position=mInitialSelectedPosition/10;
            Logger.d(TAG, "DramaListRows item:"  + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);
            String name =((ProgramRow) item).b().d();
            Logger.d(TAG,"name:"+name);
            eb.c_2 vholder = (eb.c_2) vh ;
            // Every bound row type overwrites vh, so selectDrama acts on whichever row was bound
            // last, not necessarily the program row.
            this.vh=vholder;
            vholder.m().setSelectedPosition(position);
        }else if (item instanceof ScheduleRow){

            position=mInitialSelectedPosition%10;
            Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);

            String name =((ScheduleRow) item).b().d();
            Logger.d(TAG,"name:"+name);
            eb.c_2 vholder = (eb.c_2) vh ;
            this.vh=vholder;
            vholder.m().setSelectedPosition(position);
        }else if (item instanceof TimelineRow){

            position=mInitialSelectedPosition%10;
            Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);
            String name =((TimelineRow) item).b().d();
            Logger.d(TAG,"name:"+name);
            eb.c_2 vholder = (eb.c_2) vh ;
            this.vh=vholder;
            vholder.m().setSelectedPosition(position);
        }

        super.a(vh, item);
    }



    @Override
    protected void a(dc.b_2 vh) {
        super.a(vh);
        eb.c_2 vholder = (eb.c_2) vh ;
        this.vh=vholder;
        vholder.m().setSelectedPosition(0);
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
     * Moves the last created or bound holder directly to position, with no digit split. Before any
     * holder exists, it only logs.
     */
    public void selectDrama(int position){
        if (vh!=null) {
            vh.m().setSelectedPosition(position);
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
