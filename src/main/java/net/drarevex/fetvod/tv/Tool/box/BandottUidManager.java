/*
 * Drives the second stage after a grant: the constructor issues the UID lookup through
 * BandottUidCallback, and that callback calls back into bindBandottUid or openHatvService
 * depending on box type. The stored context and logTag are shared with the callbacks, which hold
 * the manager for this purpose.
 */
package net.drarevex.fetvod.tv.Tool.box;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.bandott.LoginCrypto;

public class BandottUidManager {
    //context
    Context context;
    String logTag = BandottUidManager.class.getName();

    public BandottUidManager(Context context) {
        this.context = context;
        Logger.debug(logTag, "Bandott 20210208 oper service 開通需求 start ");
        new BandottUidCallback(this, context);
    }

    final void bindBandottUid(String friday_USER_ID) {
        // Element 0 of the stored login info is sent as the Bandott user id, and the UID as
        // cp_customer.
        String mobile = LoginCrypto.getLoginInfo(context)[0];

        HashMap<String, String> params = new HashMap<>();
        params.put("bandott_user_id", mobile);
        params.put("cp_customer", friday_USER_ID);
        Logger.debug(logTag, "20210208 oper service BandottRtnFuidAndBuid MemberUidGetAPI" +
                " BANDOTT_UID:" + mobile +
                ", FRIDAY_UID:" + friday_USER_ID);

        new BoxOpenUidCallback(this, context, params);
    }

    final void openHatvService(String friday_USER_ID) {
        Logger.debug(logTag, "20210208 oper service open HATV StartCustService");

        new HatvUidCallback(this, context, friday_USER_ID);
    }
}
