/*
 * Opens the detail page for a clicked bonus card. The template of the owning BonusPointFragment
 * decides which activity starts. The card id always goes in as "id", and the "name" extra differs
 * per template. The exchange path also raises TVBonusPointActivity.refreshPending.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api.BonusPoint;

class RowClickListener implements OnItemViewClickedListener {
    final BonusPointFragment fragment;

    RowClickListener(BonusPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Log.d(this.fragment.TAG, "20170808 BonusPointRowsFragment item = " + item.toString());
        Log.d(this.fragment.TAG, "20170808 BonusPointRowsFragment row = " + row.getHeaderItem().getName());
        Log.d(this.fragment.TAG, "20170808 BonusPointRowsFragment row.getId() = " + row.getId());
        Log.d(this.fragment.TAG, "20170808 BonusPointRowsFragment template = " + this.fragment.template);
        // Items other than BonusPoint cards are logged and otherwise ignored.
        if (item instanceof BonusPoint) {
            BonusPoint bonusPoint = (BonusPoint) item;
            // Each tab opens its item's page: news, collect event, exchange, my gift (with the row's
            // header). Any other template starts no activity.
            switch (this.fragment.template) {
                case 0:
                    Intent intent = new Intent(this.fragment.getActivity(), PointsNewsInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bonusPoint.id);
                    // Templates 0 and 1 pass the card's code as "name".
                    bundle.putString("name", bonusPoint.code);
                    intent.putExtras(bundle);
                    this.fragment.startActivity(intent);
                    break;
                case 1:
                    Intent intent2 = new Intent(this.fragment.getActivity(), PointsCollectInfoActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", bonusPoint.id);
                    bundle2.putString("name", bonusPoint.code);
                    intent2.putExtras(bundle2);
                    this.fragment.startActivity(intent2);
                    break;
                case 2:
                    Intent intent3 = new Intent(this.fragment.getActivity(), PointsExchangeInfoActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("id", bonusPoint.id);
                    // The exchange page receives the card's startDate under "name".
                    bundle3.putString("name", bonusPoint.startDate);
                    intent3.putExtras(bundle3);
                    this.fragment.startActivity(intent3);
                    // Set after startActivity; the exchange path is the only one here that sets
                    // this static flag.
                    TVBonusPointActivity.refreshPending = true;
                    break;
                case 3:
                    Intent intent4 = new Intent(this.fragment.getActivity(), PointsMyGiftInfoActivity.class);
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("id", bonusPoint.id);
                    // My-gift passes the clicked row's header text, which GiftRowsCallback sets to
                    // the status title, an empty string for an empty row, or the placeholder text.
                    bundle4.putString("name", row.getHeaderItem().getName());
                    intent4.putExtras(bundle4);
                    this.fragment.startActivity(intent4);
                    break;
            }
        }
    }
}
