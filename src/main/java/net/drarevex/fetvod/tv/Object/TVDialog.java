/*
 * A Parcelable holder for the texts of one prompt. Its public fields are set directly or through
 * the constructors, writeToParcel flattens them, and CREATOR rebuilds an instance from that
 * parcel.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The texts of a purchase or exchange prompt: a type, the content's title and description on the
 * left, a title and description for the offer panel on the right, and for type 1 the date until
 * which the bought content stays watchable.
 */
public class TVDialog implements Parcelable {
    public int type;
    public String title = "";
    public String message = "";
    public String rightTitle = "";
    public String rightDescription = "";
    /**
     * Shown only for type 1, and only when not empty; the dialogs call isEmpty() on it, so it is
     * never null.
     */
    public String effectDate = "";

    /**
     * CREATOR must read in the exact order writeToParcel writes, so adding a field means changing
     * both.
     */
    public static final Creator<TVDialog> CREATOR = new TVDialogCreator();

    public TVDialog() {
    }

    public TVDialog(int type, String title, String message, String rightTitle, String rightDescription) {
        // The five-argument form passes an empty effectDate, so the date panel stays hidden.
        this(type, title, message, rightTitle, rightDescription, "");
    }

    public TVDialog(int type, String title, String message, String rightTitle, String rightDescription, String effectDate) {
        this.type = type;
        this.title = title;
        this.message = message;
        this.rightTitle = rightTitle;
        this.rightDescription = rightDescription;
        // Only effectDate is turned from null into empty; the other four strings are stored as
        // given, null included.
        this.effectDate = effectDate == null ? "" : effectDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as TVDialogCreator reads: type, then the five strings.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
        out.writeString(title);
        out.writeString(message);
        out.writeString(rightTitle);
        out.writeString(rightDescription);
        out.writeString(effectDate);
    }
}
