package net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ac;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.pb;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Click handler for package rows. It only logs the item and row, and logs the item again when it
 * is non-null.
 */
class AccountItemClickListener implements pb {

    final AccountActivity activity;
    AccountItemClickListener(AccountActivity activity) {
        this.activity=activity;
    }

    @Override
    public void a(Tb.a_2 itemViewHolder, Object item, dc.b_2 rowViewHolder, ac row) {
        Logger.debug(activity.TAG5, "20170804 MemberLoginFragment item = "+item);
        Logger.debug(activity.TAG5, "20170804 MemberLoginFragment row = "+row);
        if(item!=null){
            Logger.debug(activity.TAG5, "20170804 MemberLoginFragment item = "+item);
        }
    }
}
