/*
 * A value object for one exchangeable pay-per-view package that can travel between Android
 * components as a Parcelable. The no-argument constructor fills every field with -1 or "-1"
 * sentinels and leaves the package unselected. The API constructor reads each field by its
 * response key and logs it. writeToParcel and the Parcel constructor must list the fields in the
 * same order. The selected flag is not written, so a restored package comes back unselected.
 */
package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;

public class PPVExchangePackage implements Parcelable {

    public String quota;
    public String usedQuota;
    public String startDateTime;
    public String endDateTime;
    public String packageName;
    public String packageCode;
    public Integer applyRecordId;
    public Integer type;
    /**
     * This is UI selection state that ExchangePackageAdapter owns and that is never read from the
     * API.
     */
    public boolean selected;

    /**
     * Android requires a public static field named CREATOR for a Parcelable type to be rebuilt
     * from a Parcel.
     */
    public static final Parcelable.Creator<PPVExchangePackage> CREATOR = new PPVExchangePackageCreator();

    public PPVExchangePackage() {
        quota = "-1";
        usedQuota = "-1";
        startDateTime = "-1";
        endDateTime = "-1";
        packageName = "-1";
        packageCode = "-1";
        applyRecordId = -1;
        type = -1;
        selected = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the writes below is the contract with the Parcel constructor: six strings,
        // then applyRecordId and type as ints.
        dest.writeString(quota);
        dest.writeString(usedQuota);
        dest.writeString(startDateTime);
        dest.writeString(endDateTime);
        dest.writeString(packageName);
        dest.writeString(packageCode);
        dest.writeInt(applyRecordId);
        dest.writeInt(type);
    }


    public PPVExchangePackage(ApiResponse object) {

        this.quota = object.r("quota");
        this.usedQuota = object.r("usedQuota");
        this.startDateTime = object.r("startDateTime");
        this.endDateTime = object.r("endDateTime");
        this.packageName = object.r("packageName");
        this.packageCode = object.r("packageCode");
        this.applyRecordId = object.n("applyRecordId");
        this.type = object.n("type");

        Logger.debug("PPVExchangePackage", " PPVExchangePackage quota :" + quota);
        Logger.debug("PPVExchangePackage", " PPVExchangePackage usedQuota :" + usedQuota);
        Logger.debug("PPVExchangePackage", " PPVExchangePackage startDateTime :" + startDateTime);
        Logger.debug("PPVExchangePackage", " PPVExchangePackage endDateTime :" + endDateTime);
        Logger.debug("PPVExchangePackage", " PPVExchangePackage packageName :" + packageName);
        Logger.debug("PPVExchangePackage", " PPVExchangePackage packageCode :" + packageCode);
        Logger.debug("PPVExchangePackage", " PPVExchangePackage applyRecordId :" + applyRecordId);
        Logger.debug("PPVExchangePackage", " PPVExchangePackage type :" + type);
    }

    /**
     * The reads must follow the writeToParcel order exactly, or each later field will get another
     * field's data.
     */
    protected PPVExchangePackage(Parcel in) {
        quota = in.readString();
        usedQuota = in.readString();
        startDateTime = in.readString();
        endDateTime = in.readString();
        packageName = in.readString();
        packageCode = in.readString();
        applyRecordId = in.readInt();
        type = in.readInt();

    }

}
