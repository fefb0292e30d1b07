/*
 * Broadcast receiver for boot completion, its own repeating alarm, the TV program-initialisation
 * action and the app's deep-link action ACTION_TV_APP. Boot on a TV device and the alarm both post
 * message 1 to the handler. A single static instance is registered on the application context for
 * ACTION_TV_APP. handlePostData drops a link whose four extras match the last one handled, stops
 * the player, and then gives the link to the running MainActivity or starts it with the extras.
 * The last* strings are static, so every receiver object shares them for duplicate detection.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Receives boot, alarm and deep-link broadcasts; schedules recommendation updates and forwards
 * deep-link requests to MainActivity.
 */
public class BootupActivity extends BroadcastReceiver {
    /**
     * The delay before postDataRunnable runs after a deep link; a new link first removes the
     * pending run, so the 5000 ms count restarts from the latest link.
     */
    private final static long POST_DELAY_MS = 5000L;
    private final int priority = 1;
    static final String TAG = "BootupActivity";
    public static final String ACTION_ALARM_BOOT_UP = "friday.alarm.boot.up";
    public static final String ACTION_TV_APP = "com.friday.tvapp";
    public static final String EXTRA_SPEECH_RECOGNITION = "SpeechRecognition";
    public static final String EXTRA_KEY_WORD = "KeyWord";
    public static final String EXTRA_EPISODE = "Episode";
    public static final String EXTRA_LINK_TYPE = "linkType";
    public static final String EXTRA_LINK_VALUE = "linkValue";
    public static final String LINK_TYPE_1 = "1";
    public static final String LINK_TYPE_2 = "2";
    public static final String LINK_TYPE_3 = "3";
    public static final String LINK_TYPE_4_1 = "4_1";
    public static final String LINK_TYPE_4_1_0 = "4_1_0";
    public static final String LINK_TYPE_4_1_1 = "4_1_1";
    public static final String LINK_TYPE_4_2 = "4_2";
    public static final String LINK_TYPE_4_3 = "4_3";
    public static final String LINK_TYPE_4_4 = "4_4";
    public static final String LINK_TYPE_0 = "0";
    public static final String LINK_TYPE_4 = "4";
    public static final String CATEGORY_2 = "2";
    public static final String LINK_TYPE_5 = "5";
    public static final String LINK_TYPE_6 = "6";
    /**
     * The receiver registered at runtime for ACTION_TV_APP; null means none is registered, and
     * both register and unregister use that as their guard.
     */
    static BootupActivity instance;
    /**
     * 21600000 ms is 6 hours; public and not final, so the next scheduleAlarm uses whatever value
     * is set by then.
     */
    public static long alarmIntervalMs = 21600000L;
    Context lastContext;
    /**
     * These instance fields are created with every receiver object and each one refers back to it.
     */
    Handler handler = new BootupHandler(this);
    Runnable postDataRunnable = new ClearPostDataTask(this);
    Runnable recommendationRunnable = new BootAlarmTask(this);
    /**
     * All four start empty, so a first broadcast with no extras (every value read as "") already
     * matches them and is dropped as a repeat.
     */
    static String lastKeyWord = "", lastLinkType = "", lastLinkValue = "", lastEpisode = "";

    public BootupActivity() {

    }

    public static void registerBootReceiver(Context context) {
        try {
            if (instance == null) {
                // instance is assigned before registerReceiver, so if that call throws, instance
                // stays non-null and later calls do not retry.
                instance = new BootupActivity();
                IntentFilter intentFilter = new IntentFilter(BootupActivity.ACTION_TV_APP);
                // Registering on the application context ties the receiver to the process rather
                // than to the calling component.
                context.getApplicationContext().registerReceiver(instance, intentFilter);
                Logger.info(TAG, "Re. getPostData() MainActivity" + " startBroadCast bootupActivity:");
            }
        } catch (Exception ex) {
            Logger.error(TAG, "getPostData() MainActivity" + " startBroadCast:" + ex);

        }
    }

    private void scheduleAlarm(Context context) {
        Logger.debug(TAG, "20200130 ACTION_BOOT_COMPLETED Scheduling AlarmBootupActivity");
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        // Request code 0 with FLAG_CANCEL_CURRENT replaces any pending alarm intent for this
        // action, so repeated scheduling keeps a single alarm. When it fires, it sends
        // ACTION_ALARM_BOOT_UP back to this class.
        Intent alarmIntent = new Intent(context, BootupActivity.class);
        alarmIntent.setAction(ACTION_ALARM_BOOT_UP);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(
                context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);


        // setExact on API 19 and later; below that, set already fires at the given time. For
        // example, now + 21600000 fires six hours from the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmIntervalMs, alarmPendingIntent);
            Logger.debug("setExact", "20200130 ACTION_BOOT_COMPLETED:setExact");
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + alarmIntervalMs, alarmPendingIntent);
            Logger.debug("set<19", "20200130 ACTION_BOOT_COMPLETED:set<19");
        }

    }

    final void updateRecommendations(Context context) {
        Logger.debug(TAG, "20201124 ACTION_BOOT_COMPLETED Scheduling recommendations update");
        // The alarm is always re-armed first, even on devices where the branch below does nothing.
        scheduleAlarm(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppController.isTvDevice) {
            // Either starts the recommendation service directly or runs BootRecommendTask on its
            // own new thread, depending on CommonUtils.shouldStartRecommendation.
            if (CommonUtils.shouldStartRecommendation(context)) {
                UpdateRecommendationsService updateRecommendationsService = new UpdateRecommendationsService();
                updateRecommendationsService.startRecommendation(context, AppController.isTvDevice);
            } else {
                new Thread(new BootRecommendTask(this, context)).start();
            }
        }

        Intent intent = new Intent("android.media.tv.action.INITIALIZE_PROGRAMS");
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(final Context context, Intent recommendationIntent) {
        Logger.debug(TAG, "20201124 Oreo BootupActivity initiated :" + recommendationIntent.getAction().toString());
        boolean isTv = CommonUtils.isTvDevice(context);
        Logger.debug(TAG, "20201124 isIsTVDevice :" + isTv);
        lastContext = context;

        new UpdateRecommendationsService();


        boolean haveUdid;
        String deviceId = UserPrefs.getUdid(context);
        // A device counts as having a UDID only when the stored value is non-empty.
        if (deviceId.isEmpty())
            haveUdid = false;
        else
            haveUdid = true;
        Logger.error("deviceId", "20201124 deviceId(IMEI) haveUDID:" + deviceId + "/" + haveUdid);

        // An immediate update needs all of these: Android O or later, a TV device, a stored UDID,
        // default settings in place, and the INITIALIZE_PROGRAMS action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isTv && haveUdid &&
                SettingsPrefs.CommonPrefs.isDefaultSet(AppController.getInstance()) && recommendationIntent.getAction().equals("android.media.tv.action.INITIALIZE_PROGRAMS")) {
            updateRecommendations(context);
        }

        // endsWith matches the platform boot action and any action ending in the same text. Boot
        // registers the runtime receiver so deep links arrive without the app being opened.
        if (recommendationIntent.getAction().endsWith(Intent.ACTION_BOOT_COMPLETED)) {
            registerBootReceiver(context);
        }
        if (recommendationIntent.getAction().endsWith(Intent.ACTION_BOOT_COMPLETED) && isTv) {
            Logger.debug(TAG, "20200130 ACTION_BOOT_COMPLETED scheduleRecommendationUpdate :" + isTv);
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } else if (recommendationIntent.getAction().equals(ACTION_TV_APP)) {
            Logger.debug(TAG, "getPostData isIsTVDevice :" + isTv);
            handlePostData(context, recommendationIntent);
            handler.removeCallbacks(postDataRunnable);
            handler.postDelayed(postDataRunnable, POST_DELAY_MS);
        } else {
            // The alarm takes the same path as boot on a TV device, posting message 1 to the
            // handler.
            if (recommendationIntent.getAction().equals(ACTION_ALARM_BOOT_UP)) {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }
    }

    private void handlePostData(Context context, Intent recommendationIntent) {
        String keyWord = "", episode = "", linkType = "", linkValue = "";
        // Each read sits in its own try, so an intent with no extras bundle (getExtras returns
        // null) leaves that value as "" without stopping the others; linkType and linkValue share
        // one try.
        try {
            keyWord = recommendationIntent.getExtras().getString(EXTRA_KEY_WORD, "");
        } catch (NullPointerException npe) {
            Logger.error(TAG, "getPostData()" + " keyWord NullPointerException:" + npe);
        }
        try {
            episode = recommendationIntent.getExtras().getString(EXTRA_EPISODE, "");
        } catch (NullPointerException npe) {
            Logger.error(TAG, "getPostData()" + " keyWord NullPointerException:" + npe);
        }
        try {
            linkType = recommendationIntent.getExtras().getString(EXTRA_LINK_TYPE, "");
            linkValue = recommendationIntent.getExtras().getString(EXTRA_LINK_VALUE, "");
        } catch (NullPointerException npe) {
            Logger.error(TAG, "getPostData()" + " linkType NullPointerException:" + npe);
        }

        // All four values must match the previous link for it to be skipped; a change in any one
        // is handled, and the new values then become the ones compared next time.
        if (lastKeyWord.equals(keyWord) && lastEpisode.equals(episode) && lastLinkType.equals(linkType) && lastLinkValue.equals(linkValue)) {
            Logger.error(TAG, "Re. getPostData()" + " MainActivity broadcast 重複呼叫!!");
            return;
        } else {
            Logger.debug(TAG, "Re. getPostData()" + " MainActivity" + " keyWord:" + lastKeyWord + "/" + keyWord + ":" + keyWord.equals(lastKeyWord));
            Logger.debug(TAG, "Re. getPostData()" + " MainActivity" + " episode:" + lastEpisode + "/" + episode + ":" + episode.equals(lastEpisode));
            Logger.debug(TAG, "Re. getPostData()" + " MainActivity" + " keyWord:" + lastLinkType + "/" + linkType + ":" + linkType.equals(lastLinkType));
            Logger.debug(TAG, "Re. getPostData()" + " MainActivity" + " linkValue:" + lastLinkValue + "/" + linkValue + ":" + linkValue.equals(lastLinkValue));

            lastKeyWord = keyWord;
            lastEpisode = episode;
            lastLinkType = linkType;
            lastLinkValue = linkValue;
        }

        // Playback is stopped and closed before navigating; any failure in stop or close is
        // ignored so navigation still happens.
        if (AppController.getInstance().getPlayer2().isPlaying()) {
            try {
                AppController.getInstance().getPlayer2().stop();
                AppController.getInstance().getPlayer2().close();
            } catch (Exception ex) {
            }
        }

        // The extras were already copied into the last* fields, so they are removed from this
        // intent object.
        recommendationIntent.removeExtra(EXTRA_KEY_WORD);
        recommendationIntent.removeExtra(EXTRA_EPISODE);
        recommendationIntent.removeExtra(EXTRA_LINK_TYPE);
        recommendationIntent.removeExtra(EXTRA_LINK_VALUE);

        Logger.debug(TAG, "getPostData()" + " keyWord:" + lastKeyWord + " episode:" + lastEpisode + " linkType:" + lastLinkType + ",linkValue:" + lastLinkValue);
        AppController.getInstance().exitLocked = true;

        // App in foreground: hand the deep link to the running MainActivity
        if (AppController.getInstance().getMainActivity() != null && AppController.getInstance().isForegroundApp()) {
            Logger.debug(TAG, "getPostData()" + " MainActivity" + " keyWord:" + lastKeyWord + " episode:" + lastEpisode + " linkType:" + lastLinkType + ",linkValue:" + lastLinkValue);
            AppController.getInstance().getMainActivity().handleDeepLink(lastKeyWord, lastEpisode, lastLinkType, lastLinkValue, true);
            try {
                Thread.sleep(500L);
            } catch (Exception ex) {
                Logger.error(TAG, "" + CommonUtils.formatStackTrace(ex));
            }
        }
        //for App Resume
        else {
            Logger.debug(TAG, "getPostData()" + " Intent" + " keyWord:" + lastKeyWord + " episode:" + lastEpisode + " linkType:" + lastLinkType + ",linkValue:" + lastLinkValue);

            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context;
            // CLEAR_TOP brings an existing MainActivity forward and removes activities above it.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(EXTRA_SPEECH_RECOGNITION, true);
            intent.putExtra(EXTRA_KEY_WORD, lastKeyWord);
            intent.putExtra(EXTRA_EPISODE, lastEpisode);
            intent.putExtra(EXTRA_LINK_TYPE, lastLinkType);
            intent.putExtra(EXTRA_LINK_VALUE, lastLinkValue);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * Clearing instance lets registerBootReceiver register again later; an unregister failure is
     * only logged, and instance then stays set.
     */
    public static void unregisterBootReceiver(Context context) {
        try {
            if (instance != null) {
                context.getApplicationContext().unregisterReceiver(instance);
                instance = null;
            }
        } catch (Exception ex) {
            Logger.error(TAG, "getPostData() MainActivity" + " onDestroy:" + ex);
        }
    }
}
