/*
 * Requests "menu/list" with parentId fixed at 3 when constructed. Success goes to the abstract
 * onSuccess, and failure to onError, which receives no details and does nothing unless overridden.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class MenuListApi {

    public MenuListApi(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(3));

        MenuListRequest menuListRequest = new MenuListRequest(this, context, MenuListApi.class, "menu/list", params);
        menuListRequest.execute();
    }

    protected abstract void onSuccess(ApiResponse response);

    public void onError() {
    }

}
