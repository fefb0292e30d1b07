package net.drarevex.fetvod.tv.TVSearch.object;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

/**
 * Layout manager whose width comes from itemWidth in dp rather than from measuring its children.
 */
class CenteredLayoutManager extends LinearLayoutManager
{

    Context context;
    int itemWidth;
    final SortFilterBase owner;

    CenteredLayoutManager(SortFilterBase owner, Context surface, Context context, int itemWidth)
    {
        super(surface);
        this.owner = owner;
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state,
                          int widthSpec,
                          int heightSpec)
    {
        // itemWidth goes through CommonUtils.dpToPx and is passed with widthSpec to setMeasuredDimension().
        // super.onMeasure is not called, so children are not measured here.
        int w = CommonUtils.dpToPx(context, itemWidth);
        setMeasuredDimension(widthSpec, w);
    }

}
