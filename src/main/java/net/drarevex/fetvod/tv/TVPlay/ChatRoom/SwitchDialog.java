/*
 * Full-screen dialog with a switch, a clickable row and a QR code; subclasses decide what a change
 * does through onSwitch. The constructor sets up the views and wires CheckedClickListener to the
 * row. onStart stretches the window to the screen size and gives it a transparent background.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool.ParentChildSwitch;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.config.AppConstants;

public abstract class SwitchDialog extends Dialog {
    private Context context;
    public final String tag = SwitchDialog.class.getSimpleName();
    ParentChildSwitch switchButton;
    RelativeLayout button;
    private SwitchDialog self;
    ImageView qrImage;
    boolean switchOn = false;
    int state=-9;
    /**
     * Called by CheckedClickListener with the new value, after switchOn has been updated.
     */
    public abstract void onSwitch(boolean swb);
    public SwitchDialog(Context context, boolean isChecked) {
        super(context, R.style.FullAlertDialogType);
        // Any setup failure is logged and swallowed, so the dialog can still be shown with the
        // later fields left null.
        try {
            state=state;
            this.context = context;
            self = this;
            setContentView(R.layout.alert_chat_room_switch);
            setCanceledOnTouchOutside(false);
            button = (RelativeLayout) findViewById(R.id.btn);
            qrImage = (ImageView) findViewById(R.id.qr_image);
            // The row takes focus so key input starts on it.
            button.requestFocus();
            switchOn = isChecked;
            switchButton = (ParentChildSwitch) findViewById(R.id.switchBtn);
            switchButton.setChecked(switchOn);
            // The listener receives isChecked, the state at opening, not the live switchOn.
            button.setOnClickListener(new CheckedClickListener(this,isChecked));
            int launchCount=AppConstants.launchCount;
            String url="https://tv.example/";
            CommonUtils.showQrCode(qrImage, url);

        } catch (Exception e) {
            Logger.error(tag, "20201104:" + CommonUtils.formatStackTrace(e));
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Set on every start, once the window exists, to the full screen size that CommonUtils
        // reports.
        params.height =  CommonUtils.getScreenHeight(context);
        params.width =  CommonUtils.getScreenWidth(context);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
    }
}
