/*
 * Reports the logout API result to MemberFragment. On success the fragment shows its logout
 * dialog; on failure the error is only logged and nothing is shown to the user.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.LogoutApi;

class MemberLogoutCallback extends LogoutApi {
    final MemberFragment fragment;

    MemberLogoutCallback(MemberFragment outer, Context context) {
        super(context);
        this.fragment = outer;
    }

    @Override
    public void onError() {
        Logger.error(this.fragment.tag, "MemberLogoutAPI onError");
    }

    @Override
    protected void onSuccess() {
        fragment.showLogoutDialog();
    }
}
