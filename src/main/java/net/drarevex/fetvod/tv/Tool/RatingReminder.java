/*
 * Rating reminder dialog whose checkbox choice is saved each time it closes. The constructor wires
 * the negative and positive buttons to listener classes, the positive one also receiving the
 * context. The dismiss override then writes the checkbox state to SettingsPrefs, and the caller
 * must call show.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.CheckBox;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class RatingReminder extends Dialog {
	String TAG = RatingReminder.class.getSimpleName();
	RatingReminder self;
	Button negativeButton;
	Button positiveButton;
	Button moreActionButton;
	CheckBox checkBox;
	Context context;

	public RatingReminder(final Context context) {
		super(context, R.style.CustomAlertDialogType);
		setContentView(R.layout.remind_rating_dialog_layout);
		this.context = context;
		self = this;
		setCanceledOnTouchOutside(false);

		checkBox = (CheckBox) this.findViewById(R.id.alertDialogCheckBox);
		checkBox.setFocusable(true);
		negativeButton = (Button) this.findViewById(R.id.alertNegativeBtn);
		positiveButton = (Button) this.findViewById(R.id.alertPositiveBtn);
		moreActionButton = (Button) this.findViewById(R.id.alertMoreActionBtn);

		// The positive button gets initial focus.
		positiveButton.requestFocus();

		if (checkBox != null) {
			checkBox.isChecked();
		}

		negativeButton.setOnClickListener(new RatingDismissClickListener(this));
		positiveButton.setOnClickListener(new RatingMarketClickListener(this,
				context));

	}

	@Override
	public void dismiss() {
		// The state is stored on every dismiss call, after the dialog closes; a missing checkbox
		// stores false.
		super.dismiss();

		boolean selectChecked = false;
		if (checkBox != null) {
			selectChecked = checkBox.isChecked();
		}

		SettingsPrefs.setRemindRatingChecked(context, selectChecked);
	}

}
