/*
 * Implements EventInfo as a plain mutable record: an id, an enabled flag, an integer type, a
 * description, a flags word, an AppBehavior and an ordered list of untyped params. EventXmlHandler
 * fills these through EventConfig while parsing, and ActionEvent reuses the same storage. No
 * setter checks its input.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior;
import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.EventInfo;

public class EventBase implements EventInfo {

    private long		eventId		= 0;
    /**
     * Events start disabled; only setEnable(true) turns them on.
     */
    private boolean		enabled		= false;
    private int			type		= 0;
    private String		description	= null;
    /**
     * Starts with the low 16 bits set (0xFFFF, 65535) rather than zero, so an event whose flags
     * are never set reports all of those bits.
     */
    private int			flags		= 0xFFFF;
    private ArrayList<Object> params	= null;

    /**
     * Null until setBehavior runs, so callers of getBehavior must allow for null; ActionEvent
     * never sets it.
     */
    private AppBehavior behavior	= null;

    public EventBase() {
        params = new ArrayList<Object>();
    }

    @Override
	public void setId(long eventId) {
		this.eventId = eventId;
	}

	@Override
    public int getParamCount() {
        return params.size();
    }

    @Override
    public AppBehavior getBehavior() {
        return behavior;
    }

    @Override
    public boolean isEnable() {
        return enabled;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public long getId() {
        return eventId;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Params keep insertion order; index must be 0 to getParamCount() - 1, or ArrayList throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Object getParam(int index) {
        return params.get(index);
    }

    @Override
    public void setBehavior(AppBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void addParam(Object param) {
        params.add(param);
    }
}
