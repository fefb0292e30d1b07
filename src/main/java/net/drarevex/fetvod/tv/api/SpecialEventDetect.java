/*
 * Detects special events for the current platform, choosing in the constructor between a CDN
 * address and the regular API route. A non-empty CDN URL from ApiUrlResolver is passed to
 * SpecialEventDetectCallback, which is started with sendRequest. Otherwise LoggingCallback gets
 * the specialEvent/detect route with the platform parameter. SpecialEventDetectCallback passes its
 * outcome to the abstract onSuccess and onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.ApiUrlResolver;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class SpecialEventDetect {

    static int counter = 0;
    String tag = SpecialEventDetect.class.getSimpleName();

    public SpecialEventDetect(Context context) {


        HashMap<String, String> params = new HashMap<>();
        // The platform comes from the application instance, not from the context argument.
        params.put("platform", UserPrefs.getPlatform(AppController.getInstance()));

        ApiUrlResolver urlResolver = new ApiUrlResolver();
        String cdnSpecialEventDetectUrl = urlResolver.getCdnApiUrl("specialEvent/detect");

        // Without a CDN url the request goes to the regular API route
        if (TextUtils.isEmpty(cdnSpecialEventDetectUrl) || cdnSpecialEventDetectUrl == null) {

            // This resolved URL is only logged; the callback receives the route name.
            String url = urlResolver.getApiUrl("specialEvent/detect");
            Logger.debug(tag, "GetSpecialEventDectet SpecialEventDetect Url:" + url);

            LoggingCallback callback = new LoggingCallback(this, context, SpecialEventDetect.class, "specialEvent/detect", params);
            callback.cancel();
        }else{
            Logger.debug(tag, "GetSpecialEventDectet SpecialEventDetect CDNUrl:" + cdnSpecialEventDetectUrl);
            loadFromCdnUrl(context, cdnSpecialEventDetectUrl);
        }
    }


    /**
     * The CDN path passes no parameter map, so platform is not sent there.
     */
    private void loadFromCdnUrl(Context context, String url) {
        SpecialEventDetectCallback specialEventDetectCallback = new SpecialEventDetectCallback(this, context, SpecialEventDetect.class, url);
        specialEventDetectCallback.sendRequest();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(int httpStatusCode, String errorMessage, int apiReturnCode);



}
