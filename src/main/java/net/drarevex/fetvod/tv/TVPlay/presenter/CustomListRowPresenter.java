package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;

import androidx.leanback.widget.ab;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.eb;

import net.drarevex.fetvod.tv.TVPlay.rows.ProgramRow;
import net.drarevex.fetvod.tv.TVPlay.rows.ScheduleRow;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Row presenter that reapplies a stored initial selection each time a row is bound. How the stored
 * value is read depends on the row type.
 */
public class CustomListRowPresenter extends eb {

    Context mcontext;
    private int mInitialSelectedPosition;
    String TAG = CustomListRowPresenter.class.getName();

    public CustomListRowPresenter(Context context,int position){
        super();
        mInitialSelectedPosition=position;
        mcontext=context;
    }

    @Override
    protected void a(dc.b_2 vh, Object item) {
        super.a(vh, item);
        Logger.d(TAG, "item:" + item);
        int position;

        if (item instanceof ProgramRow){
            // Tens digit of the stored value; for example, 37 selects item 3.
            position=mInitialSelectedPosition/10;
            Logger.d(TAG, "DramaListRows item:"  + item + ",position:" + position);
            String name =((ProgramRow) item).b().d();
            Logger.d(TAG,"name:"+name);
            eb.c_2 vholder = (eb.c_2) vh ;
            vholder.m().setSelectedPosition(position);
        }else if (item instanceof ScheduleRow){
            // Schedule rows ignore the stored value here and always start at the first item.
            position=0;
            Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position);
            String name =((ScheduleRow) item).b().d();
            Logger.d(TAG,"name:"+name);
            eb.c_2 vholder = (eb.c_2) vh ;
            vholder.m().setSelectedPosition(position);
        }else if (item instanceof ab) {

            String name =((ab) item).b().d();
            Logger.d(TAG,"name:"+name);


            eb.c_2 vholder = (eb.c_2) vh ;
            // Plain rows use the stored value unchanged, so 37 selects item 37.
            vholder.m().setSelectedPosition(mInitialSelectedPosition);
            Logger.d(TAG, "ListRow item:"  + item+ ",position:" + mInitialSelectedPosition);

        }
    }

    public void setInitialSelectedPosition(int position){
        mInitialSelectedPosition=position;
        Logger.d(TAG, "CustomListRowPresenter setmInitialSelectedPosition:"  + mInitialSelectedPosition);
    }
    public int getInitialSelectedPosition(){

        Logger.d(TAG, "CustomListRowPresenter getmInitialSelectedPosition:" + mInitialSelectedPosition);
        return mInitialSelectedPosition;
    }
}
