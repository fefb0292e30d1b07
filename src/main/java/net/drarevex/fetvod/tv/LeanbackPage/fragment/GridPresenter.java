/*
 * VerticalGridPresenter whose constructors can set the column count. When given a Context, they
 * also store it and a 20 dp padding converted to pixels. The grid setup hook only calls the
 * superclass, and PaddedGridPresenter overrides it to add layout.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import android.content.Context;

import androidx.leanback.widget.VerticalGridPresenter;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class GridPresenter extends VerticalGridPresenter {
    private final String logTag = GridPresenter.class.getName();
    Context context;
    int padding =0;
    public GridPresenter(){
        super();
    }

    public GridPresenter(int s){
        super();
        this.setNumberOfColumns(s);
    }

    public GridPresenter(Context context, int s){
        super();
        this.setNumberOfColumns(s);
        this.context = context;
        padding = CommonUtils.dpToPx(context, 20);
    }

    public GridPresenter(Context context){
        super();
        this.context = context;
        padding = CommonUtils.dpToPx(context, 20);
    }

    /**
     * Passes the focus zoom factor and the focus dimmer flag straight to VerticalGridPresenter. No
     * context, column count or padding is set here.
     */
    public GridPresenter(int zoom, boolean focus){
        super(zoom, focus);
    }

    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder vh) {
        super.initializeGridViewHolder(vh);
    }

}
