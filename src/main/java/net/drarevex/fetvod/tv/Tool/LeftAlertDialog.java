/*
 * Message dialog with left-aligned body text and an optional title, built on alert_message_left.
 * The constructor fills the views and hides the icon. The OK button is wired to
 * LeftDialogDismissListener, which only dismisses, so OK never reaches onClick or onOk, and the
 * caller must call show.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;

public class LeftAlertDialog extends Dialog implements android.view.View.OnClickListener {
	public final String TAG = LeftAlertDialog.class.getSimpleName();
	Button okButton;
	Button cancelButton;
	TextView titleView;
	TextView messageView;
	ImageView iconView;
	ImageView imageView;
	private LeftAlertDialog self;
	private Context context;

	public void onCancel() {

	}

	public void onOk() {

	}

	public LeftAlertDialog(Context context, String title, String message) {
		// title must be non-null; an empty title hides the title row.
		super(context, R.style.CustomAlertDialogType);
		this.context = context;
		this.self = this;
		setContentView(R.layout.alert_message_left);
		setCanceledOnTouchOutside(false);

		TextView titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText(title);
		if (title.isEmpty()) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}

		TextView textView = (TextView) this.findViewById(R.id.textView);
		// Gravity values are separate bits, so adding them equals OR-ing: left horizontally,
		// centered vertically.
		textView.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
		textView.setText(message);

		okButton = (Button) this.findViewById(R.id.okButton);
		okButton.setFocusable(true);
		okButton.setVisibility(View.VISIBLE);

		okButton.setOnClickListener(new LeftDialogDismissListener(this));

		iconView = (ImageView) this.findViewById(R.id.imageView);
		iconView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.cancelButton) {
			this.dismiss();
			this.onCancel();
		} else if (view.getId() == R.id.okButton) {
			this.dismiss();
			this.onOk();
		}
	}
}
