/*
 * Receives the result of starting the HATV customer service for the UID that
 * BandottUidManager.openHatvService passes to the superclass constructor. Success and error are
 * only logged, with the returned message and code, under the StartCustServiceApi tag, so the flow
 * ends here.
 */
package net.drarevex.fetvod.tv.Tool.box;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.api.StartCustServiceApi;

class HatvUidCallback extends StartCustServiceApi {

    final BandottUidManager manager;

    HatvUidCallback(BandottUidManager manager, Context context, final String userId) {
        super(context, userId);
        this.manager = manager;
    }

    @Override
    protected void onCustServiceSuccess(String errMsg, String errCde) {
        Logger.debug(StartCustServiceApi.logTag, "20210208 oper service BoxOpen onAPISuccess MemberUidGetAPI" +
                " errMsg:" + errMsg +
                ",errCde:" + errCde);
    }

    @Override
    protected void onCustServiceError(String errMsg, String errCde) {
        Logger.debug(StartCustServiceApi.logTag, "20210208 oper service BoxOpen onError MemberUidGetAPI" +
                " errMsg:" + errMsg +
                ",errCde:" + errCde);
    }
}
