/*
 * Wraps one Firebase Analytics handle so the TV app's screens can report named events and user
 * properties with a single call each. The handle lives in a static field shared by every instance.
 * The first constructor call with a non-null Context creates it, later instances reuse it, and
 * release turns collection off and clears it. Each logging or property method first checks that
 * the handle exists. It then packs any arguments into a Bundle under keys from ParamKeys and sends
 * them under a name from EventNames, a literal, or one of Firebase's predefined events. While the
 * handle is null, these methods send nothing.
 */
package net.drarevex.fetvod.tv.Tool.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class FirebaseTracker {

    /**
     * Event and user-property names sent to Firebase. Only the SVOD and TVOD order-flow names are
     * public, so they are the only ones code outside this package can reference, for example as
     * the event name passed to logIabEvent.
     */
    public static class EventNames {

        // 事件
        // 主要事件
        static final String eventPlayerInitialized = "player_initialized"; // 播放器初始啟動
        /**
         * Each product kind has four steps under its own prefix: begin, checkout, iap and
         * complete.
         */
        public static final String svodOrderBegin = "SVOD_order_begin";
        public static final String svodOrderCheckout = "SVOD_order_checkout";
        public static final String svodOrderIap = "SVOD_order_iap";
        public static final String svodOrderComplete = "SVOD_order_complete";
        public static final String tvodOrderBegin = "TVOD_order_begin";
        public static final String tvodOrderCheckout = "TVOD_order_checkout";
        public static final String tvodOrderIap = "TVOD_order_iap";
        public static final String tvodOrderComplete = "TVOD_order_complete";


        // Device
        static final String userPropertyDevice = "Device";
        // User_Types
        static final String userPropertyUserTypes = "User_Types";

        static final String eventLaunchApp = "launch_app"; // 開啟App
        static final String eventLiveChannel = "live_channel"; // 直播頁面切換並播放
        static final String eventClickRecommendList = "click_recommend_list"; // 選起首頁列表
        static final String eventClickChartList = "click_chart_list"; // 選起排行
        static final String eventMember = "member"; // 進入會員頁
        static final String eventMemberCheckIn = "member_check_in"; // 會員每日簽到
        static final String eventMemberViewRecord = "member_view_record"; // 會員點擊觀看記錄
        static final String eventMemberViewCollection = "member_view_collection"; // 會員點收藏清單
        static final String eventMemberViewReservation = "member_view_reservation"; // 會員點觀看預約連結
        static final String eventMemberViewMessage = "member_view_message"; // 會員點訊息通知
        static final String eventMemberViewOrder = "member_view_order"; // 會員點訂單紀錄
        static final String eventMemberBonus= "member_bonus"; // 進入會員紅利
        static final String eventMemberBonusRecord = "member_bonus_record"; // 會員紅利紀錄
        static final String eventMemberBonusNews = "member_bonus_news"; // 會員點最新消息
        static final String eventMemberBonusActivity = "member_bonus_activity"; // 會員點活動專區
        static final String eventMemberBonusGift = "member_bonus_gift"; // 會員點送禮

        // 行銷活動
        static final String eventPromocode = "promocode"; // 輸入促銷代碼
        static final String eventPromocodeComplete = "promocode_complete"; // 成功輸入促銷代碼

        static final String eventMemberSettings = "member_settings"; // 進入設定
        static final String eventMemberLogIn = "member_log_in"; // 使用者登入會員
        static final String eventMemberLogOut = "member_log_out"; // 使用者登出會員

        static final String eventPlayer = "player"; // 播放鍵
        static final String eventLive = "Live"; // 直播觸發事件

        static final String eventMemberGroup = "member_group";// 點選「企業會員」
        static final String eventMemberGroupAddAccount = "member_group_addAccount"; // 新增會員帳號
        static final String eventMemberGroupPurchase = "member_group_purchase"; // 企業訂閱結帳
        static final String eventMemberGroupInvitationCode = "member_group_invitationCode"; // 輸入邀請代碼
    }

    /**
     * Parameter keys for the Bundles built below. Several generic keys (name, subname, para1 to
     * para4, model, item_name) hold different data in different events, so the method that fills a
     * key, not the key's name, defines what it carries.
     */
    private static class ParamKeys {
        static final String keyChannelName = "channel_name";
        static final String keyName = "name";
        static final String keySubname = "subname";
        static final String keyPara1 = "para1";
        static final String keyPara2 = "para2";
        static final String keyPara3 = "para3";
        static final String keySwitch = "switch";
        static final String keyPara4 = "para4";

        static final String keyMessageTitle = "message_title";

        static final String keyListName = "list_name";

        static final String keyGiftName = "gift_name";

        static final String keyPromocodeName = "promocode_name";

        // common
        static final String keyModel = "model";
        static final String keyItemName = "item_name";

        static final String keyBtn = "btn";
        static final String keyGesture = "gesture";
    }

    /**
     * Constant value written to the Device user property by logDevice, so every install reports
     * the same device label.
     */
    static final String deviceType = "android_tv";
    /**
     * Per-instance tag passed to Logger.debug by every method that writes a debug line.
     */
    String tag = FirebaseTracker.class.getSimpleName();

    /**
     * Static, so it is shared by all instances. Null means tracking is off, either because no
     * tracker has yet been built with a Context or because release ran.
     */
    static FirebaseAnalytics analytics;
    /**
     * Stored as given, even when null. Only logPlayerError reads it, to look up the model name and
     * the app version.
     */
    Context context;

    /**
     * A null context leaves the shared handle as it is, so if an earlier instance already created
     * it, this tracker still logs through it. FirebaseAnalytics.getInstance runs only while the
     * handle is null, so later constructions reuse the existing handle.
     */
    public FirebaseTracker(Context context) {
        this.context = context;
        if (context == null) {
            return;
        }
        if (analytics == null) {
            Logger.debug(tag, "Google Firebase Analytics init");
            analytics = FirebaseAnalytics.getInstance(context);
        }
    }

    private boolean isInitialized() {
        return analytics != null;
    }

    /**
     * Private; it is reached only through setDevice and is skipped silently when the handle is
     * missing.
     */
    private void logDevice() {
        if (isInitialized()) {
            Logger.debug(tag, "Google Firebase Analytics setDevice");
            analytics.setUserProperty(EventNames.userPropertyDevice, deviceType);
        }
    }

    /**
     * Maps memberType codes to property labels. 1, 2 and 3 give the general, paid and trial
     * labels. Any other value, such as 0 or -1, falls through to Visitors. Setting the property
     * again replaces the earlier User_Types value for events sent afterwards.
     */
    public void setUserType(int memberType) {
        if (isInitialized()) {
            String type;
            switch (memberType) {
                case 1:
                    type = "General_member";
                    break;
                case 2:
                    type = "Paid_member";
                    break;
                case 3:
                    type = "Trial_member";
                    break;
                default:
                    type = "Visitors";
                    break;
            }

            Logger.debug(tag, "Google Firebase Analytics setUserType "
                            + EventNames.userPropertyUserTypes + ":" + type);

            if (analytics != null) {
                analytics.setUserProperty(EventNames.userPropertyUserTypes, type);
            }

        }
    }

    /**
     * 播放頻道事件
     * @param channelName 頻道名稱
     */
    public void playLiveChannel(String channelName, String name, String para1, String para2) {
        // channelName must be non-null, because isEmpty is called on it. An empty name only writes
        // a debug line and sends no event. The other three arguments are stored as given, null
        // included.
        if (channelName.isEmpty() || channelName.equals("")) {
            Logger.debug(tag, "channelName is Null");
            return;
        }
        if (isInitialized()) {
            final Bundle params = new Bundle();
            params.putString(ParamKeys.keyChannelName, channelName);
            params.putString(ParamKeys.keyName, name);
            params.putString(ParamKeys.keyPara1, para1);
            params.putString(ParamKeys.keyPara2, para2);
            if (analytics != null) {
                analytics.logEvent(EventNames.eventLiveChannel, params);
            }
            Logger.debug(tag, "Google Firebase Analytics playLiveChannel " + ParamKeys.keyChannelName +
                    " " + EventNames.eventLiveChannel + ":" + channelName + " " +
                    ParamKeys.keyName + ":" + name + " " + ParamKeys.keyPara1 + ":" + para1 + " " +
                    ParamKeys.keyPara2 + ":" + para2);
        }
    }

    /**
     * 播放頻道事件
     * @param channelName 頻道名稱
     */
    public void playLiveChannelWithPara(String channelName, String para2) {
        // Sends the same live_channel event as playLiveChannel but with only channel_name and
        // para2. It has no empty-name check, so an empty channelName still reaches logEvent.
        if (isInitialized()) {
            final Bundle params = new Bundle();
            params.putString(ParamKeys.keyChannelName, channelName);
            params.putString(ParamKeys.keyPara2, para2);
            if (analytics != null) {
                analytics.logEvent(EventNames.eventLiveChannel, params);
            }
            Logger.debug(tag, "Google Firebase Analytics playLiveChannel " + ParamKeys.keyChannelName +
                    " " + EventNames.eventLiveChannel + ":" + channelName);
        }
    }

    /**
     * This turns off the shared handle's analytics collection only if a handle existed. It then
     * clears the static handle, so every tracker stops logging until a new one is constructed with
     * a Context.
     */
    public void release() {
        if(analytics != null) {
            // The FirebaseAnalytics handle is a process-wide singleton, so this affects code
            // outside this tracker as well.
            analytics.setAnalyticsCollectionEnabled(false);
        }
        // Cleared even when it was already null, so a second release call changes nothing. The
        // next constructor call that has a Context fetches the handle again through getInstance.
        analytics = null;
    }

    /**
     * Public entry point for the Device user property. It delegates to logDevice and has no effect
     * while the handle is null.
     */
    public void setDevice() {
        logDevice();
    }

    /**
     * Passing a null Bundle sends the event with no custom parameters. The parameterless methods
     * that follow do the same.
     */
    public void logLaunchApp() {
        if (isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(EventNames.eventLaunchApp, null);
            }
            Logger.debug(tag, "Google Firebase Analytics setUserType "
                    + EventNames.eventLaunchApp);
        }
    }

    public void logMemberLogIn() {
        if (isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(EventNames.eventMemberLogIn, null);
            }
        }
    }

    public void logMemberLogOut() {
        if (isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(EventNames.eventMemberLogOut, null);
            }
        }
    }

    public void logMemberSettings() {
        if (isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(EventNames.eventMemberSettings, null);
            }
        }
    }

    public void logPlayerInitialized() {
        if (isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(EventNames.eventPlayerInitialized, null);
            }
        }
    }

    public void logPromocode() {
        if (isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(EventNames.eventPromocode, null);
            }
        }
    }

    /**
     * Uses a literal event name instead of an EventNames constant, and sends no parameters.
     */
    public void logShare() {
        if (isInitialized()) {
            if (analytics != null) {
                analytics.logEvent("share", null);
            }
        }
    }

    /**
     * Unlike logPromocode, this carries the entered code under promocode_name.
     */
    public void logPromocodeComplete(String promocodeName) {
        if (isInitialized()) {
            final Bundle params = new Bundle();
            params.putString(ParamKeys.keyPromocodeName, promocodeName);

            if (analytics != null) {
                analytics.logEvent(EventNames.eventPromocodeComplete, params);
            }
        }
    }

    /**
     * 點擊播放器事件
     * @param btn 點擊選項名稱
     * @param name 項目名稱，不使用則傳空值
     */
    public void logPlayerClick(String btn, String name) {
        // Sends the shared player event name, which logPlayerButton, logPlayerGesture,
        // logPlayerClickSub and logPlayerError also use. Reports can tell these apart only by
        // which parameter keys are present.
        if (isInitialized()) {
            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyBtn, btn);
            params.putString(ParamKeys.keyName, name);

            Logger.debug(tag, "playerClickEvent " +  ":" + btn + ", " + name + ", ");
            if (analytics != null) {
                analytics.logEvent(EventNames.eventPlayer, params);
            }
        }
    }

    /**
     * 選擇內容事件
     * @param type 內容類型索引 (0-4)
     * @param itemId 項目名稱
     */
    public void logSelectContent(int type, String itemId) {
        // type becomes a localized tab label through getContentTypeName. For example, 1 gives the
        // member_tab_movie string, while 7 gives an empty string that is still sent as the
        // CONTENT_TYPE parameter.
        if (isInitialized()) {
            String contentType = getContentTypeName(type);
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            if (analytics != null) {
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
            Logger.debug(tag, "Google Firebase Analytics search SELECT_CONTENT ITEM_ID:" + itemId +
                    " CONTENT_TYPE:" + contentType);
        }
    }

    public void logSearch(String searchTerm) {
        // Uses Firebase's predefined SEARCH event and SEARCH_TERM parameter, so the term is stored
        // in the predefined search parameter rather than a custom key.
        if (isInitialized()) {
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm);
            if (analytics != null) {
                analytics.logEvent(FirebaseAnalytics.Event.SEARCH, params);
            }
            Logger.debug(tag, "Google Firebase Analytics search SEARCH SEARCH_TERM:" + searchTerm);
        }
    }

    public void logAddToWishlist() {
        if (isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, null);
            }
        }
    }

    /**
     * 點擊播放器事件
     * @param btn 點擊選項名稱
     */
    public void logPlayerButton(String btn) {
        // Same player event as logPlayerClick, but without the name key, so only btn is sent.
        if (isInitialized()) {
            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyBtn, btn);

            Logger.debug(tag, "playerClickEvent :" + btn);
            if (analytics != null) {
                analytics.logEvent(EventNames.eventPlayer, params);
            }
        }
    }

    /**
     * 播放器手勢事件
     * @param gesture 滑動方向
     */
    public void logPlayerGesture(String gesture) {
        // Same player event, carrying gesture in place of btn. A report can therefore split
        // gestures from clicks by which key is set.
        if (isInitialized()) {
            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyGesture, gesture);

            Logger.debug(tag, "playerClickEvent gesture:" + gesture);
            if (analytics != null) {
                analytics.logEvent(EventNames.eventPlayer, params);
            }
        }
    }

    /**
     * 點擊首頁列表事件
     * @param listName 列表名稱
     */
    public void logClickRecommendList(String listName) {
        // Uses the same list_name key as logClickChartList, but under a different event name.
        if(isInitialized()) {
            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyListName, listName);

            if (analytics != null) {
                analytics.logEvent(EventNames.eventClickRecommendList, params);
            }
        }
    }

    /**
     * 點擊首頁排行事件
     * @param listName 列表名稱
     */
    public void logClickChartList(String listName) {
        // Differs from logClickRecommendList only in the event name, click_chart_list.
        if(isInitialized()) {
            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyListName, listName);

            if (analytics != null) {
                analytics.logEvent(EventNames.eventClickChartList, params);
            }
        }
    }

    public void logClickRecommendListWithName(String listName, String name) {
        // Same event as logClickRecommendList, plus a name key, so reports on that event may see
        // list_name alone or list_name with name.
        if(isInitialized()) {
            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyListName, listName);
            params.putString(ParamKeys.keyName, name);

            if (analytics != null) {
                analytics.logEvent(EventNames.eventClickRecommendList, params);
            }
        }
    }

    public void logMemberCheckIn() {
        if(isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(EventNames.eventMemberCheckIn, null);
            }
        }
    }

    /**
     * 點擊播放器事件
     * @param btn 點擊選項名稱
     * @param name 選項中項目名稱，不使用則傳空值
     * @param subname 選項中項目名稱，不使用則傳空值
     */
    public void logPlayerClickSub(String btn, String name, String subname) {
        // Adds subname to the fields of logPlayerClick. Both debug lines and events share the
        // player name, so only the presence of subname separates them.
        if (isInitialized()) {
            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyBtn, btn);
            params.putString(ParamKeys.keyName, name);
            params.putString(ParamKeys.keySubname, subname);

            Logger.debug(tag, "playerClickEvent " +  ":" + btn + ", " + name + ", " + subname);
            if (analytics != null) {
                analytics.logEvent(EventNames.eventPlayer, params);
            }
        }
    }

    public void logMember() {
        if(isInitialized()) {
            if (analytics != null) {
                analytics.logEvent(EventNames.eventMember, null);
            }
        }
    }

    /**
     * Reads strings through AppController's instance rather than the tracker's context field, so
     * the label does not depend on the Context this tracker was built with.
     */
    private String getContentTypeName(int contentType) {
        String name = "";

        // Out-of-range values return the empty string before the switch, so the switch needs no
        // default case.
        if (contentType < 0 || contentType > 4)
            return name;

        switch (contentType) {
            case 0:
                // Index 0 maps to the all tab. The cases that follow map 1 to 4 onto the movie,
                // drama, anime and show tab strings.
                name = AppController.getInstance().getString(R.string.member_tab_all);
                break;
            case 1:
                name = AppController.getInstance().getString(R.string.member_tab_movie);
                break;
            case 2:
                name = AppController.getInstance().getString(R.string.member_tab_drama);
                break;
            case 3:
                name = AppController.getInstance().getString(R.string.member_tab_anime);
                break;
            case 4:
                name = AppController.getInstance().getString(R.string.member_tab_show);
                break;
        }

        return name;
    }

    /**
     * Reports a playback failure under the shared player event. Device details are looked up here,
     * and the caller's values are spread across the generic keys as shown.
     */
    public void logPlayerError(String streamId, String firstErrorCode,
                               String secondErrorCode, String drmType, String memberId) {
        if (isInitialized()) {
            // context must be non-null from here on, because UserPrefs and CommonUtils both
            // receive it.
            String modelName = UserPrefs.getModel(context);
            String deviceOS = "Android " + Build.VERSION.RELEASE;
            // Version name and version code joined with a dot. For example, name 3.1 and code 45
            // give 3.1.45.
            String m_sVer = CommonUtils.getVersionName(context) + "." + CommonUtils.getVersionCode(context);

            final Bundle params = new Bundle();

            // The device model goes under name and the OS string under subname. The model key
            // itself gets the fixed value normal.
            params.putString(ParamKeys.keyName, modelName);
            params.putString(ParamKeys.keySubname, deviceOS);
            params.putString(ParamKeys.keyPara1, m_sVer);
            params.putString(ParamKeys.keyModel, "normal");
            // The stream id goes under item_name. The two error codes go under para2 and para3,
            // the member id under para4, and the DRM type under switch.
            params.putString(ParamKeys.keyItemName, streamId);
            params.putString(ParamKeys.keyPara2, firstErrorCode);
            params.putString(ParamKeys.keyPara3, secondErrorCode);
            params.putString(ParamKeys.keyPara4, memberId);
            params.putString(ParamKeys.keySwitch, drmType);

            Logger.debug(tag, "playerError "
                    + "modelName:" + modelName + ", "
                    + "deviceOS:" + deviceOS + ", "
                    + "m_sVer:" + m_sVer + ", "
                    + "MODEL:" + "normal" + ", "
                    + "streamId:" + streamId + ", "
                    + "firstErrorCode:" + firstErrorCode + ", "
                    + "secondErrorCode:" + secondErrorCode + ", "
                    + "memberId:" + memberId + ", "
                    + "drmType:" + drmType);
            if (analytics != null) {
                analytics.logEvent(EventNames.eventPlayer, params);
            }
        }
    }

    /**
     * IAB消費事件
     * @param currentEventName 自定義事件名稱
     * @param name 自定義資料(string)名稱
     */
    public void logIabEvent(String currentEventName, String name) {
        // The event name comes from the caller unchecked. It is typically one of the public SVOD
        // or TVOD order constants, though any string is sent as given. The only parameter is name,
        // stored under item_name.
        if(isInitialized()) {
            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyItemName, name);

            Logger.debug(tag, "GoogleIABEvent :" + currentEventName + "  name:" + name);
            if (analytics != null) {
                analytics.logEvent(currentEventName, params);
            }
        }
    }

    /**
     * Uses the literal event name allError with a key layout unlike logPlayerError's. Here model
     * holds the model name, item_name the member id, and name and subname the two error codes.
     */
    public void logAllError(String modelName,
                            String memberId,
                            String firstErrorCode,
                            String secondErrorCode) {
        // Nothing is computed from context here, so every value sent comes straight from the
        // caller.
        if(isInitialized()) {

            final Bundle params = new Bundle();

            params.putString(ParamKeys.keyModel, modelName);
            params.putString(ParamKeys.keyItemName, memberId);
            params.putString(ParamKeys.keyName, firstErrorCode);
            params.putString(ParamKeys.keySubname, secondErrorCode);

            Logger.debug(tag, "allError " + "ErrorEvent" + " model:" + modelName +
                    "  memberid:" + memberId + " name:" + firstErrorCode +
                    " subname:" + secondErrorCode);
            if (analytics != null) {
                analytics.logEvent("allError", params);
            }
        }
    }
}
