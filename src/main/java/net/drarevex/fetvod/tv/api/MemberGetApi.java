/*
 * Fetches the member record from member/get as soon as it is constructed, with null parameters;
 * MemberGetHandler stores the member type and then calls onSuccess, or calls onError on failure.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;

public abstract class MemberGetApi {

    protected abstract void onSuccess(ApiResponse response);

    public void onError(int Path, String Msg, int ErrorCode) {

    }

    public MemberGetApi(Context context) {
        MemberGetHandler listener = new MemberGetHandler(this, context, MemberGetApi.class, "member/get", null, context);
        listener.execute();
    }
}
