/*
 * Relays the result of a package purchase call back to the BuyPackageRequest that created it. A
 * success response is passed to the owner's onSuccess only when it is not null. A null response,
 * or any exception the owner throws, is caught and its stack trace is logged. A failure passes the
 * codes, plus the msisdn field of the failure response, to the owner's onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;
import lib.json.JsonException;

class BuyPackageCallback extends AuthApi{
    final BuyPackageRequest owner;

    BuyPackageCallback(BuyPackageRequest  owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters) {
        super(context, clazz, path, parameters);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.error(TAG,"20210615 onAPISuccess:"+response);
        try {
            // A null response is turned into a JsonException so that the same catch block logs it
            // and owner.onSuccess is skipped.
            if (response == null) {
                throw new JsonException("Json Object is null.");
            } else{
                owner.onSuccess(response);
            }
        }catch (Exception ex){
            Logger.error(TAG,""+ CommonUtils.formatStackTrace(ex));
        }

    }

    @Override
    protected void onFailure(int errorCode, String responseCode, int status, ApiResponse response) {

        // Reads msisdn from the failure response, with "******" given as the fallback value.
        String msisdn =  response.getString("msisdn", "******");
        owner.onError(errorCode, responseCode, status, msisdn);

    }


}
