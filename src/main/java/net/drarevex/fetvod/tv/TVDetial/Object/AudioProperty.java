/*
 * Describes one audio track by type, name, URL, codec, source, description, label and an enabled
 * flag, and carries it through a Parcel. One constructor fills the stream details and leaves the
 * track disabled with an empty label. The other fills only name, label and enabled state and sets
 * every other string to "". writeToParcel fixes the wire order: type, name, codec, source,
 * description, url, label, then enabled as one byte.
 */
package net.drarevex.fetvod.tv.TVDetial.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioProperty implements Parcelable {


    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly without going through the setters.
     */
    int audioType;
    String audioName;
    String audioUrl;
    String audioCodec;
    String audioSource;
    String audioDescription;
    String audioLabel;
    boolean audioEnabled;

    /**
     * Leaves every string null, audioType 0 and audioEnabled false.
     */
    public AudioProperty(){}
    /**
     * The parameter order differs from the field order: codec comes before name and url comes
     * last. For example, new AudioProperty(1, "aac", "English", src, desc, url) sets audioCodec to
     * "aac" and audioName to "English".
     */
    public AudioProperty(int audioType, String audioCodec, String audioName
                            , String audioSource, String audioDescription, String audioUrl) {
        this.audioType = audioType;
        this.audioName = audioName;
        this.audioCodec = audioCodec;
        this.audioSource = audioSource;
        this.audioDescription = audioDescription;
        this.audioUrl = audioUrl;
        audioEnabled = false;
        audioLabel = "";

    }

    /**
     * audioType is set to 0 and each stream string to "", so none of them is null after this
     * constructor, unlike after the no-arg one.
     */
    public AudioProperty(String audioName, String audioLabel, boolean audioEnabled){
        audioType = 0;
        this.audioName = audioName;
        this.audioCodec = "";
        this.audioSource = "";
        this.audioDescription = "";
        this.audioUrl = "";
        this.audioEnabled = audioEnabled;
        this.audioLabel = audioLabel;
    }

    public static final Creator<AudioProperty> CREATOR = new AudioPropertyCreator();

    public String getAudioLabel(){
        return audioLabel;
    }

    public boolean getAudioEnabled(){
        return audioEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(audioType);
        parcel.writeString(audioName);
        parcel.writeString(audioCodec);
        parcel.writeString(audioSource);
        parcel.writeString(audioDescription);
        parcel.writeString(audioUrl);
        parcel.writeString(audioLabel);
        // The flag is stored as one byte, 1 for true and 0 for false, so a reader must read a byte
        // and compare it against 0.
        parcel.writeByte((byte) (audioEnabled ? 1 : 0));
    }

    public String getAudioDescription() {
        return audioDescription;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAudioCodec() {
        return audioCodec;
    }

    public int getAudioType() {
        return audioType;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioDescription(String audioDescription) {
        this.audioDescription = audioDescription;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioSource() {
        return audioSource;
    }

    public void setAudioLabel(String audioLabel){
        this.audioLabel = audioLabel;
    }

    public void setAudioType(int type){
        audioType = type;
    }

    public void setAudioSource(String source){
        audioSource = source;
    }

    public void setAudioEnabled(boolean e){
        audioEnabled = e;
    }
}
