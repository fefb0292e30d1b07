/*
 * List-row presenter whose constructor installs a custom header presenter, while row binding is
 * left to ListRowPresenter. The header presenter puts a row's HeaderItem name into the row_header
 * TextView, aligned left and centered vertically. It renders the name as HTML when it contains
 * "<font", so headers can carry styled text, and otherwise sets it as plain text.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class SearchRowPresenter extends ListRowPresenter {

    String tag = SearchRowPresenter.class.getSimpleName();

    @SuppressWarnings("unused")
    public class HeaderPresenter extends RowHeaderPresenter {
        @SuppressWarnings("unused")
        @Override
        public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return super.onCreateViewHolder(parent);
        }

        @SuppressWarnings("unused")
        @Override
        public void onBindViewHolder(Presenter.ViewHolder vh, Object item) {
            super.onBindViewHolder(vh, item);
            // A null item gives no header. Any non-null item is cast to Row, so only Row objects
            // may be bound here.
            HeaderItem headerItem = (item == null ? null : ((Row) item).getHeaderItem());
            if (headerItem == null)
                return;

            Logger.debug(tag, "20190325 headerItem:" + headerItem.getName());

            // The header view must contain a TextView with the id row_header.
            TextView titleText = (TextView) ((RowHeaderPresenter.ViewHolder) vh).view.findViewById(R.id.row_header);
            titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // A null or empty name leaves whatever text super.onBindViewHolder set.
            if (!TextUtils.isEmpty(headerItem.getName())) {
                // Only names containing "<font" go through Html.fromHtml. Other names are shown as
                // literal text, so other markup shows as plain characters.
                if (headerItem.getName().contains("<font"))
                    titleText.setText(Html.fromHtml(headerItem.getName()));
                else
                    titleText.setText(headerItem.getName());
            }
        }
    }

    @SuppressWarnings("unused")
    public SearchRowPresenter() {
        // Set in the constructor, so every row this presenter draws uses the custom header.
        setHeaderPresenter(new HeaderPresenter());
    }

    @SuppressWarnings("unused")
    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
    }
}
