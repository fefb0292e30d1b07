/*
 * Handles clicks on cards in the search rows. A Poster whose more flag is 1 opens
 * SearchMoreActivity with a title recovered from the row header, the content type, the current
 * query and the category type. A Poster with more 0 opens DetialActivity with its JSON. A
 * SearchItem starts a new search for its title, and other items are ignored.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Intent;
import android.text.Html;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVSearch.object.SearchItem;
import net.drarevex.fetvod.tv.Tool.Logger;

class DefaultItemClickListener implements OnItemViewClickedListener {

    final TVSearchFragment fragment;

    DefaultItemClickListener(TVSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row dcRow) {
        Logger.debug(fragment.tag, "getDefaultItemClickedListener:"+item);
        if (item instanceof Poster) {
            Poster poster = (Poster) item;
            if (poster.more == 1) {
                // The row must be a ListRow; any other row type throws ClassCastException, which
                // is not caught here.
                ListRow dcListRow = (ListRow) dcRow;
                String value = dcListRow.getHeaderItem().getName();
                Logger.debug(fragment.tag,  "20190325 MemberLoginFragment More Page title1:"+value);
                // The header holds HTML. Converting it to plain text drops the font tags, so a
                // heading such as "<font ...>Movies(37)</font>" becomes "Movies(37)".
                String value2 = Html.fromHtml(value).toString();
                String value3;
                // On the first row the header also carries the query line. Everything up to and
                // including the search_request_like_sub text is dropped, so only the heading part
                // remains; headers without that text are used whole.
                if (value2.contains(fragment.getString(R.string.search_request_like_sub))) {
                    value3 = value2.substring( value2.indexOf(fragment.getString(R.string.search_request_like_sub)) + fragment.getString(R.string.search_request_like_sub).length());
                }
                else {
                    value3 = value2;
                }
                Logger.debug(fragment.tag,  "20190325 MemberLoginFragment More Page title2:"+value3);
                // Line breaks left from the query line are removed, then a second HTML pass drops
                // any markup still present.
                value3 = value3.replace("\n","");
                value3 = value3.replace("<br>","");
                Logger.debug(fragment.tag,  "20190325 MemberLoginFragment More Page title3:"+value3);
                value3 = Html.fromHtml(value3).toString();
                Logger.debug(fragment.tag,  "20190325 MemberLoginFragment More Page tit4:"+value3);
                String title = value3;
                // templateId holds the category type that ContentSearchCallback stored in the
                // "more" card.
                int categoryType = poster.templateId;
                Intent intent = new Intent(fragment.getActivity(), SearchMoreActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("type", poster.contentType);
                intent.putExtra("keyword", fragment.query);
                intent.putExtra("categoryType",categoryType);
                fragment.startActivity(intent);
            } else if (poster.more == 0) {
                final Intent detial_intent = new Intent(fragment.getActivity(), DetialActivity.class);
                detial_intent.putExtra(DetialActivity.posterExtraKey,poster.toJson());
                detial_intent.setFlags(0x20000000);
                detial_intent.setFlags(0x04000000);
                fragment.getActivity().startActivity(detial_intent);
            }
        } else if (item instanceof SearchItem) {
            SearchItem searchItem = (SearchItem)item;
            Logger.debug(fragment.tag,  "getDefaultItemClickedListener SearchKey:" + searchItem.title);
            // Runs a search for the suggestion's title through the fragment, passing true as the
            // second argument.
            fragment.searchKeyword(searchItem.title,true);
        }
    }

}
