/*
 * The four bonus point menu labels, read from the fragment's string resources in a fixed order.
 * That order must stay in step with MenuPositions and with the status codes 0 to 3.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;

class MenuTitles extends ArrayList<String> {
    final BonusPointMenuFragment fragment;

    MenuTitles(BonusPointMenuFragment fragment) {
        super();
        this.fragment = fragment;
        add(this.fragment.getString(R.string.new_msg));
        add(this.fragment.getString(R.string.collect_action));
        add(this.fragment.getString(R.string.exchange_gift));
        add(this.fragment.getString(R.string.my_gift));
    }
}
