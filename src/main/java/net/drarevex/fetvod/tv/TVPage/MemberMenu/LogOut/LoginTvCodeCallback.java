/*
 * Connects TvCodeLoginController to a TvCodeLoginFragment: the six setDigit overrides write each
 * digit into the fragment's matching code text view, and the success override closes the hosting
 * activity, then shows a success dialog or, for a purchase, calls the main activity's loginCheck.
 * It reads the fragment's context, tag and isPurchase.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.TvCodeLoginController;
import net.drarevex.fetvod.tv.util.UserPrefs;

class LoginTvCodeCallback extends TvCodeLoginController {
    final TvCodeLoginFragment fragment;

    LoginTvCodeCallback(TvCodeLoginFragment fragment, Context context,boolean isPurchase) {
        super(context,isPurchase);
        this.fragment = fragment;
    }

    @Override
    public void onMessageChanged(String tvCode) {
        // Only logs the code; the on-screen digits arrive through the setDigit methods.
        Logger.debug(fragment.tag, "tvCode:" + tvCode);
    }


    @Override
    public void setDigit1(String val) {
        fragment.codeText1.setText(val);
    }

    @Override
    public void setDigit2(String val) {
        fragment.codeText2.setText(val);

    }

    @Override
    public void setDigit3(String val) {
        fragment.codeText3.setText(val);

    }

    @Override
    public void setDigit4(String val) {
        fragment.codeText4.setText(val);

    }

    @Override
    public void setDigit5(String val) {
        fragment.codeText5.setText(val);

    }

    @Override
    public void setDigit6(String val) {
        fragment.codeText6.setText(val);

    }


    /**
     * Left empty, so loading changes have no visible effect on this screen.
     */
    @Override
    public void onLoadingChanged(boolean loading) {
    }



    @Override
    public void onLoginSucceeded() {
        // The activity is finished first; the dialog is shown on the main activity from
        // AppController rather than on the fragment's own activity, and any exception it throws is
        // only logged.
        fragment.getActivity().finish();
        if(!fragment.isPurchase) {
            try {
                DialogHelper.showWithStyle(AppController.getInstance().getMainActivity(), null, fragment.context.getResources().getString(R.string.login_success), true, R.drawable.ok);
            } catch (Exception e) {
                Logger.error(fragment.tag, "" + CommonUtils.formatStackTrace(e));
            }
        }else{
            // Only a stored scope of "member" counts as logged in; any other scope skips
            // loginCheck.
            boolean isLogin = UserPrefs.getScope(fragment.context).equals("member");
            Logger.debug(fragment.tag,"20210311 bandott_purchase isLogin:"+isLogin);
            if(isLogin){
                AppController.getInstance().getMainActivity().loginCheck();

            }

        }

    }

}
