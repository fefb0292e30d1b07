/*
 * Handles the MemberGetApi response: the member object is parsed into MemberInfo, whose type,
 * level and message count go to UserPrefs, the type is passed to the Google service helper when
 * one exists, and an agreement dialog is shown when isAgree is not one. A null response or missing
 * member is raised as an exception so both share the logging in the catch block. Errors go to the
 * base class and are then logged.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.MemberGetApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

class LoginStatusCallback extends MemberGetApi {
    final AppController appController;
    LoginStatusCallback(AppController appController, Context context)
    {
        super(context);
        this.appController=appController;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse apiResponse) {
        Logger.debug(AppController.TAG, "DeviceMainView updateLoginStatus MemberGetAPI onSuccess:" + apiResponse);
        try
        {
            if (apiResponse != null)
            {
                // A null result from p("member") is treated as a response with no member and
                // raised below.
                lib.json.ApiResponse jsonObject = apiResponse.p("member");
                if (jsonObject != null)
                {
                    MemberInfo memberInfo = new MemberInfo(jsonObject);
                    // The three values are saved before the helper and dialog steps, so they
                    // persist even if a later step throws.
                    UserPrefs.saveInt(AppController.getInstance(), "member_type", memberInfo.memberType);
                    UserPrefs.saveInt(AppController.getInstance(), "member_level", memberInfo.memberLevel);
                    UserPrefs.saveInt(AppController.getInstance(), "message_count", memberInfo.messageCount);
                    if (appController.getGoogleServiceHelper() != null) {
                        appController.getGoogleServiceHelper().setUserType(memberInfo.memberType);
                    }
                    // When the member has not agreed, CustomDialog 8 is shown over the main
                    // activity.
                    if (!CommonUtils.isValueOne(memberInfo.isAgree)) {
                        new CustomDialog(appController.getMainActivity(), 8, -1).show();
                    }
                }
                else
                {
                    throw new Exception("jsonObject is null. response has no member.");
                }
            }
            else {
                throw new Exception("response is null.");
            }
        }
        catch (Exception e)
        {
            Logger.error(AppController.TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, int statusCode)
    {
        // The base class handling runs first, then the message is logged at debug level.
        super.onError(errorCode, errorMessage, statusCode);
        Logger.debug(AppController.TAG, "20201125 DeviceMainView updateLoginStatus MemberGetAPI onError:" + errorMessage);
    }
}
