/*
 * Receives the result of the Bandott UID binding that BandottUidManager.bindBandottUid sends with
 * the bandott_user_id and cp_customer parameters. Success and failure are both only logged with
 * the returned message and code, so nothing else in the app reacts to the outcome.
 */
package net.drarevex.fetvod.tv.Tool.box;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.bandott.BandottRtnFuidAndBuid;

class BoxOpenUidCallback extends BandottRtnFuidAndBuid {

    final BandottUidManager manager;

    BoxOpenUidCallback(BandottUidManager manager, Context context, HashMap<String, String> params) {
        super(context, params);
        this.manager = manager;
    }

    @Override
    protected void onSuccess(String errMsg, String errCde) {
        Logger.debug(TAG, "20210208 oper service BoxOpen onAPISuccess MemberUidGetAPI" +
                " errMsg:" + errMsg +
                ",errCde:" + errCde);
    }

    @Override
    protected void onFailure(String errMsg, String errCde) {
        Logger.debug(TAG, "20210208 oper service BoxOpen onError MemberUidGetAPI" +
                " errMsg:" + errMsg +
                ",errCde:" + errCde);
    }
}
