package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

/**
 * CustomDialog built from a title, a message and two button labels; keeps the activity reference.
 */
class MainDialog
        extends CustomDialog
{
    final MainActivity mainActivity;

    MainDialog(MainActivity mainActivity, Context paramContext,
               String title,
               String message,
               String positiveText,
               String negativeText,
               int theme) {
        super(paramContext, title, message, positiveText,negativeText, theme);
        this.mainActivity=mainActivity;
    }

    /**
     * Only calls the parent, so dismissal behaves as in CustomDialog.
     */
    public void dismiss()
    {
        super.dismiss();
    }
}
