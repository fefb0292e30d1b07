/*
 * Vertical LinearLayoutManager with a fixed measured height. onMeasure keeps the width spec but
 * sets the height to itemHeight run through CommonUtils.dpToPx with the request object's context.
 * With three groups, the height passed in is 3 × 45 + 78 + 30 = 243.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

class OffsetLinearLayoutManager extends LinearLayoutManager {
    final CategoryFilterListGetApi owner;
    final int itemHeight;

    OffsetLinearLayoutManager(CategoryFilterListGetApi dis, Context context, int itemHeight) {
        super(context);

        this.owner = dis;
        this.itemHeight = itemHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        setMeasuredDimension(widthSpec, CommonUtils.dpToPx(this.owner.context, this.itemHeight));
    }
}
