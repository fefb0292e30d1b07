/*
 * Positions 0 to 3 of the bonus point menu, in order, so index i matches entry i of MenuTitles.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import java.util.ArrayList;

class MenuPositions extends ArrayList<Integer> {
    final BonusPointMenuFragment fragment;

    MenuPositions(BonusPointMenuFragment fragment) {
        super();
        this.fragment = fragment;
        add(0);
        add(1);
        add(2);
        add(3);
    }
}
