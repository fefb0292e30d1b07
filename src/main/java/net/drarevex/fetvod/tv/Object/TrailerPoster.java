/*
 * Parcelable model of one trailer: five ints read from an ApiResponse, or read back from a Parcel
 * in the order writeToParcel writes them.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class TrailerPoster implements Parcelable {
  public int contentId;
  public int contentType;
  public int streamingType;
  public int streamingId;
  public int duration = 0;
  String tag = TrailerPoster.class.getSimpleName();

  /**
   * A null argument does not throw to the caller: the exception is caught at once and logged, and
   * every int field keeps 0.
   */
  public TrailerPoster(ApiResponse trailerContent) {
    if (trailerContent != null) {
      contentId = trailerContent.n("contentId");
      contentType = trailerContent.n("contentType");
      streamingType = trailerContent.a("streamingType", 2);
      streamingId = trailerContent.n("streamingId");
      duration = trailerContent.n("duration");
    } else {
      try {
        throw new NullPointerException("TrailerPoster" + " is null");
      } catch (NullPointerException e) {
        Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    super.toString();
    return "TrailerPoster contentId:" + contentId
        + ",contentType:" + contentType + ",streamingId:" + streamingId + ",streamingType:" + streamingType + ",duration:" + duration;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Write order is contentId, contentType, streamingType, streamingId, duration and must match
    // the Parcel constructor exactly. A new field must be added at the same position in both, or
    // every later value is read into the wrong field.
    dest.writeInt(this.contentId);
    dest.writeInt(this.contentType);
    dest.writeInt(this.streamingType);
    dest.writeInt(this.streamingId);
    dest.writeInt(this.duration);
  }

  protected TrailerPoster(Parcel in) {
    this.contentId = in.readInt();
    this.contentType = in.readInt();
    this.streamingType = in.readInt();
    this.streamingId = in.readInt();
    this.duration = in.readInt();
  }

  public static final Creator<TrailerPoster> CREATOR = new TrailerPosterCreator();
}
