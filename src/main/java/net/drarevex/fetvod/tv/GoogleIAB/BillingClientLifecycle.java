/*
 * Runs in-app and subscription purchases through the Play Billing library for one member and one
 * content item, and keeps their receipts in SharedPreferences. init2 must run first: it sets the
 * activity, poster, member id, a fresh receipt and prefs, reloads the member's in-app queue, then
 * builds and connects the BillingClient. handlePurchase copies a Purchase into the shared receipt
 * and saves it, either in the queue keyed by contentId_contentType or as the single subscription
 * receipt. It then consumes or acknowledges the purchase, may log an analytics event and hands the
 * receipt to PackageBuyGetApiCallback. Billing results arrive at listener objects built with this
 * instance.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.ToastUtil;
import net.drarevex.fetvod.tv.api.LogFailRequest;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class BillingClientLifecycle implements LifecycleObserver {


    /**
     * Created lazily by getInstance; volatile so the double-checked lock there publishes a fully
     * built object to other threads.
     */
    private static volatile BillingClientLifecycle instance;
    SharedPreferences prefs;
    private Application application;
    private final String pendingSku = "";
    private final String pendingToken = "";
    boolean isInitialized = false;
    boolean isBusy = false;
    String TAG = BillingClientLifecycle.class.getSimpleName();
    static final String PREMIUM_SKU = "premium";
    static final String GAS_SKU = "gas";
    static final String INFINITE_GAS_SKU = "infinite_gas";
    static final int BILLING_REQUEST_CODE = 10001;
    PurchasesListener purchasesListener;
    SkuDetailsListener skuDetailsListener;
    ConnectListener connectListener;
    ResultListener resultListener;
    ReadyListener readyListener;
    /**
     * Receipt for the purchase in progress: init2 replaces it, loadSubsReceipt can swap in the
     * stored subscription receipt, and handlePurchase fills it from a Purchase.
     */
    IABReceipt receipt;
    BillingClient billingClient;
    CompleteListener completeListener;
    CustomDialog messageDialog;
    /**
     * In-app receipts keyed by contentId + "_" + contentType, so a later receipt for the same item
     * replaces the earlier one; mirrored in prefs under memberId_INAPP.
     */
    HashMap<String, IABReceipt> productQueue = new HashMap<String, IABReceipt>();
    Activity activity;
    String memberId;
    /**
     * JSON key of the stored queue array; init2 replaces this default with the member id.
     */
    String queueKey = "Queue";
    Poster poster;
    boolean planPurchase;
    /**
     * Private SharedPreferences file opened in init2; it holds both the in-app queue and the
     * subscription receipt.
     */
    String prefsName = "GoogleIABReceipt";
    /**
     * Set to "subs" or "inapp" by the two detail queries just before each request.
     */
    String skuType = "inapp";
    /**
     * initBillingClient sets this to 3 before the first connect, and each reconnect call subtracts
     * one.
     */
    int retryCount = 3;


    public BillingClientLifecycle(Application application) {
        this.application = application;

    }

    /**
     * Rebuilds productQueue from the JSON saved under memberId_INAPP, keeping only receipts whose
     * memberId is the current member. If reading or parsing throws at any step, the error is
     * logged and the map keeps the entries added before it, so the result is never null.
     */
    private HashMap<String, IABReceipt> loadProductQueue() {
        productQueue = new HashMap<String, IABReceipt>();

        try {
            ApiResponse js = null;
            JsonArray jsonArray;
            // "-1" is parsed when nothing has been saved for this member yet.
            String json = prefs.getString(memberId + "_INAPP", "-1");
            js = new ApiResponse(json);
            Logger.debug(TAG, "20210702  loadProductQueue js::" + js.toString());
            jsonArray = js.e(queueKey);
            int len = jsonArray.a();
            Logger.debug(TAG, "20210702  loadProductQueue js len:" + len);
            String key;
            for (int i = 0; i < len; i++) {
                ApiResponse jsonObject = jsonArray.o(i);
                Logger.debug(TAG, "20210702  loadProductQueue[" + i + "]:" + jsonObject.toString());
                IABReceipt iabReceipt = new IABReceipt(jsonObject);
                // Receipts saved for another member are skipped even when they sit under this
                // member's key.
                if (iabReceipt.memberId.equals(memberId)) {
                    // Same key form as saveReceiptToQueue: contentId 123 with contentType 2 gives
                    // "123_2".
                    key = iabReceipt.contentId + "_" + iabReceipt.contentType;
                    productQueue.put(key, iabReceipt);
                    Logger.error(TAG, "20210702  loadProductQueue[" + i + "]  key:" + key + " iabReceipt:" + iabReceipt.toString());
                }
            }
            Logger.debug(TAG, "20210702  loadProductQueue hashMap size:[" + productQueue.size() + " ]  hashMap:" + productQueue.values());
        } catch (JsonException e) {
            Logger.error(TAG, "20210702  loadProductQueue :" + CommonUtils.formatStackTrace(e));
        } catch (Exception e) {
            Logger.error(TAG, "20210702  loadProductQueue :" + CommonUtils.formatStackTrace(e));
        }
        return productQueue;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    final void removeProduct() {
        try {
            String key = poster.contentId + "_" + poster.contentType;
            productQueue.remove(key);
            int len = productQueue.size();
            Logger.error(TAG, "20210702 saveProductQueue():" + len);
            // Keys are copied to an array so the loop can index them; len was read after the
            // removal, so it matches the array length.
            Object[] arr = productQueue.keySet().toArray();
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < len; i++) {
                IABReceipt iabReceipt1 = productQueue.get(arr[i]);
                jsonArray.a(iabReceipt1.toJson2());
            }
            Logger.debug(TAG, "20210702  removeProductQueue saveProductQueue :" + jsonArray.toString());
            SharedPreferences.Editor editor = prefs.edit();
            String PrefsKey = memberId + "_INAPP";
            if (jsonArray.a() >0) {
                ApiResponse jsonObject = new ApiResponse();
                jsonObject.c(queueKey, jsonArray);
                jsonObject.c("memberId", memberId);
                Logger.debug(TAG, "20210702  removeProductQueue :" + jsonObject.toString());
                editor.putString(PrefsKey, jsonObject.toString());
                editor.apply();
            } else {
                // commit writes synchronously, while the save branch above uses apply.
                editor.remove(PrefsKey);
                editor.commit();
            }

        } catch (Exception e) {
            Logger.error(TAG, "20210702 removeProductQueue: " + CommonUtils.formatStackTrace(e));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void saveReceiptToQueue() {

        Logger.debug(TAG, "20210702  \u5132\u5b58\u6536\u64da:" + receipt.productId + " " + receipt.googleToken);

        try {
            String key = receipt.contentId + "_" + receipt.contentType;
            int len = productQueue.size();
            Logger.error(TAG, "20210702  key:" + key + " ,saveProductQueue():" + len);
            productQueue.put(key, receipt);
            len = productQueue.size();
            Logger.error(TAG, "20210702  key:" + key + " ,saveProductQueue():" + len);
            JsonArray jsonArray = new JsonArray();

            Object[] arr = productQueue.keySet().toArray();
            for (int i = 0; i < len; i++) {
                IABReceipt iabReceipt1 = productQueue.get(arr[i]);
                iabReceipt1.setMemberId(memberId);
                jsonArray.a(iabReceipt1.toJson2());
            }

            Logger.debug(TAG, "20210702  saveProductQueue \u5132\u5b58\u65b0memberId :" + memberId + "_INAPP/ jsonArray:" + jsonArray.toString());
            SharedPreferences.Editor editor = prefs.edit();
            ApiResponse jsonObject = new ApiResponse();
            jsonObject.c(queueKey, jsonArray);
            jsonObject.c("memberId", memberId);
            Logger.debug(TAG, "20210702  saveProductQueue \u5132\u5b58\u65b0memberId ja3:" + jsonObject.toString());
            editor.putString(memberId + "_INAPP", jsonObject.toString());
            editor.apply();
            //load test
            ApiResponse js = null;
            String json = prefs.getString(memberId + "_INAPP", "-1");
            js = new ApiResponse(json);
            Logger.debug(TAG, "20210702  loadProductQueue js::" + js.toString());
        } catch (JsonException e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }

    }


    /**
     * True makes handlePurchase log the plan-purchase event whatever the SKU type.
     */
    public void setPlanPurchase(boolean isPlan) {
        planPurchase = isPlan;
    }

    /**
     * Does nothing when no client has been built or the client is not ready.
     */
    public void disconnect() {
        try {
            if (billingClient != null && billingClient.isReady()) {
                Logger.debug(TAG, "Blling closing connection");
                billingClient.endConnection();
            }
        } catch (NullPointerException npe) {
            Logger.error(TAG, "disconnect:" + CommonUtils.formatStackTrace(npe));
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected List<Purchase> queryInAppPurchases() {
        List<Purchase> purchasesList = null;

        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("inapp");
        Logger.debug(TAG, "getIABTokenSUBS :" + purchasesResult);
        BillingResult billingResult = purchasesResult.getBillingResult();
        // The billingResult contains the response code.
        Logger.debug(TAG, "getIABTokenSUBS billingResult:" + billingResult);
        purchasesList = purchasesResult.getPurchasesList();
        int i = purchasesList.size();
        for (Purchase purchase : purchasesList) {

            Logger.debug(TAG, "getIABTokenSUBS purchase:" + purchase.getSkus().get(0) + "\n isAcknowledged:" + purchase.isAcknowledged() + "\n isAutoRenewing:" + purchase.isAutoRenewing() + "/n token:" + purchase.getPurchaseToken());
            if (purchase.getSkus().get(0).equals(receipt.productId)) {
                handlePurchase(purchase);
            }
        }
        return purchasesList;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected List<Purchase> querySubsPurchases() {
        List<Purchase> purchasesList = null;

        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases("subs");
        Logger.debug(TAG, "getIABTokenSUBS :" + purchasesResult);
        BillingResult billingResult = purchasesResult.getBillingResult();
        // The billingResult contains the response code.
        Logger.debug(TAG, "getIABTokenSUBS billingResult:" + billingResult);
        purchasesList = purchasesResult.getPurchasesList();
        try {
            for (Purchase purchase : purchasesList) {

                Logger.debug(TAG, "getIABTokenSUBS purchase:" + purchase.getSkus().get(0) + "\n isAcknowledged:" + purchase.isAcknowledged() + "\n isAutoRenewing:" + purchase.isAutoRenewing() + "/n token:" + purchase.getPurchaseToken());

                if (!receipt.memberId.equals("")) {
                    if (purchase.getSkus().get(0).equals(receipt.productId)) {
                        handlePurchase(purchase);
                    }
                } else {
                    Logger.debug(TAG, "getIABTokenSUBS purchase iabReceipt \u6c92\u6709\u6536\u64da\u5132\u5b58\u5728\u88dd\u7f6e\u5167:");
                    handlePurchase(purchase);
                }
            }
        } catch (NullPointerException npe) {
            Logger.error(TAG, "getIABTokenSUBS():" + CommonUtils.formatStackTrace(npe));
        }

        return purchasesList;
    }

    public IABReceipt getReceipt() {
        return receipt;
    }

    /**
     * Returns the live map, not a copy, so changes by callers reach what removeProduct and
     * saveReceiptToQueue later write out.
     */
    public HashMap<String, IABReceipt> getQueue2() {
        AppController.isDebugMode();
        Logger.debug(TAG, "20210702 getQueue():" + productQueue.size());
        return productQueue;
    }

    /**
     * Replaces the current receipt with the one stored under memberId_SUBS and returns it. If
     * parsing fails, jsonObject stays null and the toString call throws, so the outer catch builds
     * the receipt from an empty ApiResponse instead; the method then returns that receipt rather
     * than null.
     */
    public IABReceipt loadSubsReceipt() {
        ApiResponse jsonObject = null;
        try {
            String json = prefs.getString(memberId + "_SUBS", "-1");
            try {
                jsonObject = new ApiResponse(json);
            } catch (JsonException e) {
                Logger.error(TAG, "20210702 \u8a02\u95b1\u6536\u64da loadSUBSReceip:" + CommonUtils.formatStackTrace(e));
            }
            receipt = new IABReceipt(jsonObject);

            Logger.debug(TAG, "20210702 loadSUBSReceip :" + jsonObject.toString());
        } catch (Exception ex) {
            jsonObject = new ApiResponse();
            receipt = new IABReceipt(jsonObject);
            Logger.error(TAG, "20210702 \u8a02\u95b1\u6536\u64da loadSUBSReceip:" + CommonUtils.formatStackTrace(ex));
        }

        return receipt;
    }

    //移除訂閱收據
    public void removeSubsReceipt() {
        try {
            SharedPreferences.Editor editor = prefs.edit();
            // Only this member's subscription receipt is deleted; the in-app queue under
            // memberId_INAPP stays.
            String SUBS = memberId + "_SUBS";
            editor.remove(SUBS);
            editor.commit();
            Logger.error(TAG, "20210702 \u79fb\u9664\u8a02\u95b1\u6536\u64da rmSUBSReceip:" + SUBS);
        } catch (Exception ex) {
            Logger.error(TAG, "20210702 \u79fb\u9664\u8a02\u95b1\u6536\u64da rmSUBSReceip:" + CommonUtils.formatStackTrace(ex));
        }
    }

    /**
     * Stores the current receipt as this member's single subscription receipt, overwriting any
     * earlier one; apply updates the in-memory prefs at once and writes to disk in the background.
     */
    public void saveSubsReceipt() {

        try {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(memberId + "_SUBS", receipt.toJson2().toString());
            editor.apply();
        } catch (Exception e) {
            Logger.error(TAG, "20210702 \u8a02\u95b1\u6536\u64da saveSUBSReceip:" + CommonUtils.formatStackTrace(e));
        }

    }

    //ConnectState
    public void reconnect() {
        // Requires billingClient from initBillingClient; the outcome of the attempt goes to a
        // BillingSetupListener built with this instance.
        retryCount--;
        billingClient.startConnection(new BillingSetupListener(this));
    }

    /**
     * Once the instance exists, the application passed on later calls is ignored.
     */
    public static BillingClientLifecycle getInstance(Application application) {
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(application);
                }
            }
        }
        return instance;
    }

    /**
     * Asks for subscription details of the given SKUs; the answer comes asynchronously to a
     * SkuDetailsQueryListener given "subs".
     */
    protected void querySubsDetails(List<String> skuDetailsList) {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuDetailsList);
        skuType = "subs";
        builder.setType(skuType);
        querySkuDetails(builder, skuType);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    final void handleAlreadyOwned(String skuType) {
        Logger.debug(TAG, "20210707 \u7528\u6236\u5df2\u8cfc\u8cb7 \u91cd\u65b0\u7533\u88dd\uff01\uff01 skuType:" + skuType);
        if (skuType.equals("subs")) {
            querySubsPurchases();
        } else {

            queryInAppPurchases();
        }
    }

    /**
     * Prepares the instance for buying the given poster and must come before the query, purchase
     * and receipt methods, which use the prefs, memberId, receipt and billingClient set here. The
     * member id is the stored user id and also becomes queueKey.
     */
    public void init2(Activity activity, Poster poster) {
        Logger.debug(TAG, "GoogleIAB build BillingClient ");
        this.activity = activity;
        this.poster = poster;
        memberId = UserPrefs.getUid(AppController.getInstance().getMainActivity());
        queueKey = memberId;
        receipt = new IABReceipt(queueKey);
        receipt.contentId = poster.contentId;
        receipt.chineseName = poster.chineseName;
        receipt.englishName = poster.englishName;
        receipt.contentType = poster.contentType;
        // prefs must be open before loadProductQueue reads from it.
        prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        productQueue = loadProductQueue();
        int len = productQueue.size();

        String key = receipt.contentId + "_" + receipt.contentType;
        len = productQueue.size();
        Logger.error(TAG, "20210702  key:" + key + " ,saveProductQueue():" + len);
        initBillingClient(activity);

    }

    /**
     * Consuming an in-app token lets the same product be bought again; the result goes to
     * ConsumeResultListener.
     */
    protected void consumeAsync(final String purchaseToken) {
        //google 訂閱服務是不可消耗
        Logger.debug(TAG, "20210706 consumeAsync checkSVODProduct \u78ba\u8a8d\u55ae\u7247\u5546\u54c1\u8cfc\u8cb7\u5b8c\u6210 purchaseToken:" + purchaseToken);
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.consumeAsync(consumeParams, new ConsumeResultListener(this));
    }

    /**
     * When Play services are unavailable, creates an error dialog and returns without building a
     * client. Otherwise builds a client with pending purchases enabled, sends purchase updates to
     * PurchaseListener and starts connecting with a retry budget of three. Exceptions during build
     * or connect are only logged.
     */
    private synchronized void initBillingClient(Activity activity) {
        Logger.debug(TAG, "\u5275\u5efaBillingClient init()");
        // google play app 是否安裝驗證（0 表示可用）
        int result = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (result != 0) {
            CustomDialog dialog = new CustomDialog(activity, activity.getResources().getString(R.string.google_play_services_invalid), "error code:(GooglePlayServices invalid)", false, R.drawable.wrong);
            dialog.setOnDismissListener(new BillingDismissListener(this, dialog));
            return;
        }

        try {
            billingClient = BillingClient.newBuilder(activity)
                    .setListener(new PurchaseListener(this, activity))
                    .enablePendingPurchases()
                    .build();

            // A newly built client is not yet connected, so this starts the first connection.
            if (!billingClient.isReady()) { //billingClient的連線狀態
                Logger.debug(TAG, "BillingClient connecting()");
                retryCount = 3;
                reconnect();
            }
        }catch (Exception ex){
            Logger.error(TAG, "20210804 Google IAB"+CommonUtils.formatStackTrace(ex));
        }
    }

    /**
     * 查詢產品包現時的詳細信息
     *
     * @param skuList skuList One String per product (Key)
     */
    protected void queryInAppDetails(List<String> skuList) {
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        skuType = "inapp";
        builder.setType(skuType);
        querySkuDetails(builder, skuType);
    }

    private void querySkuDetails(SkuDetailsParams.Builder builder, String skuType) {
        // The listener is given the type so the answer to an in-app query and to a subscription
        // query can be told apart.
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsQueryListener(this, skuType));
    }

    public void setSkuDetailsListener(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    //Start Purchase Procedure
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams billingFlowParams) {
        if (!billingClient.isReady()) {
            ToastUtil.showToast(activity, "\u8cfc\u8cb7\u6d41\u7a0b  launchBillingFlow \u8acb\u7a0d\u5f8c\u5728\u8a66 BillingClient is not ready");
            Logger.error(TAG, "\u8cfc\u8cb7\u6d41\u7a0b  launchBillingFlow \u8acb\u7a0d\u5f8c\u5728\u8a66 BillingClient is not ready");
        }
        // The returned result says only whether the purchase screen could be shown; the purchase
        // itself is reported later to the PurchaseListener set in initBillingClient.
        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCodeInt = responseCode.getResponseCode();
        String message = responseCode.getDebugMessage();
        Logger.error(TAG, "\u8cfc\u8cb7\u6d41\u7a0b launchBillingFlow code:" + responseCodeInt + " , message:" + message + ", BillingFlowParams:" + billingFlowParams.getVrPurchaseFlow());
        return responseCode;
    }

    /**
     * Acknowledges a subscription token without consuming it; Play Billing refunds purchases left
     * unacknowledged. The result goes to AcknowledgeResultListener.
     */
    protected void acknowledgePurchase(final String purchaseToken) {
        Logger.debug(TAG, "20210706 acknowledgePurchase checkSVODProduct \u78ba\u8a8d\u5546\u54c1\u8a02\u95b1\u5b8c\u6210 purchaseToken:" + purchaseToken);
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeResultListener(this));
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void handlePurchase(Purchase purchase) {
        if (billingClient != null) {
            String purchaseToken = purchase.getPurchaseToken();
            boolean isAcknowledged = purchase.isAcknowledged();
            String packageName = purchase.getPackageName();
            Logger.debug(TAG, "20210702 isAcknowledged  \u53ef\u6d88\u8017consumeAsync /\u4e0d\u53ef\u6d88\u8017acknowledgePurchase :" + isAcknowledged);

            //register receipt
            receipt.orderId = purchase.getOrderId();
            receipt.productId = purchase.getSkus().get(0);
            receipt.purchaseTime = purchase.getPurchaseTime();
            receipt.purchaseState = purchase.getPurchaseState();
            receipt.developerPayload = purchase.getDeveloperPayload();
            receipt.googleToken = purchaseToken;
            receipt.packageName = packageName;


            String orderId = purchase.getOrderId();
            String sku = purchase.getSkus().get(0);
            // The formatted date is only logged; the receipt keeps the raw milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            long purchaseTime = purchase.getPurchaseTime();
            String dateString = sdf.format(new Date(purchaseTime));
            Logger.debug(TAG, "20210702 onChanged type:" + receipt.skuType
                    + "\n orderId:" + orderId
                    + "\n packageName:" + packageName
                    + "\n productId:" + sku
                    + "\n purchaseTimeS:" + dateString
                    + "\n purchaseToken:" + purchaseToken
                    + "\n\n");
            //收據儲存到裝置內
            if (receipt.skuType.equals("inapp")) {
                // Saving comes before consuming, so the receipt is on the device even if the
                // consume call or the upload fails.
                saveReceiptToQueue();
                // Consume the purchase async.
                consumeAsync(purchaseToken);
            } else {
                // Subscriptions are kept as one receipt per member, not in the keyed queue.
                saveSubsReceipt();
                acknowledgePurchase(purchaseToken);
            }
            // Logging is skipped when there is no helper; plan purchases log a fixed label,
            // otherwise poster.chineseName is logged under a subscription or a single-item event
            // name.
            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                if (planPurchase) {
                    AppController.getInstance().getGoogleServiceHelper().logIabEvent("SVOD_order_iap", "\u65b9\u6848\u8cfc\u8cb7");
                } else {
                    String type = receipt.skuType;
                    Logger.debug(TAG, " 20210715 firebase skuType:" + type);
                    if (type.equals("subs")) {
                        AppController.getInstance().getGoogleServiceHelper().logIabEvent("SVOD_order_iap", poster.chineseName);
                    } else {
                        AppController.getInstance().getGoogleServiceHelper().logIabEvent("TVOD_order_iap", poster.chineseName);
                    }
                }
            }
            // The upload starts with isErrorLog false, right after consume or acknowledge is
            // requested, without waiting for their results.
            uploadReceipt(false);
        }
    }

    //上傳訂單交易
    protected void uploadReceipt(boolean isErrorLog) {
        // Passes the receipt's contentId, productId and Google token to a new
        // PackageBuyGetApiCallback; no reference is kept, so its work starts from the constructor.
        new PackageBuyGetApiCallback(this, activity, receipt.contentId, receipt.productId, receipt.googleToken,isErrorLog);
    }



    public void setConnectListener(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setPurchasesListener(PurchasesListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * Listeners
     */

    public interface ConnectListener {
        public void connect();
    }

    public interface ResultListener {
        public void onResult(boolean success, String message, int responseCode, CustomDialog messageDialog);
    }

    public interface CompleteListener {
        public void onComplete();
    }

    public interface PurchasesListener {
        public void onPurchases(List<Purchase> purchases);
    }

    public interface SkuDetailsListener {
        public void onSkuDetails(List<SkuDetails> skuDetailsList, String skuType);
    }

    public interface ReadyListener {
        public void onReady(boolean isReady);
    }

    // 其餘功能
    public void showMessage(Context context, String message, String Subject, String description) {
        // Passes only message and Subject on to a new LogFailRequest.
        new LogFailRequest(context, message, Subject);
    }

    public void clear() {

    }
}
