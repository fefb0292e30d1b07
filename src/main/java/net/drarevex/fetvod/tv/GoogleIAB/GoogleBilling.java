/*
 * Wraps one Play Billing SkuDetails as a QRBuyPackage. It copies the type, id, price and title
 * into its own fields so they can be written to a Parcel and read later. The original SkuDetails
 * is kept for fields such as the description.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Parcel;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;
import net.drarevex.fetvod.tv.Tool.Logger;

public class GoogleBilling extends QRBuyPackage {
    String tag = GoogleBilling.class.getSimpleName();
    com.android.billingclient.api.SkuDetails skuDetails;

    String skuId;
    String skuPrice;
    String skuTitle;
    String skuType;

    /**
     * Sku fields are filled only from skuDetails. A null argument throws here.
     */
    public GoogleBilling(com.android.billingclient.api.SkuDetails skuDetails){
        this.skuDetails=skuDetails;

        setSkuType(skuDetails.getType());
        setSkuId(skuDetails.getSku());
        setSkuPrice(skuDetails.getPrice());
        setSkuTitle(skuDetails.getTitle());
    }


    public void setSkuId(String id){
       skuId=id;
    }
    public void setSkuPrice(String price){
       skuPrice=price;
    }

    public String getSkuId(){
        return skuId;
    }

    public void setSkuType(String type){
       skuType=type;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public String getSkuType() {
        return skuType;
    }

    int status = -1;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, and these four strings follow in a fixed order.
        // A reader of this parcel must consume them in that same order.
        super.writeToParcel(dest,flags);
        dest.writeString(skuType);
        dest.writeString(skuId);
        dest.writeString(skuPrice);
        dest.writeString(skuTitle);
    }


    @Override
    public String getRawJson() {
        // The fields are added to an ApiResponse parsed from rawJson. A parse failure is only
        // logged.
        lib.json.ApiResponse resp = new lib.json.ApiResponse();
        try {
            resp = new lib.json.ApiResponse(rawJson);
            resp.putString("skuTitle",skuTitle);
            resp.putString("skuId",skuId);
            resp.putString("SkuType",skuType);
            resp.putString("skuPrice",skuPrice);
        } catch (lib.json.JsonException e) {
            Logger.error(tag,""+ CommonUtils.formatStackTrace(e));
        }
        return rawJson;
    }

    public com.android.billingclient.api.SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public String getSkuPrice() {
        return skuPrice;
    }
}
