/*
 * Handles MainActivity messages: what 90 asks the live player of a RecommendFragment passed as obj
 * to handle its poster, while 1 and 2 replace the activity's current dialog with a notice. Case 1
 * shows DB_Crash with a listener that exits the app on dismissal; case 2 shows DB_Crash_no_support
 * with a listener that does nothing.
 */
package net.drarevex.fetvod.tv;

import android.os.Handler;
import android.os.Message;

import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendFragment;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class DialogMessageHandler extends Handler
{
    final MainActivity mainActivity;
    DialogMessageHandler(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what) {
            case 90:
                // The instanceof check also rejects a null obj, so only a RecommendFragment
                // reaches the cast.
                if ((msg.obj instanceof RecommendFragment)) {
                    ((RecommendFragment)msg.obj).livePlayer.handlePoster();
                    Logger.debug(MainActivity.TAG3, "20190730 playerInit() ->setPlayView() :mHandler");
                }
                break;
            case 1:
                // The old dialog is dismissed before the field is overwritten, otherwise it would
                // stay on screen with no reference left to close it.
                mainActivity.dialog.dismiss();
                mainActivity.dialog = new CustomDialog(mainActivity, mainActivity.getResources().getString(R.string.DB_Crash), false, R.drawable.notice, new RestartOnDismissListener(this));
                break;
            case 2:
                mainActivity.dialog.dismiss();
                mainActivity.dialog = new CustomDialog(mainActivity, mainActivity.getResources().getString(R.string.DB_Crash_no_support), false, R.drawable.notice, new NoopDismissListener(this));
                break;
            default: break;
        }
    }
}
