/*
 * Leanback list-row presenter that, after the default bind, moves each row's grid selection to a
 * starting item picked by row type from one stored number. A ProgramRow gets that number divided
 * by ten, a ScheduleRow always item 0, and any other ListRow the number itself; other items get
 * only the default bind. The number comes from the constructor or setInitialSelectedPosition and
 * applies to rows bound after it is set; rows already on screen keep their selection.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.content.Context;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.TVPlay.drama.ProgramRow;
import net.drarevex.fetvod.tv.TVPlay.drama.ScheduleRow;
import net.drarevex.fetvod.tv.Tool.Logger;

public class CustomListRowPresenter extends ListRowPresenter {

    Context mcontext;
    private int mInitialSelectedPosition;
    String TAG = CustomListRowPresenter.class.getName();

    public CustomListRowPresenter(Context context,int position){
        super();
        mInitialSelectedPosition=position;
        mcontext=context;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        Logger.d(TAG, "item:" + item);
        int position;

        if (item instanceof ProgramRow){
            // Integer division keeps the tens digit: a stored 23 selects item 2.
            position=mInitialSelectedPosition/10;
            Logger.d(TAG, "DramaListRows item:"  + item + ",position:" + position);
            // Every bound row must carry a HeaderItem; its name is only logged.
            String name =((ProgramRow) item).getHeaderItem().getName();
            Logger.d(TAG,"name:"+name);
            ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
            vholder.getGridView().setSelectedPosition(position);
        }else if (item instanceof ScheduleRow){
            position=0;
            Logger.d(TAG, "EpisodeListRows item:" + item + ",position:" + position);
            String name =((ScheduleRow) item).getHeaderItem().getName();
            Logger.d(TAG,"name:"+name);
            ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
            vholder.getGridView().setSelectedPosition(position);
        }else if (item instanceof ListRow) {

            // Reached only by rows that are neither ProgramRow nor ScheduleRow; they get the
            // stored number unchanged, so a stored 23 selects item 23.
            String name =((ListRow) item).getHeaderItem().getName();
            Logger.d(TAG,"name:"+name);


            ListRowPresenter.ViewHolder vholder = (ListRowPresenter.ViewHolder) vh ;
            vholder.getGridView().setSelectedPosition(mInitialSelectedPosition);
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
