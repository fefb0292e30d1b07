/*
 * Fans user-behaviour tracking calls out to registered UBTEventListener objects when the
 * UBTTracker singleton reports this as the tracked process. Otherwise it forwards session and
 * event calls as broadcasts through UBTEventBroadcastReciever so another process can replay them.
 * Session calls use the context passed in, while event calls use the context given at
 * construction, held weakly. flush, dispatchPayload and notifyContext go straight to the listeners
 * in every process. UBTTracker.initialize must have run before the session and event methods,
 * since they read its singleton.
 */
package com.jalderio.android.ubt;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class EventDispatcher {

	public Vector<UBTEventListener> listeners = new Vector<UBTEventListener>();
	/**
	 * Weak so the dispatcher does not keep an Activity or other Context alive; once that context
	 * is collected, forwarded event calls are silently dropped.
	 */
	protected WeakReference<Context> contextRef = null;
	
	public EventDispatcher(){
	}
	
	public EventDispatcher(Context ctx) {
		this();
		if (ctx != null){
			contextRef = new WeakReference<Context>(ctx);
		}
	}

	public void flush(){
		int i = 0;
		// The size is re-read on each pass, so a listener added by another listener during the
		// loop is also called.
		while (i < this.listeners.size()){
			this.listeners.get(i).flush();
			i++;
		}
	}
	
	/**
	 * application launch trigged
	 * @param ctx calling context
	 * @param attr attr param to purpose future extension   
	 */
	public void sessionBegin(Context ctx, int attr){
		
		if (UBTTracker.getInstance().getTrackedProcess()){
			int i = 0;

			while (i < this.listeners.size()){
				this.listeners.get(i).sessionBegin(ctx, attr);
				i++;
			}
		}
		else if (ctx != null){
			UBTEventBroadcastReciever.sendEventBroadcast(ctx, UBTEventBroadcastReciever.EventType.StartSession, null);
		}
		
	}
		
	/**
	 * ubt event begin
	 * @param evt
	 * @param attr attr param to purpose future extension 
	 */
	public void eventBegin(UBT_Event evt, int attr){

		if (UBTTracker.getInstance().getTrackedProcess()){
			int i = 0;
			while (i < this.listeners.size()){
				this.listeners.get(i).eventBegin(evt, attr);
				i++;
			}
		}
		else {
			// In an untracked process, a dispatcher built without a context, or whose context has
			// been collected, cannot broadcast, so the event is lost.
			Context ctx = this.contextRef == null ? null : this.contextRef.get();
			if (ctx != null){
				UBTEventBroadcastReciever.sendEventBroadcast(ctx, UBTEventBroadcastReciever.EventType.BeginEvent, evt);
			}
		}
		

	}
	
	public void addListener(UBTEventListener l){
		this.listeners.add(l);
	}
	
	public void dispatchPayload(UBTPayload payload){
		for (int i = 0; i < this.listeners.size(); i++){
			this.listeners.get(i).dispatchPayload(payload);
		}
	}

	public void notifyContext(){
		Context ctx = this.contextRef == null ? null : this.contextRef.get();
		int i = 0;
		
		while (i < this.listeners.size()){
			
			this.listeners.get(i).notifyContext(ctx);
			i++;
		}
	}
	
	/**
	 * application session termination
	 * @param ctx
	 * @param attr attr param to purpose future extension
	 */
	public void sessionEnd(Context ctx, int attr){
		
		if (UBTTracker.getInstance().getTrackedProcess()){
			int i = 0;
			while (i < this.listeners.size()){
				this.listeners.get(i).sessionEnd(ctx, attr);
				i++;
			}
		}
		else {
			if (ctx != null){
				UBTEventBroadcastReciever.sendEventBroadcast(ctx, UBTEventBroadcastReciever.EventType.EndSession, null);
			}
		}
			
	}
	
	/**
	 * ubt evnet close/end
	 * @param evt ubt event object
	 * @param attr attr param to purpose future extension  
	 */
	public void eventEnd(UBT_Event evt, int attr){

		if (UBTTracker.getInstance().getTrackedProcess()){
			int i = 0;
			while (i < this.listeners.size()){
				this.listeners.get(i).eventEnd(evt, attr);
				i++;
			}
		}
		else {
			Context ctx = this.contextRef == null ? null : this.contextRef.get();
			if (ctx != null){
				UBTEventBroadcastReciever.sendEventBroadcast(ctx, UBTEventBroadcastReciever.EventType.EndEvent, evt);
			}
		}
		

	}
	
	public void removeListener(UBTEventListener listener){
		this.listeners.remove(listener);
	}

	@Override
	protected void finalize() throws Throwable {
        super.finalize();
        
        if (this.listeners != null){
        	this.listeners.clear();
        	this.listeners = null;
        }		
	}
	
}
