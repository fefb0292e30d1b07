/*
 * Sends "service/agree" with a null header map on construction; onSuccess is an empty hook for
 * subclasses to override.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import lib.json.ApiResponse;

public class ServiceAgreeApi {

    public ServiceAgreeApi(Context context){
        ServiceAgreeRequest serviceAPI = new ServiceAgreeRequest(this, context, ServiceAgreeApi.class, "service/agree", null);
        serviceAPI.execute();
    }


    protected void onSuccess(ApiResponse response){

    }
}
