/*
 * Click listener that only dismisses the MemberSwitchDialog passed to its constructor when
 * clicked.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final MemberSwitchDialog dialog;

	PopupDismissListener(MemberSwitchDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
