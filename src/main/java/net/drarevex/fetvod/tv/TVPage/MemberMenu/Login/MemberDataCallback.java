/*
 * Handles the member-data API reply for MemberFragment. It parses the "member" object into a
 * MemberInfo, stores it on the fragment, passes it to the rows fragment, and writes the member
 * type, level and message count to UserPrefs. It then sets the user type on the Google service
 * helper when one exists, and shows the account line on contentFragment2. Any exception along the
 * way, including a null response or a missing member object, is caught and logged, and the
 * remaining steps are skipped. API errors are only logged.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.MemberGetApi;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.memberDialog.MemberInfo;
import net.drarevex.fetvod.tv.util.UserPrefs;

class MemberDataCallback extends MemberGetApi {

    final MemberFragment fragment;
    final Context context;

    /**
     * Takes two contexts: the first goes to MemberGetApi for the request, and the second
     * (callerContext) is kept for preferences and string resources.
     */
    MemberDataCallback(MemberFragment fragment, Context context, Context callerContext) {
        super(context);
        this.fragment = fragment;
        this.context = callerContext;
    }

    @Override
    public void onError(int statusCode, String message, int code) {
        Logger.debug(this.fragment.tag, "statusCode=" + statusCode);
        Logger.debug(this.fragment.tag, "code = " + code);
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse response) {
        try {
            if (response == null) {
                throw new Exception("response is null.");
            }
            lib.json.ApiResponse memberJson = response.optJSONObject("member");
            if (memberJson == null) {
                throw new Exception("jsonObject is null. response has no member.");
            }
            Logger.debug(this.fragment.tag, "Member:" + memberJson);
            // Stored on the fragment so that MemberItemClickedListener can later pass it to
            // AccountActivity.
            this.fragment.memberInfo = new MemberInfo(memberJson);
            // Only a MemberRowsFragment receives the member info; any other content fragment is
            // left alone.
            if (this.fragment.contentFragment != null && this.fragment.contentFragment instanceof MemberRowsFragment) {
                ((MemberRowsFragment) this.fragment.contentFragment).setMemberInfo(this.fragment.memberInfo);
            }
            // These writes come after MemberInfo is built, so if parsing throws, nothing is saved
            // and the previous preference values remain.
            UserPrefs.saveInt(this.context, "member_type", this.fragment.memberInfo.memberType);
            UserPrefs.saveInt(this.context, "member_level", this.fragment.memberInfo.memberLevel);
            UserPrefs.saveInt(this.context, "message_count", this.fragment.memberInfo.messageCount);
            if (!CommonUtils.isValueOne(this.fragment.memberInfo.isAgree)) {
                AppController.getInstance().getMemberCode().intValue();
            }
            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                AppController.getInstance().getGoogleServiceHelper().setUserType(this.fragment.memberInfo.memberType);
            }
            // The account string resource carries a nine-asterisk placeholder that is replaced by
            // the real account. For example, a resource "Account: *********" with account "abc"
            // becomes "Account: abc". A null account makes replace throw, and the catch below logs
            // it.
            String mem_account = this.context.getResources().getString(R.string.account).replace("*********", this.fragment.memberInfo.account);
            // contentFragment2 must already have built its view, because showAccount writes to its
            // text view.
            this.fragment.contentFragment2.showAccount(this.fragment.getActivity(), mem_account);
        } catch (Exception exception) {
            String err = CommonUtils.formatStackTrace(exception);
            Logger.error(this.fragment.tag, "getMemberData:" + err);
        }
    }
}
