/*
 * Selection listener for the member menu grid that only logs the selected item together with the
 * owning fragment's isFirst flag; it changes no state.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Tool.Logger;

class ItemSelectedListener implements OnItemViewSelectedListener {
    /**
     * Read only for its log tag and isFirst.
     */
    final LogoutFragment fragment;

    ItemSelectedListener(LogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Logger.debug(this.fragment.logTag2, "20170804 MemberLogoutFragment item = " + item + ", isFirst:" + this.fragment.isFirst);
    }

}
