/*
 * Horizontal card presenter that keeps a reference to its RecommendPageFragment but adds no
 * behaviour beyond the base presenter.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;

class RecommendCardView extends HorizontalPresenter{
    final RecommendPageFragment owner;

    RecommendCardView(RecommendPageFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
