/*
 * Handles member/get responses for a MemberGetApi. On success it reads the member child into a
 * MemberInfo, saves its memberType in UserPrefs under member_type, and only then calls the owner,
 * so the owner can read the saved value in its callback.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

class MemberGetHandler extends AuthApi {
    final MemberGetApi owner;
    final Context context;

    MemberGetHandler(MemberGetApi owner, Context context, Class clazz, String endPoint, HashMap parameters, Context mTmpContext) {
        super(context, clazz, endPoint, parameters);
        this.owner = owner;
        // The extra context argument, not the one given to AuthApi, is used for saving
        // preferences; MemberGetApi passes the same context for both.
        this.context = mTmpContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        ApiResponse member = response.getChild("member");
        MemberInfo memberInfo = new MemberInfo(member);
        UserPrefs.saveInt(context, "member_type", memberInfo.memberType);
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int path, String msg, int errorCode, ApiResponse apiResponse) {
        super.onFailure(path, msg, errorCode, apiResponse);
        owner.onError(path, msg, errorCode);
    }
}
