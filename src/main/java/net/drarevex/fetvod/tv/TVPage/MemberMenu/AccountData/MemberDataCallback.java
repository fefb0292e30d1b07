/*
 * API callback that loads member data when the intent gave none, stores it on the activity and
 * shows the account line. onSuccess builds a MemberInfo from the response's member entry, saves
 * member type, level and message count to UserPrefs, passes the type to the Google service helper
 * when one exists, then calls showAccount.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.MemberGetApi;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.util.UserPrefs;

class MemberDataCallback extends MemberGetApi {

    final AccountActivity activity;
    final Context context;

    /**
     * apiContext goes to the API base class; context is kept for preferences and string resources.
     */
    MemberDataCallback(AccountActivity activity, Context apiContext, Context context) {
        super(apiContext);
        this.activity=activity;
        this.context=context;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        try {
            // A null response or a null member entry throws into the catch below, which only logs,
            // so the account line stays hidden.
            if(response==null){
                throw new Exception("response is null.");
            }
            ApiResponse memberObject = response.p("member");
            if(memberObject==null){
                throw new Exception("jsonObject is null. response has no member.");
            }
            activity.memberData = new MemberInfo(memberObject);
            UserPrefs.saveInt(context,"member_type",activity.memberData.memberType);
            UserPrefs.saveInt(context,"member_level", activity.memberData.memberLevel);
            UserPrefs.saveInt(context,"message_count", activity.memberData.messageCount);
            if(!CommonUtils.isValueOne(activity.memberData.isAgree))
                AppController.getInstance().getMemberCode().intValue();
            if(AppController.getInstance().getGoogleServiceHelper()!=null)
                AppController.getInstance().getGoogleServiceHelper().setUserType(activity.memberData.memberType);

            // A null account makes replace throw here, before showAccount, and the catch logs it.
            String memberString = context.getResources().getString(R.string.account);
            memberString = memberString.replace("*********",activity.memberData.account);
            activity.showAccount(activity.memberData.account);

        } catch (Exception e) {
            Logger.error(activity.TAG5, "getMemberData:"+ CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Errors are only logged; content is not used and the account line stays hidden.
     */
    @Override
    public void onError(int statusCode, String content, int type) {
        Logger.debug(activity.TAG5, "statusCode="+statusCode);
        Logger.debug(activity.TAG5, "code = "+type);
    }
}
