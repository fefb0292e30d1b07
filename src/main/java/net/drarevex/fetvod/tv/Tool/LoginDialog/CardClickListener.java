/*
 * Handles a click on one login option card by finding the option behind it and opening the
 * matching login page. The card's view id is its index in the shared options adapter, and the
 * dialog assigns that id when it builds the card. The option is chosen by testing whether its
 * title contains one of four localized strings, in order, so the first match wins. The dialog is
 * marked as clicked before the launch and dismissed after it, which lets the dialog's dismiss hook
 * tell a choice apart from a cancel.
 */
package net.drarevex.fetvod.tv.Tool.LoginDialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Object.TitledIcon;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut.LogoutFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut.WebLoginFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.SeparatorPageActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Each card in the dialog gets its own instance, but every instance holds the same adapter and
 * dialog.
 */
class CardClickListener implements View.OnClickListener {
    /**
     * The options adapter the dialog built its cards from, indexed the same way as the card ids.
     */
    final ArrayObjectAdapter rows;
    final LoginAlertDialog dialog;
    final Context context;

    CardClickListener(LoginAlertDialog loginAlertDialog, ArrayObjectAdapter _rows, Context context) {

        dialog = loginAlertDialog;
        rows = _rows;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // each card's id is its position in the options adapter
        int position = view.getId();

        // The position is used without a bounds check, so it relies on the id the dialog gave the
        // card matching this adapter.
        Object object = rows.get(position);
        Logger.debug(dialog.logTag, "20190402 onItemClick:" + object + " ");
        // This is set before anything can throw, so the flag is already true even if the launch
        // below fails and the dialog stays open.
        dialog.itemClicked = true;
        try {

            // A non-TitledIcon entry throws a ClassCastException here, which the catch logs, and
            // the dialog is not dismissed.
            TitledIcon block = (TitledIcon) object;
            Logger.debug(dialog.logTag, "20210311 pageName:" + block.title + ",purchase:" + dialog.purchase);

            // The match is on a substring of the localized title rather than on equality, so a
            // title that contains the resource text also matches.
            if (block.title.contains(context.getResources().getString(R.string.tv_code_title))) {

                Intent intent = new Intent(context, SeparatorPageActivity.class);
                intent.putExtra(SeparatorPageActivity.PAGE_EXTRA, "TvCodeLogin");

                // The purchase flag is read from the dialog at click time, so it reflects any
                // value set after this listener was created.
                intent.putExtra("purchase", dialog.purchase);

                context.startActivity(intent);
            } else if (block.title.contains(context.getResources().getString(R.string.QR_login))) {

                LogoutFragment.startNoOpLogin(context, dialog.purchase);

            } else if (block.title.contains(context.getResources().getString(R.string.opening_service_title))) {

                Logger.debug(dialog.logTag, "block.title:" + block.title);

                new WebLoginFragment();
                Intent intent = new Intent(context, SeparatorPageActivity.class);
                intent.putExtra(SeparatorPageActivity.PAGE_EXTRA, "OpenService");
                intent.putExtra("isNumber", true);
                context.startActivity(intent);

            } else if (block.title.contains(context.getString(R.string.phone_longin))) {
                Intent intent = new Intent(context, SeparatorPageActivity.class);
                intent.putExtra(SeparatorPageActivity.PAGE_EXTRA, "OpenService");
                intent.putExtra("isNumber", false);
                context.startActivity(intent);
            }


            // The dialog is dismissed even when no title matched, so an unknown option only closes
            // it.
            dialog.dismiss();

        } catch (Exception ex) {
            // On any failure the dialog stays open and only the stack trace is logged.
            Logger.error(dialog.logTag, "" + CommonUtils.formatStackTrace(ex));
        }

    }
}
