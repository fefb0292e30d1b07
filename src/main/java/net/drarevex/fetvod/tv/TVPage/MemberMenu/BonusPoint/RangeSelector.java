/*
 * Stores each value that TextRowPresenterBase reports into the owning BonusPointFragment's values
 * array, at the given index.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class RangeSelector extends TextRowPresenterBase {
	final BonusPointFragment owner;

	RangeSelector(BonusPointFragment owner, Context context, ArrayObjectAdapter adapter, int delta) {
		super(context, adapter, delta);
		this.owner = owner;
	}

	@Override
	public void onResult(int index, int value) {
        owner.values[index] = value;
        // lastValue keeps only the latest result, and an index outside values throws before this
        // line runs.
        owner.lastValue = value;
	}
}
