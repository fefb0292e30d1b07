/*
 * Parcelable holder for per-key integer counts and a creation timestamp, which toString reads as
 * epoch milliseconds. writeToParcel and the Parcel constructor share one layout: timestamp, entry
 * count, then key/value pairs. CREATOR is built in the static block from AggregatedDataCreator.
 */
package io.privobex.android.sdk.messaging;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public final class AggregatedData implements Parcelable {
    androidx.collection.SimpleArrayMap<String, Integer> counts = new androidx.collection.SimpleArrayMap();
    long createdDate = 0L;
    /**
     * Assigned in the static block at the end of the class.
     */
    public static final Parcelable.Creator<AggregatedData> CREATOR;

    AggregatedData() {
    }

    public long getCreatedDate() {
        return this.createdDate;
    }

    public androidx.collection.SimpleArrayMap<String, Integer> getCounts() {
        // Returns the live map, not a copy, so a caller's changes alter this object and its equals
        // and hashCode.
        return this.counts;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            boolean result;
            if (obj instanceof AggregatedData) {
                AggregatedData other = (AggregatedData)obj;
                // Equal only when the timestamps match and the full count maps are equal.
                result = other.createdDate != this.createdDate ? false : other.counts.equals(this.counts);
            } else {
                result = false;
            }

            return result;
        }
    }

    public int hashCode() {
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves, as
        // Long.hashCode does.
        int result = (int)(this.createdDate ^ (this.createdDate >>> 32));
        return 31 * result + this.counts.hashCode();
    }

    public String toString() {
        return "AggregatedData: Data=" + this.counts + ", CreatedDate=" + new Date(this.createdDate);
    }

    public void writeToParcel(Parcel out, int flags) {
        // Layout: long timestamp, int size, then size pairs of string key and int value. The
        // Parcel constructor must read in exactly this order.
        out.writeLong(this.createdDate);
        int s = this.counts.size();
        out.writeInt(s);
        if (s > 0) {
            for(int i = 0; i < s; ++i) {
                out.writeString(this.counts.keyAt(i));
                // Unboxing throws NullPointerException if any value in the map is null.
                out.writeInt((Integer)this.counts.valueAt(i));
            }
        }

    }

    protected AggregatedData(Parcel in, ClassLoader classLoader) {
        this();
        this.createdDate = in.readLong();
        int size = in.readInt();
        // A size of zero or less leaves counts empty.
        if (size > 0) {
            for(int i = 0; i < size; ++i) {
                this.counts.put(in.readString(), in.readInt());
            }
        }

    }

    static {
        CREATOR = androidx.core.os.ParcelableCompat.newCreator(new AggregatedDataCreator());
    }
}
