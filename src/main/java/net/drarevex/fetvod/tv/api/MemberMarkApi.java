/*
 * Records a mark on a content item by posting contentId, contentType, markType, value and type to
 * "member/mark" through an ApiCallbackRequest. The request is sent only when the user scope is not
 * "default"; with that scope no request is sent.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class MemberMarkApi {
    String tag = MemberMarkApi.class.getSimpleName();

    public MemberMarkApi(Context context, int contentId, int contentType, int action, int value, int point){
        if (UserPrefs.getScope(AppController.getInstance()).equals("default")) {
            // the messages for the default scope are looked up but not shown
            String authError = context.getString(R.string.API_AUTH_FAIL_TEXT);
            // Actions 3 and 1 both pick the login prompt, and any other action keeps the generic
            // auth failure text.
            if (action == 3) {
                authError = context.getResources().getString(R.string.click_login_to_use);
            }
            else if (action == 1) {
                authError = context.getResources().getString(R.string.click_login_to_use);
            }
        }
        else {
            HashMap<String, String> params = new HashMap<>();
            params.put("contentId", String.valueOf(contentId));
            params.put("contentType", String.valueOf(contentType));
            // The action argument travels as markType and the point argument as type.
            params.put("markType", String.valueOf(action));
            params.put("value", String.valueOf(value));
            params.put("type", String.valueOf(point));
            new ApiCallbackRequest(this, context, MemberMarkApi.class, "member/mark", params).execute();

        }
    }

    /**
     * Both callbacks are no-op hooks for subclasses, since the class itself is concrete.
     */
    protected void onSuccess(ApiResponse apiResponse){}

    protected void onError(String errorMessage){}
}
