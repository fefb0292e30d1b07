/*
 * Holds one entry of a QR purchase menu list, built from an API response or restored from a
 * Parcel. The API constructor reads the menu id, title, subtitle, type and pay-per-view flag by
 * key, and it also keeps the full response text in rawJson. The Parcel form carries packageMenuId,
 * title, subTitle, ppv, type and rawJson in that order. The enabled flag is not written, so a
 * restored entry has enabled set to false.
 */
package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;

public class QRBuyMenuListPackage implements Parcelable {

    String logTag = QRBuyMenuListPackage.class.getSimpleName();

    public int packageMenuId;
    public String title;
    public String subTitle;
    public int type;
    public boolean ppv;
    public boolean enabled;
    /**
     * The full response text, kept as received by the API constructor and empty for a default
     * entry.
     */
    public String rawJson;

    public static final Parcelable.Creator<QRBuyMenuListPackage> CREATOR = new QRBuyMenuListPackageCreator();


    public QRBuyMenuListPackage() {
        packageMenuId = -1;
        title = "";
        subTitle = "-1";
        type = -1;
        // The chained assignment sets both flags to false.
        enabled = ppv = false;
        rawJson = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(packageMenuId);
        dest.writeString(title);
        dest.writeString(subTitle);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte((byte) (ppv ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(rawJson);
    }


    public QRBuyMenuListPackage(ApiResponse object) {

        // The response text is captured before any field is read, so it is kept even if a later
        // read fails.
        rawJson = object.toString();

        packageMenuId = object.n("packageMenuId");
        title = object.r("title");
        subTitle = object.r("subTitle");
        type = object.n("type");
        ppv = object.l("isPpv");

        Logger.debug(logTag, " QRBuyMenuListPackage packageMenuId :" + packageMenuId);
        Logger.debug("PPVExchangePackage", " QRBuyMenuListPackage title :" + title);
        Logger.debug("PPVExchangePackage", " QRBuyMenuListPackage subTitle :" + subTitle);
        Logger.debug("PPVExchangePackage", " QRBuyMenuListPackage type :" + type);
        Logger.debug("PPVExchangePackage", " QRBuyMenuListPackage isPpv :" + ppv);

    }

    /**
     * The read order mirrors writeToParcel, with ppv as a byte coming between subTitle and type.
     */
    protected QRBuyMenuListPackage(Parcel in) {
        packageMenuId = in.readInt();
        title = in.readString();
        subTitle = in.readString();
        ppv = in.readByte() != 0;
        type = in.readInt();
        rawJson = in.readString();
    }

}
