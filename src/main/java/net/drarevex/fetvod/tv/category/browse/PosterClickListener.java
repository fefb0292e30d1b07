package net.drarevex.fetvod.tv.category.browse;

import android.content.Intent;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ac;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.ob;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Item的點擊事件
 */
class PosterClickListener implements ob {

    final MovieStyleFragment styleFragment;
    final String logTag;

    PosterClickListener(MovieStyleFragment styleFragment, String logTag) {
        this.styleFragment = styleFragment;
        this.logTag = logTag;
    }

    @Override
    public void a(Tb.a_2 itemViewHolder, Object item, dc.b_2 rowViewHolder, ac row) {
        // Null and non-Poster items are ignored.
        if (item != null) {
            Logger.debug(logTag, "20170804 fragmentRows item = " + item);

            if (item instanceof Poster) {
                Poster poster = (Poster) item;

                Intent intent = new Intent(styleFragment.getActivity(), DetialActivity.class);
                // The poster travels as its JSON string under DetialActivity.posterExtraKey.
                intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Needs styleFragment to be attached to an activity when the click arrives.
                styleFragment.getActivity().startActivity(intent);
            }
        }
    }
}
