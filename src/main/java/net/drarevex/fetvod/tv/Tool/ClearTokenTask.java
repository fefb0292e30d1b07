/*
 * Runnable that logs an error-level marker, then sets the helper of the MessageRouter it was given
 * to null.
 */
package net.drarevex.fetvod.tv.Tool;

class ClearTokenTask implements Runnable {
	final MessageRouter tokenManager;

	ClearTokenTask(MessageRouter tokenManager) {
		this.tokenManager = tokenManager;
	}

	@Override
	public void run() {
		Logger.error(tokenManager.tag, "=====set getToken to NULL=====");
		tokenManager.helper = null;
	}

}
