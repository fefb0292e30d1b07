/*
 * Logs each selection in the member menu, together with the item and the fragment's firstLoad
 * flag, and changes no state. Selecting an item here opens nothing; actions happen only on click,
 * in MemberItemClickedListener.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Tool.Logger;

class MemberItemSelectedListener implements OnItemViewSelectedListener {
    final MemberFragment outer;

    MemberItemSelectedListener(MemberFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {

        Logger.debug(outer.tag,"20170804 MemberLoginFragment item = "+item +" ,isFirst:" + outer.firstLoad);
    }
}
