/*
 * Constructing a subclass builds an adInfo/get request whose only parameter is device=ANDROID_APP;
 * subclasses take the answer in onSuccess.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class AdInfoApi {
	
	
	
	/**
	 * Field initializers run before the constructor body, so tag is already set while the request
	 * is built.
	 */
	public AdInfoApi(Context context) 
	{
		 
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("device", "ANDROID_APP"); 
		
		new AdInfoGetRequest(this, context, AdInfoApi.class, "adInfo/get", parameters).cancel();
	}

	String tag = AdInfoApi.class.getName();

	protected abstract void onSuccess(ApiResponse response);

}
