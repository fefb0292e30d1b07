package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.Za;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.eb;

import net.drarevex.fetvod.tv.TVPlay.rows.DayRow;
import net.drarevex.fetvod.tv.Tool.Logger;

public class FirstEpisodeRowPresenter extends eb{
    private final String TAG = FirstEpisodeRowPresenter.class.getSimpleName();
    Context mContext;
    eb.c_2 vh;
    private int mInitialSelectedPosition=0;

    @Override
    protected void a(dc.b_2 vh, Object item) {


        int position;

        Logger.d(TAG, "onBindRowViewHolder :" + item);
        // Units digit only; for example, 15 selects 5.
        position=mInitialSelectedPosition%10;
        Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position+" mInitialSelectedPosition:"+mInitialSelectedPosition);

        String name =((DayRow) item).b().d();
        Logger.d(TAG,"name:"+name);
        eb.c_2 vholder = (eb.c_2) vh ;
        this.vh=vholder;
        vholder.m().setSelectedPosition(position);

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
        setRowSelected((Tb.a_2) vh, true);
    }
    static void setRowSelected(Za.c_2 vh, boolean selected) {
        ((dc) vh.I()).a(vh.J(), selected);
    }

    /**
     * Applies the full value to the current holder at once. A later bind uses only the units
     * digit, so 15 selects 15 now but 5 after a rebind.
     */
    public void setInitialSelectedPosition(int position){
        mInitialSelectedPosition=position;
        if (vh!=null) {
            vh.m().setSelectedPosition(position);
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
