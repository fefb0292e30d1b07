/*
 * Connects a UserRecommend request for a given offset, limit and udid to a
 * PersonalRecommendLoader: a successful response goes to the loader's handleResponse, and an error
 * message is logged under the loader's tag before the loader's onFinish is called.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.UserRecommend;

class PersonalRecommendCallback extends UserRecommend {
    final PersonalRecommendLoader owner;

    PersonalRecommendCallback(PersonalRecommendLoader owner, Context context, int offset, int limit, String udid)
    {
        super(context, offset, limit, udid);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse)
    {
        this.owner.handleResponse(apiResponse);
    }

    @Override
    protected void onErrorMessage(String message)
    {
        Logger.error(this.owner.tag, "personal reocmmend  list onError:" + message);
        this.owner.onFinish();

    }

}
