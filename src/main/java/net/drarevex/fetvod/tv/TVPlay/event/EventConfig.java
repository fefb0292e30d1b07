/*
 * Extends EventBase with the parameter lists and kind of one parsed event. EventXmlHandler builds
 * each EventParam through an existing EventConfig. It appends Param1 items as input params and
 * Param2 items as output params, and it records the kind as an EventKind ordinal.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import java.util.ArrayList;

public class EventConfig extends EventBase {

    /**
     * Kinds are stored by ordinal: PLAYER_EVENT is 0, DOWNLOADER_EVENT 1 and APP_EVENT 2, so
     * reordering these constants changes the stored values.
     */
    public enum EventKind {

        PLAYER_EVENT, DOWNLOADER_EVENT, APP_EVENT
    }

    class EventParam {

        long paramId    = 0;
        String value    = null;

        void setParamId(long paramId) {
            this.paramId = paramId;
        }

        long getParamId() {
            return paramId;
        }

        void setValue(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }
    }
    private ArrayList<EventParam> inputParams = null;
    private ArrayList<EventParam> outputParams = null;
    /**
     * -1 matches no EventKind ordinal and marks a config whose kind was never set.
     */
    private int kind = (int) -1;

    public EventConfig() {
        inputParams = new ArrayList<EventParam>();
        outputParams = new ArrayList<EventParam>();
    }

    public void addInputParam(EventParam param) {
        inputParams.add(param);
    }

    public void addOutputParam(EventParam param) {
        outputParams.add(param);
    }

    public EventParam getInputParam(int index) {
        return inputParams.get(index);
    }

    public EventParam getOutputParam(int index) {
        return outputParams.get(index);
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public int getInputParamCount() {
        return inputParams.size();
    }

    public int getOutputParamCount() {
        return outputParams.size();
    }
}
