/*
 * Holds one plan package read from an API response and passes it between Android components as a
 * Parcelable. The ApiResponse constructor fills every field, and toSkuDetails turns the fields
 * into a billing-library SkuDetails. writeToParcel and the Parcel constructor must keep the same
 * order: TAG, title, description, notice, productId, price, canBuy as one byte, then packageType.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.SkuDetails;

import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

/**
 * SVOD 方案列表內文，當筆方案包的詳細說明
 */
public class AndroidPackage implements Parcelable {

    String TAG = AndroidPackage.class.getSimpleName();
    String title = "";
    String description = "";
    String notice = "";
    String productId = "";
    String price = "";
    /**
     * These defaults are overwritten by both constructors, so they only show in an instance before
     * construction finishes.
     */
    boolean canBuy = false;
    int packageType = 1;

    public AndroidPackage(ApiResponse js) {
        title = js.r("title");
        description = js.r("description");
        notice = js.r("notice");
        productId = js.r("productId");
        price = js.r("price");
        canBuy = CommonUtils.isTrueString(js.r("canBuy"));
        packageType = js.n("packageType");
    }

    /**
     * Builds SkuDetails from this package's fields and returns null if JsonException is thrown. The price
     * gets a "$" prefix, so "150" is stored as "$150".
     */
    public SkuDetails toSkuDetails(Context context , int introductoryPriceCycles) {
        SkuDetails details = null;
        ApiResponse response = new ApiResponse();
        try {
            response.c("productId",productId);
            response.b("introductoryPriceCycles",introductoryPriceCycles);
            response.c("type","errorCode");
            response.c("price",  "$"+price);
            response.c("title",title);
            response.c("description",description);
            // The SkuDetails constructor parses the JSON string and can throw
            // org.json.JSONException, which the catch below also handles.
            details = new SkuDetails(response.toString());
        } catch (JsonException | org.json.JSONException e) {
            e.printStackTrace();
        }
        return details;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TAG);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.notice);
        dest.writeString(this.productId);
        dest.writeString(this.price);
        // A boolean is written as one byte, 1 for true and 0 for false; the Parcel constructor
        // reads any nonzero byte back as true.
        dest.writeByte(this.canBuy ? (byte) 1 : (byte) 0);
        dest.writeInt(this.packageType);
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one line on either side shifts every
     * later value into the wrong field.
     */
    protected AndroidPackage(Parcel in) {
        this.TAG = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.notice = in.readString();
        this.productId = in.readString();
        this.price = in.readString();
        this.canBuy = in.readByte() != 0;
        this.packageType = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<AndroidPackage> CREATOR = new AndroidPackageCreator();
}
