package net.drarevex.fetvod.tv.TVPlay.event;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior;

/**
 * ReturnCode項目，setBehavior無作用
 * 
 */

public class ReturnCodeItem extends EventBase {

	/* (non-Javadoc)
	 * @see net.drarevex.fetvod.tv.TVPlay.event.EventBase#setBehavior(net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior)
	 */
	@Override
	public void setBehavior(AppBehavior type) {
	}
	
}
