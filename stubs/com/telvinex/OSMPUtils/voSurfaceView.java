// Stand-in for the OSMP SDK's com.telvinex.OSMPUtils.voSurfaceView (the SDK jar is served by no
// registry here): the SurfaceView the player renders into. The stand-in player draws nothing, so
// it is a plain SurfaceView whose holder callbacks the app listens to.
package com.telvinex.OSMPUtils;

import android.content.Context;
import android.view.SurfaceView;

public class voSurfaceView extends SurfaceView {
    public voSurfaceView(Context context) {
        super(context);
    }
}
