/*
 * Copies the position that BonusEventListLoader reports through onResult into the owning
 * BonusPointFragment.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class EventListPointSelector extends BonusEventListLoader {
	final BonusPointFragment owner;

	EventListPointSelector(BonusPointFragment owner, Context context, ArrayObjectAdapter adapter, int delta) {
		super(context, adapter, delta);
		this.owner = owner;
	}

	@Override
	public void onResult(int currentPosition) {
		owner.defaultValue = currentPosition;
		// This is assigned after defaultValue, so both fields hold currentPosition once onResult
		// returns.
		owner.lastValue = owner.defaultValue;
	}

}
