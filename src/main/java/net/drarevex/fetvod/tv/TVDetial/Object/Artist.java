/*
 * Holds an artist record of two name strings and an integer type. It is filled either from an
 * ApiResponse or from a Parcel, and writeToParcel writes it back so it can be passed between
 * Android components. The Parcel constructor must read exactly what writeToParcel writes, in the
 * same order: chineseName, englishName, then artistType.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;

public class Artist implements Parcelable {
    /**
     * The ten type constants are 1 through 10, but nothing in this class checks artistType against
     * them, so any number from the response is kept.
     */
    public final static int ARTIST_TYPE_1 = 1;
    public final static int ARTIST_TYPE_2 = 2;
    public final static int ARTIST_TYPE_3 = 3;
    public final static int ARTIST_TYPE_4 = 4;
    public final static int ARTIST_TYPE_5 = 5;
    public final static int ARTIST_TYPE_6 = 6;
    public final static int ARTIST_TYPE_7 = 7;
    public final static int ARTIST_TYPE_8 = 8;
    public final static int ARTIST_TYPE_9 = 9;
    public final static int ARTIST_TYPE_10 = 10;

    private String chineseName;
    private String englishName;
    private int artistType;

    /**
     * A null jsonObj returns at once, so both names stay null and artistType stays 0.
     */
    public Artist(ApiResponse jsonObj){
        if(jsonObj == null)
            return;
        chineseName = jsonObj.r("chineseName");
        englishName = jsonObj.r("englishName");
        artistType = jsonObj.n("artistType");
    }

    protected Artist(Parcel in) {
        chineseName = in.readString();
        englishName = in.readString();
        artistType = in.readInt();
    }

    /**
     * Android's Parcelable mechanism looks up this public static CREATOR field by name to rebuild
     * an Artist, so it must keep this name and stay static.
     */
    public static final Creator<Artist> CREATOR = new ArtistCreator();

    public String getChineseName() {
        return chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getArtistType() {
        return artistType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(chineseName);
        parcel.writeString(englishName);
        parcel.writeInt(artistType);
    }

    public void setChineseName(String name){
        chineseName = name;
    }

    public void setEnglishName(String name){
        englishName = name;
    }

    public void setArtistType(int type){
        artistType = type;
    }
}
