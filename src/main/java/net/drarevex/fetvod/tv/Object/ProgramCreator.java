/*
 * Parcelable creator for Program: createFromParcel passes the parcel to Program's Parcel
 * constructor, which does all the reading, and newArray allocates an array of nulls.
 */
package net.drarevex.fetvod.tv.Object;

import android.os.Parcel;
import android.os.Parcelable;

class ProgramCreator implements Parcelable.Creator<Program> {
    final Program program;

    ProgramCreator(Program program) {
        this.program = program;
    }

    public Program createFromParcel(Parcel parcel) {
        return new Program(parcel);
    }

    public Program[] newArray(int size) {
        return new Program[size];
    }
}
