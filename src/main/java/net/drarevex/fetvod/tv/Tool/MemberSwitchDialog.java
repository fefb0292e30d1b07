/*
 * Dialog that shows a message, an image and a ParentChildSwitch that starts checked, with an OK
 * button below it. The constructor inflates alert_member_id_switch and sends OK clicks to a
 * PopupDismissListener and switch-layout clicks to a ViewClickRelay. It attaches the caller's
 * dismiss listener, then either hides OK and schedules dismissal after three seconds through the
 * handler and a DismissRunnable, or shows OK. onKeyDown moves focus between OK and the switch
 * layout with D-pad down and up, and isSwitchOn reports the switch state to callers. Any exception
 * during setup is only logged, which can leave the dialog partly built.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.ParentChildSwitch;

public class MemberSwitchDialog extends Dialog {


    public final String TAG = MemberSwitchDialog.class.getSimpleName();
    LinearLayout switchLayout;
    ParentChildSwitch switchButton;
    ImageView imageView ;
    TextView titleText;
    TextView messageText;
    Button okButton;
    int state = -9;

    /**
     * Handler() binds to the constructing thread's Looper, so the dialog must be built on a thread
     * that has one; the delayed dismiss then runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Created during field initialization with this dialog, ready for dismissDelayed.
     */
    private Runnable dismissTask = new DismissRunnable(this);
    private Context context;
    private MemberSwitchDialog dialog;

    public MemberSwitchDialog(Context context, String message, boolean autoClose, int res, final DialogInterface.OnDismissListener onDismissListener) {
        super(context, R.style.CustomAlertDialogType);

        try {
            state =  this.state ;
            this.context = context;
            this.dialog = this;
            setContentView(R.layout.alert_member_id_switch);


            setCanceledOnTouchOutside(false);

            TextView msg = (TextView) findViewById(R.id.textView);
            msg.setText(message);

            okButton = (Button) findViewById(R.id.okButton);
            // Paired with the down link set on the switch below, so D-pad focus can move both ways
            // between OK and the switch.
            okButton.setNextFocusUpId(R.id.switchBtn);
            okButton.setFocusable(true);
            okButton.setOnClickListener(new PopupDismissListener(this));

            switchLayout = (LinearLayout) findViewById(R.id.switchlayout);
            switchButton =  (ParentChildSwitch) findViewById(R.id.switchBtn);
            switchButton.setChecked(true);

            switchLayout.setOnClickListener(new ViewClickRelay(this));

            okButton.requestFocus();
            switchButton.setNextFocusDownId(R.id.okButton);
            imageView = (ImageView)findViewById(R.id.imageView);
            imageView.setVisibility(View.VISIBLE);
            // res must be a drawable resource id; the image is always made visible.
            imageView.setImageDrawable(context.getResources().getDrawable( res ) );

            dialog.setOnDismissListener(onDismissListener);

            if (autoClose) {
                // Auto-close dismisses after 3000 ms with no button. The caller's dismiss
                // listener, set just above, still fires then.
                dismissDelayed(3000);
                okButton.setVisibility(View.GONE);
            } else {
                okButton.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            Logger.error(TAG, "Dialog :" + CommonUtils.formatStackTrace(e) );
        }
    }

    public boolean isSwitchOn ()
    {
        return switchButton.isChecked();
    }

    @Override
    public boolean onKeyDown(int keyCode, @androidx.annotation.NonNull KeyEvent event) {
        // Only key-down presses are handled; every other key and action falls through to default
        // Dialog handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(okButton.isFocused()) {
                switchLayout.requestFocus();
                // Returning true consumes the key, so the default focus search does not also move
                // focus.
                return true;
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(switchLayout.isFocused()) {
                okButton.requestFocus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void dismissDelayed(int delayMillis) {
        // Each call posts another DismissRunnable onto the handler after delayMillis.
        handler.postDelayed(dismissTask, delayMillis);
    }


}
