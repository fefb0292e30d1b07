/*
 * Carries a tag search for a SearchTagV2Api and keeps the search text so the success callback can
 * pair the response with the text that produced it. Failures go straight to the owner's onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class SearchTagV2Request extends AuthApi {
	final SearchTagV2Api owner;
	final String searchText;
	
	SearchTagV2Request(SearchTagV2Api owner, Context context, Class<?> caller, String url, HashMap<String, String> headers, String searchText) {
		super(context, caller, url, headers);
		this.owner = owner;
		// May be null or empty when the search used ids instead of a keyword; it is passed on
		// unchanged.
		this.searchText = searchText;
	}

	@Override
    protected void onSuccess(ApiResponse response) {
		owner.onSuccess(response, searchText);
    }
	
	@Override
    protected void onFailure(int httpStatus, String errorMessage, int errorCode, ApiResponse response) {
    	owner.onError(httpStatus, errorMessage, errorCode);
    }
}
