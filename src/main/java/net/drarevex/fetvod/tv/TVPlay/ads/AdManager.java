/*
 * Decides whether a playback event may skip its ad, keeping counters of channel changes and ads
 * watched plus the date of the last counted play in the "user" SharedPreferences. The constructor
 * loads both counters; checkAdPlay updates them and sets adPass, which callers read through
 * isAdPass after each check. countWatchedAd records a fully watched ad for members, raising the
 * daily count and resetting the change counter. The limits maxChangeChannelCount and
 * maxWatchAdCount are static, filled by AdConfigLoader through loadConfig, and are 0 until then.
 */
package net.drarevex.fetvod.tv.TVPlay.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class AdManager {

  public final String tag = AdManager.class.getSimpleName();
  // Store in SharedPreferences
  private final String watchAdCountKey = "ad_current_watch_ad_count";
  private final String playingDateKey = "ad_playing_date_time";
  private final String changeChannelKey = "ad_change_channel_count";
  public final boolean adsEnabled = true;
  private Context context;
  /**
   * Result of the latest checkAdPlay; false means the ad should play.
   */
  private boolean adPass = false;
  /**
   * In-memory copies of the stored counters, saved to preferences on every change.
   */
  private int changeChannelCount = 0;
  private int watchAdCount = 0;

  // 看廣告最大次數
  static int maxWatchAdCount;

  // 切換轉台後，閾值
  static int maxChangeChannelCount;

  // 廣告server位址
  public static String adServer;

  // adurl
  public static String adUrl;

  // 距廣告影片播放的間隔時間;
  public int adDelayMillis = 3000;
  /**
   * Set by callers; once the earlier checks in checkAdPlay pass, true forces the ad to play before
   * any date or counter logic.
   */
  private boolean watchTimeNotEnough = false;

  public AdManager(Context context) {
    this.context = context;
    watchAdCount = getWatchAdCount();
    changeChannelCount = getChangeChannelCount();
  }

  /**
   * Turns the saved play date and the given yyyy/MM/dd string into Date objects and reports
   * whether the given one is later.
   */
  private boolean isDayPassed(String currentDate) {

    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
    Date savedDate = new Date(getPlayingDate());
    Date inputDate = null;

    try {
      inputDate = format.parse(currentDate);
    }
    catch (ParseException e) {
      Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
    }

    // compare whole dates so a change of month or year also counts
    if (inputDate.after(savedDate)) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Today's date in the default time zone, in the same yyyy/MM/dd form that savePlayingDate
   * stores.
   */
  private String getCurrentDate() {
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    return sdf.format(cal.getTime());
  }

  public void saveChangeChannelCount(int savedCount) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("user", 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(changeChannelKey, savedCount);
    editor.apply();
  }

  public void saveWatchAdCount(int savedCount) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("user", 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(watchAdCountKey, savedCount);
    editor.apply();
  }

  /**
   * Empty when no play date has been saved, which checkAdPlay treats as the first visit.
   */
  public String getPlayingDate() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("user", 0);
    String savedData = sharedPreferences.getString(playingDateKey, "");
    return savedData;
  }

  public void loadConfig() {
    new AdConfigLoader(this, context);
  }

  public boolean isAdPass() {
    Logger.error(tag, "#AD isAdPass:" + adPass);
    return adPass;
  }

  public void resetWatchAdCount() {
    watchAdCount = 0;
    saveWatchAdCount(watchAdCount);
  }

  public void resetChangeChannelCount() {
    changeChannelCount = 0;
    saveChangeChannelCount(changeChannelCount);
  }

  public void setWatchTimeNotEnough(boolean watchTimeNotEnough) {
    this.watchTimeNotEnough = watchTimeNotEnough;
  }

  public void savePlayingDate(String str) {
    SharedPreferences sharedPreferences = context.getSharedPreferences("user", 0);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(playingDateKey, str);
    editor.apply();
  }

  public void log(String log) {
    Logger.error(tag, log);
  }

  public int getChangeChannelCount() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("user", 0);
    int savedCount = sharedPreferences.getInt(changeChannelKey, 0);
    return savedCount;
  }

  public int getWatchAdCount() {
    SharedPreferences sharedPreferences = context.getSharedPreferences("user", 0);
    int savedCount = sharedPreferences.getInt(watchAdCountKey, 0);
    return savedCount;
  }

  /** 依登入狀態、切台次數與當日看廣告次數決定是否略過廣告 */
  public void checkAdPlay(int type) {
    // Checks run in order and the first match decides: a non-member with type 1 plays the ad; a
    // daily cap of 0 skips it; a first visit with type 1 plays it and stores today; type 0 or
    // below counts a change and skips; short watch time plays it; a new day resets the daily count
    // and plays it; otherwise the change count rises and the ad plays only when it exceeds the
    // threshold while the daily count is under the cap.
    if (!UserPrefs.getScope(context).equals("member") && type == 1) {
      // 沒登入狀態下 直接播廣告
      log("AD = always play ad on logout status");
      adPass = false;
      return;
    }
    if (maxWatchAdCount == 0) {
      // 目前調整為0時不輪播廣告
      log("AD = MAX_WATCH_AD_COUNT_IN_ONE_DAY is zero");
      adPass = true;
      return;
    }
    if (getPlayingDate().equals("") && type == 1) {
      // 第一次進頻道內，直接播
      log("AD = first time ");
      adPass = true;
      savePlayingDate(getCurrentDate());
      log("AD = WatchAdCountInOneDay = " + watchAdCount);
      log("AD = ChangeChannelCount = " + changeChannelCount);
      adPass = false;
      return;
    }
    log("AD = flag is " + type);
    if (type <= 0) {
      changeChannelCount++;
      saveChangeChannelCount(changeChannelCount);
      adPass = true;
      return;
    }

    if (watchTimeNotEnough) {
      // 看完不能算一次，單純 videoplay 不夠length
      log("AD = watchTimeNotEnough is true");
      adPass = false;
      return;
    }

    String currentDate = getCurrentDate();
    boolean isOverDays = isDayPassed(currentDate);
    if (isOverDays) {
      log("AD = days > 1");
      resetWatchAdCount();
      adPass = true;
      savePlayingDate(currentDate);
      adPass = false;
      return;
    }
    else {
      log("AD = days < 1");
      changeChannelCount++;
      saveChangeChannelCount(changeChannelCount);
      // With threshold 3 and cap 5, the fourth change since the last counted ad gives 4 > 3, so
      // the ad plays if fewer than 5 were watched today.
      if (changeChannelCount > maxChangeChannelCount) {
        log("AD = MAX_CHANGE_CHANNEL_COUNT ");
        // Reads the stored count rather than the field; both match because every change to the
        // field is saved.
        if (getWatchAdCount() < maxWatchAdCount) {
          log("AD = NOT MAX_WATCH_AD_COUNT_IN_ONE_DAY");
          adPass = false;
        }
        else {
          log("AD = MAX_WATCH_AD_COUNT_IN_ONE_DAY");
          adPass = true;
        }
      }
      else {
        log("AD = NOT MAX_CHANGE_CHANNEL_COUNT ");
        adPass = true;
      }
    }
    log("AD = WatchAdCountInOneDay = " + watchAdCount);
    log("AD = ChangeChannelCount = " + changeChannelCount);
  }

  // count完整的 watched ad do log
  public void countWatchedAd() {
    // Only members are counted; non-members with type 1 always get the ad from checkAdPlay anyway.
    if (!UserPrefs.getScope(context).equals("member")) {
      return;
    }
    String currentDate = getCurrentDate();
    watchAdCount++;
    saveWatchAdCount(watchAdCount);
    // Storing today keeps isDayPassed false for the rest of the day, so the count builds up until
    // the date changes.
    savePlayingDate(currentDate);
    resetChangeChannelCount();
    log("AD = WatchAdCountInOneDay = " + watchAdCount);
    log("AD = ChangeChannelCount = " + changeChannelCount);
  }
}
