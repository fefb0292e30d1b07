/*
 * Holds one configurable action as a data record: a name, title, summary, priority, level, active
 * flag and optional parent, plus an ordered list of ActionParam value ranges. It extends
 * EventBase, so it also carries the id, type, flags and params that EventBase keeps. It overrides
 * setBehavior with an empty body, so getBehavior on an ActionEvent stays null. Every setter stores
 * its input unchecked.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior;

public class ActionEvent extends EventBase {

    /**
     * Non-static inner class, so an instance is created through an existing ActionEvent, as in
     * event.new ActionParam(). Its fields are package-private and keep their zero or null defaults
     * until a setter runs. Nothing checks that min <= defaultValue <= max or that step is
     * positive.
     */
    public class ActionParam {

        String key	= null;
        int min		= 0;
        int max		= 0;
        int step	= 0;
        int defaultValue	= 0;
        String unit = null;
        /** The Platform flags of this choice, as the option XML gives them (0 until set). */
        int platform = 0;

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public String getKey() {
            return key;
        }

        public int getMin() {
            return min;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setDefaultValue(int value) {
            this.defaultValue = value;
        }

        public int getMax() {
            return max;
        }

        public String getUnit() {
            return unit;
        }

        public int getStep() {
            return step;
        }

        public int getDefaultValue() {
            return this.defaultValue;
        }
    }
    private String name = null;
    /**
     * Created in the constructor, so it is never null; parameters keep the order in which
     * addActionParam added them.
     */
    private ArrayList<ActionParam> actionParams = null;
    private int priority = 0;
    private int level = 0;
    private boolean active = false;
    private ActionEvent parent = null;
    private String title = null;
    private String summary = null;

    public ActionEvent() {
        actionParams = new ArrayList<ActionParam>();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setBehavior(AppBehavior behavior) {
    }

    public String getSummary() {
        return summary;
    }

    public ActionEvent getParent() {
        return parent;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getActionParamCount() {
        return actionParams.size();
    }

    public void addActionParam(final ActionParam param) {
        actionParams.add(param);
    }

    /**
     * Index runs from 0 to getActionParamCount() - 1; any other value makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public ActionParam getActionParam(int index) {
        return actionParams.get(index);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Only the reference is stored; the parent is null until this is called.
     */
    public void setParent(final ActionEvent parent) {
        this.parent = parent;
    }
}
