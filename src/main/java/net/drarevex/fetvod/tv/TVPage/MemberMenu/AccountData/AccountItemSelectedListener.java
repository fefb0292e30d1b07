/*
 * Click listener for the account rows: it logs the clicked item and row and, for a non-null item,
 * passes it on to onItemPage. AccountActivity installs it as the item-clicked listener.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberPackage;

class AccountItemSelectedListener implements OnItemViewClickedListener {
    /**
     * Held only for its TAG5 log tag.
     */
    final AccountActivity activity;
    AccountItemSelectedListener(AccountActivity accountActivity) {
        this.activity=accountActivity;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Logger.debug(activity.TAG5, "20170804 MemberLoginFragment item = "+item);
        Logger.debug(activity.TAG5, "20170804 MemberLoginFragment row = "+row);
        if(item!=null){
            Logger.debug(activity.TAG5, "20170804 MemberLoginFragment item = "+item);
            onItemPage(item);
        }
    }

    /**
     * Only MemberPackage items are handled; items of any other type are ignored. A package is
     * logged and its landingType read.
     */
    private void onItemPage(Object item) {
        if (item instanceof MemberPackage) {
            MemberPackage memberPackage = (MemberPackage) item;
            Logger.debug(activity.TAG5, "20170804 MemberLoginFragment memberPackage = "+memberPackage);
            int landingType=memberPackage.landingType;
        }
    }
}
