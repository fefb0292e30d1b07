/*
 * Builds the app's modal message dialogs on a small family of layouts, choosing the layout, title,
 * icon, button text and auto-dismiss behaviour by which constructor is called. Message
 * constructors one to seven fill the views, wire OK to a small listener class and call show
 * themselves, catching and logging any failure. The debug, confirm and typed constructors leave
 * showing to the caller. Typed dialogs register this class as the click listener, so their buttons
 * reach onClick, which dismisses and then calls the overridable onCancel, onOk or onGoto hooks, or
 * opens the store or the terms page. Auto-dismiss posts one shared runnable on a handler, and
 * onClick removes it.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import net.drarevex.fetvod.tv.AssessWeb;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.config.AppConstants;

public class CustomDialog extends Dialog implements android.view.View.OnClickListener {
	public final String TAG = CustomDialog.class.getSimpleName();
	Button okButton;
	Button cancelButton;

	/**
	 * Created on the constructing thread, so it posts to that thread's Looper; building a dialog
	 * on a thread without a Looper fails here. dismissLater and onClick use it to schedule and
	 * cancel dismissRunnable.
	 */
	private Handler handler = new Handler();
	TextView titleView;
	TextView messageView;
	ImageView iconView;
	ImageView imageView;
	OnCancelClickListener cancelListener;
	OnUpdateClickListener updateListener;

	/**
	 * Every constructor sets this to the dialog itself, so it is used interchangeably with this.
	 */
	CustomDialog self;
	/**
	 * Needed for resources, the store intents and the terms activity; every constructor sets it,
	 * and setContext can replace it later.
	 */
	private Context context;
	public static final boolean DEBUG = false;
	/**
	 * One shared instance, so removeCallbacks in onClick cancels every pending post that
	 * dismissLater made, even after several calls.
	 */
	private Runnable dismissRunnable = new CustomDialogDismissRunnable(this);

	/**
	 * Type codes read by the typed constructor (context, type, duration) to pick its layout and
	 * buttons; TYPE_LOGIN and TYPE_LOGIN_ALT share one layout.
	 */
	public static final int TYPE_CHECK = 5;
	public static final int TYPE_ADULT = 7;
	public static final int TYPE_AGREE = 8;
	public static final int TYPE_PROGRESS = 10;
	public static final int TYPE_UPDATE = 11;
	public static final int TYPE_PAYMENT = 13;
	public static final int TYPE_LOGIN = 14;
	/**
	 * Only checked by the debug constructor, which logs its message when given this value.
	 */
	public static final int TYPE_DEBUG = 100; // Debug Message
	public static final int TYPE_LOGIN_ALT = 17;

	/**
	 * The typed and debug constructors store their type argument here; the other constructors
	 * leave the initial -9 in place.
	 */
	int type = -9;

	public interface OnCancelClickListener {
		void onClick2(View v);
	}

	public interface OnUpdateClickListener {
		void onClick3(View v);
	}

	/**
	 * Hook run after dismissal when a cancelButton click reaches onClick; empty here so subclasses
	 * can override it.
	 */
	public void onCancel() {

	}

	/**
	 * Hook run after dismissal for okButton or loginButton clicks in onClick; the dialog is
	 * already closed when an override runs.
	 */
	public void onOk() {

	}

	/**
	 * Hook run after dismissal when a gotoButton click reaches onClick.
	 */
	public void onGoto() {

	}

	/**
	 * 1. Message dialog, optionally dismissed automatically
	 * 
	 * @param context
	 * @param msg
	 * @param autoHide
	 */
	public CustomDialog(Context context, String msg, boolean autoHide) {
		super(context, R.style.CustomAlertDialogType);
		// Any exception while building the views is caught and logged, in which case show is never
		// reached and the caller gets a dialog that is not visible.
		try {
			this.type = type;
			this.context = context;
			this.self = this;
			setContentView(R.layout.alert_message);
			// Touching outside the dialog does not close it.
			setCanceledOnTouchOutside(false);

			TextView _textView = (TextView) this.findViewById(R.id.textView);
			_textView.setText(msg);

			okButton = (Button) this.findViewById(R.id.okButton);
			okButton.setFocusable(true);
			okButton.setOnClickListener(new MessageDismissClickListener(this));

			iconView = (ImageView) this.findViewById(R.id.imageView);
			iconView.setVisibility(View.GONE);

			// Key events go to a separate listener that receives this dialog and the context.
			self.setOnKeyListener(new KeyDismissListener(this, context));

			// With autoHide true, dismissLater(3000) posts the dismiss runnable 3 s ahead and OK
			// is hidden so it cannot be pressed; with false OK stays visible and no timer is set.
			if (autoHide) {
				this.dismissLater(3000);
				self.okButton.setVisibility(View.GONE);
			} else {
				self.okButton.setVisibility(View.VISIBLE);
			}
			// Shown from inside the constructor, so the caller receives an already visible dialog.
			self.show();
		} catch (Exception e) {
			Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
		}
	}

	public void dismissLater(int miliseconds) {
		// The delay is in milliseconds; a later click routed through onClick removes the pending
		// post.
		handler.postDelayed(dismissRunnable, miliseconds);
	}

	@Override
	public void onClick(View view) {
		// Receives clicks only from buttons that registered this dialog as their listener, which
		// the typed constructor does; most branches dismiss first and then call their hook.
		if (view.getId() == R.id.cancelButton) {
			this.dismiss();
			this.onCancel();
		}

		else if (view.getId() == R.id.okButton || view.getId() == R.id.loginButton) {
			this.dismiss();
			this.onOk();
		}

		// see TYPE_UPDATE
		else if (view.getId() == R.id.updateButton) {
			// The dialog closes before the store lookup, so if no activity can take either intent
			// the replacement dialog appears on its own.
			dismiss();

			final String appPackageName = context.getPackageName();
			try {
				// First tries the market-scheme details page for this app's own package;
				// ActivityNotFoundException means nothing on the device handles it.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				try {
					// Falls back to the web details page for the same package id.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe2) {
					// With neither handler available, a separate dialog shows the no-upgrade title
					// and text with the wrong icon, with setShowingFlag(false) applied before its
					// show.
					ExitOnDismissDialog updateDialog = new ExitOnDismissDialog(this, context, context.getResources().getString(R.string.no_upgrade_title),
							context.getResources().getString(R.string.no_upgrade_sub), false, R.drawable.wrong);
					updateDialog.setShowingFlag(false);
					updateDialog.show();
				}
			}
		}

		else if (view.getId() == R.id.gotoButton) {
			this.dismiss();
			this.onGoto();
		}

		// see TYPE_AGREE
		else if (view.getId() == R.id.checkButton) {
			// Opens the terms page without dismissing, so the agree dialog is still there behind
			// the new activity.
			openTermsPage();
		}

		// see TYPE_AGREE
		else if (view.getId() == R.id.startButton) {
			// Creates an ApiCallback with this dialog and the context, then dismisses; the
			// callback object is not kept by this class.
			ApiCallback heartbeat = new ApiCallback(this, context);
			self.dismiss();
		}

		// see TYPE_PAYMENT
		else if (view.getId() == R.id.gotoButton) {
			dismiss();
			this.onGoto();
		}

		// Runs after every branch and also for ids no branch matched, so a clicked dialog is not
		// dismissed a second time later by a pending timer.
		handler.removeCallbacks(dismissRunnable);// if already clicked
	}

	// Opens the terms page
	private void openTermsPage() {
		// Passes the environment's terms URL as the message extra and the localized agree-check
		// string as the title extra to AssessWeb; nothing comes back to this dialog.
		String url = getTermsUrl();
		Uri uri = Uri.parse(url);
		Intent intent2 = new Intent(context, AssessWeb.class);
		intent2.putExtra("message", url);
		intent2.putExtra("title", context.getString(R.string.user_agree_check));
		context.startActivity(intent2);
	}

	public void setTitle(String String) {
		// Shows the title view for a non-empty value and hides it for null or empty, for example
		// setTitle("") removes the title row.
		TextView titleView = (TextView) this.findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		if (!(String == null) && (!String.isEmpty())) {
			titleView.setText(String);
		} else {
			titleView.setVisibility(View.GONE);
		}

	}

	public void setMessageRes(int resid) {
		// Returns without change only if setContext(null) cleared the context, since the resource
		// string cannot be resolved without it.
		if (context == null) {
			return;
		}
		TextView textView = (TextView) this.findViewById(R.id.textView);
		textView.setText(context.getResources().getString(resid));
	}

	// Terms page URL for the current environment
	private String getTermsUrl() {
		// Picks one of five terms pages by AppConstants.launchCount: 0, 1, 4 and 3 each have their
		// own page, and any other value, for example 2 or -1, falls to the last else branch.
		int flavor = AppConstants.launchCount;
		String url = "";

		if (flavor == 0) {
			url = "https://portal.vod.example/m/terms";
		} else if (flavor == 1) {
			url = "https://staging3.vod.example/m/terms";
		} else if (flavor == 4) {
			url = "https://portalb.vod.example/m/terms";
		} else {
			if (flavor == 3) {
				url = "https://staging2.vod.example/m/terms";
			} else {
				url = "https://staging1.vod.example/m/terms";
			}
		}
		return url;
	}

	public void setOnCancelListener(OnCancelClickListener listener) {
		this.cancelListener = listener;
	}

	public void setOnUpdateListener(OnUpdateClickListener listener) {
		this.updateListener = listener;
	}

	public void setShowingFlag(boolean flag) {
		// Uses reflection to write the private mShowing field declared on the superclass of the
		// runtime class, which for a plain CustomDialog is Dialog; this changes Dialog's record of
		// whether it is showing without calling show or dismiss. If the field is not found or
		// access fails, the exception is logged and nothing changes.
		try {
			final Field mShowing = self.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			mShowing.setAccessible(true);
			mShowing.set(self, flag);
		} catch (Exception e) {
			Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
		}
	}

	public void setImageRes(int resid) {
		// Replaces the icon with a drawable resource and makes it visible, overriding whatever
		// visibility the constructor chose.
		ImageView imageView = (ImageView) this.findViewById(R.id.imageView);
		imageView.setImageDrawable(context.getResources().getDrawable(resid));
		imageView.setVisibility(View.VISIBLE);
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setMessage(String string) {
		TextView textView = (TextView) this.findViewById(R.id.textView);
		textView.setText(string);
	}

	public void setAutoDismiss(boolean autoHide) {
		// Same rule as the constructors' autoHide flag, applied after construction. It relies on
		// the okButton field, which the typed constructor never assigns because it keeps its
		// buttons in locals; passing false does not cancel a timer posted earlier.
		if (autoHide) {
			this.dismissLater(3000);
			self.okButton.setVisibility(View.GONE);
		} else {
			self.okButton.setVisibility(View.VISIBLE);
		}
	}

	public void setImage(Bitmap bmp) {
		final ImageView imageView = (ImageView) this.findViewById(R.id.imageView);
		imageView.setImageBitmap(bmp);
		imageView.setVisibility(View.VISIBLE);
		// Showing a bitmap also switches the dialog_layout background to lb_grey.
		this.setBackgroundColor2(context.getResources().getColor(R.color.lb_grey));
	}

	public void setBackgroundColor2(int color) {
		// Takes a resolved color int, not a color resource id.
		RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.dialog_layout);
		layout.setBackgroundColor(color);
	}

	/**
	 * 2. Message with title and icon, optionally dismissed automatically
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param agree
	 * @param imageRes
	 */
	public CustomDialog(Context context, String title, String msg,
			boolean agree, int imageRes) {
		super(context, R.style.CustomAlertDialogType);
		// Same flow as the first message dialog plus a title row and an optional icon: imageRes -1
		// leaves the icon at the layout's own visibility, and any other value must be a valid
		// drawable id.
		try {
			this.type = type;
			this.context = context;
			this.self = this;
			setContentView(R.layout.alert_message);
			setCanceledOnTouchOutside(false);

			TextView titleView = (TextView) this.findViewById(R.id.title);
			titleView.setVisibility(View.VISIBLE);
			if (!(title == null) && (!title.isEmpty())) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}

			TextView _textView = (TextView) this.findViewById(R.id.textView);
			_textView.setText(msg);

			okButton = (Button) this.findViewById(R.id.okButton);
			okButton.setFocusable(true);
			okButton.setOnClickListener(new DismissButtonListener(this));

			iconView = (ImageView) this.findViewById(R.id.imageView);
			if (imageRes != -1) {
				iconView.setVisibility(View.VISIBLE);
				Drawable d = context.getResources().getDrawable(imageRes);
				iconView.setImageDrawable(d);
			}

			// agree acts as the auto-hide flag here: true hides OK and closes the dialog after
			// 3000 ms.
			if (agree) {
				this.dismissLater(3000);
				self.okButton.setVisibility(View.GONE);
			} else {
				self.okButton.setVisibility(View.VISIBLE);
			}
			self.show();

		} catch (Exception e) {
			Logger.error(TAG, "20210804 Dialog :" + CommonUtils.formatStackTrace(e));
		}
	}

	/**
	 * 3. Same as 2 with the wide (w800) layout
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param agree
	 * @param imageRes
	 * @param agree_tv
	 */
	public CustomDialog(Context context, String title, String msg,
			boolean agree, int imageRes, boolean agree_tv) {
		super(context, R.style.CustomAlertDialogType);
		// Same as the previous constructor except for the wider alert_message_w800 layout and the
		// OK listener class; agree_tv only distinguishes this overload's signature.
		try {
			this.type = type;
			this.context = context;
			this.self = this;
			setContentView(R.layout.alert_message_w800);
			setCanceledOnTouchOutside(false);

			TextView titleView = (TextView) this.findViewById(R.id.title);
			titleView.setVisibility(View.VISIBLE);
			if (!(title == null) && (!title.isEmpty())) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}

			TextView _textView = (TextView) this.findViewById(R.id.textView);
			_textView.setText(msg);

			okButton = (Button) this.findViewById(R.id.okButton);
			okButton.setFocusable(true);
			okButton.setOnClickListener(new CancelClickListener(this));

			iconView = (ImageView) this.findViewById(R.id.imageView);
			if (imageRes != -1) {
				iconView.setVisibility(View.VISIBLE);
				Drawable d = context.getResources().getDrawable(imageRes);
				iconView.setImageDrawable(d);
			}

			if (agree) {
				this.dismissLater(3000);
				self.okButton.setVisibility(View.GONE);
			} else {
				self.okButton.setVisibility(View.VISIBLE);
			}
			self.show();

		} catch (Exception e) {
			Logger.error(TAG, "20210804 Dialog :" + CommonUtils.formatStackTrace(e));
		}
	}

	/**
	 * 4. Show imageView
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param agree
	 * @param bitmap
	 */
	public CustomDialog(Context context, String title, String msg, boolean agree, Bitmap bitmap) {
		super(context, R.style.CustomAlertDialogType);
		try {
			this.type = type;
			this.context = context;
			this.self = this;
			setContentView(R.layout.alert_message);
			setCanceledOnTouchOutside(false);

			TextView titleView = (TextView) this.findViewById(R.id.title);
			titleView.setVisibility(View.VISIBLE);
			if (!(title == null) && (!title.isEmpty())) {
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}

			TextView _textView = (TextView) this.findViewById(R.id.textView);
			_textView.setText(msg);

			okButton = (Button) this.findViewById(R.id.okButton);
			okButton.setFocusable(true);
			okButton.setOnClickListener(new CloseClickListener(this));

			iconView = (ImageView) this.findViewById(R.id.imageView);

			// A null bitmap leaves the icon as the layout defines it; otherwise the bitmap is
			// shown.
			if (!(bitmap == null)) {
				iconView.setVisibility(View.VISIBLE);
				iconView.setImageBitmap(bitmap);
			}

			if (agree) {
				this.dismissLater(3000);
				self.okButton.setVisibility(View.GONE);
			} else {
				self.okButton.setVisibility(View.VISIBLE);
			}
			self.show();
		} catch (Exception e) {
			Logger.error(TAG, "Dialog :" + CommonUtils.formatStackTrace(e));
		}

	}

	/**
	 * 5. Custom text on button
	 * 
	 * @param context
	 * @param title
	 * @param msg
	 * @param buttonStr
	 * @param agree
	 */
	public CustomDialog(Context context, String title, String msg,
			String buttonStr, boolean agree) {
		super(context, R.style.CustomAlertDialogType);
		try {
			this.type = type;
			this.context = context;
			this.self = this;
			setContentView(R.layout.alert_message);
			setCanceledOnTouchOutside(false);

			TextView titleView = (TextView) this.findViewById(R.id.title);
			// The title is set and shown with no empty check, so an empty title still takes a
			// visible row.
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);

			TextView _textView = (TextView) this.findViewById(R.id.textView);
			_textView.setText(msg);

			okButton = (Button) this.findViewById(R.id.okButton);
			// buttonStr must be non-null, since a null throws inside the try and is only logged so
			// the dialog never shows; an empty string keeps the layout's default OK text.
			if (!buttonStr.isEmpty()) {
				okButton.setText(buttonStr);
			}
			okButton.setFocusable(true);
			okButton.setOnClickListener(new CustomDialogDismissClickListener(this));

			iconView = (ImageView) this.findViewById(R.id.imageView);
			iconView.setVisibility(View.GONE);

			if (agree) {
				this.dismissLater(3000);
				okButton.setVisibility(View.GONE);
			} else {
				okButton.setVisibility(View.VISIBLE);
			}
			self.show();
		} catch (Exception e) {
			Logger.error(TAG, "Dialog :" + CommonUtils.formatStackTrace(e));
		}
	}

	/**
	 * 6. Message with icon and custom button text, no title
	 * 
	 * @param context
	 * @param msg
	 * @param imageRes
	 * @param buttonStr
	 * @param agree
	 */
	public CustomDialog(Context context, String msg, int imageRes,
			String buttonStr, boolean agree) {
		super(context, R.style.CustomAlertDialogType);
		try {
			this.type = type;
			this.context = context;
			this.self = this;
			setContentView(R.layout.alert_message);
			setCanceledOnTouchOutside(false);

			TextView titleView = (TextView) this.findViewById(R.id.title);
			// This variant has no title, and the icon is always shown, so imageRes must be a real
			// drawable; unlike the titled constructors, -1 is not read as no icon.
			titleView.setVisibility(View.GONE);

			TextView _textView = (TextView) this.findViewById(R.id.textView);
			_textView.setText(msg);

			okButton = (Button) this.findViewById(R.id.okButton);
			if (!buttonStr.isEmpty()) {
				okButton.setText(buttonStr);
			}
			okButton.setFocusable(true);
			okButton.setOnClickListener(new CustomDialogDismissClickListener(this));

			iconView = (ImageView) this.findViewById(R.id.imageView);
			// The icon is always shown here, so imageRes must be a real drawable id.
			iconView.setVisibility(View.VISIBLE);
			Drawable d = context.getResources().getDrawable(imageRes);
			iconView.setImageDrawable(d);

			if (agree) {
				this.dismissLater(3000);
				okButton.setVisibility(View.GONE);
			} else {
				okButton.setVisibility(View.VISIBLE);
			}
			self.show();
		} catch (Exception e) {
			Logger.error(TAG, "Dialog :" + CommonUtils.formatStackTrace(e));
		}
	}

	/**
	 * 7. Dismiss on button
	 * 
	 * @param context
	 * @param msg
	 * @param agree
	 * @param imageRes
	 * @param listener
	 */
	public CustomDialog(Context context, String msg, boolean agree,
			int imageRes, DialogInterface.OnDismissListener listener) {
		super(context, R.style.CustomAlertDialogType);
		try {
			this.type = type;
			this.context = context;
			this.self = this;
			setContentView(R.layout.alert_message);
			setCanceledOnTouchOutside(false);

			TextView _textView = (TextView) this.findViewById(R.id.textView);
			_textView.setText(msg);

			okButton = (Button) this.findViewById(R.id.okButton);
			okButton.setFocusable(true);
			okButton.setOnClickListener(new CustomDialogDismissClickListener(this));

			iconView = (ImageView) this.findViewById(R.id.imageView);
			iconView.setVisibility(View.VISIBLE);
			Drawable d = context.getResources().getDrawable(imageRes);
			iconView.setImageDrawable(d);

			// The caller's listener is attached before show, so it is called for any later dismiss
			// of this dialog, by the button or otherwise.
			self.setOnDismissListener(listener);

			if (agree) {
				this.dismissLater(3000);
				okButton.setVisibility(View.GONE);
			} else {
				okButton.setVisibility(View.VISIBLE);
			}

			self.show();
		} catch (Exception e) {
			Logger.error(TAG, "Dialog :" + CommonUtils.formatStackTrace(e));
		}
	}

	/**
	 * 8. Debug Dialog to show ResultCode
	 * 
	 * @param context
	 * @param type
	 * @param msg
	 */
	public CustomDialog(Context context, int type, String msg) {
		super(context, R.style.CustomAlertDialogType);
		// Only TYPE_DEBUG is logged, but any type is stored and the same error-style dialog is
		// built.
		if (type == TYPE_DEBUG) {
			Logger.debug(TAG, "AlertDialog " + type + ",msg:" + msg);
		}

		this.type = type;
		this.context = context;
		this.self = this;
		// There is no try block and no show call here: layout errors reach the caller, who must
		// show the dialog.
		setContentView(R.layout.alert_message);
		setCanceledOnTouchOutside(false);

		TextView _textView = (TextView) this.findViewById(R.id.textView);
		_textView.setText(msg);

		okButton = (Button) this.findViewById(R.id.okButton);
		okButton.setFocusable(true);
		okButton.setVisibility(View.VISIBLE);

		okButton.setOnClickListener(new CustomDialogDismissClickListener(this));

		iconView = (ImageView) this.findViewById(R.id.imageView);
		iconView.setVisibility(View.VISIBLE);
		// The icon is always the wrong drawable, whatever the message.
		Drawable d = context.getResources().getDrawable(R.drawable.wrong);
		iconView.setImageDrawable(d);
	}

	/**
	 * 9. Confirm dialog with two optional buttons and an optional icon
	 * 
	 * @param context
	 * @param title
	 * @param message1Str
	 * @param positiveBtnStr
	 * @param negativeBtnStr
	 * @param imageRes
	 */
	public CustomDialog(Context context, String title, String message1Str,
			String positiveBtnStr, String negativeBtnStr, int imageRes) {
		super(context, R.style.CustomAlertDialogType);
		// Does not call show. title and message1Str must be non-null because isEmpty is called on
		// them; an empty one hides its view.
		this.context = context;
		this.self = this;
		setContentView(R.layout.alert_message);
		setCanceledOnTouchOutside(false);

		TextView _titleView = (TextView) this.findViewById(R.id.title);
		_titleView.setText(title);
		if (title.isEmpty()) {
			_titleView.setVisibility(View.GONE);
		} else {
			_titleView.setVisibility(View.VISIBLE);
		}

		TextView _textView = (TextView) this.findViewById(R.id.textView);
		_textView.setText(message1Str);
		if (message1Str.isEmpty()) {
			_textView.setVisibility(View.GONE);
		} else {
			_textView.setVisibility(View.VISIBLE);
		}

		okButton = (Button) this.findViewById(R.id.okButton);
		okButton.setFocusable(true);
		okButton.setText(positiveBtnStr);
		// A null label hides its button; for example (..., "OK", null, -1) shows only the OK
		// button and no icon.
		if (positiveBtnStr == null) {
			okButton.setVisibility(View.GONE);
		} else {
			okButton.setVisibility(View.VISIBLE);
		}

		Button cancelButton = (Button) this.findViewById(R.id.cancelButton);
		cancelButton.setFocusable(true);
		if (negativeBtnStr == null) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(negativeBtnStr);
			// When shown, Cancel takes initial focus, so a default press picks the negative
			// action.
			cancelButton.requestFocus();
		}

		// Both buttons use dedicated listener classes, so these clicks do not pass through onClick
		// and do not remove dismissRunnable.
		okButton.setOnClickListener(new FirstActionClickListener(this));
		cancelButton.setOnClickListener(new SecondActionClickListener(this));

		// -1 hides the icon; any other value must be a valid drawable id.
		if (imageRes != -1) {
			iconView = (ImageView) this.findViewById(R.id.imageView);
			iconView.setVisibility(View.VISIBLE);
			Drawable d = context.getResources().getDrawable(imageRes);
			iconView.setImageDrawable(d);
		} else {
			iconView = (ImageView) this.findViewById(R.id.imageView);
			iconView.setVisibility(View.GONE);
		}

	}

	/**
	 * Confirm dialog with both buttons always shown
	 * 
	 * @param context
	 * @param title
	 * @param message1Str
	 * @param positiveBtnStr
	 * @param negativeBtnStr
	 */
	public CustomDialog(Context context, String title, String message1Str,
			String positiveBtnStr, String negativeBtnStr) {
		super(context, R.style.CustomAlertDialogType);
		// Like the previous confirm dialog, but both buttons are always visible, there is no icon
		// handling and show is left to the caller; title and message1Str must be non-null.
		this.context = context;
		this.self = this;
		setContentView(R.layout.alert_message);
		setCanceledOnTouchOutside(false);

		TextView _titleView = (TextView) this.findViewById(R.id.title);
		_titleView.setText(title);
		if (title.isEmpty()) {
			_titleView.setVisibility(View.GONE);
		} else {
			_titleView.setVisibility(View.VISIBLE);
		}

		TextView _textView = (TextView) this.findViewById(R.id.textView);
		_textView.setText(message1Str);
		if (message1Str.isEmpty()) {
			_textView.setVisibility(View.GONE);
		} else {
			_textView.setVisibility(View.VISIBLE);
		}

		okButton = (Button) this.findViewById(R.id.okButton);
		okButton.setFocusable(true);
		okButton.setText(positiveBtnStr);
		okButton.setVisibility(View.VISIBLE);

		Button cancelButton = (Button) this.findViewById(R.id.cancelButton);
		cancelButton.setFocusable(true);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText(negativeBtnStr);
		cancelButton.requestFocus();

		okButton.setOnClickListener(new ThirdActionClickListener(this));
		cancelButton.setOnClickListener(new DialogButtonListener(this));
	}

	/**
	 * Typed dialogs: AGREE, ADULT, PAYMENT, LOGIN, CHECK, UPDATE and PROGRESS
	 */

	public CustomDialog(Context context, int type, int duration) {
		super(context, R.style.CustomAlertDialogType);
		// Builds one typed layout and registers this dialog as click listener on its buttons, so
		// every press lands in onClick; show is left to the caller.
		try {
			this.type = type;
			this.context = context;
			this.self = this;
			setCanceledOnTouchOutside(false);
			// Also not cancelable, so the back key does not close it; only a button or a dismiss
			// call from code can.
			setCancelable(false);

			if (type == TYPE_AGREE) {
				// Check opens the terms page and keeps the dialog up, while Start dismisses it;
				// Start gets initial focus.
				setContentView(R.layout.alert_agree);

				Button checkButton = (Button) this.findViewById(R.id.checkButton);
				checkButton.setOnClickListener(this);
				Button startButton = (Button) this.findViewById(R.id.startButton);
				startButton.setOnClickListener(this);

				checkButton.setFocusable(true);
				startButton.setFocusable(true);
				startButton.requestFocus();
			} else if (type == TYPE_ADULT) {
				setContentView(R.layout.alert_adult);
				Button cancelButton = (Button) this.findViewById(R.id.cancelButton);
				cancelButton.setOnClickListener(this);
				Button okButton = (Button) this.findViewById(R.id.okButton);
				okButton.setOnClickListener(this);

				cancelButton.setFocusable(true);
				okButton.setFocusable(true);
				cancelButton.requestFocus();
				// The adult dialog writes the showing flag through reflection before the caller
				// shows it.
				this.setShowingFlag(false);
			} else if (type == TYPE_PAYMENT) {
				// Goto is wired but hidden, leaving Cancel as the only visible button.
				setContentView(R.layout.alert_payment);
				Button cancelButton = (Button) findViewById(R.id.cancelButton);
				cancelButton.setOnClickListener(this);

				Button gotoButton = (Button) this.findViewById(R.id.gotoButton);
				gotoButton.setOnClickListener(this);
				gotoButton.setVisibility(View.GONE);

				cancelButton.setBackgroundResource(R.drawable.btn_circle_blue);
				cancelButton.setFocusable(true);
				gotoButton.setBackgroundResource(R.drawable.btn_circle_blue);
				gotoButton.setFocusable(true);
				gotoButton.requestFocus();
			} else if (type == TYPE_LOGIN || type == TYPE_LOGIN_ALT) {
				// Both login types share this layout; Login ends in onOk through onClick, and goto
				// is wired but hidden.
				setContentView(R.layout.aleart_login_type_30);
				Button cancelButton = (Button) this.findViewById(R.id.cancelButton);
				cancelButton.setOnClickListener(this);

				Button loginButton = (Button) this.findViewById(R.id.loginButton);
				loginButton.setOnClickListener(this);
				loginButton.requestFocus();

				Button gotoButton = (Button) this.findViewById(R.id.gotoButton);
				gotoButton.setOnClickListener(this);
				gotoButton.setVisibility(View.GONE);
			} else if (type == TYPE_CHECK) {
				// OK gets initial focus; OK and Cancel end in onOk and onCancel.
				setContentView(R.layout.alert_check_message);
				setCanceledOnTouchOutside(false);
				Button cancelButton = (Button) this.findViewById(R.id.cancelButton);
				cancelButton.setOnClickListener(this);

				Button okButton = (Button) this.findViewById(R.id.okButton);
				okButton.setOnClickListener(this);

				cancelButton.setFocusable(true);
				okButton.setFocusable(true);
				okButton.requestFocus();
			} else if (type == TYPE_UPDATE) {
				// A single update button whose click opens the store details page as handled in
				// onClick.
				setContentView(R.layout.alert_update);

				Button updateButton = (Button) this.findViewById(R.id.updateButton);
				updateButton.setOnClickListener(this);
				updateButton.setBackgroundResource(R.drawable.btn_light_blue);
				updateButton.setFocusable(true);
				updateButton.requestFocus();
			} else if (type == TYPE_PROGRESS) {
				// No buttons here, so this dialog closes only when code calls dismiss; a type
				// matching no branch sets no content view at all.
				setContentView(R.layout.alert_progress);
			}
		} catch (Exception e) {
			Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
		}
	}
}
