/*
 * Hands the position that BonusPointPageBase passes to onEmpty back to the owning
 * BonusPointFragment.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class PointPositionSelector extends BonusPointPageBase {
	final BonusPointFragment owner;

	PointPositionSelector(BonusPointFragment owner, Context context, ArrayObjectAdapter adapter, int delta) {
		super(context, adapter, delta);
		this.owner = owner;
	}

	@Override
	public void onEmpty(int currentPosition) {
		owner.defaultValue = currentPosition;
		// This copies defaultValue after it is set, so both fields end up equal to
		// currentPosition.
		owner.lastValue = owner.defaultValue;
	}
}
