/*
 * Keeps two reusable CustomDialog instances in static fields: one for plain messages, and one
 * shared by the titled variants that show an image resource or a Bitmap. Each show method builds
 * its dialog only when the field is null, then pushes the context, text and options onto that
 * instance before showing it, so repeated calls reuse one dialog. The dismiss listeners in this
 * package set the fields back to null, so the next call builds a new dialog with the caller's
 * context.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;
import android.graphics.Bitmap;

public class DialogHelper {
    static String TAG = "e";
    /**
     * Null until show() first runs, and null again after a ClearFirstDialogListener fires.
     */
    static CustomDialog firstDialog;
    /**
     * Reset to 0 whenever a new firstDialog is built and incremented after each show, e.g. three
     * calls on one dialog log counts 1, 2 and 3.
     */
    static int firstDialogCount = 0;
    /**
     * Shared by showWithStyle and showWithBitmap, so whichever method created it, the other reuses
     * that instance and only overwrites its fields through the setters.
     */
    static CustomDialog secondDialog;
    static int secondDialogCount = 0;

    /**
     * The setters run on every call, not only after creation, because a reused dialog still holds
     * the previous call's context, message and autoDismiss.
     */
    public static void show(Context context, String message, boolean autoDismiss) {
        if(firstDialog == null) {
            firstDialog = new CustomDialog(context, message, autoDismiss);
            firstDialogCount = 0;
        }

        firstDialog.setContext(context);
        firstDialog.setMessage(message);
        firstDialog.setAutoDismiss(autoDismiss);
        if(secondDialog != null) {
            secondDialog.setOnDismissListener(new ClearFirstDialogListener());
        }

        firstDialog.show();
        ++firstDialogCount;
        Logger.debug(TAG, "showDialog count:" + firstDialogCount);
    }

    /**
     * Returns silently on a null context. Any exception while building or showing is logged, and
     * the message is then shown as a toast so the user still sees the text.
     */
    public static void showWithStyle(Context context, String title, String message, boolean autoDismiss, int imageRes) {
        if(context == null) return;

        try {
            if(secondDialog == null) {
                secondDialog = new CustomDialog(context, title, message, autoDismiss, imageRes);
                secondDialogCount = 0;
            }

            Logger.debug(TAG, "showDialog title:" + title + " msg:" + message);
            secondDialog.setContext(context);
            secondDialog.setTitle(title);
            secondDialog.setMessage(message);
            secondDialog.setAutoDismiss(autoDismiss);
            // A listener is attached on each call so that dismissing the dialog clears
            // secondDialog.
            secondDialog.setOnDismissListener(new ClearSecondDialogListener());
            secondDialog.setImageRes(imageRes);
            secondDialog.show();
        } catch (Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
            ToastUtil.showToast(context, message);
        }

    }

    /**
     * Same flow as showWithStyle, but it sets a Bitmap instead of an image resource, and on
     * failure it only logs, with no toast fallback.
     */
    public static void showWithBitmap(Context context, String title, String message, boolean autoDismiss, Bitmap image) {
        if(context == null) return;

        try {
            if(secondDialog == null) {
                secondDialog = new CustomDialog(context, title, message, autoDismiss, image);
                secondDialogCount = 0;
            }

            Logger.debug(TAG, "showDialog title:" + title + " msg:" + message);
            secondDialog.setContext(context);
            secondDialog.setTitle(title);
            secondDialog.setMessage(message);
            secondDialog.setAutoDismiss(autoDismiss);
            secondDialog.setOnDismissListener(new ClearBitmapDialogListener());
            secondDialog.setImage(image);
            secondDialog.show();
        } catch (Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }

    }
}
