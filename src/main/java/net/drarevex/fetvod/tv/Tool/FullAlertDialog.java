/*
 * Full-screen message dialog with one OK button, styled by R.style.FullAlertDialogType. The
 * constructor inflates the layout and sets the message. It attaches DismissClickListener to the
 * button and DialogKeyListener to the dialog, so a click, ENTER or D-pad centre closes it, while a
 * touch outside does not.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;

public class FullAlertDialog extends Dialog {

    public final String TAG = FullAlertDialog.class.getSimpleName();

    public static final int CODE_5 = 5;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_17 = 17;
    public static final int CODE_100 = 100;
    int state = -9;

    TextView titleView;
    TextView messageView;

    ImageView leftImage;
    ImageView rightImage;

    Button mainButton;

    Button okButton;
    FullAlertDialog dialog;

    private Context context;

    public FullAlertDialog( Context context, String message ){
        super(context, R.style.FullAlertDialogType);

        // Setup errors, such as a missing view id, are logged instead of thrown, which can leave
        // the dialog partly built.
        try {
            state = state;
            this.context = context;
            // DialogKeyListener reads this self-reference, so it must be set before that listener
            // is attached.
            this.dialog = this;

            setContentView(R.layout.alert_full_message);
            setCanceledOnTouchOutside(false);

            ((TextView) findViewById(R.id.textView)).setText(message);

            okButton = (Button) findViewById(R.id.okButton);
            // Making the button focusable lets D-pad focus land on it.
            okButton.setFocusable(true);
            okButton.setOnClickListener(new DismissClickListener(this));

            dialog.setOnKeyListener(new DialogKeyListener(this));

        } catch (Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    private Handler handler = new Handler();

    @Override
    protected void onStart() {
        super.onStart();
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = CommonUtils.getScreenHeight(context);
        params.width = CommonUtils.getScreenWidth(context);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes( params );
    }
}
