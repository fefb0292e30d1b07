/*
 * Holds one in-app billing receipt: member id, Google receipt and token, content names and ids,
 * and the purchase fields. It moves between components as a Parcel through CREATOR and as JSON
 * through toJson2 and the ApiResponse constructor. The parcel writer and the Parcel constructor
 * must list the same fields in the same order and with the same types. Adding a field means
 * changing both.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.os.Parcel;
import android.os.Parcelable;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class IABReceipt implements Parcelable {
    String tag = IABReceipt.class.getSimpleName();

    String googleToken = "";

    String googlerReceipt = "";
    String packageName = "";
    /**
     * Defaults to the billing library's one-time product type until a parcel or JSON sets it.
     */
    String skuType = "inapp";
    String orderId = "";
    String productId = "";
    long purchaseTime = 0;
    int purchaseState = 0;
    String developerPayload = "";
    String memberId = "";
    String chineseName = "";
    String englishName = "";
    /**
     * -1 is the default both here and when JSON lacks contentId.
     */
    int contentId = -1;
    int contentType = 0;

    public IABReceipt(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String toString() {
        // The text form is the JSON from toJson2, so it includes the token and receipt strings.
        return toJson2().toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IABReceipt> CREATOR = new IABReceiptCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(googlerReceipt);
        dest.writeString(googleToken);
        dest.writeString(chineseName);
        dest.writeString(englishName);
        dest.writeInt(contentId);
        dest.writeInt(contentType);


        dest.writeString(skuType);
        dest.writeString(orderId);
        dest.writeString(productId);
        dest.writeLong(purchaseTime);
        dest.writeInt(purchaseState);
        dest.writeString(developerPayload);
        dest.writeString(packageName);
    }

    public lib.json.ApiResponse toJson2() {
        lib.json.ApiResponse json = new lib.json.ApiResponse();
        // A failure while adding keys is only logged, and the object filled so far is returned.
        try {
            json.putString("memberId", memberId);
            json.putString("GooglerReceipt", googlerReceipt);
            json.putString("GoogleToken", googleToken);

            json.putString("chineseName", chineseName);
            json.putString("englishName", englishName);
            json.putInt("contentId", contentId);
            json.putInt("contentType", contentType);

            json.putString("skuType", skuType);
            json.putString("orderId", orderId);
            json.putString("productId", productId);
            json.putLong("purchaseTime", purchaseTime);
            json.putInt("purchaseState", purchaseState);
            json.putString("developerPayload", developerPayload);
            json.putString("packageName", packageName);
        } catch (lib.json.JsonException e) {
            Logger.error(tag, "toJson(): " + CommonUtils.formatStackTrace(e));
        }
        return json;
    }

    public IABReceipt(lib.json.ApiResponse json) {

        this.memberId = json.optString("memberId", "");
        this.googlerReceipt = json.optString("GooglerReceipt", "");
        this.googleToken = json.optString("GoogleToken", "");

        // Falls back to the current field value, which is the empty-string initializer at this
        // point.
        this.chineseName = json.optString("chineseName", chineseName);
        this.englishName = json.optString("englishName", englishName);
        this.contentId = json.optInt("contentId", -1);
        this.contentType = json.optInt("contentType", 0);

        // Unlike the optional keys around it, skuType, purchaseTime and purchaseState are read
        // with the get methods and have no default. The type is read from the key "SkuType", while
        // toJson2 writes "skuType".
        this.skuType = json.getString("SkuType");
        this.packageName = json.optString("packageName", "");
        this.orderId = json.optString("orderId", "");
        this.productId = json.optString("productId", "");
        this.purchaseTime = json.getLong("purchaseTime");
        this.purchaseState = json.getInt("purchaseState");
        this.developerPayload = json.optString("developerPayload", "");
    }

    // Reads the fields in the order writeToParcel writes them
    protected IABReceipt(Parcel in) {
        memberId = in.readString();
        googlerReceipt = in.readString();
        googleToken = in.readString();
        chineseName = in.readString();
        englishName = in.readString();
        contentId = in.readInt();
        contentType = in.readInt();

        skuType = in.readString();
        orderId = in.readString();
        productId = in.readString();
        purchaseTime = in.readLong();
        purchaseState = in.readInt();
        developerPayload = in.readString();
        packageName = in.readString();
    }
}
