/*
 * Handles streaming/get results for the full StreamGetApi constructor. A success passes straight
 * to the owner. A failure first picks a user-facing dialog from apiErrorCode, streamingType and
 * payType, and then calls the owner's onApiError. Dialog buttons are wired to listener classes in
 * this package; they receive this callback so that a login button can open LoginAlertDialog on the
 * stored context.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.AuthUrls;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class StreamGetDialogCallback extends AuthApi {

    final StreamGetApi owner;
    /**
     * Context used for every dialog here and for the login dialogs opened by the listeners; it is
     * the streamContext argument, which may differ from the context given to AuthApi.
     */
    final Context context;

    final int streamingId;
    final int streamingType;
    /**
     * Only the values 2 and 3 are checked, in the 1003 branch, where they select the pay-per-view
     * login prompt.
     */
    final int payType;

    /**
     * In this constructor streamingType comes before streamingId, so callers must pass the two
     * ints in that order.
     */
    StreamGetDialogCallback(StreamGetApi owner, Context context, Class<?> logTag, String apiFunc, HashMap<String, String> params,
                            int streamingType, int streamingId, Context streamContext, int payType) {
        super(context, logTag, apiFunc, params);
        this.owner = owner;
        this.streamingId = streamingId;
        this.streamingType = streamingType;
        this.context = streamContext;
        this.payType = payType;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int statusCode, String apiName, int apiErrorCode, ApiResponse errorResponse) {
        // Any exception thrown while building or showing a dialog is logged and swallowed, so the
        // owner's onApiError below still runs.
        try {
            // For 1005 only streamingType 1 gets a response: a QR code for a web page built from
            // the base URL and the streaming id. Any other type shows nothing.
            if (apiErrorCode == 1005) {
                if (this.streamingType == 1) {
                    Bitmap bitmap = CommonUtils.createQrCode(AuthUrls.getBaseUrl() + "m/tv/" + streamingId + "?app_wv=yes");

                    // not show QRcode for GooglePlay version
                    if(!AppController.getInstance().isInstalledFromGooglePlay(context))
                        DialogHelper.showWithBitmap(context, "",
                                context.getResources().getString(R.string.pay_channel_to_web_understand_case), false, bitmap);
                }
            } else if (apiErrorCode != 2240) {
                // This chain runs only for codes other than 1005 and 2240, so 2240 produces no
                // dialog at all.
                if (apiErrorCode == 1003) {
                    // payType takes precedence over streamingType; for example, payType 2 with
                    // streamingType 1 gets this prompt, not the channel login prompt below.
                    if (payType == 2 || payType == 3) {
                        final CustomDialog dialog = new CustomDialog(context, "",
                                context.getResources().getString(R.string.ppv_login_to_watching),
                                context.getResources().getString(R.string.cancel),
                                context.getResources().getString(R.string.login),
                                R.drawable.notice);
                        // This prompt uses DismissClickListener for cancel, whereas the other
                        // two-button dialogs use their own cancel classes.
                        dialog.setOnCancelListener(new DismissClickListener(this, dialog));
                        dialog.setOnUpdateListener(new PpvLoginDialogListener(this, dialog));
                        dialog.show();

                    } else {
                        if (this.streamingType == 1) {
                            final CustomDialog dialog = new CustomDialog(context, "",
                                    context.getResources().getString(R.string.pay_channel_login_first),
                                    context.getResources().getString(R.string.cancel),
                                    context.getResources().getString(R.string.login),
                                    R.drawable.notice);
                            dialog.setOnCancelListener(new CancelDialogListener(this, dialog));
                            dialog.setOnUpdateListener(new LoginDialogListener(this, dialog));
                            dialog.show();

                        } else {
                            // Other streaming types get a plain notice with no login button.
                            DialogHelper.showWithStyle(context, null,
                                    context.getResources().getString(R.string.login_to_watching), false, R.drawable.notice);
                        }
                    }
                }
                // 使用者此頻道未付費
                else if (apiErrorCode == 1016) {
                    // The 1016 dialog offers a login button too, while its cancel button only
                    // dismisses it.
                    final CustomDialog dialog = new CustomDialog(context, "",
                            context.getResources().getString(R.string.no_pay_this_channel_1016),
                            context.getResources().getString(R.string.cancel),
                            context.getResources().getString(R.string.login),
                            R.drawable.notice);
                    dialog.setOnCancelListener(new CancelNoPayDialogListener(this, dialog));
                    dialog.setOnUpdateListener(new NoPayLoginListener(this, dialog));
                    dialog.show();

                } else if (apiErrorCode == 2224) {
                    // The server's message is shown as it came; this is the only showWithStyle
                    // call in this method that passes true as the boolean argument.
                    DialogHelper.showWithStyle(context, null, apiName, true, R.drawable.notice);

                } else if (apiErrorCode == 2241) {

                } else if (apiErrorCode == 1006) {
                    // For 1006 the status, code and original message are logged before anything is
                    // shown.
                    Logger.debug(TAG, "statusCode:" + statusCode);
                    Logger.debug(TAG, "code:" + apiErrorCode);
                    Logger.debug(TAG, "message:" + apiName);
                    // apiName is overwritten with the localized text, so for 1006 the owner's
                    // onApiError below receives that text instead of the server message.
                    apiName = context.getResources().getString(R.string.limit_taiwan);
                    DialogHelper.showWithStyle(context, null, apiName, false, R.drawable.notice);

                } else if ((apiErrorCode == 2243 || apiErrorCode == 2244) && this.streamingType == 1) {
                    // Only streamingType 1 gets this message; 2243 or 2244 with any other type
                    // falls through to the generic dialog below.
                    DialogHelper.showWithStyle(context, "",
                            context.getResources().getString(R.string.no_pay_this_channel_2244_2243), false, R.drawable.notice);

                } else if (apiErrorCode != 2240) {
                    // Generic case: any remaining code shows the server message with the wrong
                    // icon; for example, code 2000 on any stream type ends here.
                    DialogHelper.showWithStyle(context, "", apiName, false, R.drawable.wrong);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, ""+e);
        }

        // Runs after every failure, whether a dialog was shown, no branch matched, or an exception
        // was caught. super.onFailure is never called in this class.
        owner.onApiError(statusCode, apiName, apiErrorCode, errorResponse);
    }
}
