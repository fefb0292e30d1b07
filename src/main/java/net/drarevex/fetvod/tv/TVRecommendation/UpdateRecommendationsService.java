/*
 * IntentService that fills Android TV recommendations: on API 26+ it creates preview channel rows
 * and adds posters to them, and on API 24 and 25 it posts up to four notifications. onHandleIntent
 * chooses a network path, startRecommendation, or an offline path, startOfflineRecommendation, on
 * a separate thread. The network path only constructs request callbacks whose success and error
 * handlers both call back into a build method; the offline path calls the build methods directly.
 * Each build method reads responses stored in SettingsPrefs, so both paths end in the same code.
 * Both return early below API 24 or on a non-TV device.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVRecommendation.channel.RecommendationChannel;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.channel.ChannelConstants;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class UpdateRecommendationsService extends IntentService {
    /**
     * Base for notification priority: the card at loop index i gets 15 - i - 1, so indexes 0 to 3
     * get 14, 13, 12 and 11.
     */
    private final int maxRecommendations = 15;
    private static final String logTag = "RecommendationService";
    /**
     * Fetched lazily by both start methods before any build runs; only the pre-Oreo notification
     * branch of buildRecommendations uses it.
     */
    private NotificationManager notificationManager;
    /**
     * Replaced by each start method on API 26+; on the API 24/25 branch of startRecommendation its
     * current value, possibly still null, is what gets passed on.
     */
    private RecommendationChannel mainChannel = null;
    private RecommendationChannel newestChannel = null;
    private RecommendationChannel koreanChannel = null;
    /**
     * Rebuilt on every start: index 0 is the recommend row, handled before the loop, and later
     * entries are matched against the row titles inside the loop.
     */
    ArrayList<String> titles;

    int pendingCount = 0;
    /**
     * Holds the large icon of the card being built; overwritten for each notification.
     */
    private Bitmap posterBitmap;
    /**
     * Set in onHandleIntent and passed to CommonUtils.loadBitmap as the fallback image for
     * notification icons.
     */
    private Drawable defaultDrawable;

    public UpdateRecommendationsService() {

        super("RecommendationService"); //Name the worker thread

    }

    @Override
    public void onCreate() {
        // On API 26+ a low-importance notification channel with id logTag must exist before the
        // foreground notification can name it; below 26 no channel exists, so an empty
        // Notification is passed instead.
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(logTag, logTag, NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            // Foreground id 1 holds the service in the foreground while onHandleIntent runs;
            // IntentService stops itself once the intent has been handled.
            startForeground(1, new Notification.Builder(this, logTag).setSmallIcon(R.mipmap.ic_launcher).build());
        } else {
            startForeground(1, new Notification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error(logTag, "RecommendationStart onDestroy!");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The application context is used because callbacks and the offline thread keep using it
        // after onHandleIntent returns and the service stops.
        Context context = getApplicationContext();
        defaultDrawable = getResources().getDrawable(R.drawable.img_default_player);

        // When shouldStartRecommendation allows it, fresh data is requested; otherwise rows are
        // built from stored responses on a new thread, which can still be running after the
        // service stops.
        if (CommonUtils.shouldStartRecommendation(context)) {
            startRecommendation(context, isTvDevice());
        } else {
            Thread task = new Thread(new ServiceStartTask(this, context));
            task.start();
        }
    }


    /**
     * Builds every row straight from stored responses without sending any request;
     * BootRecommendTask and ServiceStartTask both call it.
     */
    public void startOfflineRecommendation(Context context, boolean isTV) {

        try {
            Logger.debug(logTag, "20201124 ACTION_BOOT_COMPLETED notNetRecommendation ");

            // API 24 is the floor for both paths, and a non-TV device also stops here, so later
            // checks of isTV are always true.
            if(Build.VERSION.SDK_INT < 24 || !isTV) {
                Logger.debug(logTag, "20201124 ACTION_BOOT_COMPLETED notNetRecommendation return isTV:" + isTV);

                return;
            }

            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Only two titles are listed, so the loop below runs once, for index 1, the menu_live2
            // title; the newest and Korean branches match only if their strings equal that one.
            titles = new ArrayList<String>();
            titles.add(context.getString(R.string.recommend_title));
            titles.add(context.getString(R.string.menu_live2));

            //Android Oreo Notifications
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isTV) {

                // The channel object starts with the recommend title, gets three more titles
                // through addTitle, and then createChannel runs for the recommend row before it is
                // filled.
                mainChannel = new RecommendationChannel(context, context.getString(R.string.recommend_title)); //推薦
                mainChannel.addTitle(context.getString(R.string.newest_title));//最新
                mainChannel.addTitle(context.getString(R.string.korean_title));//韓綜
                mainChannel.addTitle(context.getString(R.string.menu_live));
                mainChannel.createChannel(context, context.getString(R.string.recommend_title));
                // On this path the recommend row is filled at once from the stored recommend
                // response.
                buildRecommendations(context, mainChannel, context.getString(R.string.recommend_title));

                for (int j = 1; j < titles.size(); j++) {
                    mainChannel.createChannel(context, titles.get(j));

                    if (titles.get(j).equals(context.getString(R.string.newest_title))) {
                        mainChannel.createChannel(context, context.getString(R.string.newest_title));
                        buildNewestList(context, mainChannel, context.getString(R.string.newest_title));

                    } else if (titles.get(j).equals(context.getString(R.string.korean_title))) {
                        mainChannel.createChannel(context, context.getString(R.string.korean_title));
                        buildKoreanList(context, mainChannel, context.getString(R.string.korean_title));
                    } else if (titles.get(j).equals(context.getString(R.string.menu_live2))) {
                        mainChannel.createChannel(context, context.getString(R.string.menu_live2));
                        buildChannelList(context, mainChannel, context.getString(R.string.menu_live2));
                    }
                }
                Logger.debug(logTag, "20201124 Oreo Notif notNetRecommendation  InitializeChannel");

            } else {
                //非Android Oreo Notifications
                Logger.debug(logTag, "20201124 No Oreo Notif notNetRecommendation  InitializeChannel");

                // Reached only on API 24 and 25, since non-TV devices have already returned; with
                // no channel, buildRecommendations posts notifications instead.
                buildRecommendations(context, null, context.getString(R.string.recommend_title));

            }

        } catch (Exception e) {
            // Any exception ends the rest of the run with a log; rows already built are left as
            // they are.
            Logger.error(logTag, "20201124 notNetRecommendation Exception:" + CommonUtils.formatStackTrace(e));

        }
    }

    /**
     * Network path: after the guards it saves the recommendation time, then for each row
     * constructs a request callback; rows are filled later, when each callback's success or error
     * handler calls the matching build method.
     */
    public void startRecommendation(Context context, boolean isTV) {

        try {

            Logger.debug(logTag, "20201124 ACTION_BOOT_COMPLETED RecommendationStart ");

            // Repeats the shouldStartRecommendation check from onHandleIntent, so a direct call is
            // gated the same way.
            if (Build.VERSION.SDK_INT < 24 || !CommonUtils.shouldStartRecommendation(context) || !isTV) {
                return;
            }

            Logger.debug(logTag, "20201124 ACTION_BOOT_COMPLETED RecommendationStart start");
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            }

            titles = new ArrayList<String>();
            titles.add(context.getString(R.string.recommend_title));
            // The time is saved only after the guards pass and before any request callback is
            // constructed.
            CommonUtils.saveRecommendationsTime(context);
            titles.add(context.getString(R.string.menu_live2));
            //Android Oreo Notifications
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isTV) {

                mainChannel = new RecommendationChannel(context, context.getString(R.string.recommend_title)); //推薦
                mainChannel.addTitle(context.getString(R.string.newest_title));//最新
                mainChannel.addTitle(context.getString(R.string.korean_title));//韓綜
                mainChannel.addTitle(context.getString(R.string.menu_live));
                mainChannel.createChannel(context, context.getString(R.string.recommend_title));
                // Unlike the offline path, nothing is built here; the recommend row fills when
                // RecommendListCallback reports back.
                requestRecommendList(context,mainChannel,context.getString(R.string.recommend_title));

                for (int j = 1; j < titles.size(); j++) {
                    mainChannel.createChannel(context, titles.get(j));

                    if (titles.get(j).equals(context.getString(R.string.newest_title))) {
                        mainChannel.createChannel(context, context.getString(R.string.newest_title));
                        requestNewestList(context, mainChannel, context.getString(R.string.newest_title));

                    } else if (titles.get(j).equals(context.getString(R.string.korean_title))) {
                        mainChannel.createChannel(context, context.getString(R.string.korean_title));
                        requestKoreanList(context, mainChannel, context.getString(R.string.korean_title));
                    } else if (titles.get(j).equals(context.getString(R.string.menu_live2))) {
                        mainChannel.createChannel(context, context.getString(R.string.menu_live2));
                        requestChannelList(context, mainChannel, context.getString(R.string.menu_live2));
                    }
                }
                Logger.debug(logTag, "Oreo Notif RecommendationStart  InitializeChannel");

            } else {
                //非Android Oreo Notifications
                Logger.debug(logTag, "No Oreo Notif RecommendationStart  InitializeChannel");

                // buildRecommendations chooses notifications by API level, so whatever mainChannel
                // holds does not change the branch taken on API 24 and 25.
                requestRecommendList(context, mainChannel,context.getString(R.string.recommend_title));

            }

        } catch (Exception e) {
            Logger.error(logTag, "RecommendationStart Exception:" +  CommonUtils.formatStackTrace(e));

        }
    }

    //檢查頻道列表
    private void requestChannelList(Context context, RecommendationChannel mainChannel, String title) {

        // Only constructs the callback, passing the same context in both context slots;
        // ChannelListCallback calls buildChannelList on success and on error.
        new ChannelListCallback(this, context, context, mainChannel, title);
    }

    //檢查頻道列表
    final void buildChannelList(Context context, RecommendationChannel mainChannel, String title) {

        // Reads the stored live list, not a response handed in by the callback.
        ApiResponse response = SettingsPrefs.getLiveListResponse(context);

        // Returns before touching the channel when no response is stored or when j("channelList")
        // returns true.
        if (response == null || response.j("channelList")) {
            Logger.error(logTag, "20201124 Oreo Notif LiveChannel response==null  !");
            return;
        }
        JsonArray contentList = response.o("channelList");
        Logger.debug(logTag, "20201124 checkChannelList contentList:" + contentList.toString());
        try {
            if (null == contentList)
                throw new JsonException("Json Object is null.");

            // Cleared before the first add, so the posters added by this run come only from this
            // response; an exception mid-loop leaves the posters added so far.
            mainChannel.clearPrograms(title);
            int iSize = contentList.a();
            for (int i = 0; i < iSize; i++) {
                Logger.debug(logTag, "20201124 checkChannelList contentList[" + i + "] :" + contentList.a(i));
                Poster newPoster = new Poster(contentList.o(i), true);
                boolean skip = false;
                // A poster is skipped if its contentId appears in ChannelConstants.singleId or
                // ChannelConstants.idList; both loops scan to the end, which does not change the
                // outcome.
                for (int j = 0; j < ChannelConstants.singleId.length; j++) {
                    if (newPoster.contentId == ChannelConstants.singleId[j]) {
                        skip = true;
                    }
                }

                for (int k = 0; k < ChannelConstants.idList.length; k++) {
                    if (newPoster.contentId == ChannelConstants.idList[k])
                        skip = true;
                }

                if (!skip) {
                    if (mainChannel != null) {

                        // Added with type 5 like the Korean row, whereas buildRecommendations uses
                        // addProgram without a type.
                        mainChannel.addTypedProgram(mainChannel.getChannelId(title), newPoster, 5);
                    }
                    Logger.debug(logTag, "20201124 checkChannelList channelName:" + newPoster.chineseName);
                    Logger.debug(logTag, "20201124 checkChannelList getImageUrl:" + CommonUtils.getImageUrlWithResolution(newPoster.themeImageUrl));
                    Logger.debug(logTag, "20201124 checkChannelList year:" + newPoster.year);
                    Logger.debug(logTag, "20201124 checkChannelList duration:" + newPoster.duration);

                }
            }
        } catch (Exception e) {
            Logger.error(logTag, "20201124 checkChannelList " + CommonUtils.formatStackTrace(e));
        }

    }

    private void requestKoreanList(Context context, RecommendationChannel mainChannel, String title) {

        // The new empty adapter goes only to the request; nothing here reads it.
        new KoreanListCallback(this, context, new ArrayObjectAdapter(), context, mainChannel, title);

    }

    //韓綜
    final void buildKoreanList(Context context, RecommendationChannel koreanChannel, String title) {

        // Reads the stored Korean list; the count taken with r("count") is only logged.
        ApiResponse response = SettingsPrefs.getKoreaListResponse(context);

        if (response == null || response.j("contentList")) {

            Logger.error(logTag, "20201124 Oreo Notif KoreanChannel response==null  !");
            return;
        }

        try {
            Logger.debug(logTag, "20201124 KoreanListAPI:" + response);

            JsonArray contentList = response.o("contentList");
            String count = response.r("count");
            // A missing list ends the build before clearPrograms runs, so whatever the row held
            // remains.
            if (contentList == null) {
                return;
            }

            koreanChannel.clearPrograms(title);

            Logger.debug(logTag, "20201124 KoreanListAPI Count:" + count);
            int iSize = contentList.a();
            new ArrayObjectAdapter(new VerticalPresenter(context));

            // Every poster is added: unlike the live list there is no id filter and no cap on the
            // number.
            for (int i = 0; i < iSize; i++) {
                Poster poster = new Poster(contentList.o(i));
                if (koreanChannel != null) {
                    koreanChannel.addTypedProgram(koreanChannel.getChannelId(title), poster, 5);//韓綜
                }
            }

            Logger.debug(logTag, "20201124 Oreo Notif Korean build !");

        } catch (Exception e) {
            Logger.error(logTag, "20201124 TVKoreanList KoreanListAPI Exception:" + e);
        }

    }

    private void requestNewestList(Context context, RecommendationChannel mainChannel, String title) {

        new NewestListCallback(this, context, new ArrayObjectAdapter(),context, mainChannel, title);

    }

    /**
     * Checks the stored newest response here, then hands the response, channel and title to a
     * NewsListRunnable on a new thread, so this method returns before that runnable has done its
     * work.
     */
    final void buildNewestList(Context context, RecommendationChannel mainChannel, String title) {

        ApiResponse response = SettingsPrefs.getNewsListResponse(context);

        if (response == null || response.j("contentList")) {
            Logger.error(logTag, "20201124 Oreo Notif NewsChanndl response==null  !");
            return;
        }

        try {
            // The try covers only creating and starting the thread; exceptions thrown inside its
            // run are not caught here.
            Thread task = new Thread(new NewsListRunnable(this, response, mainChannel,title));
            task.start();
        } catch (Exception e) {
            Logger.error(logTag, "20201124 Oreo Notif NewsChanndl :" +  CommonUtils.formatStackTrace(e));
        }
    }

    private void requestRecommendList(Context context, RecommendationChannel mainChannel, String title) {

        // Same pattern as the other request methods: the callback calls buildRecommendations once
        // the request ends either way.
        new RecommendListCallback(this, context, new ArrayObjectAdapter(), context, mainChannel, title);

    }

    //推薦
    final void buildRecommendations(Context context, RecommendationChannel mainChannel, String title) {

        // Serves both outputs: on API 26+ every poster goes into the channel row, while on API 24
        // and 25 only the first four become notifications with ids 1 to 4.
        ApiResponse response = SettingsPrefs.getRecommendListResponse(context);

        if (response == null || response.j("contentList")) {
            Logger.error(logTag, "20201124 Oreo Notif RecommendChannel response==null");
            return;
        }

        // One builder is reused for all cards; each iteration overwrites every value it sets,
        // while context and icon id stay as set here.
        NotificationBuilder builder = new NotificationBuilder()
                .setContext(context)
                .setNumber(R.mipmap.ic_launcher);

        try {
            JsonArray contentList = response.o("contentList");
            if (contentList == null) {
                Logger.error(logTag, "TvRecommendationAPI contentList==null ");
                return;
            }

            int iSize = contentList.a();
            Logger.debug(logTag, "Oreo Notif  InitializeChannel len:" + iSize);

            try{
                // Rows are cleared only on API 26+ with a channel present, and a
                // NullPointerException from clearing is swallowed so the posters are still added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mainChannel != null) {

                    mainChannel.clearPrograms(title);
                }
            } catch (NullPointerException e) {
            }

            for (int index = 0; index < iSize; index++) {

                Poster poster = new Poster(contentList.o(index));
                Logger.debug(logTag, "Recommend Chnnel Oreo  poster=" + poster.toJson());

                //Android Oreo Notifications
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    // Without a channel, the loop only builds and logs each Poster.
                    if (mainChannel != null) {
                        mainChannel.addProgram(mainChannel.getChannelId(title), poster);//推薦
                    }


                } else {
                    //非Android Oreo Notifications

                    // Only the first four posters become notifications
                    if (index > 3)
                        break;

                    // cardIndex 1 to 4 is both the notification id and the cache index, so a later
                    // run posting with the same id replaces the earlier card rather than adding
                    // another.
                    int cardIndex = index + 1;
                    builder.setCacheIndex(cardIndex)
                            .setPriority(maxRecommendations - index - 1)
                            .setTitle(poster.chineseName)
                            .setBackgroundImageUrl(CommonUtils.getImageUrl(poster.themeImageUrl))
                            .setContentIntent(buildPendingIntent(context, poster))
                            .setText(poster.introduction);

                    // Target size for decoding the card image.
                    int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.vidoe_theme_width_h);
                    int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.vidoe_theme_height_h);

                    String specialImageUrl = poster.themeImageUrl;

                    // Every dot gets _S inserted before it; for example img/a.jpg becomes
                    // img/a_S.jpg.
                    specialImageUrl = specialImageUrl.replace(".", "_S.");
                    Logger.debug(logTag, "20190627 themeImageUrl getSpecialImageUrl:" + CommonUtils.getImageUrlSimple(specialImageUrl));

                    // If loadBitmap returns null even with defaultDrawable, the default player
                    // image is decoded from resources for the large icon.
                    posterBitmap = CommonUtils.loadBitmap(CommonUtils.getImageUrlSimple(specialImageUrl), imageWidth, imageHeight, defaultDrawable);

                    if (posterBitmap == null)
                        posterBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_default_player);

                    builder.setLargeIcon(posterBitmap);

                    Notification notification = builder.build();

                    // Uses notificationManager, which both start methods set before they reach
                    // this build.
                    notificationManager.notify(cardIndex, notification);
                }

                Logger.debug(logTag, "Oreo Notif  recommendation build !");

            }
            Logger.debug(logTag, "20201124 Oreo Notif recommendation build !");

        } catch (Exception e) {
            Logger.error(logTag, "20201124 Oreo Notif RecommendChannel :" +  CommonUtils.formatStackTrace(e));
        }

    }

    /**
     * Builds a back stack of MainActivity's parents plus MainActivity carrying the poster JSON
     * under DetialActivity.posterExtraKey; CLEAR_TOP with SINGLE_TOP hands the intent to an
     * existing MainActivity on top instead of starting another.
     */
    private PendingIntent buildPendingIntent(Context context, Poster poster) {

        Intent detailIntent = new Intent(context, MainActivity.class);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        detailIntent.putExtra(DetialActivity.posterExtraKey, poster.toJson());

        //內頁
        Logger.debug(logTag, "buildIPendingIntent Recommend Chnnel Oreo poster=" + poster.toJson());

        // Build the PendingIntent for the notification.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(detailIntent);

        // The action is set to the content id, so intents for different posters differ in action,
        // and Intent.filterEquals, which decides whether FLAG_UPDATE_CURRENT reuses a
        // PendingIntent, compares actions.
        detailIntent.setAction(String.valueOf(poster.contentId));

        // Request code 0 is the same for every poster, so the actions are what separate the
        // PendingIntents.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    /**
     * True only when UiModeManager reports UI_MODE_TYPE_TELEVISION; package-private so that
     * ServiceStartTask can call it.
     */
    final boolean isTvDevice() {

        boolean isTV = false;

        int uiMode = ((UiModeManager) getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType();
        if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION) {
            Logger.debug(logTag, "checkTVDevice Running on a TV Device");
            isTV = true;
        } else {
            Logger.debug(logTag, "checkTVDevice Running on a non-TV Device");
        }

        return isTV;

    }
}
