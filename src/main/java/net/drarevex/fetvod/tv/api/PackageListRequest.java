/*
 * Builds the androidPackage/list query and hands it to a PackageListCallback with this request as
 * owner. Subclasses receive the outcome through onSuccess and onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import lib.json.ApiResponse;

public abstract class PackageListRequest {

    String tag = PackageListRequest.class.getSimpleName();

    public PackageListRequest(Context context, int id, boolean flag) {
        Logger.error(tag,"start");

        HashMap<String, String> parameters = new HashMap<String, String>();

        // When flag is true, only type=3 is sent and id is ignored. Otherwise contentId carries
        // the id, so id 42 gives contentId=42.
        if(flag){
            parameters.put("type", "3");
        }else {
            parameters.put("contentId", ""+id);
        }

        new PackageListCallback(this, context, PackageListRequest.class, "androidPackage/list", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(int errorCode, String responseCode, int status);

}
