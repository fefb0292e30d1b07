/*
 * Fetches the ad configuration through AdInfoApi and on success copies it into AdManager: server,
 * URL, change-channel threshold and daily ad cap go to static fields shared by every AdManager,
 * and the delay, converted from seconds to milliseconds, goes to the given instance. A missing or
 * mistyped key raises JsonException, which is logged; fields set before that key keep their new
 * values.
 */
package net.drarevex.fetvod.tv.TVPlay.ads;

import android.content.Context;

import lib.json.ApiResponse;
import lib.json.JsonException;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.AdInfoApi;

/** 取得廣告設定 */
class AdConfigLoader extends AdInfoApi {

  /**
   * Receives the delay and provides the log helper and tag.
   */
  final AdManager adManager;

  AdConfigLoader(AdManager adManager, Context context) {
    super(context);
    this.adManager = adManager;
  }

  @Override
  protected void onSuccess(ApiResponse apiResponse) {
    try {
      // adser
      AdManager.adServer = apiResponse.getString("adser");
      // adurl
      AdManager.adUrl = apiResponse.getString("adurl");
      // adCycle
      AdManager.maxChangeChannelCount = apiResponse.getInt("adCycle");
      // maxCount
      AdManager.maxWatchAdCount = apiResponse.getInt("maxCount");
      // sec
      adManager.adDelayMillis = apiResponse.getInt("sec") * 1000;

      // Logged only after every key parsed, since a failure jumps to the catch first.
      adManager.log("AD = adser=" + AdManager.adServer);
      adManager.log("AD = adurl=" + AdManager.adUrl);
      adManager.log("AD = adCycle=" + AdManager.maxChangeChannelCount);
      adManager.log("AD = maxCount=" + AdManager.maxWatchAdCount);
      adManager.log("AD = sec=" + adManager.adDelayMillis);
    }
    catch (JsonException je) {
      Logger.error(adManager.tag, "" + CommonUtils.formatStackTrace(je));
    }
  }
}
