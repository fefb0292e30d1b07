package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class SearchTagV2Api {

	/**
	 * @param tagName : keyword; when empty, the ids below are sent instead
	 * @param areaId : sent only when positive
	 * @param categoryId : sent only when positive
	 * @param yearId : sent only when positive
	 */
	public SearchTagV2Api(Context context, String tagName, int areaId, int categoryId, int yearId) {
		// A non-empty tagName wins, and the ids are then ignored. Ids of zero or less are left
		// out, so an empty name with all ids at 0 sends only ratingLock.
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
		// ratingLock is always sent, whichever branch ran.
		params.put("ratingLock", String.valueOf(UserPrefs.getParentChildLockLevel(context)));
		SearchTagV2Request searchTagAPI = new SearchTagV2Request(this, context, SearchTagV2Api.class, "searchTag/list/v2.0", params, tagName);
		searchTagAPI.execute();
	}

	protected abstract void onSuccess(ApiResponse response, String searchText);

	public abstract void onError(int httpStatus, String errorMessage, int errorCode);
	
}
