// Stand-in for the OSMP player SDK's com.telvinex.OSMPPlayer.VOOSMPInitParam (the SDK jar is served
// by no registry here): what VOCommonPlayer.init() gets - the app context and the folder of the
// player's native libraries.
package com.telvinex.OSMPPlayer;

import android.content.Context;

public class VOOSMPInitParam {
    private Context context;
    private String libraryPath;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setLibraryPath(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    public String getLibraryPath() {
        return libraryPath;
    }
}
