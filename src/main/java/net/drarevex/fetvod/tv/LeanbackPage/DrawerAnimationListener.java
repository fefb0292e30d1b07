/*
 * Tracks a drawer open or close animation. At its start it records the target state on the
 * activity, and at its end it shows or hides the header grid to match.
 */
package net.drarevex.fetvod.tv.LeanbackPage;

import android.view.View;
import android.view.animation.Animation;

import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendFragment;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class DrawerAnimationListener implements Animation.AnimationListener {
    final boolean opening;
    final LeanbackMainActivity activity;
    DrawerAnimationListener(LeanbackMainActivity activity,boolean opening) {
        this.activity = activity;
        this.opening = opening;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.debug(activity.TAG2, "2019042 searchView View : NavigationDrawerOpen onAnimationStart:" +opening);
        // The flag is set when the animation starts, not when it ends, so focus searches and
        // further toggles during the animation already see the target state.
        activity.navigationDrawerOpen = opening;
    }
    @Override
    public void onAnimationRepeat(Animation animation) {}
    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            Logger.debug(activity.TAG2, "2019042 searchView View : NavigationDrawerOpen"  + "on AnimationEnd doOpen:" + opening);
            if(!opening){
                // A closing drawer leaves its grid GONE, and a recommend page then recomputes its
                // padding; opening makes the grid visible again before the search view is redrawn.
                activity.headersFragment.getGridView().setVisibility(View.GONE);
                if (activity.rowsFragment instanceof RecommendFragment){
                    ((RecommendFragment)activity.rowsFragment).updatePadding();
                }
            }else{
                activity.headersFragment.getGridView().setVisibility(View.VISIBLE);
            }
            activity.headersFragment.searchView.invalidate();
        }catch (NullPointerException ne){
            Logger.error(activity.TAG2,""+ CommonUtils.formatStackTrace(ne));
        }

    }
}
