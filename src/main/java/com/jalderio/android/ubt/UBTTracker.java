package com.jalderio.android.ubt;

import android.content.Context;
import android.util.Log;

import app.util.LogUtils;

import java.util.ArrayList;

/**
 * Singleton. trackedProcess decides whether calls go to local listeners or are broadcast to
 * another process.
 */
public class UBTTracker extends EventDispatcher {
    private static final String TAG = LogUtils.makeLogTag(UBTTracker.class.getSimpleName());
    private static final boolean DEBUG = UBTDebug.debugEnabled;
    
    public static final String PACKAGE_NAME = "com.jalderio.livehouse";
	private boolean trackedProcess;
	private static UBTTracker instance = null;
	
	/*
	 * call only by initialize
	 */
	private UBTTracker(Context ctx, String releaseName, ArrayList<UBTEventListener> listeners) {
        super(ctx);
        configure(ctx, releaseName, listeners);
    }
	
    /**
     * initialize and configure ubt events tracker singleton
     * @param context
     * @param releaseName use to decide whether tracking event or not
     * @param listeners event listener to receive ubt events
     */
	public static void initialize(Context context,
			String releaseName,
			ArrayList<UBTEventListener> listeners){
		
		// Only the first call takes effect. Later calls with other names or listeners are ignored.
		if (instance == null){
			instance = new UBTTracker(context, releaseName, listeners);
			//initialize
			UBTUtils.initMemberCutoff();
		}
		
	}
	
    private void configure(Context ctx, String releaseName,
            ArrayList<UBTEventListener> listeners) {

        // releaseName must not be null. Only an exact match with PACKAGE_NAME makes this the
        // tracked process.
        this.trackedProcess = releaseName.equals(PACKAGE_NAME);
        if (DEBUG) {
            Log.v(TAG, "ubt mIsTrackedProcess:" + this.trackedProcess);
        }

        // listeners must not be null. Order is kept, and listeners are called in this order.
        for (UBTEventListener evtLisener : listeners) {
            this.addListener(evtLisener);
        }
    }
	
	/**
	 * get ubt singleton
	 * @return
	 */
	public static UBTTracker getInstance(){
		return instance;
	}

	public boolean getTrackedProcess() {
		return this.trackedProcess;
	}
	
	
}
