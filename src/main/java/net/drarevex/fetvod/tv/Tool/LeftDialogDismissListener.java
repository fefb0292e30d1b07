/*
 * Click listener that only dismisses the LeftAlertDialog passed to its constructor, calling no
 * hooks.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class LeftDialogDismissListener implements View.OnClickListener {
	final LeftAlertDialog dialog;

	LeftDialogDismissListener(LeftAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
