/*
 * Click handler for a RecommendPageFragment grid. It opens DetialActivity for the clicked poster,
 * then reports the click to the app's Google service helper under the hosting list's name. That
 * name comes from the activity type: RecommendMoreActivity's title or CabinetMoreActivity's
 * cabinetName.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Intent;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class RecommendItemClickListener implements OnItemViewClickedListener {
    final RecommendPageFragment owner;

    RecommendItemClickListener(RecommendPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Every clicked item is treated as a Poster; any other type fails this cast before any
        // activity starts.
        Poster poster = (Poster) item;
        Intent intent = new Intent(owner.getActivity(), DetialActivity.class);
        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.getActivity().startActivity(intent);

        // Logging runs after startActivity and inside a catch-all, so a failure here is only
        // logged and does not block the navigation.
        try {
            String menuName = "";
            if (owner.getActivity() instanceof RecommendMoreActivity) {
                menuName = ((RecommendMoreActivity)owner.getActivity()).title;
            }else if (owner.getActivity() instanceof CabinetMoreActivity) {
                menuName = ((CabinetMoreActivity)owner.getActivity()).cabinetName;
            }
            Logger.debug(owner.tag,"20210302 firebase clickRecommendList title:" + menuName);
            // Skipped when the helper is absent, or when the host is neither activity type,
            // because the name then stays empty.
            if (AppController.getInstance().getGoogleServiceHelper() != null && !menuName.equals("")) {
                AppController.getInstance().getGoogleServiceHelper().logClickRecommendList(menuName);
            }
        }catch (Exception e) {
            Logger.error(owner.tag,"ex:" + CommonUtils.formatStackTrace(e));
        }
    }
}
