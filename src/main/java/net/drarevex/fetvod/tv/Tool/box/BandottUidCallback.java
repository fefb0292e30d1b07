/*
 * Receives the member UID lookup started by BandottUidManager and forwards the UID to the manager
 * step for the current box type: binding on a Bandott box, opening the HATV service on a HATV box,
 * and nothing for MSO or other types. Errors are only logged under the manager's tag.
 */
package net.drarevex.fetvod.tv.Tool.box;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.VideoUidGetApi;

class BandottUidCallback extends VideoUidGetApi {

    final BandottUidManager manager;

    BandottUidCallback(BandottUidManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        try {
            // A null response is turned into an exception so that it lands in the catch block and
            // is logged with its stack trace, instead of failing later on optString.
            if (apiResponse == null) {
                throw new Exception("response==null.");
            }
            Logger.debug(manager.logTag, "20210208 oper service MemberUidGetAPI:" + apiResponse);
            // A missing UID gives the fallback marker string, which is then forwarded like a real
            // UID.
            String friday_UID = apiResponse.optString("UID", "member_is_null_by_api");
            switch (BoxTool.getBoxType()) {
                case DeviceConfig.boxTypeBandott: {
                    manager.bindBandottUid(friday_UID);
                }
                break;
                case DeviceConfig.boxTypeMso: {
                }
                break;
                case DeviceConfig.boxTypeHatv: {
                    manager.openHatvService(friday_UID);
                }
                break;
            }
        } catch (Exception e) {
            Logger.error(manager.logTag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * error
     *
     * @param errCde error code
     * @param errMsg error message
     */
    @Override
    protected void onError(int errCde, String errMsg, int errStatus) {
        Logger.debug(manager.logTag, "20210208 oper service Bandott onError" +
                " message:" + errMsg +
                ",statusCode:" + errCde);
    }
}
