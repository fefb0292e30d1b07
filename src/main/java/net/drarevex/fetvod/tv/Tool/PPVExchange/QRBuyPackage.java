/*
 * Describes one package offered for QR-code purchase, including its display names, prices,
 * promotion flags and purchase link. It can be built from an API response or restored from a
 * Parcel. The "name" value may come as an array of names or as a single string, and both paths
 * produce nameJson as the text form and nameList as the separate names. The Parcel form stores
 * only nameJson and rebuilds nameList by parsing it again, and it also carries rawJson, the full
 * response text the API constructor keeps. writeToParcel and the Parcel constructor list the
 * fields in one shared order that must stay aligned.
 */
package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.JsonArray;
import lib.json.ApiResponse;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class QRBuyPackage implements Parcelable {

    /**
     * This is the JSON text of a name array, or a single plain name when the response gave a
     * string.
     */
    public String nameJson;
    /**
     * It is initialized at its declaration so that the single-name fallbacks can add to it without
     * creating a list first.
     */
    public ArrayList<String> nameList = new ArrayList<>();
    public String oriName;
    public String title;
    public String description;
    public Integer packageId;
    public String packageCode;
    public Integer deadline;
    public Integer price;
    public Integer useDays;
    public Integer oriPrice;
    public Integer isBranderCard;
    public String promotionIds;
    public Integer isPromotion;
    public String promotionDesc;
    public Boolean luckyTreeEvent;
    public Integer isContinue;
    public Boolean onlineContract;
    public String qrURL;
    public Integer canBuy;
    public Integer statusCode;

    public boolean loaded;
    /**
     * Only the API and Parcel constructors set this, so it is null for a package made with the
     * no-argument constructor.
     */
    protected String rawJson;

    String logTag = QRBuyPackage.class.getSimpleName();

    public static final Parcelable.Creator<QRBuyPackage> CREATOR = new QRBuyPackageCreator();


    /**
     * Numeric fields start at -1 and text fields at "-1" or "", and loaded starts false.
     */
    public QRBuyPackage() {
        nameJson = "";
        oriName = "-1";
        title = "";
        description = "-1";
        packageId = -1;
        packageCode = "-1";
        deadline = -1;
        price = -1;
        useDays = -1;
        oriPrice = -1;
        isBranderCard = -1;
        promotionIds = "-1";
        isPromotion = -1;
        promotionDesc = "";
        luckyTreeEvent = false;
        isContinue = -1;
        onlineContract = false;
        qrURL = "";
        canBuy = -1;
        statusCode = -1;
        loaded = false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below must match the read order in the Parcel constructor field by
        // field, with rawJson written last.
        dest.writeString(nameJson);
        dest.writeString(oriName);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(packageId);
        dest.writeString(packageCode);
        dest.writeInt(deadline);
        dest.writeInt(price);
        dest.writeInt(useDays);

        dest.writeInt(oriPrice);
        dest.writeInt(isBranderCard);
        dest.writeString(promotionIds);
        dest.writeInt(isPromotion);
        dest.writeInt((byte) (luckyTreeEvent ? 1 : 0));
        dest.writeString(promotionDesc);
        dest.writeInt(isContinue);
        dest.writeInt((byte) (onlineContract ? 1 : 0));
        dest.writeString(qrURL);

        dest.writeInt(canBuy);
        dest.writeInt(statusCode);
        dest.writeString(rawJson);
    }


    public QRBuyPackage(ApiResponse object) {

        // The raw text is stored first, so getRawJson returns the full response whatever the name
        // handling below does.
        rawJson = object.toString();
        // "name" is either a JSON array of names or a single string
        try {
            // When "name" cannot be taken as an array, the exception sends control to the
            // single-string fallback in the catch.
            JsonArray nameArr = object.o("name");
            this.nameJson = nameArr.toString();
            // A fresh list replaces the default one, so each array element becomes exactly one
            // entry.
            nameList = new ArrayList<>();
            for (int i = 0; i < nameArr.a(); i++) {
                nameList.add(nameArr.j(i).toString());
            }

        } catch (Exception ex) {
            // A single name is stored both as nameJson and as the only list entry. For example, a
            // name of "Gold" gives nameJson "Gold" and nameList ["Gold"].
            this.nameJson = object.r("name");
            nameList.add(this.nameJson);
        }

        oriName = object.r("oriName");

        this.title = object.r("title");
        description = object.r("description");
        packageId = object.n("packageId");
        deadline = object.n("deadline");
        packageCode = object.r("packageCode");
        price = object.n("price");
        useDays = object.n("useDays");

        oriPrice = object.n("oriPrice");
        isBranderCard = object.n("isBranderCard");

        // The response key is isPromotionIds, but its value is stored in promotionIds.
        promotionIds = object.r("isPromotionIds");
        isPromotion = object.n("isPromotion");
        promotionDesc = object.r("promotionDesc");
        luckyTreeEvent = object.l("isLuckyTreeEvent");
        isContinue = object.n("isContinue");
        onlineContract = object.l("isOnlineContract");
        qrURL = object.r("qrURL");

        canBuy = object.n("canBuy");
        statusCode = object.n("statusCode");

        Logger.debug(logTag, "  nameJson :" + nameJson.toString());
        Logger.debug(logTag, "  nameList :" + nameList.toString());
        Logger.debug(logTag, "  oriName :" + oriName);

        Logger.debug(logTag, "  title :" + title);
        Logger.debug(logTag, "  description :" + description);
        Logger.debug(logTag, "  packageId :" + packageId);
        Logger.debug(logTag, "  deadline :" + deadline);
        Logger.debug(logTag, "  packageCode :" + packageCode);
        Logger.debug(logTag, "  price :" + price);
        Logger.debug(logTag, "  useDays :" + useDays);

        Logger.debug(logTag, "  oriPrice :" + oriPrice);
        Logger.debug(logTag, "  isBranderCard :" + isBranderCard);
        Logger.debug(logTag, "  isPromotionIds :" + promotionIds);
        Logger.debug(logTag, "  isPromotion :" + isPromotion);
        Logger.debug(logTag, "  isLuckyTreeEvent :" + luckyTreeEvent);
        Logger.debug(logTag, "  promotionDesc :" + promotionDesc);
        Logger.debug(logTag, "  isContinue :" + isContinue);
        Logger.debug(logTag, "  isOnlineContract :" + onlineContract);
        Logger.debug(logTag, "  qrURL :" + qrURL);

        Logger.debug(logTag, "  canBuy :" + canBuy);
        Logger.debug(logTag, "  statusCode :" + statusCode);

    }

    protected QRBuyPackage(Parcel in) {
        nameJson = in.readString();

        try {
            // The names are rebuilt from nameJson because the list itself is not written to the
            // Parcel.
            JsonArray nameArr = new JsonArray(nameJson);
            nameList = new ArrayList<>();
            for (int i = 0; i < nameArr.a(); i++) {
                nameList.add(nameArr.j(i).toString());
            }
        } catch (Exception ex) {
            // When nameJson does not parse as an array, the error is logged and the whole string
            // becomes the only name, which matches how the API constructor treated a single name.
            Logger.error(logTag, "20190424 " + CommonUtils.formatStackTrace(ex));
            nameList.add(this.nameJson);
        }

        // Reading picks up after nameJson in the same order that writeToParcel used.
        oriName = in.readString();
        title = in.readString();
        description = in.readString();
        packageId = in.readInt();
        packageCode = in.readString();
        deadline = in.readInt();
        price = in.readInt();
        useDays = in.readInt();
        oriPrice = in.readInt();
        isBranderCard = in.readInt();
        promotionIds = in.readString();
        isPromotion = in.readInt();
        luckyTreeEvent = in.readByte() != 0;
        promotionDesc = in.readString();
        isContinue = in.readInt();
        onlineContract = in.readByte() != 0;
        qrURL = in.readString();

        canBuy = in.readInt();
        statusCode = in.readInt();
        rawJson = in.readString();
    }

    /**
     * This returns the response text the package was built from, or null for a default package.
     */
    public String getRawJson() {
        return rawJson;
    }

}
