/*
 * Callback contract for tracking sinks; EventDispatcher calls each method on every registered
 * listener, in registration order, mirroring its own methods of the same names.
 */
package com.jalderio.android.ubt;

import android.content.Context;

public abstract class UBTEventListener {
	public abstract void flush();
	public abstract void sessionBegin(Context ctx, int attr_0);
	public abstract void eventBegin(UBT_Event evt, int attr_0);
	public abstract void dispatchPayload(UBTPayload payload);
	public abstract void notifyContext(Context ctx);
	public abstract void sessionEnd(Context ctx, int attr_0);
	public abstract void eventEnd(UBT_Event evt, int attr_0);
}
