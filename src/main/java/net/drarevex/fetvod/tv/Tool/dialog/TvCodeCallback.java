/*
 * TV code login controller bound to one TvCodeDialog: it writes the six code digits into the
 * dialog's text views and logs status messages. After a login succeeds, it may send a MainActivity
 * showing the member, purchase or number exchange page to reload with "again". Then, for member
 * scope, it creates a PayCallback redeem request; for any other scope it clears the entered code.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.TvCodeLoginController;
import net.drarevex.fetvod.tv.util.UserPrefs;

class TvCodeCallback extends TvCodeLoginController
{
    final TvCodeDialog dialog;

    TvCodeCallback(TvCodeDialog dialog, Context context)
    {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void onLoginSucceeded()
    {
        LeanbackMainActivity.searchVisible = true;
        // Applies only when the dialog's context is a MainActivity whose header page id is one of
        // those three pages.
        if (dialog.context instanceof MainActivity && (((MainActivity) dialog.context).getHeaderPageId().equals("member") || ((MainActivity) dialog.context).getHeaderPageId().equals("purchase")|| ((MainActivity) dialog.context).getHeaderPageId().equals("numberExchange")))
            ((MainActivity) dialog.context).changePageAndResume("again");
        String scope = UserPrefs.getScope(dialog.context);
        // equals is called on the scope, so getScope must not return null here.
        if (scope.equals("member"))
        {
            new PayCallback(this, dialog.context);
        } else
        {
            dialog.callback.clear();
        }

    }

    /**
     * Loading state isn't shown in this dialog.
     */
    @Override
    public void onLoadingChanged(boolean isLoading)
    {

    }

    @Override
    public void onMessageChanged(String message)
    {
        Logger.debug(dialog.tag, "tvCode:" + message);
    }

    @Override
    public void setDigit1(String text)
    {
        // Each setDigitN writes code box N. The code views are found in initViews before this
        // controller is created, so they exist whenever these run.
        dialog.codeView1.setText(text);

    }

    @Override
    public void setDigit2(String text)
    {
        dialog.codeView2.setText(text);
    }

    @Override
    public void setDigit3(String text)
    {
        dialog.codeView3.setText(text);
    }

    @Override
    public void setDigit4(String text)
    {
        dialog.codeView4.setText(text);
    }

    @Override
    public void setDigit5(String text)
    {
        dialog.codeView5.setText(text);
    }

    @Override
    public void setDigit6(String text)
    {
        dialog.codeView6.setText(text);
    }
}
