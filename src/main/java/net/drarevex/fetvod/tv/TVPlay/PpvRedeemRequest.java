/*
 * Callbacks for the monthly PPV redeem call made from PpvPackageDialog. Success logs the response
 * and opens the exchange confirmation dialog. Failure runs the base error handling, then shows the
 * error message with the wrong icon.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.MonthlyPpvRedeemApi;

class PpvRedeemRequest extends MonthlyPpvRedeemApi {
    final PpvPackageDialog owner;

    PpvRedeemRequest(PpvPackageDialog owner, Context context, String s, int i, int i2) {
        super(context, s, i, i2);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(owner.screen.controller.tag, "MonthlyPPVRedeemAPI response:" + response);
        // The dialog receives this request so that confirming it reaches the screen and controller
        // through owner.
        new ExchangeConfirmDialog(this, owner.screen.controller.context);
    }

    @Override
    protected void onError(int i, String s, int i2) {
        super.onError(i, s, i2);
        DialogHelper.showWithStyle(owner.screen.controller.context, null, s, false, R.drawable.wrong);
    }
}
