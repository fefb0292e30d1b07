/*
 * Creating one immediately sends a ServerTimeRequest, and its answer arrives through the
 * subclass's onTimeCheck.
 */
package net.drarevex.fetvod.tv.TVPlay.program;

import android.content.Context;

public abstract class TimeCheckCallback {
    String logTag = TimeCheckCallback.class.getSimpleName();


    public TimeCheckCallback(Context context){
        new ServerTimeRequest(this, context);

    }

    abstract public void onTimeCheck(boolean isSameServerTime);
}
