/*
 * Callback that carries out one event from its id, configured AppBehavior, description and two
 * integer arguments, returning a VOOSMPType return code.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior;

public interface EventHandler {
	public VOOSMPType.VO_OSMP_RETURN_CODE execute(long event, AppBehavior behavior, String description, int ext1, int ext2);
}
