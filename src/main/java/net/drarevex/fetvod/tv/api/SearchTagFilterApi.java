/*
 * Builds the searchTag/list parameters and sends them at once through a ResetPasswordRequest.
 * Subclasses take the answer in onSuccess or the failure in onError. The filter is either a
 * keyword or up to three positive ids, and ratingLock is added in both cases.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class SearchTagFilterApi {

	/**
	 * @param tagName : keyword; when empty, the ids below are sent instead
	 * @param areaId : sent only when positive
	 * @param categoryId : sent only when positive
	 * @param yearId : sent only when positive
	 */
	public SearchTagFilterApi(Context context, String tagName, int areaId, int categoryId, int yearId) {
		// A non-empty tagName wins over the ids. Ids of zero or less are left out.
		HashMap<String, String> params = new HashMap<String, String>();

		if (!TextUtils.isEmpty(tagName)) {
			params.put("keyword", tagName);
		} else {
			if (areaId > 0) {
				params.put("areaId", String.valueOf(areaId));
			}

			if (categoryId > 0) {
				params.put("categoryId", String.valueOf(categoryId));
			}

			if (yearId > 0) {
				params.put("yearId", String.valueOf(yearId));
			}
		}
		// Added on both branches, so every search carries the user's lock level; for example,
		// tagName "", areaId 3, categoryId 0 and yearId 0 send only areaId=3 and ratingLock.
		params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
		ResetPasswordRequest searchTagAPI = new ResetPasswordRequest(this, context, SearchTagFilterApi.class, "searchTag/list", params);
		searchTagAPI.execute();
	}

	protected abstract void onSuccess(ApiResponse response);

	public abstract void onError(int httpStatus, String errorMessage, int errorCode);
	
}
