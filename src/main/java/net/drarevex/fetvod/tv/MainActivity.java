/*
 * Runs the TV home screen: a left menu of header rows, plus a content pane whose fragment
 * changePage2 swaps by page id (direction, such as "forward", "rank", "live", "member" or a menu
 * alias). It also routes incoming intents to detail pages, the player, search or member pages.
 * Intent data comes in through onResume, where getPostData2 builds the poster, and through
 * handleDeepLink, which initMainPage and onNewIntent (via handleSearchIntent) feed from the
 * KeyWord, Episode, linkType and linkValue extras. refreshHeaderFragment must run before
 * changePage2, because it sets the fragment manager that commits the rows fragment, and the
 * category pages need menuList loaded through getMenuList. onCreate starts a 10-second timeout
 * that a page change cancels, and onDestroy ends the whole process.
 */
package net.drarevex.fetvod.tv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.leanback.widget.ArrayObjectAdapter;
import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.LeanbackPage.CustomFrameLayout;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.LeanbackPage.header.LeanbackHeaderFragment;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.NewCategoryFragment;
import net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.RecommendCategoryFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.AccountData.AccountActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.Login.MemberFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.Login.MoreActivity;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut.LogoutFragment;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool.EngineerModeDetector;
import net.drarevex.fetvod.tv.TVPage.Rank.RankFragment;
import net.drarevex.fetvod.tv.TVPage.Recommend.CabinetMoreActivity;
import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendFragment;
import net.drarevex.fetvod.tv.TVPlay.FrontPagePlayer;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;
import net.drarevex.fetvod.tv.TVRecommendation.BootupActivity;
import net.drarevex.fetvod.tv.TVRecommendation.UpdateRecommendationsService;
import net.drarevex.fetvod.tv.TVSearch.TVSearchActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.AlertProgressDialog;
import net.drarevex.fetvod.tv.Tool.ToastUtil;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.Tool.box.PurchaseLauncher;
import net.drarevex.fetvod.tv.api.EventLogger;
import net.drarevex.fetvod.tv.category.browse.CategoryTabFragment;
import net.drarevex.fetvod.tv.channel.ChannelFragment;
import net.drarevex.fetvod.tv.menu.MenuListManager;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Android TV 主畫面
 */
public class MainActivity extends LeanbackMainActivity {
    /**
     * Log tag used by every log call in this class; it is static and not final, so any code can
     * reassign it.
     */
    public static String TAG3 = MainActivity.class.getName();
    /**
     * True until the first page change gets through changePage2. While it is true, changePage2
     * does not return early for a repeated, non-click page id, so the start-up page always loads
     * once.
     */
    public static boolean firstLaunch = true;
    /**
     * Static, so it is shared by every instance. onResume sets it and onPause clears it, and
     * isActivityResumed reads it.
     */
    public static boolean resumed;
    public ApiResponse jsonObject;
    FragmentManager fragmentManager2;
    /**
     * Starts true and is cleared by loadMenuList.
     */
    public boolean menuLoading = true;
    /**
     * Cached menu entries. getMenuList fills it lazily and resetMenu drops it. changePage2 walks
     * it to match a page id against each entry's alias.
     */
    ArrayList<ParentMenu> menuList;
    /**
     * Created lazily by getProgressDialog, shown in onCreate and dismissed by loadMenuList.
     */
    protected AlertProgressDialog progressDialog;
    /**
     * Content taken from the launching intent. getPostData2 sets it, onNewIntent and clearPoster
     * clear it, and initMainPage and onNewIntent hand it to openDetail.
     */
    Poster poster;
    /**
     * Back-press-twice state: the first Back with the drawer open sets it, and the second Back
     * exits and clears it.
     */
    boolean isExit = false;
    /**
     * onCreate sets an empty CustomDialog here so that handleDeepLink and onDestroy can call
     * dismiss without a null check. handleDeepLink and initMainPage later replace it.
     */
    CustomDialog dialog;
    public static boolean flagEnabled = true;
    /**
     * Hidden in onCreate and again on every onResume.
     */
    TextView bufferDurationText;
    /** The left menu's container, hidden while an age gate covers the rows. */
    public View menuView;
    /** The page-wide loading indicator (R.id.progressBar). */
    public View loadingView;
    public static int counter = 0;
    final int timeoutSec = 90;
    final int modeOne = 1;
    final int modeTwo = 2;
    private final int retryLimit = 30;
    /**
     * initMainPage copies stateCode5 into stateCode0, so after start-up stateCode0 holds "5".
     */
    public String stateCode0 = "0";
    public String stateCode1 = "1";
    public String stateCode2 = "2";
    public String stateCode3 = "3";
    public String stateCode4 = "4";
    public String stateCode5 = "5";
    public String stateCode6 = "6";
    /**
     * -1 means no action. getPostData2 reads it from DetialActivity.actionExtraKey, openDetail
     * passes it on, and openPlayer resets it to -1.
     */
    private int actionType = -1;
    /**
     * The Handler is built in the static initializer, so it is bound to the looper of whichever
     * thread first initializes this class.
     */
    public static Handler broadHandler = new Handler();
    public static Runnable broadRunnable = new BackgroundTaskRunnable();
    /**
     * Fed key events only while the member or logout page is shown (see onKeyDown).
     */
    EngineerModeDetector engineerModeDetector = new EngineerModeDetector(this);
    /**
     * Read from the "BANDOTT" extra only when the box type is 1. When it is non-null, initMainPage
     * starts the purchase or login flow.
     */
    String bandOtt = null;
    /**
     * Built in initVersion. changePage2 calls its showNoticeDialog when the numberExchange entry
     * is clicked.
     */
    StartupController speechHelper;
    /**
     * handleDeepLink clears both speech flags whenever a speech-recognition intent arrives.
     */
    boolean speechPending = false;
    boolean speechActive = false;

    /**
     * Reports the static firstLaunch flag that changePage2 uses to let the first page change
     * through.
     */
    public static boolean isFirst() {
        return firstLaunch;
    }

    /**
     * Builds the runnables and handlers before onCreate runs, each holding a reference back to
     * this activity, so onCreate can post timeOutRunnable right away.
     */
    public MainActivity() {
        this.timeOutRunnable = new TimeOutRunnable(this);
        this.uiHandler = new TimeOutHandler(this);
        this.delayHandler = new DialogMessageHandler(this);
        this.changePageTask = new ChangePageRunnable(this);
        this.pageRunnable = new EmptyRunnable(this);
        this.resumeRunnable = new FrontPageResumeRunnable(this);
        this.menuIndex = 0;
        this.pauseRunnable = new PeriodicUiRunnable(this);
    }

    /**
     * Posted on uiHandler 10 seconds after onCreate. Every page change that gets past the early
     * returns in changePage2 removes it, so it only fires if no page change happens in that
     * window.
     */
    public Runnable timeOutRunnable;
    public Handler uiHandler;
    /**
     * Runs resumeRunnable 1 second after each onResume, the delayed page-change task, the
     * openDetail posted by onNewIntent, and message 2, which loginCheck and changePage2 send when
     * SettingsPrefs reports a database crash.
     */
    private Handler delayHandler;
    /**
     * A single task object reused for every delayed page change. changePageDelayed overwrites its
     * page id and click flag before each post.
     */
    MainActivity.PageChangeTask changePageTask;
    Runnable pageRunnable;
    private Runnable resumeRunnable;
    /**
     * Removed from uiHandler on both onPause and onResume.
     */
    Runnable pauseRunnable;

    /**
     * Walks the activity stack from the top down to index 1, finishing and removing each entry
     * that is not a MainActivity. Index 0 is never visited, so the bottom entry always stays.
     * Example: [MainActivity, DetialActivity, TVPlayActivity] finishes TVPlayActivity and then
     * DetialActivity, leaving [MainActivity]. Walking backwards keeps the lower indexes valid
     * while entries are removed.
     */
    private void finishOtherActivities() {
        List<Activity> activityList = AppController.getInstance().getActivityStack();
        Logger.debug(TAG3, "getSpeechRecognition() activityList:" + activityList.size());
        // The exit lock stays set until changePage2 clears it after its next page change.
        AppController.getInstance().exitLocked = true;
        if (activityList != null) {
            for (int i = activityList.size() - 1;
                 i > 0; i--) {
                Activity activity = activityList.get(i);
                if (activity instanceof MainActivity) {
                    Logger.debug(TAG3, "getSpeechRecognition() activityList :" + activity.getClass().getSimpleName());
                } else {
                    Logger.debug(TAG3, "getSpeechRecognition() activityList remove:" + activity.getClass().getSimpleName());
                    activityList.remove(activity);
                    activity.finish();
                }
            }
        }
        Logger.debug(TAG3, "getSpeechRecognition() activityList:" + activityList.size());
        for (int i = 0; i < activityList.size(); i++) {
            Activity activity = activityList.get(i);
            Logger.debug(TAG3, "getSpeechRecognition() activityList2:" + activity.getClass().getSimpleName());
        }
    }

    /**
     * Shows the version name in the title view and builds speechHelper. onCreate calls it, and
     * onActivityResult calls it again when request 2 returns result 0.
     */
    private void initVersion() {
        new ApiConfigurator();
        titleView.setText(CommonUtils.getVersionName(MainActivity.this));
        speechHelper = new ActivityFinishCallback(this, MainActivity.this);
    }

    /**
     * menuList is replaced with a new empty list before the size check, so that check always
     * passes and getMenuList always fetches the menus anew through MenuListRefreshCallback. The
     * progress dialog shown in onCreate is dismissed afterwards.
     */
    final void loadMenuList() {
        this.menuLoading = false;
        this.menuList = new ArrayList<>();
        String classname = TAG3;
        Logger.debug(classname, "20190905 TimeOutRunnable getMenuList getMenuArrayList");
        ArrayList<ParentMenu> menuList = this.menuList;
        if (menuList == null || menuList.size() <= 0) {
            this.menuList = getMenuList();
        }
        this.progressDialog.dismiss();
    }

    /**
     * Turns the current intent's extras into this.poster, or opens the player directly. It reads,
     * in order: the recommendation extras (box type 1 only), the poster extra as a parcelable and
     * then as a string, and finally the search-suggestion key "intent_extra_data_key". onResume
     * calls it on every resume while this activity is the current one.
     */
    private void getPostData2() {
        if (BoxTool.getBoxType() == 1) {
            this.bandOtt = getIntent().getStringExtra("BANDOTT");
            boolean isRec = getIntent().getBooleanExtra("EXTRA_FROMRECOMMEND", false);
            // The recommendation path only replaces the poster when EXTRA_FROMRECOMMEND is true
            // and the video extra is present. A JSON parse failure is logged and leaves the poster
            // unchanged.
            final String sbPoster2 = (String) (Object) getIntent().getParcelableExtra("EXTRA_VIDEO_ID");
            if (isRec && sbPoster2 != null) {
                try {
                    ApiResponse json = new ApiResponse(sbPoster2);
                    poster = new Poster(json);
                } catch (JsonException e) {
                    Logger.error(TAG3, "" + CommonUtils.formatStackTrace(e));
                }
            }
        }
        final String sbPoster = (String) (Object) getIntent().getParcelableExtra(DetialActivity.posterExtraKey);
        Logger.debug(TAG3, "getPostData() getParcelableExtra:" + sbPoster);
        try {
            // The try block covers an intent with no extras, where getExtras() returns null.
            // actionType then keeps its previous value.
            actionType = getIntent().getExtras().getInt(DetialActivity.actionExtraKey, -1);
        } catch (NullPointerException e) {
            Logger.error(TAG3, "getPostData() action NullPointerException:" + e);
        }

        String channelData = sbPoster;
        // When getParcelableExtra yields null, the same key is read again as a plain string extra.
        if (channelData == null) {
            try {
                channelData = getIntent().getExtras().getString(DetialActivity.posterExtraKey);
                Logger.debug(TAG3, "getPostData() getExtras:" + channelData);
            } catch (NullPointerException e) {
                Logger.error(TAG3, "getPostData() NullPointerException:" + e);
            }
        }
        Logger.debug(TAG3, "getPostData() :" + channelData);
        if (channelData != null) {
            try {
                ApiResponse json = new ApiResponse(channelData);
                this.poster = new Poster(json);
                int contentType = json.optInt("contentType", -1);
                // Content type 21 is rebuilt with the two-argument Poster constructor; every other
                // type keeps the one-argument form.
                if (contentType > 0 && contentType == 21) {
                    this.poster = new Poster(json, true);
                }

                boolean isLive = json.optBoolean("isLive", false);
                String classname = TAG3;
                Logger.debug(classname, "20191220 getPostData() isLive:" + isLive);
                // Live content also uses the two-argument Poster constructor, has its channel
                // loaded through StreamingChannelCallback, and returns at once. This skips both
                // the search-suggestion fallback and the openPlayer call below.
                if (isLive) {
                    this.poster = new Poster(json, true);
                    new StreamingChannelCallback(this).loadChannelsByKey(this, new ArrayObjectAdapter(), "");
                    return;
                }
            } catch (JsonException e) {
                String classname = TAG3;
                Logger.debug(classname, "" + CommonUtils.formatStackTrace(e));
            }
        }
        // The search-suggestion key is only consulted when no poster was built from the extras
        // above.
        if (this.poster == null) {
            String extraData = null;
            try {
                extraData = getIntent().getExtras().getString("intent_extra_data_key");
            } catch (NullPointerException e) {
                Logger.error(TAG3, "getPostData() NullPointerException:" + e);
            }
            if (extraData != null) {
                Logger.debug(TAG3, "getPostData() checkSpecialEvent channelSb:" + extraData);
                StringBuilder sb = new StringBuilder(extraData);
                String channelData2 = sb.toString();
                // Suggestion data containing "channelId" opens the player at once and leaves
                // this.poster null. Other data becomes the poster, and that poster's detail page
                // opens later through openDetail.
                if (channelData2.contains("channelId")) {
                    try {
                        ApiResponse objJson = new ApiResponse(sb.toString());
                        Poster channelMenu = new Poster(objJson, true);
                        Logger.debug(TAG3, "getPostData() checkSpecialEvent channelMenu:" + channelMenu.chineseName);
                        openPlayer(channelMenu);
                    } catch (JsonException e) {
                        Logger.error(TAG3, "" + CommonUtils.formatStackTrace(e));
                    }
                } else {
                    try {
                        ApiResponse objJson = new ApiResponse(sb.toString());
                        this.poster = new Poster(objJson);
                        // Only this branch strips the extras. The poster extra read above stays on
                        // the intent and is read again on the next resume.
                        getIntent().getExtras().clear();
                        getIntent().removeExtra(DetialActivity.posterExtraKey);
                        getIntent().removeExtra("intent_extra_data_key");
                    } catch (JsonException e) {
                        Logger.error(TAG3, "" + CommonUtils.formatStackTrace(e));
                    }
                }
            }
        } else if (this.poster.isLive) {
            openPlayer(this.poster);
        }
    }

    /**
     * Only constructs SpecialEventIndexLogCallback. changePage2 calls it for the front page when
     * the special event type is 3 or 5.
     */
    private void initChannelPage() {
        new SpecialEventIndexLogCallback(this, this);
    }

    /**
     * Start-up work for the home screen. It records version data, creates TimeOutCallback (and
     * MemberUidCallback for one package name), opens the detail page for this.poster, and handles
     * any deep link in the launching intent. It then starts TV recommendations and, on box type 1
     * with a BANDOTT extra, begins the purchase flow.
     */
    final void initMainPage() {
        this.stateCode0 = this.stateCode5;
        titleView.setVisibility(View.GONE);
        AppController.getInstance().setVersionName(CommonUtils.getVersionName(this));
        AppController.getInstance().setBuildNumber(CommonUtils.getVersionCode(this));

        new TimeOutCallback(this, this);
        Logger.debug(TAG3, "getPackageName:" + getApplication().getPackageName());
        if (getApplication().getPackageName().contains("tw.friday.video")) {
            new MemberUidCallback(this, this);
        }
        Logger.debug(TAG3, "Recommend Chnnel Oreo DetialActivity poster=" + this.poster);
        // Nothing opens when getPostData2 has not produced a poster, because openDetailWithEpisode
        // returns on null.
        openDetail(this.poster, this.actionType);
        try {
            // An intent without extras makes getExtras() return null. The resulting
            // NullPointerException is logged and no deep link runs. Missing individual keys
            // default to "".
            handleDeepLink(getIntent().getExtras().getString("KeyWord", ""),
                    getIntent().getExtras().getString("Episode", ""),
                    getIntent().getExtras().getString("linkType", ""),
                    getIntent().getExtras().getString("linkValue", ""),
                    getIntent().getBooleanExtra("SpeechRecognition", false));
        } catch (NullPointerException e) {
            Logger.error(TAG3, "20210415 :" + CommonUtils.formatStackTrace(e));
        }
        // Recommendations only run on Lollipop or later TV devices. The service starts directly
        // when CommonUtils allows it; otherwise RecommendationUpdateRunnable runs on a new thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (AppController.isTvDevice) {
                if (CommonUtils.shouldStartRecommendation(this)) {
                    UpdateRecommendationsService updateRecommendationsService = new UpdateRecommendationsService();
                    updateRecommendationsService.startRecommendation(this, AppController.isTvDevice);
                } else {
                    new Thread(new RecommendationUpdateRunnable(this)).start();
                }
            }
        }
        if (BoxTool.getBoxType() == 1) {
            Logger.debug(MainActivity.TAG3, "20210311 bandott_purchase StringExtra2:" + this.bandOtt);
            if (this.bandOtt != null && this.bandOtt.equals(this.bandOtt)) {
                boolean isLogin = UserPrefs.getScope(MainActivity.this).equals("member");
                Logger.debug(MainActivity.TAG3, "20210311 bandott_purchase isLogin:" + isLogin);
                // A member account goes straight to loginCheck. Any other scope gets a dialog
                // whose buttons are wired to cancel or to log in.
                if (isLogin)
                    loginCheck();
                else {
                    // not logged in: ask the user to log in before purchasing
                    dialog = new MainDialog(MainActivity.this, MainActivity.this
                            , getString(R.string.purchase_title), getString(R.string.API_AUTH_FAIL_TEXT),
                            getString(R.string.ok), getString(R.string.login), R.drawable.notice);
                    dialog.setOnCancelListener(new DialogCancelClickListener(this));
                    dialog.setOnUpdateListener(new LoginDialogClickListener(this));
                    dialog.show();
                }
            }

        }
    }

    /**
     * Stops whichever inline player the current rows fragment owns, either the front page's live
     * player or the category page's player, before changePage2 swaps the fragment. Errors are
     * logged so a failing player never blocks the page change.
     */
    private void stopPlayback() {
        if (rowsFragment instanceof RecommendFragment) {
            try {
                RecommendFragment mRecommendFragment = (RecommendFragment) rowsFragment;

                if (mRecommendFragment.livePlayer != null)
                    mRecommendFragment.livePlayer.stopPlayback();
            } catch (Exception e) {
                Logger.error(TAG3, "playStop():" + CommonUtils.formatStackTrace(e));
            }
        }

        if (rowsFragment instanceof RecommendCategoryFragment) {
            Logger.debug(TAG3, "20200409 play stop");
            try {
                RecommendCategoryFragment mRecommendCategoryFragment = (RecommendCategoryFragment) rowsFragment;
                if (mRecommendCategoryFragment.player != null) {
                    mRecommendCategoryFragment.player.stopPlayback();
                }
            } catch (Exception e) {
                Logger.error(TAG3, "playStop():" + CommonUtils.formatStackTrace(e));
            }
        }
    }

    /**
     * Builds a fresh header fragment with click and focus listeners, takes the custom frame layout
     * from the content view, and replaces the header container. It also sets fragmentManager2,
     * which the commit at the end of changePage2 relies on. The final changePage2 call with
     * isClick false reloads the current page only on first launch or when direction has changed,
     * because of the early returns in changePage2.
     */
    final void refreshHeaderFragment() {
        Logger.debug(TAG3, "refreshHeaderFragment:");
        fragmentManager2 = getFragmentManager();
        headersFragment = new LeanbackHeaderFragment();
        headersFragment.setItemClickListener(new LeanbackItemClickListener(this));
        headersFragment.setItemFocusListener(new LeanbackItemFocusListener(this));
        frameLayout = (CustomFrameLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        setFocusListeners(frameLayout);

        try {
            FragmentTransaction hTransaction = fragmentManager2.beginTransaction();
            hTransaction.replace(R.id.header_container, headersFragment, "HeadersFragment");
            hTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved. IllegalStateException is still caught and logged.
            hTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Logger.error(TAG3, "IllegalStateException refreshHeaderFragment:" + e);
        }

        Logger.debug(TAG3, "20200604 TimeOutRunnable refreshHeaderFragment changePage");
        changePage2(direction, false);
    }

    /**
     * Sets up the landscape, keep-screen-on home screen. It shows the progress dialog until
     * loadMenuList dismisses it, resets the start page to "forward", binds the header views, and
     * registers with AppController. It then starts the 10-second timeout and the boot receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog is created before setContentView, so the field is set for any code
        // that reads it during start-up.
        this.progressDialog = getProgressDialog();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.main_layout);
        this.progressDialog.show();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Placeholder dialog, so later dismiss calls never meet a null field.
        dialog = new CustomDialog(MainActivity.this, "", "", "", "");

        // direction is static in the base activity, so it is reset here to the front page on each
        // create.
        LeanbackMainActivity.direction = "forward";
        Logger.debug(TAG3, "20200406 onCreate");
        logoView = (ImageView) findViewById(R.id.custom_logo);
        logoView.setImageDrawable(getResources().getDrawable(R.mipmap.logo));
        subtitleView = (TextView) findViewById(R.id.custom_title);
        titleView = (TextView) findViewById(R.id.version);
        bufferDurationText = (TextView) findViewById(R.id.bufferDurationerTxt);
        bufferDurationText.setVisibility(View.GONE);
        menuView = findViewById(R.id.header_container);
        loadingView = findViewById(R.id.progressBar);

        AppController.getInstance().setMainActivity(this);

        try {
            // The shared player may not exist yet; the NullPointerException from a null player is
            // caught and logged.
            AppController.getInstance().player.setActivity(this);
        } catch (NullPointerException e) {
            Logger.debug(TAG3, "" + CommonUtils.formatStackTrace(e));
        }
        // The timeout runs 10 seconds after create unless changePage2 removes it first.
        uiHandler.postDelayed(timeOutRunnable, 10 * 1000);
        Logger.error(TAG3, "TimeOutRunnable start");
        BootupActivity.registerBootReceiver(this);
        initVersion();
    }


    /**
     * Tears down the shared player, the API base URL and the event timer, logs a close event, and
     * unregisters the boot receiver. It then calls System.exit(0), which ends the process, so
     * static state such as firstLaunch, direction and broadHandler starts fresh on the next
     * launch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG3, " onDestroy()");
        AppController.getInstance().dumpDebugLog();

        AppController.getInstance().destroyPlayer2();
        AppController.setApiBaseUrl("");
        AppController.getInstance().resetEventTimer();
        new EventLogger(this, EventLogger.EVENT_CLOSE);

        dialog.dismiss();

        BootupActivity.unregisterBootReceiver(this);

        System.exit(0);
    }

    /**
     * Settings.canDrawOverlays needs API 23, hence the TargetApi annotation. After the overlay
     * permission request the activity finishes whether or not permission was granted; a denial
     * also shows a toast.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StartupController.requestCode) {
            // result of the overlay permission request
            if (!Settings.canDrawOverlays(this)) {
                ToastUtil.showToast(this, "Permission Denieddd by user.Please Check it in Settings");
            }
            finish();
        } else {
            // For request 2, result 1 finishes the activity and result 0 re-runs initVersion.
            // Other results are ignored.
            if (requestCode == 2 && resultCode == 1)
                finish();
            if (requestCode == 2 && resultCode == 0)
                initVersion();
        }
    }

    /**
     * Removing before posting restarts the 5-second delay, so repeated calls leave at most one
     * pending broadRunnable. onResume calls it on every resume.
     */
    public static void broadRun() {
        String classname = TAG3;
        Logger.debug(classname, "onResume broadRun()");
        broadHandler.removeCallbacks(broadRunnable);
        broadHandler.postDelayed(broadRunnable, 5000);
    }

    /**
     * Back or Escape is handled first. With the drawer open, Back exits on the second press. The
     * new-category page gets the key before the drawer opens. Otherwise the drawer opens when a
     * header fragment exists, or when focus is in the rows or search orb. Any other key with the
     * drawer closed is passed to the current page's handleKey, whose result is returned as is.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String classname = TAG3;
        Logger.debug(classname, "20210120 onKeyDown :" + event + ", isExit:" + isExit);
        if (((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE))
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // First press: toast, arm isExit, run the daily prompt check and create
            // FlagSetCallback. Second press: finish every other activity and then this one.
            if (isNavigationDrawerOpen2()) {
                // press back twice to leave
                if (isExit) {
                    isExit = false;
                    finishOtherActivities();
                    finish();
                } else {
                    ToastUtil.showToast(MainActivity.this, getString(R.string.TOUCH_AGAIN_LEFT));
                    isExit = true;
                    CommonUtils.checkDailyPrompt(this, true);
                    new FlagSetCallback(this);

                }
                return true;
            } else if (rowsFragment instanceof NewCategoryFragment) {
                if (((NewCategoryFragment) rowsFragment).handleKey(keyCode, event)) {
                    return true;
                } else {
                    toggleNavigationDrawer(true);
                    return true;
                }
            } else if (headersFragment != null) {
                classname = TAG3;
                Logger.debug(classname, "onKeyDown is no NavigationDrawerOpen");
                toggleNavigationDrawer(true);
                return true;
            } else if (frameLayout != null) {
                View mView = frameLayout.getFocusedChild();
                if (mView.getId() == R.id.rows_container ||
                        mView.getId() == R.id.custom_search_orb) {
                    classname = TAG3;
                    Logger.debug(classname, "onKeyDown is no NavigationDrawerOpen");
                    toggleNavigationDrawer(true);
                    return true;
                } else {
                    classname = TAG3;
                    Logger.debug(classname, "onKeyDown:onBackPressed");
                }
            }

            classname = TAG3;
            Logger.debug(classname, "onKeyDown isNavigationDrawerOpen():" + isNavigationDrawerOpen2());
        }

        classname = TAG3;
        Logger.debug(classname, "onKeyDown :" + keyCode);
        // Key routing to the rows fragment only happens while the drawer is closed; with it open,
        // keys go straight to the base activity.
        if (!navigationDrawerOpen) {

            if (rowsFragment instanceof CategoryTabFragment) {
                return ((CategoryTabFragment) rowsFragment).handleKey(keyCode, event);
            } else if (rowsFragment instanceof RecommendFragment) {
                return ((RecommendFragment) rowsFragment).handleKey(keyCode, event);
            } else if (rowsFragment instanceof RecommendCategoryFragment) {
                return ((RecommendCategoryFragment) rowsFragment).handleKey(keyCode, event);
            } else if (rowsFragment instanceof NewCategoryFragment) {
                return ((NewCategoryFragment) rowsFragment).handleKey(keyCode, event);
            } else if (rowsFragment instanceof LogoutFragment || rowsFragment instanceof MemberFragment) {
                // The engineer unlock only watches the keys: the page still moves its focus with them.
                engineerModeDetector.handleKey(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the menu cache locally and in MenuListManager, so the next getMenuList call fetches
     * the menus again.
     */
    public void resetMenu() {
        this.menuIndex = 0;
        MenuListManager.reset();
        this.menuList = null;
    }

    public void clearPoster() {
        this.poster = null;
    }

    /**
     * Marks the activity paused. It pauses the front page's live player only while AppController
     * reports the event as not finished, then dumps the debug log and drops any pending
     * pauseRunnable.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (rowsFragment instanceof RecommendFragment) {
            if (!AppController.getInstance().isEventFinished()) {
                FrontPagePlayer frontPagePlayer = ((RecommendFragment) rowsFragment).livePlayer;
                if (frontPagePlayer != null)
                    frontPagePlayer.pausePlayback();
            }
        }

        Logger.debug(TAG3, " onPause()");
        AppController.getInstance().dumpDebugLog();
        uiHandler.removeCallbacks(pauseRunnable);
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * If a page change was requested while away (searchVisible), that page is forced in with
     * isClick true, which skips the same-page early return in changePage2. Only while this
     * activity is the app's current one does it re-read the intent's poster. It then schedules
     * resumeRunnable and broadRunnable, and hides the buffer text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug(TAG3, "20200406 onResume");
        resumed = true;
        if (searchVisible) {
            Logger.debug(TAG3, "20200406 onResume changePage() headerpageId:" + direction);
            changePage2(direction, true);
            searchVisible = false;
        }
        try {
            // A NullPointerException while reading the current activity or the intent is logged
            // instead of stopping onResume.
            if (AppController.getInstance().getCurrentActivity() == this) {
                getPostData2();
            }
        } catch (NullPointerException e) {
            Logger.debug(TAG3, " getPostData():" + CommonUtils.formatStackTrace(e));
        }

        delayHandler.postDelayed(resumeRunnable, 1000);
        Logger.debug(TAG3, "20190730 playerInit() ->setPlayView() :onResume 3*1000");
        Logger.debug(TAG3, "onResume 20200406 broad BroadRunnable()");
        broadRun();
        if (AppController.isDebugMode()) {
            UserPrefs.isPlayerDebug(this);
        }
        bufferDurationText.setVisibility(View.GONE);
        uiHandler.removeCallbacks(pauseRunnable);
    }

    public LeanbackHeaderFragment getHeadersFragment() {
        return headersFragment;
    }

    /**
     * Only valid after refreshHeaderFragment has created headersFragment.
     */
    public View getHeaderGridView() {
        return headersFragment.getGridView();
    }

    /**
     * Returns the cached menus, or fetches them through MenuListRefreshCallback when the cache is
     * null or empty. The fetched list is stored as returned, so an empty result makes the next
     * call fetch again.
     */
    public ArrayList<ParentMenu> getMenuList() {
        ArrayList<ParentMenu> menuList = this.menuList;
        if (menuList == null || menuList.size() <= 0) {
            this.menuList = new MenuListRefreshCallback(this).fetchMenus(this);
            return this.menuList;
        }
        return this.menuList;
    }

    public Poster getPoster() {
        return this.poster;
    }

    /**
     * Lazily creates the dialog with progress 0. onCreate calls this before anything else touches
     * the field.
     */
    public AlertProgressDialog getProgressDialog() {
        if (this.progressDialog == null) {
            this.progressDialog = new AlertProgressDialog(MainActivity.this);
            this.progressDialog.setProgress(0);
        }
        return this.progressDialog;
    }

    /**
     * Set to 0 by the constructor and by resetMenu.
     */
    int menuIndex;

    public static void setIsFirst(boolean isFirst) {
        firstLaunch = isFirst;
    }

    /**
     * Loads the menus if needed. A position past the end falls back to index 1, not to the last
     * entry: with 5 entries, position 7 returns entry 1.
     */
    public ParentMenu getMenuAt(int position) {
        ArrayList<ParentMenu> menuList = this.menuList;
        if (menuList == null || menuList.size() <= 0)
            this.menuList = getMenuList();

        int index = position >= this.menuList.size() ? 1 : position;
        return this.menuList.get(index);
    }

    /**
     * Only records the target page and sets searchVisible. The page itself changes on the next
     * onResume, through changePage2 with isClick true.
     */
    public void requestPageUpdate(String pageId) {
        direction = pageId;
        searchVisible = true;

        Logger.debug(TAG3, "changePage() headerpageId:" + direction + " UPDATE_MENU:" + searchVisible);
    }

    /**
     * Single top: an intent for the running activity (a deep link, a resume from BootupActivity, a
     * recommendation, a chosen search suggestion) arrives here. As after the first start, its deep link
     * is handled, onResume reads its poster, and the poster's detail page opens.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Cleared so the previous intent's content cannot reopen for the new intent.
        this.poster = null;
        handleSearchIntent(intent);
        // The lambda reads this.poster and this.actionType when it runs, not when it is posted, so
        // it sees whatever the following onResume has read from the new intent.
        delayHandler.post(() -> openDetail(this.poster, this.actionType));
    }

    /**
     * Missing keys default to "". An intent with no extras throws a NullPointerException inside,
     * which is logged, and no deep link runs.
     */
    public void handleSearchIntent(Intent intent) {
        try {
            handleDeepLink(intent.getExtras().getString("KeyWord", ""),
                    intent.getExtras().getString("Episode", ""),
                    intent.getExtras().getString("linkType", ""),
                    intent.getExtras().getString("linkValue", ""),
                    intent.getBooleanExtra("SpeechRecognition", false));
        } catch (NullPointerException e) {
            Logger.error(TAG3, "20210415 :" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Only sets direction. A later changePage2 call with this same id and isClick false then
     * returns early without loading the page.
     */
    public void setHeaderPageId(String pageId) {
        Logger.debug(TAG3, "setheaderpageId () changePage() pageId headerpageId:" + direction);
        direction = pageId;
    }

    /**
     * Opens DetialActivity with the poster as JSON, the action and the episode. Null posters and
     * live posters are ignored here; live content goes through openPlayer instead.
     */
    void openDetailWithEpisode(Poster poster, String episode, int action) {
        if (poster == null) {
            return;
        }
        if (!poster.isLive) {
            Logger.debug(TAG3, "Recommend Chnnel Oreo DetialActivity poster=" + poster.toJson());
            Intent intent = new Intent(this, DetialActivity.class);
            intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
            intent.putExtra(DetialActivity.actionExtraKey, action);
            intent.putExtra("Episode", episode);
            // setFlags replaces all earlier flags, so after the second call the intent carries
            // only FLAG_ACTIVITY_CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    private void openDetail(Poster poster, int action) {
        openDetailWithEpisode(poster, "", action);
    }

    /**
     * Compares simple class names against every activity in AppController's stack and returns true
     * on the first match.
     */
    private boolean isActivityRunning(String name) {
        List<Activity> activityList = AppController.getInstance().getActivityStack();
        for (Activity activity :
                activityList) {
            if (activity.getClass().getSimpleName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes every other activity, then replaces the dialog with an ActivityDialog showing the
     * search-empty text with the keyword in place of XXXXXX. Speech intents go to search, or to
     * SearchResultCallback. Other links are dispatched by linkType: "12" a menu page, "15" a
     * member page, "10" a content detail, "13" a channel, "14" a cabinet on the front page.
     * Unknown link types, or an empty linkType or linkValue, do nothing further.
     */
    public void handleDeepLink(String name, String episode, String linkType, String linkValue,
                               boolean speechRecognition) {
        finishOtherActivities();
        dialog.dismiss();
        dialog = new ActivityDialog(this
                , MainActivity.this
                , 100,
                this.getResources().getString(R.string.search_empty_text).replace("XXXXXX", name));
        dialog.setShowingFlag(false);
        if (speechRecognition) {
            speechPending = false;
            speechActive = false;
            // A spoken request for link "12" with value "5" opens the search activity with the
            // spoken keyword. Otherwise a non-empty keyword is searched through
            // SearchResultCallback.
            if (linkType != null && !linkType.isEmpty()
                    && linkValue != null && !linkValue.isEmpty()
                    && linkType.equals("12") && linkValue.equals("5")) {
                finishOtherActivities();
                Intent intent = new Intent(MainActivity.this, TVSearchActivity.class);
                intent.putExtra("KeyWord", name);
                startActivity(intent);
            } else if (name != null && !name.isEmpty()) {
                new SearchResultCallback(this, MainActivity.this, name, episode, episode, name);
            }

        } else {

            if (linkType != null && !linkType.isEmpty() && linkValue != null && !linkValue.isEmpty()) {
                if (linkType.equals("12")) {
                    // link to a menu page
                    finishOtherActivities();
                    // linkValue may carry several ';'-separated parts; only the first is used as
                    // the page code.
                    String[] LV = linkValue.split(";");
                    String classname = TAG3;
                    Logger.debug(classname, "20210415 getSpeechRecognition LV[]:" + LV[0]);
                    if (LV.length < 0)
                        return;

                    // Each case below looks up its alias in MenuListManager's alias list to select
                    // that header row. When the alias is missing, index stays 0 and the first row
                    // is selected, while the delayed page change still targets the alias.
                    int index = 0;

                    String page = LV[0];

                    switch (page) {
                        case "1":
                            try {
                                ArrayList<String> arrayList = MenuListManager.getAliasList();
                                for (int m = 0; m < arrayList.size(); m++) {
                                    if ("forward".equals(arrayList.get(m))) {
                                        index = m;
                                        break;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }

                            LeanbackMainActivity.direction = "forward";
                            headersFragment.getGridView().setSelectedPosition(index);
                            // direction and the header selection change immediately. The page
                            // change itself goes through the 500 ms delayed task with isClick
                            // true.
                            changePageDelayed(500, "forward", true);
                            break;
                        case "2":
                            try {
                                ArrayList<String> arrayList = MenuListManager.getAliasList();
                                for (int m = 0; m < arrayList.size(); m++) {
                                    if ("rank".equals(arrayList.get(m))) {
                                        index = m;
                                        break;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }

                            LeanbackMainActivity.direction = "rank";
                            headersFragment.getGridView().setSelectedPosition(index);
                            changePageDelayed(500, "rank", true);
                            break;
                        case "3":
                            try {
                                ArrayList<String> arrayList = MenuListManager.getAliasList();
                                for (int m = 0; m < arrayList.size(); m++) {
                                    if ("live".equals(arrayList.get(m))) {
                                        index = m;
                                        break;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }

                            LeanbackMainActivity.direction = "live";
                            headersFragment.getGridView().setSelectedPosition(index);
                            changePageDelayed(500, "live", true);
                            break;
                        case "4_1":
                        case "4_1_0": {
                            try {
                                ArrayList<String> arrayList = MenuListManager.getAliasList();
                                for (int m = 0; m < arrayList.size(); m++) {
                                    if ("movie".equals(arrayList.get(m))) {
                                        index = m;
                                        break;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }

                            LeanbackMainActivity.direction = "movie";
                            headersFragment.getGridView().setSelectedPosition(index);
                            changePageDelayed(500, "movie", true);
                            break;
                        }
                        case "4_2": {
                            try {
                                ArrayList<String> arrayList = MenuListManager.getAliasList();
                                for (int m = 0; m < arrayList.size(); m++) {
                                    if ("drama".equals(arrayList.get(m))) {
                                        index = m;
                                        break;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }

                            LeanbackMainActivity.direction = "drama";
                            headersFragment.getGridView().setSelectedPosition(index);
                            changePageDelayed(500, "drama", true);
                            break;
                        }
                        case "4_3": {
                            try {
                                ArrayList<String> arrayList = MenuListManager.getAliasList();
                                for (int m = 0; m < arrayList.size(); m++) {
                                    Logger.debug(TAG3, "20191226 menuList:" + arrayList.get(m));
                                    if ("anime".equals(arrayList.get(m))) {
                                        index = m;
                                        break;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }

                            LeanbackMainActivity.direction = "anime";
                            headersFragment.getGridView().setSelectedPosition(index);
                            changePageDelayed(500, "anime", true);
                            break;
                        }
                        // Code "4_4" targets whichever of "show" or "4_15" comes first in the
                        // alias list, and page takes that alias. If neither is present, page keeps
                        // "4_4" and index stays 0.
                        case "4_4":
                            try {
                                ArrayList<String> arrayList = MenuListManager.getAliasList();
                                for (int m = 0; m < arrayList.size(); m++) {
                                    Logger.debug(TAG3, "20191226 menuList:" + arrayList.get(m));
                                    if ("show".equals(arrayList.get(m))) {
                                        index = m;
                                        page = "show";
                                        break;
                                    } else if ("4_15".equals(arrayList.get(m))) {
                                        index = m;
                                        page = "4_15";
                                        break;
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                            }

                            LeanbackMainActivity.direction = page;
                            headersFragment.getGridView().setSelectedPosition(index);
                            changePageDelayed(500, page, true);

                            break;
                        // Any other code of the form "x_y" uses the part after the first
                        // underscore as the alias: "4_9" targets alias "9". A code with no
                        // underscore changes nothing.
                        default:
                            String[] arrayList = page.split("_");
                            Logger.debug(TAG3, "20191226 menuList:" + arrayList + " page:" + page);
                            if (arrayList.length >= 2) {
                                page = arrayList[1];
                                try {
                                    ArrayList<String> arrayList2 = MenuListManager.getAliasList();
                                    for (int m = 0; m < arrayList2.size(); m++) {
                                        Logger.debug(TAG3, "20191226 menuList:" + arrayList2.get(m));
                                        if (page.equals(arrayList2.get(m))) {
                                            index = m;
                                            break;
                                        }
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                }

                                LeanbackMainActivity.direction = page;
                                headersFragment.getGridView().setSelectedPosition(index);
                                changePageDelayed(500, page, true);
                            }
                            break;
                    }
                } else if (linkType.equals("15")) {
                    // link to a member page
                    finishOtherActivities();
                    // Maps the member link value to a sub-page: "0" the member page only, "6" the
                    // account page, "4" history, "2" the booking list and "5" the collection list.
                    // Any other value falls to the default case, which shows the member page only.
                    int pos = -1;
                    switch (linkValue) {
                        case "0":
                            pos = 0;
                            break;
                        case "2":
                            pos = 3;
                            break;
                        case "4":
                            pos = 2;
                            break;
                        case "5":
                            pos = 4;
                            break;
                        case "6":
                            pos = 1;
                            break;
                    }

                    switch (pos) {
                        case 0:
                            changePageDelayed(500, "member", true);
                            break;
                        case 1:
                            changePageDelayed(500, "member", true);
                            // The member page is always scheduled. The sub-page activity only
                            // opens for a member account, so a guest stays on the member page.
                            if (!UserPrefs.getScope(MainActivity.this).equals("member"))
                                break;

                            Intent intent = new Intent(MainActivity.this, AccountActivity.class);
                            startActivity(intent);
                            break;
                        case 2:
                            changePageDelayed(500, "member", true);
                            if (!UserPrefs.getScope(MainActivity.this).equals("member"))
                                break;
                            intent = new Intent(MainActivity.this, MoreActivity.class);
                            intent.putExtra("title", getString(R.string.history_title));
                            startActivity(intent);
                            break;
                        case 3:
                            changePageDelayed(500, "member", true);
                            if (!UserPrefs.getScope(MainActivity.this).equals("member"))
                                break;
                            intent = new Intent(MainActivity.this, MoreActivity.class);
                            intent.putExtra("title", getString(R.string.booking_list));
                            startActivity(intent);
                            break;
                        case 4:
                            changePageDelayed(500, "member", true);
                            if (!UserPrefs.getScope(MainActivity.this).equals("member"))
                                break;
                            intent = new Intent(MainActivity.this, MoreActivity.class);
                            intent.putExtra("title", getString(R.string.collection_list));
                            startActivity(intent);
                            break;
                        default:
                            changePageDelayed(500, "member", true);
                            break;
                    }

                    // After dispatching, the member row is selected in the header, or the first
                    // row when "member" is not in the alias list.
                    int index = 0;
                    try {
                        ArrayList<String> arrayList = MenuListManager.getAliasList();
                        for (int m = 0; m < arrayList.size(); m++) {
                            if ("member".equals(arrayList.get(m))) {
                                index = m;
                                break;
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                    LeanbackMainActivity.direction = "member";
                    headersFragment.getGridView().setSelectedPosition(index);
                } else if (linkType.equals("10")) {
                    // linkValue is "contentId_contentType"; for example "123_2" opens the detail
                    // page for content 123 of type 2 with no action. Integer.valueOf throws
                    // NumberFormatException, which is not caught here, if either part is not a
                    // number.
                    String[] link = linkValue.split("_");
                    if (link.length >= 2) {
                        String contentId = link[0];
                        String contentType = link[1];
                        Poster savePoster = new Poster();
                        savePoster.contentId = Integer.valueOf(contentId);
                        savePoster.contentType = Integer.valueOf(contentType);
                        openDetail(savePoster, -1);
                    }
                } else if (linkType.equals("13")) {
                    // The channel id in linkValue becomes the content id with type 0 and is loaded
                    // through ChannelListCallback. A non-numeric value is caught and logged.
                    Poster savePoster = new Poster();
                    try {
                        savePoster.contentId = Integer.valueOf(linkValue);
                        savePoster.contentType = 0;
                        new ChannelListCallback(this, savePoster).loadChannelsByKey(this, new ArrayObjectAdapter(), "");
                    } catch (Exception e) {
                        Logger.error(TAG3, "" + CommonUtils.formatStackTrace(e));
                    }
                } else if (linkType.equals("14")) {
                    // Starts from the current header row but switches to the "forward" row when
                    // that alias exists. It then moves to the front page and opens
                    // CabinetMoreActivity for the cabinet id in linkValue.
                    int index = headersFragment.findCurrentIndex();

                    try {
                        ArrayList<String> arrayList = MenuListManager.getAliasList();
                        for (int m = 0; m < arrayList.size(); m++) {
                            if ("forward".equals(arrayList.get(m))) {
                                index = m;
                                break;
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }

                    LeanbackMainActivity.direction = "forward";
                    headersFragment.getGridView().setSelectedPosition(index);
                    changePageDelayed(500, "forward", true);
                    Intent intent = new Intent(this, CabinetMoreActivity.class);
                    intent.putExtra("cabinetId", linkValue);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }
    }

    public Fragment getRowsFragment() {
        return rowsFragment;
    }

    /**
     * An empty or null direction is replaced with "forward" and stored before it is returned, so
     * callers never get an empty page id.
     */
    public String getHeaderPageId() {
        if (TextUtils.isEmpty(direction) || direction == null)
            direction = "forward";
        return direction;
    }


    /**
     * Does nothing while a TVPlayActivity is in the stack, so a second player is never stacked on
     * top. After loading the channel it resets actionType, so a later openDetail does not reuse
     * the old action.
     */
    private void openPlayer(Poster poster) {
        if (isActivityRunning(TVPlayActivity.class.getSimpleName())) {
            return;
        }
        new PostDataCallback(MainActivity.this, poster).loadChannelsByKey(MainActivity.this, new ArrayObjectAdapter(), "");
        actionType = -1;
    }


    /**
     * Carries the page id and click flag for one delayed page change. pageId starts from
     * getHeaderPageId when the task is built in the constructor, and changePageDelayed overwrites
     * both fields before each post.
     */
    class PageChangeTask implements Runnable {
        String pageId = MainActivity.this.getHeaderPageId();
        boolean isClick = false;

        public void setClick(boolean isClick) {
            this.isClick = isClick;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        @Override
        public void run() {
        }
    }

    /**
     * Header row callback. While a page update is pending it re-runs onPause and onResume, so
     * onResume's forced change applies. Otherwise it maps the row position to an alias and
     * schedules a change when the alias differs from direction or the row was clicked. Because
     * changePageDelayed cancels a pending task, both scheduling calls together leave one task. A
     * position past the alias list does nothing.
     */
    void onRowSelected(View view, int position, String name, boolean flag) {
        Logger.debug("", "20190905 HeadersFragment getDefaultItemSelectedListener row getName:" + name + " getIsFirst():" + MainActivity.isFirst());
        if (searchVisible) {
            onPause();
            onResume();
        } else {
            try {
                ArrayList<String> arrayList = MenuListManager.getAliasList();
                if (position < arrayList.size()) {
                    String alias = arrayList.get(position);
                    Logger.debug(TAG3, "20191226 ChangePage headTouch position:" + position + " ailas:" + alias);
                    if (!alias.equals(LeanbackMainActivity.direction)) {
                        changePageDelayed(500, alias, flag);
                    }
                    if (flag) {
                        changePageDelayed(500, alias, flag);
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG3, "" + e);
            }
        }
    }

    /**
     * Debounces page changes. Removing the pending task first means that, when focus moves through
     * several rows within 500 ms, only the last row's page id and click flag are still posted when
     * the delay ends.
     */
    private void changePageDelayed(int delayMillis, String pageId, boolean isClick) {
        delayHandler.removeCallbacks(changePageTask);
        changePageTask.setClick(isClick);
        changePageTask.setPageId(pageId);
        delayHandler.postDelayed(changePageTask, (long) delayMillis);
    }


    /**
     * Records the page, opens the drawer, then calls onPause and onResume directly, so onResume's
     * searchVisible branch runs changePage2 with isClick true at once.
     */
    public void changePageAndResume(String pageId) {
        direction = pageId;
        searchVisible = true;
        toggleNavigationDrawer(true);
        Logger.debug(TAG3, "activityOnResume changePage() headerpageId:" + direction + " UPDATE_MENU:" + searchVisible);
        onPause();
        onResume();
    }

    public void loginCheck() {
        // When SettingsPrefs reports a database crash, message 2 is sent to delayHandler instead
        // of starting the purchase check.
        if (SettingsPrefs.isDbCrash(this)) {
            delayHandler.sendEmptyMessage(2);
            return;
        }
        PurchaseLauncher.checkLoginAndPurchase(this);
    }

    /**
     * Loads the page for pageId into the rows container. It returns early for a repeated,
     * non-click change after first launch, cancels the start-up timeout, and stops the current
     * page's player. It then builds the fragment and header views for the page and commits it with
     * fragmentManager2, which refreshHeaderFragment must have set. "purchase" and "numberExchange"
     * are actions rather than pages: they keep the current fragment.
     */
    void changePage2(String pageId, boolean z) {
        Logger.debug(TAG3, "20200604 TimeOutRunnable changePage() pageId:" + pageId + " headerpageId:" + direction + " isClick:" + z + " !getIsFirst():" + isFirst());

        String str = TAG3;
        Logger.debug(str, "20190905 setSelectedPosition default:" + pageId);
        if (!pageId.equals("again") && direction.equals(pageId) && !z && !isFirst()) {
            String str2 = TAG3;
            Logger.error(str2, "BootupActivity changePage return");
            return;
        }

        // "again" opens the drawer and then loads the member page.
        if (pageId.equals("again")) {
            toggleNavigationDrawer(true);
            pageId = "member";
        }


        // Checked again because "again" has just become "member": a repeated member request with
        // isClick false after first launch returns here.
        if (pageId.equals(direction) && !z && !isFirst()) {
            String str2 = TAG3;
            Logger.error(str2, "BootupActivity changePage return");
            return;
        }

        // While direction is "again", the purchase and number-exchange actions load the member
        // page instead.
        if ((pageId.equals("purchase") || pageId.equals("numberExchange")) && direction.equals("again")) {
            pageId = "member";
        }

        // Only the first page change that gets past the guards clears firstLaunch.
        if (isFirst()) {
            setIsFirst(false);
            String str3 = TAG3;
            Logger.debug(str3, "20190905 BootupActivity changePage setIsFirst false:" + isFirst());
        }

        Logger.debug(TAG3, "20200604 changePage() TimeOutRunnable BootupActivity changePage() removeCallbacks TimeOutRunnable");
        uiHandler.removeCallbacks(timeOutRunnable);
        boolean check = (pageId == "purchase")
                || (pageId == "again") || (pageId == "member");
        // On a flagged database crash, member-related pages only send message 2 to delayHandler;
        // direction and the fragment stay as they were.
        if (check && SettingsPrefs.isDbCrash(this)) {

            delayHandler.sendEmptyMessage(2);

        } else {
            direction = pageId;
            String str32 = TAG3;
            Logger.debug(str32, "20190905 changePage() headerpageId:" + pageId);
            Logger.debug(TAG3, "20190905 BootupActivity changePage() CreatMenuList:" + pageId);
            // The old page's player is stopped before its fragment is replaced.
            stopPlayback();

            String titel = "";
            int index = 0;
            int specialEventType = SettingsPrefs.getSpecialEventType(this);
            try {

                // Every real page starts from a null fragment. If no case below assigns one, the
                // later replace receives null, and its failure is caught and logged.
                if (pageId != "purchase" && pageId != "numberExchange") {
                    rowsFragment = null;
                }
                Bundle bundle = new Bundle();
                int i = -1;
                // Maps page ids to switch cases. Ids not listed keep i = -1 and fall to the
                // default case, which finds the page through menuList by alias.
                switch (pageId) {
                    case "purchase":
                        i = 0;
                        break;
                    case "numberExchange":
                        i = 1;
                        break;
                    case "rank":
                        i = 2;
                        break;
                    case "leaderboard":
                        i = 3;
                        break;
                    case "live":
                        i = 4;
                        break;
                    case "again":
                        i = 5;
                        break;
                    case "member":
                        i = 6;
                        break;
                    case "forward":
                        i = 7;
                        break;
                    case "movie":
                        i = 8;
                        break;
                    case "drama":
                        i = 9;
                        break;
                    case "anime":
                        i = 10;
                        break;
                    case "show":
                        i = 11;
                        break;
                }

                switch (i) {
                    // Purchase and number exchange act only when clicked: loginCheck, or
                    // speechHelper's notice dialog.
                    case 0:
                        if (z)
                            loginCheck();
                        break;
                    case 1:
                        if (z)
                            speechHelper.showNoticeDialog(true);
                        break;
                    case 2:
                    case 3:
                        rowsFragment = new RankFragment();
                        logoView.setVisibility(View.GONE);
                        subtitleView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.GONE);
                        subtitleView.setText(getString(R.string.menu_rank));
                        break;
                    case 4:
                        try {
                            // Special event types 4 and 5 run AppController's device check before
                            // the live page is built. Any failure while building it is logged, and
                            // requestPageUpdate("forward") sends the next onResume to the front
                            // page.
                            if (specialEventType == 4 || specialEventType == 5) {
                                AppController.getInstance().initDeviceCheck(this);
                            }
                            rowsFragment = new ChannelFragment();
                            logoView.setVisibility(View.GONE);
                            subtitleView.setVisibility(View.VISIBLE);
                            titleView.setVisibility(View.GONE);

                            subtitleView.setText(getString(R.string.menu_live2));
                        } catch (Exception e) {
                            Logger.error(TAG3, "" + CommonUtils.formatStackTrace(e));
                            requestPageUpdate("forward");
                        }
                        break;
                    case 5:
                    case 6:
                        String str4 = TAG3;
                        Logger.debug(str4, "changePage MENU_TEMPLATE_MEMBER:" + UserPrefs.getScope(this));
                        if (SettingsPrefs.isDbCrash(this)) {
                            delayHandler.sendEmptyMessage(2);
                        } else {
                            // A member account gets MemberFragment; any other scope gets
                            // LogoutFragment.
                            if (UserPrefs.getScope(this).equals("member"))
                                rowsFragment = new MemberFragment();
                            else
                                rowsFragment = new LogoutFragment();

                            logoView.setVisibility(View.GONE);
                            subtitleView.setVisibility(View.VISIBLE);
                            titleView.setVisibility(View.VISIBLE);
                            subtitleView.setText(getString(R.string.menu_member));
                        }
                        break;

                    case 7:
                        // Special event types 3 and 5 also build the channel-page log callback on
                        // the front page.
                        if (specialEventType == 3 || specialEventType == 5) {
                            initChannelPage();
                        }
                        rowsFragment = new RecommendFragment();
                        logoView.setVisibility(View.VISIBLE);
                        subtitleView.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                        break;

                    case 8:
                    case 9:
                    case 10:
                        // CategoryType is 1 for "movie", 2 for "drama" and 3 for "anime". Each
                        // hash case is confirmed with equals, so an id that only shares a hash
                        // keeps c2 = -1 and CategoryType 1.
                        int CATEGORY_MOVIE = 1;
                        String str5 = TAG3;
                        Logger.debug(str5, "changePage MENU_TEMPLATE_MOVIE:" + pageId);
                        int c2 = -1;
                        switch (pageId.hashCode()) {
                            case 104087344:
                                if (pageId.equals("movie")) {
                                    c2 = 0;
                                    break;
                                }
                                break;
                            case 95844967:
                                if (pageId.equals("drama")) {
                                    c2 = 1;
                                    break;
                                }
                                break;
                            case 92962932:
                                if (pageId.equals("anime")) {
                                    c2 = 2;
                                    break;
                                }
                                break;
                        }

                        switch (c2) {
                            case 0:
                                CATEGORY_MOVIE = 1;
                                break;
                            case 1:
                                CATEGORY_MOVIE = 2;
                                break;
                            case 2:
                                CATEGORY_MOVIE = 3;
                                break;
                        }
                        bundle.putInt("CategoryType", CATEGORY_MOVIE);
                        // The first menu entry whose alias equals pageId supplies the row
                        // position, alias, adult flag and title. If no entry matches, the bundle
                        // holds only CategoryType and the title stays "". A null menuList ends in
                        // the NullPointerException handler below.
                        while (index < this.menuList.size()) {
                            ParentMenu parentMenu = menuList.get(index);
                            String str6 = TAG3;
                            Logger.debug(str6, "changePage MENU_TEMPLATE_MOVIE arrayList pageId:" + parentMenu.alias + " name:" + parentMenu.name);


                            if (pageId.equals(parentMenu.alias)) {
                                bundle.putInt("CategoryType", CATEGORY_MOVIE);
                                bundle.putString("alias", parentMenu.alias);
                                bundle.putInt("pos", index);
                                bundle.putBoolean("is18Plus", parentMenu.is18Plus);
                                Logger.debug(TAG3, "20210118 notifityMenuList is18Plus:" + parentMenu.is18Plus + " title:" + parentMenu.name + " caterory:" + CATEGORY_MOVIE);
                                titel = parentMenu.name;
                                break;
                            }
                            index++;
                        }

                        String str7 = TAG3;
                        Logger.debug(str7, "changePage MENU_TEMPLATE_MOVIE titel:" + titel);
                        subtitleView.setText(titel);

                        rowsFragment = new RecommendCategoryFragment();
                        rowsFragment.setArguments(bundle);
                        logoView.setVisibility(View.GONE);
                        subtitleView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.GONE);
                        break;

                    case 11:
                        // Only "show" reaches case 11, so this path always sets CategoryType 4;
                        // the other ids in this switch are never matched here.
                        int CATEGORY_SHOW = 1;
                        str5 = TAG3;
                        Logger.debug(str5, "changePage MENU_TEMPLATE_MOVIE:" + pageId);
                        int c3 = -1;
                        switch (pageId) {
                            case "movie":
                                c3 = 0;
                                break;
                            case "drama":
                                c3 = 1;
                                break;
                            case "anime":
                                c3 = 2;
                                break;
                            case "show":
                                c3 = 3;
                                break;
                        }
                        switch (c3) {
                            case 0:
                                CATEGORY_SHOW = 1;
                                break;
                            case 1:
                                CATEGORY_SHOW = 2;
                                break;
                            case 2:
                                CATEGORY_SHOW = 3;
                                break;
                            case 3:
                                CATEGORY_SHOW = 4;
                                break;
                        }
                        while (index < this.menuList.size()) {
                            ParentMenu parentMenu = menuList.get(index);
                            String str6 = TAG3;
                            Logger.debug(str6, "changePage MENU_TEMPLATE_MOVIE arrayList pageId:" + parentMenu.alias + " name:" + parentMenu.name);

                            if (pageId.equals(parentMenu.alias)) {
                                bundle.putInt("pos", index);
                                bundle.putInt("CategoryType", CATEGORY_SHOW);
                                bundle.putString("alias", parentMenu.alias);
                                bundle.putBoolean("is18Plus", parentMenu.is18Plus);
                                Logger.debug(TAG3, "20201225 notifityMenuList is18Plus:" + parentMenu.is18Plus + " title:" + parentMenu.name);
                                titel = parentMenu.name;
                                break;
                            }
                            index++;
                        }

                        str7 = TAG3;
                        Logger.debug(str7, "changePage BootupActivity MENU_TEMPLATE_MOVIE titel:" + titel);
                        subtitleView.setText(titel);
                        rowsFragment = new CategoryTabFragment();
                        rowsFragment.setArguments(bundle);
                        logoView.setVisibility(View.GONE);
                        subtitleView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.GONE);
                        break;
                    default:
                        // For any other alias, the matching menu entry's menuId is used both as
                        // CategoryType and as menuId, along with its name and adult flag.
                        while (index < this.menuList.size()) {

                            ParentMenu parentMenu = menuList.get(index);
                            String str6 = TAG3;
                            Logger.debug(str6, "changePage MENU_TEMPLATE_MOVIE arrayList Alias:" + parentMenu.alias + " name:" + parentMenu.name);
                            if (pageId.equals(parentMenu.alias)) {
                                bundle.putInt("CategoryType", parentMenu.menuId);

                                bundle.putInt("menuId", parentMenu.menuId);

                                bundle.putString("name", parentMenu.name);
                                bundle.putBoolean("is18Plus", parentMenu.is18Plus);
                                titel = parentMenu.name;
                                Logger.debug(TAG3, "changePage MENU_TEMPLATE_MOVIE titel:" + titel);
                                break;
                            }
                            index++;
                        }

                        subtitleView.setText(titel);
                        rowsFragment = new RecommendCategoryFragment();
                        rowsFragment.setArguments(bundle);
                        logoView.setVisibility(View.GONE);
                        subtitleView.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.GONE);
                        break;
                }
            } catch (NullPointerException e) {
                Logger.error(TAG3, "changePage BootupActivity switch error:" + CommonUtils.formatStackTrace(e));
            }
            // Releases the exit lock that finishOtherActivities set.
            AppController.getInstance().exitLocked = false;
            try {
                Logger.debug(TAG3, "20200406 changePage :transaction.commit()");
                // Uses the manager set by refreshHeaderFragment. If it is still null, or the
                // fragment is null, the exception is caught and logged and the rows pane keeps its
                // old content.
                FragmentTransaction fragmentTransaction = fragmentManager2.beginTransaction();
                fragmentTransaction.replace(R.id.rows_container, rowsFragment, "CustomRowsFragment");
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e2) {
                String str6 = TAG3;
                Logger.error(str6, "changePage() IllegalStateException refreshHeaderFragment:" + e2);
            }
        }
    }


}
