/*
 * Runs one in-app purchase or subscription flow for a piece of content. The constructor logs an
 * order-begin event, takes the shared billing lifecycle, opens the product dialog and requests the
 * package list for the content. connectBilling then registers handler objects on the lifecycle,
 * and those handlers call back into this class through package-private fields and methods such as
 * loadProducts, launchPurchase, onDialogShown and onServiceReady. billingList is the row list
 * given to the dialog's adapter, so rows added here or by ProductsLoadedHandler appear once
 * notifyDataSetChanged runs. A tap reaches purchaseItem with a row position; rows marked
 * "errorCode" go through selectProduct to reconnect or re-query instead of starting checkout.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.annotation.RequiresApi;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVPlay.PlayRequest;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class BaseGoogleBilling {

    boolean paid;

    public Dialog dialog;
    boolean isSubscription;
    Context context;
    String tag = BaseGoogleBilling.class.getSimpleName();
    /**
     * Set by ProductsLoadedHandler when a result of that type arrives; once both are true and no
     * rows exist, it falls back to loadProducts.
     */
    boolean hasInapp = false, hasSubs = false;
    ArrayList<SkuDetails> skuDetailsList;
    ArrayList<GoogleBilling> billingList;
    /**
     * Holds the package list under "packageList"; each entry's "packageType" (1 means a
     * subscription query, any other value an in-app query) and "productId" are read by
     * ConnectedHandler and selectProduct, and loadProducts builds rows from it.
     */
    lib.json.ApiResponse packageConfig = new lib.json.ApiResponse();
    lib.json.ApiResponse json;
    BillingClientLifecycle lifecycle;
    PlayRequest contentInfo;
    BaseAdapter adapter;
    BaseAdapter listAdapter;
    ArrayList<QRBuyPackage> qrPackages;
    Poster poster;
    /**
     * Set true by ConnectedHandler.connect; while false, selectProduct asks the lifecycle to
     * reconnect instead of querying.
     */
    boolean connected = false;
    /**
     * -1 means no row is chosen; selectProduct stores the tapped position so ProductsLoadedHandler
     * can match the retried row when fresh details arrive.
     */
    int selectedIndex = -1;
    public abstract void startPurchase(
        PlayRequest info,
        QRBuyPackage packageInfo
        , boolean hasCoupon);
    public abstract void setLoading(boolean isLoading);

    /**
     * Everything after the analytics block runs inside one try, so if getting the lifecycle or
     * showing the dialog throws, the error is only logged and the package list request is not
     * made.
     */
    public BaseGoogleBilling(Context context, Poster poster
        , PlayRequest info, boolean isSubscribe){

        this.context = context;
        contentInfo = info;
        this.poster = poster;
        this.isSubscription = isSubscribe;

        Logger.info(tag, "20210804 Google IAB init!!");

        if( AppController.getInstance().getGoogleServiceHelper() != null){
            if(isSubscribe) {
                // Subscription flows log a fixed plan label; other flows log both the SVOD and the
                // TVOD begin events under the content's name.
                AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                    "SVOD_order_begin",
                    "方案購買");
            }
            else{
                AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                    "SVOD_order_begin",
                    info.content.getChineseName());
                AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                    "TVOD_order_begin",
                    info.content.getChineseName());
            }
        }

        try {

            lifecycle = AppController.getInstance().getBillingLifecycle(context);
            Logger.info(tag, "20210804 Google IAB getBillingClientLifecycle()!!:" + lifecycle);

            // The lifecycle is told whether this is a plan purchase before the dialog opens and
            // before the package request starts.
            lifecycle.setPlanPurchase(isSubscribe);

            showProductDialog();

            Logger.info(tag, "20210812 Google IAB 粽子頭contentID:"
                + poster.contentId
                +" , dramaContentId:" + info.content.getContentId());
            // Uses the drama content id from the play request, not the poster's contentId logged
            // just above.
            new PackageListGetApi(this, context,
                info.content.getContentId(),
                isSubscribe);
        }
        catch (Exception er){
            Logger.error(tag,"20210702 GoogleIAB :"+ CommonUtils.formatStackTrace(er));
        }
    }

    /**
     * Shows the "not billed yet" notice when the lifecycle reports no subscription purchases; a
     * null list throws at size() and shows the same notice through the catch.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    final void checkBillingAvailable(){
        List<Purchase> purchases = lifecycle.querySubsPurchases();
        try{
            if (purchases.size() <= 0) {
                new CustomDialog(context, context.getResources().getString(R.string.no_billing_yet_title),
                    context.getResources().getString(R.string.not_billing_yet), false, R.drawable.notice).show();
            }
        }
        catch (NullPointerException npe){
            new CustomDialog(context, context.getResources().getString(R.string.no_billing_yet_title),
                context.getResources().getString(R.string.not_billing_yet), false, R.drawable.notice).show();
        }
    }

    /**
     * Replaces billingList and resets selectedIndex, so each call starts from an empty row list
     * for loadProducts or ProductsLoadedHandler to fill. The first prompt built is always replaced
     * below: playType 2 or 3 uses the 48-hour note, 4 the digital collection text, and any other
     * type the new-member note.
     */
    private void showProductDialog(){
        Logger.info(tag, "20210804 Google IAB 顯示商品畫面!!");

        billingList = new ArrayList<GoogleBilling>();
        selectedIndex = -1;

        TVDialog billingPrompt = new TVDialog(2,
            context.getString(R.string.exchange_note)
            , context.getString(R.string.no_request_back_left)
            , context.getString(R.string.please_chose_way)
            , context.getString(R.string.chose_follow_project));

        int playType = contentInfo.playType;

        if(playType == 2 || playType == 3){
            billingPrompt = new TVDialog(2
                , contentInfo.content.getChineseName()
                , contentInfo.content.getIntroduction(),
                context.getString(R.string.please_chose_way)
                , context.getString(R.string.exchange_note48h));
        }
        else if(playType == 4){
            billingPrompt = new TVDialog(
                2
                , contentInfo.content.getChineseName()
                , contentInfo.content.getIntroduction()
                , context.getString(R.string.order_digitalCollection_title)
                , context.getString(R.string.order_digitalCollection_des));
        }
        else{
            billingPrompt = new TVDialog(
                2
                , contentInfo.content.getChineseName()
                , contentInfo.content.getIntroduction()
                , context.getString(R.string.please_chose_way)
                , context.getString(R.string.exchange_note_new_member));
        }

        // 關閉舊的對話框
        if(dialog != null)
            dialog.dismiss();

        // Subscription flows get a PackageAdapter inside a ReinstallDialog, other flows a
        // GoogleBillingAdapter inside a SubsSelectDialog; both are given billingList, which later
        // code fills before calling notifyDataSetChanged.
        if(isSubscription){
            adapter = new PackageAdapter( context,  billingList);
            dialog = new ReinstallDialog(
                this, context
                , billingPrompt
                , adapter
                , poster.toVideoContent()
            );
        }
        else{
            adapter = new GoogleBillingAdapter( context,  billingList);
            dialog = new SubsSelectDialog(
                this, context
                , billingPrompt
                , adapter
                , poster.toVideoContent()
            );
        }

        dialog.setOnDismissListener(new DisconnectOnDismissListener(this));
        // Set before show. DisconnectOnDismissListener runs when this dialog is dismissed.
        AppController.getInstance().exitDisabled = true;
        dialog.show();
    }

    /**
     * Starts skuDetailsList empty, initialises the lifecycle with the current activity and the
     * poster, then registers six listeners that each hold this object. With a null lifecycle
     * nothing is registered and no error is raised.
     */
    final void connectBilling(){

        Logger.debug(tag, "20210804 billingClientLifecycle connectGoogleIAB");
        try{
            skuDetailsList = new ArrayList<>();
            if(lifecycle != null) {
                Logger.debug(tag, "20210804 billingClientLifecycle onCreat");
                lifecycle.init2(AppController.getInstance().getCurrentActivity(), poster);
                lifecycle.setSkuDetailsListener(new ProductsLoadedHandler(this));
                lifecycle.setPurchasesListener(new PurchaseCompleteHandler(this));
                lifecycle.setConnectListener(new ConnectedHandler(this));
                lifecycle.setCompleteListener(new ServiceReadyHandler(this));
                lifecycle.setResultListener(new BillingErrorHandler(this));
                lifecycle.setReadyListener(new ReinstallCallback(this));
            }
        }
        catch (Exception er){
            Logger.error(tag, "20210415 googleIAB" + CommonUtils.formatStackTrace(er));
        }
    }

    /**
     * position must be a valid index into billingList. An "errorCode" row stands for a product
     * that failed to load, so it is retried through selectProduct with that row's status instead
     * of being bought.
     */
    final void purchaseItem(int position){
        GoogleBilling gb = billingList.get(position);
        String skuType = gb.skuType;
        Logger.debug(tag, "20210702 SkuType:"+skuType);

        // 斷網連線時，點選商品
        // 重新連線並重整清單
        if (skuType.equals("errorCode")) {
            selectProduct(position, gb.status);
            return;
        }
        else{
            launchPurchase(position, gb);
            return;
        }
    }

    /**
     * Checks for an earlier purchase before any checkout. For "subs" it looks at the saved
     * subscription receipt; for "inapp" it scans the queued receipts. A match needs the same
     * member and a non-empty token, and for in-app also the same contentId and contentType as
     * lifecycle.receipt; a match uploads the stored receipt again instead of buying. Any other
     * skuType, such as a "reInstall" row, leaves contain false.
     */
    void launchPurchase(int position, GoogleBilling gb){
        HashMap<String, IABReceipt> queue = lifecycle.getQueue2();
        Set<String> receiptList = queue.keySet();
        int count = queue.size();

        String skuType = gb.skuType;
        Logger.debug(tag,"20210702 SkuType:"+skuType);

        // 檢查此會員是否已購買過，有則重新申裝
        IABReceipt ir = lifecycle.receipt;
        // The member id is read from the main activity's preferences and compared with each
        // receipt's memberId.
        String memberId = UserPrefs.getUid(AppController.getInstance().getMainActivity());
        boolean contain = false;
        if (skuType.equals("subs")) {
            ir = lifecycle.loadSubsReceipt();
            if (ir != null){
                if (ir.memberId.equals(memberId)){
                    String token = ir.googleToken;
                    if(token != null && !token.equals("")){
                        contain = true;
                        Logger.debug(tag, "20210702 用戶已經購買 SUBS 重新申裝");
                    }
                }
            }
        }
        else if (skuType.equals("inapp")) {
            Object[] receipts = receiptList.toArray();
            for (int i = 0; i < count; i++) {
                IABReceipt iabReceipt = queue.get(receipts[i]);
                Logger.debug(tag, "20210702 loadProductQueue IABReceipt:" + iabReceipt.chineseName);
                if (iabReceipt.memberId.equals(memberId)
                    &&  iabReceipt.contentId == ir.contentId
                    && iabReceipt.contentType == ir.contentType
                    &&! iabReceipt.googleToken.equals("")) {
                    contain = true;
                    break;
                }
            }
        }

        if(contain){
            Logger.debug(tag, "20210702 用戶已經購買 INAPP 重新申裝");
            lifecycle.uploadReceipt(false);
            Logger.debug(tag, "20210702 onChanged type:"
                + skuType + "\n orderId:"
                + ir.orderId + "\n packageName:"
                + context.getPackageName() + "\n productId:"
                + ir.productId + "\n purchaseTimeS:"
                + ir.purchaseTime + "\n purchaseToken:"
                + ir.googleToken + "\n\n");
        }
        else{
            // With three or more queued receipts, an in-app purchase does not start; a notice
            // lists the current member's queued names. Example: queue A (this member), B (another
            // member), C (this member): A adds "A,", B is skipped, C is last and adds "C", giving
            // 「A,C」.
            if (count >= 3 && skuType.equals("inapp")) {
                Object[] receipts = receiptList.toArray();
                String display = "「";
                for (int i = 0; i < count; i++) {
                    IABReceipt iabReceipt = queue.get(receipts[i]);
                    Logger.debug(tag, "toBilling ir:" + iabReceipt.toString());
                    if (iabReceipt.memberId.equals(memberId)) {
                        if (i < count - 1) {
                            display = display + iabReceipt.chineseName + ",";
                        } else {
                            display = display + iabReceipt.chineseName;
                        }
                    }
                }
                display = display + "」" + context.getResources().getString(R.string.open_video_fail);

                CustomDialog md = new CustomDialog(context, "", display, false, R.drawable.notice);
                md.show();
            }
            else {
                // The shared pending receipt is given the type and product id of the row being
                // bought before the billing flow is launched.
                ir = lifecycle.receipt;

                // 紀錄現在進行購買事件的商品ID
                ir.skuType = skuType;
                ir.productId = gb.skuId;

                // 啟動購買流程
                SkuDetails productDetails = gb.skuDetails;
                // Checkout uses the row's own SkuDetails, so a row rebuilt with fresh details by
                // ProductsLoadedHandler launches with those details.
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(productDetails).build();
                lifecycle.launchBillingFlow(AppController.getInstance().getCurrentActivity(),
                    billingFlowParams);

                Logger.debug(tag, String.format(String.format("20210702 購買流程 launchBillingFlow: :"
                    + productDetails.getTitle()
                    + "/" + productDetails.getPrice())));

                // Checkout analytics: subscription flows log a fixed plan label; other flows log
                // TVOD for "inapp" rows and SVOD for any other type, under the content name.
                if (AppController.getInstance().getGoogleServiceHelper() != null) {
                    if(isSubscription){
                        AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                            "SVOD_order_checkout",
                            "方案購買");
                    }
                    else {
                        if (skuType.equals("inapp")) {
                            AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                                "TVOD_order_checkout",
                                contentInfo.content.getChineseName());
                        } else {
                            AppController.getInstance().getGoogleServiceHelper().logIabEvent(
                                "SVOD_order_checkout",
                                contentInfo.content.getChineseName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Response code 3 gets the "Google account not signed in" notice; every other code gets the
     * server-error dialog, with the code appended in both cases.
     */
    private void showConnectError(int responseCode){
        Dialog dialog;
        if(responseCode != 3)
            dialog = new CustomDialog(context,
                context.getResources().getString(R.string.google_connect_fail),
                context.getResources().getString(R.string.Google_IAB_server_error)
                    +"\n("+responseCode+")", false, R.drawable.wrong);
        else
            dialog = new CustomDialog(context,
                context.getResources().getString(R.string.google_account_no_login),
                context.getResources().getString(R.string.user_no_set_google_account)
                    +"\n\nerror code:("+responseCode+")", false, R.drawable.notice, true);
        dialog.show();
    }


    /**
     * Picks the notice in priority order: live poster first, then playType 2 or 3, then channel
     * play control (exactly one payment tag and playType 5), then multi-view, else the default pay
     * notice. Every non-live notice shows assetStatus in parentheses.
     */
    void showErrorDialog(int assetStatus){
        VideoContent content = contentInfo.content;
        boolean isMulitView = content.isMultiView();
        int size = content.getPaymentTagList().size();
        boolean isChannelPalyControl = (size ==1 && contentInfo.playType == 5) ? true : false;

        Dialog dialog;
        if(poster.isLive)
            dialog = new CustomDialog(context, "", context.getResources().getString(R.string.no_pay_this_channel_2244_2243), false, R.drawable.notice);
        else{
            if(contentInfo.playType == 2 || contentInfo.playType == 3)
                dialog = new CustomDialog(context, null, context.getResources().getString(R.string.ppv_pay_to_watching)+"\n("+assetStatus+")", false, R.drawable.notice);
            else if(isChannelPalyControl){
                dialog = new CustomDialog(context, null, context.getResources().getString(R.string.pili_view_notice)+"\n("+assetStatus+")", false, R.drawable.notice);
            }
            else if(isMulitView){
                dialog = new CustomDialog(context, null, context.getResources().getString(R.string.mutile_view_notice)+"\n("+assetStatus+")", false, R.drawable.notice);
            }
            else{
                dialog = new CustomDialog(context, null, context.getResources().getString(R.string.pay_to_watching)+"\n("+assetStatus+")", false, R.drawable.notice);
            }
        }

        // The local dialog shadows the field, so this.dialog is the product dialog, closed before
        // the notice is shown.
        this.dialog.dismiss();
        dialog.show();
    }

    /**
     * Builds rows from packageConfig only while billingList is empty, so rows already added by
     * ProductsLoadedHandler are kept; the progress bar is hidden either way. Example: two packages
     * in a subscription BillingDialog give three rows: reinstall, package 0 forced to "subs", then
     * package 1.
     */
    void loadProducts(boolean success, int status) {

        if(billingList.size() <= 0) {
            lib.json.JsonArray packageList = packageConfig.optJsonArray("packageList");
            int count = packageList.length();

            // create the reinstall button manually
            if(isSubscription && dialog instanceof BillingDialog){
                try {
                    lib.json.ApiResponse pkg = packageList.getJsonObject(0);
                    AndroidPackage ap = new AndroidPackage(pkg);
                    SkuDetails skuDetails = ap.toSkuDetails(context, status);

                    // "-1" stays as the product id when the first package yields no SkuDetails.
                    String productId = "-1";
                    if (skuDetails != null) {
                        productId = skuDetails.getSku();
                    }

                    lib.json.ApiResponse skuJson = new lib.json.ApiResponse();
                    skuJson.put("productId", productId);
                    skuJson.put("packageName", context.getPackageName());
                    skuJson.put("type", "reInstall");
                    skuJson.put("price", context.getResources().getString(R.string.reinstall));
                    skuJson.put("title", context.getResources().getString(R.string.reinstall));
                    skuJson.put("description", context.getResources().getString(R.string.reinstall));
                    // SkuDetails parses the JSON string here and throws org.json.JSONException on
                    // bad input, which is why the catch below names both exception types.
                    SkuDetails newSkuDetails = new SkuDetails(skuJson.toString());

                    GoogleBilling gb = new GoogleBilling(newSkuDetails);
                    billingList.add(gb);

                    // 更新重新申裝畫面的訂閱價格
                    String skuPrice = skuDetails.getPrice();
                    ((BillingDialog) dialog).showReinstallPrice(skuPrice);
                } catch (lib.json.JsonException | org.json.JSONException e) {
                    Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
                }
            }

            for (int i = 0; i < count; i++) {
                try {
                    lib.json.ApiResponse pkg = packageList.getJsonObject(i);
                    AndroidPackage ap = new AndroidPackage(pkg);
                    SkuDetails skuDetails = ap.toSkuDetails(context, status);
                    GoogleBilling gb = new GoogleBilling(skuDetails);

                    // create the subscription button manually
                    if(i==0 && isSubscription && dialog instanceof BillingDialog){
                        gb.skuType = "subs";
                    }

                    // The status is kept on each row so purchaseItem can pass it on to
                    // selectProduct when an "errorCode" row is tapped.
                    gb.status = status;
                    billingList.add(gb);
                } catch (lib.json.JsonException e) {
                    Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
                }
            }
            adapter.notifyDataSetChanged();
        }

        // close the progress bar
        if(dialog instanceof PurchaseDialog){
            PurchaseDialog tmpDialog = (PurchaseDialog) dialog;
            tmpDialog.setProgressVisibility(View.GONE);
        }
        else if(dialog instanceof BillingDialog){
            BillingDialog tmpDialog = (BillingDialog) dialog;
            tmpDialog.setProgressVisibility(View.GONE);
        }

    }

    /**
     * Empty hook that ServiceReadyHandler calls when the lifecycle reports completion; subclasses
     * override it.
     */
    public void onServiceReady(){
    }

    /**
     * Empty hook that ProductsLoadedHandler calls each time a result arrives before both product
     * types have reported.
     */
    public void onDialogShown(Dialog dialog){
    }

    /**
     * The position also indexes packageConfig's packageList, so this relies on row position
     * matching package index. When disconnected it only reconnects; ConnectedHandler then queries
     * every package and the stored selectedIndex lets ProductsLoadedHandler pick out this row.
     */
    void selectProduct(int position, int status){
        // 重新連線並取回商品清單
        this.selectedIndex = position;
        boolean connected = this.connected;
        if(!connected){
            lifecycle.reconnect();
        }
        else{
            GoogleBilling gb = billingList.get(position);
            lib.json.JsonArray packageList = packageConfig.optJsonArray("packageList");
            lib.json.ApiResponse pkg = packageList.optJsonObject(position);
            int packageType = pkg.optInt("packageType");
            String productId = pkg.optString("productId");

            // packageType 1 re-queries the row's sku as a subscription; any other value re-queries
            // it as an in-app product.
            if(packageType == 1){
                List<String> productIds = new ArrayList<>();
                productIds.add(gb.skuId);
                lifecycle.querySubsDetails(productIds);
            }
            else {
                List<String> productIds = new ArrayList<>();
                productIds.add(gb.skuId);
                lifecycle.queryInAppDetails(productIds);
            }

        }
    }

}
