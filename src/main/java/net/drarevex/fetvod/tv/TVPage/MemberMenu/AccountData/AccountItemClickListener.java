/*
 * Selection listener for the account rows that only logs the selected item and its row, logging
 * the item a second time when it is non-null; AccountActivity installs it as the item-selected
 * listener.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.Tool.Logger;

class AccountItemClickListener implements OnItemViewSelectedListener {

    /**
     * Held only for its TAG5 log tag.
     */
    final AccountActivity activity;
    AccountItemClickListener(AccountActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Logger.debug(activity.TAG5, "20170804 MemberLoginFragment item = "+item);
        Logger.debug(activity.TAG5, "20170804 MemberLoginFragment row = "+row);
        if(item!=null){
            Logger.debug(activity.TAG5, "20170804 MemberLoginFragment item = "+item);
        }
    }
}
