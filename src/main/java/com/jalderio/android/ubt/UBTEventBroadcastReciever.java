/*
 * Carries tracking calls between processes. sendEventBroadcast packs an event type as a boolean
 * extra, plus an optional parcelled UBT_Event, into an Intent with one fixed action. onReceive
 * unpacks that Intent and replays the call on the UBTTracker singleton in the receiving process.
 * EventDispatcher is the sender when it runs outside the tracked process.
 */
package com.jalderio.android.ubt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.util.LogUtils;

public class UBTEventBroadcastReciever extends BroadcastReceiver {

	/**
	 * ubt event broadcast action
	 */
	public static final String ACTION_EVENT_BROADCAST = "com.jalderio.livehouse.ubt.EVENT_BROADCAST";
	
	/**
	 * extras for ubt event broadcast
	 */
	public static final String EXTRA_EVENT_OBJ = "UBT_EVENT_OBJ";
	public static final String EXTRA_EVENT_BEGIN = "UBT_EVENT_BEGIN";
	public static final String EXTRA_EVENT_END = "UBT_EVENT_END";
	public static final String EXTRA_SESSION_BEGIN = "UBT_SESSION_BEGIN";
	public static final String EXTRA_SESSION_END = "UBT_SESSION_END";
	
	private static final String TAG = LogUtils.makeLogTag(UBTEventBroadcastReciever.class.getSimpleName());
	/**
	 * Read once when the class loads, so calling UBTDebug.setDebugEnabled afterwards does not
	 * change logging here.
	 */
	private static final boolean DEBUG = UBTDebug.debugEnabled;
	
	/**
	 * ubt event type
	 *
	 */
	public static enum EventType { StartSession, EndSession, BeginEvent, EndEvent }
	
	/**
	 * send ubt event tracker broadcast for other process <br> 
	 * this broadcast send by dispatcher, it should recieved by UBTTracker
	 * @param context sender context
	 * @param evtType event type
	 * @param evtData raw event object, may be null
	 */
	public static void sendEventBroadcast(Context context, EventType evtType, UBT_Event evtData){
		if (context == null) return;
		
		Intent intent = new Intent(ACTION_EVENT_BROADCAST);
		String extra = null;
		
		switch (evtType) {
		case StartSession:
			extra = EXTRA_SESSION_BEGIN;
			break;
		case BeginEvent:
			extra = EXTRA_EVENT_BEGIN;
			break;
		case EndEvent:
			extra = EXTRA_EVENT_END;
			break;
		case EndSession:
			extra = EXTRA_SESSION_END;
			break;
		default:
			Log.wtf(TAG, "unknonw ubt event type:" + evtType);
			return;
		}
		
		if (evtData != null){
		    intent.putExtra(EXTRA_EVENT_OBJ, evtData);
		}
		
		// Each broadcast sets exactly one flag; the receiver tests the flags in a fixed order, so
		// the flag chosen here selects which call is replayed.
		intent.putExtra(extra, true);
		context.sendBroadcast(intent);
	}
	
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		if (!(ACTION_EVENT_BROADCAST.equals(action))){
			return;
		}
		
		if (DEBUG) {
			Log.v(TAG, "onReceive(), Extra :" + (intent.getExtras() != null ? intent.getExtras() : "empty"));
		}
		
		// Null for session broadcasts, which send no event; event-begin and event-end broadcasts
		// that arrive without an object are ignored below.
		UBT_Event evt = intent.getParcelableExtra(EXTRA_EVENT_OBJ);
		
		if (intent.getBooleanExtra(EXTRA_EVENT_BEGIN, false)){
			if (evt != null) UBTTracker.getInstance().eventBegin(evt, 0);
		}
		else if (intent.getBooleanExtra(EXTRA_EVENT_END, false)){
			if (evt != null) UBTTracker.getInstance().eventEnd(evt, 0);
		}
		else if (intent.getBooleanExtra(EXTRA_SESSION_BEGIN, false)){
			// Session calls are replayed with the receiver's own context and the attribute forced
			// to 0, since the broadcast carries neither.
			UBTTracker.getInstance().sessionBegin(context, 0);
		}
		else if (intent.getBooleanExtra(EXTRA_SESSION_END, false)){
			UBTTracker.getInstance().sessionEnd(context, 0);
		}
	}

}
