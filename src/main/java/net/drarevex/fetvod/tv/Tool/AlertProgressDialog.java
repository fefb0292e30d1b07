/*
 * Dialog in the CustomAlertDialogType style that sets the alert_progress layout in its
 * constructor, so it can be shown as soon as it is built; setProgress stores the given value in
 * the progress field.
 */
package net.drarevex.fetvod.tv.Tool;

import android.app.Dialog;
import android.content.Context;

import net.drarevex.fetvod.tv.R;

public class AlertProgressDialog extends Dialog {

    public final String TAG = AlertProgressDialog.class.getSimpleName();
    int progress;

    public AlertProgressDialog(Context context) {

        super(context, R.style.CustomAlertDialogType);

        setContentView(R.layout.alert_progress);

    }

    public void setProgress(int progress){
        this.progress = progress;
    }
}
