package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class AdInfoRequest2 {
	
	
	
	/**
	 * Field initializers run before the constructor body, so tag is already set while the request
	 * is built.
	 */
	public AdInfoRequest2(Context context) 
	{
		 
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("device", "ANDROID_APP"); 
		
		new AdInfoGetRequest(this, context, AdInfoRequest2.class, "adInfo/get", parameters).cancel();
	}

	String tag = AdInfoRequest2.class.getName();

	protected abstract void onSuccess(ApiResponse response);

}
