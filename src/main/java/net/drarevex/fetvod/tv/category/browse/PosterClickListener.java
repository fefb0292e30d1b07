/*
 * Opens the detail screen for a clicked poster. The Poster is serialized with toJson into the
 * extra keyed by DetialActivity.posterExtraKey, and the activity starts from the style fragment's
 * activity, which must be attached. Null items and items that are not Posters are ignored.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.content.Intent;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Item的點擊事件
 */
class PosterClickListener implements OnItemViewClickedListener {

    final MovieStyleFragment styleFragment;
    final String logTag;

    PosterClickListener(MovieStyleFragment styleFragment, String logTag) {
        this.styleFragment = styleFragment;
        this.logTag = logTag;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item != null) {
            Logger.debug(logTag, "20170804 fragmentRows item = " + item);

            if (item instanceof Poster) {
                Poster poster = (Poster) item;

                Intent intent = new Intent(styleFragment.getActivity(), DetialActivity.class);
                intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                styleFragment.getActivity().startActivity(intent);
            }
        }
    }
}
