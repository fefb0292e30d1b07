/*
 * Device-manager dialog that is bound to a MemberLoginCallback. It ignores the result, so closing
 * it has no effect on the login state.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.DeviceManagerDialog;

class MemberMenuPassiveCallback extends DeviceManagerDialog {

    final MemberLoginCallback owner;

    MemberMenuPassiveCallback(MemberLoginCallback owner, Context context, ApiResponse response, boolean purchaseFlag) {
        super(context, response, purchaseFlag);
        this.owner = owner;
    }

    @Override
    public void onResult(boolean isLogin) {
    }
}
