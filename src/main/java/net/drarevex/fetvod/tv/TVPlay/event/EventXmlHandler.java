/*
 * SAX handler that turns an event configuration XML document into three lists of EventConfig:
 * Event elements go to the player list, DLEvent to the downloader list and UIEvent to the UI list.
 * startElement opens a new EventConfig or marks which parameter block is open, and characters
 * gathers text. endElement reads that text into the current event's fields and files the event
 * when its closing tag arrives. State lives in the current event, three current params and three
 * in-block flags, so one handler parses one document at a time, in element order.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior;
import net.drarevex.fetvod.tv.TVPlay.event.EventConfig.EventKind;
import net.drarevex.fetvod.tv.TVPlay.event.EventConfig.EventParam;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EventXmlHandler extends DefaultHandler {

    private static final String LOG_TAG = "EventXMLAnalysis";
    private static final String EVENT_ELEMENT = "Event";
    private static final String DL_EVENT_ELEMENT = "DLEvent";
    private static final String UI_EVENT_ELEMENT = "UIEvent";
    private static final String EVENT_ID_ELEMENT = "EventId";
    private static final String ENABLE_ELEMENT = "Enable";
    private static final String ACTION_ELEMENT = "Action";
    private static final String APP_BEHAVIOR_ELEMENT = "AppBehavior";
    private static final String DESCRIPTION_ELEMENT = "Description";
    private static final String PARAM1_ELEMENT = "Param1";
    private static final String PARAM2_ELEMENT = "Param2";
    private static final String ITEM_ELEMENT = "item";
    private static final String VALUE_ATTR = "value";
    private static final String OBJ_PARAM_ELEMENT = "ObjParam";

    /**
     * Collects all character data since the previous end tag, including whitespace between tags;
     * endElement trims and then clears it, so a following <Action>3</Action> yields exactly "3".
     */
    private StringBuffer textBuffer = new StringBuffer();
    private ArrayList<EventConfig> playerEvents = new ArrayList<EventConfig>();
    private ArrayList<EventConfig> downloaderEvents = new ArrayList<EventConfig>();
    private ArrayList<EventConfig> uiEvents = new ArrayList<EventConfig>();
    /**
     * Null between events; an opening Event, DLEvent or UIEvent tag sets it. An EventId, Enable,
     * Action, AppBehavior or Description tag outside an event hits a NullPointerException in
     * endElement, which is caught and logged.
     */
    private EventConfig currentEvent = null;
    private EventParam currentParam1 = null;
    private EventParam currentParam2 = null;
    private EventParam currentObjParam = null;
    /**
     * Each flag is set by the opening tag of Param1, Param2 or ObjParam and cleared by its closing
     * tag; they decide which param an item tag fills.
     */
    private boolean inParam1 = false;
    private boolean inParam2 = false;
    private boolean inObjParam = false;

    /**
     * The function is used to get active param
     * 
     * @return	Param to perform
     */
    private EventParam activeParam() {
        // Returns the first non-null of currentParam2, currentParam1 and currentObjParam, in that
        // order. endElement resets currentParam1 and currentParam2 after each item, so inside a
        // Param1 block the new Param1 item is picked. currentObjParam is not reset there, so it
        // may still refer to an earlier item.
        if (null != currentParam2) {
            return currentParam2;
        }
        if (null != currentParam1) {
            return currentParam1;
        }
        return currentObjParam;
    }

    /**
     * The function is used to get player event object
     * 
     * @return	The object of player event to parse XML
     */
    ArrayList<EventConfig> getPlayerEvents() {
        // Returns the field itself, not a copy, so callers see and can change the handler's
        // results.
        return playerEvents;
    }

    /**
     * The function is used to get download event object
     * 
     * @return	The object of download event to parse XML
     */
    ArrayList<EventConfig> getDownloaderEvents() {
        return downloaderEvents;
    }

    /**
     * The function is used to get UI event object
     * 
     * @return	The object of UI event to parse XML
     */
    ArrayList<EventConfig> getUiEvents() {
        return uiEvents;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // All three element names share this path; which list the event joins is decided only at
        // its closing tag. An event nested inside another replaces currentEvent, dropping the
        // outer one.
        if (localName.equals(EVENT_ELEMENT) || localName.equals(DL_EVENT_ELEMENT) || localName.equals(UI_EVENT_ELEMENT)) {

            currentEvent = new EventConfig();
        } else if (localName.equals(PARAM1_ELEMENT)) {

            inParam1 = true;
        } else if (localName.equals(PARAM2_ELEMENT)) {

            inParam2 = true;
        } else if (localName.equals(OBJ_PARAM_ELEMENT)) {

            inObjParam = true;
        } else if (localName.equals(ITEM_ELEMENT)) {

            // An item inside Param1, Param2 or ObjParam gets a new EventParam bound to
            // currentEvent, with Param1 checked first. An item outside all three blocks creates
            // nothing.
            if (inParam1) {
                currentParam1 = currentEvent.new EventParam();
            } else if (inParam2) {
                currentParam2 = currentEvent.new EventParam();
            } else if (inObjParam) {
                currentObjParam = currentEvent.new EventParam();
            }

            // The value attribute becomes the param id via PlaylistStore.parseId. A
            // NullPointerException here, for example when activeParam() returns null, is logged
            // and parsing goes on.
            String value = attributes.getValue(VALUE_ATTR);

            try {
                activeParam().setParamId(PlaylistStore.parseId(value));
            } catch (NullPointerException e) {
                Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
                Logger.error(LOG_TAG, "Fail to set attribute for null pointer, please check.");
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        // Read before the branches, so every end tag sees the text collected since the previous
        // end tag; the buffer is cleared at the end whichever branch ran.
        String text = textBuffer.toString().trim();

        try {
            if (localName.equals(EVENT_ELEMENT) || localName.equals(DL_EVENT_ELEMENT) || localName.equals(UI_EVENT_ELEMENT)) {

                // The kind is set and the event appended only at its closing tag, so an event
                // whose closing tag never arrives is in no list. Clearing currentEvent afterwards
                // makes stray child tags fail with the caught NullPointerException.
                if (localName.equals(EVENT_ELEMENT)) {

                    currentEvent.setKind(EventKind.PLAYER_EVENT.ordinal());
                    playerEvents.add(currentEvent);
                } else if (localName.equals(DL_EVENT_ELEMENT)) {

                    currentEvent.setKind(EventKind.DOWNLOADER_EVENT.ordinal());
                    downloaderEvents.add(currentEvent);
                } else if (localName.equals(UI_EVENT_ELEMENT)) {

                    currentEvent.setKind(EventKind.APP_EVENT.ordinal());
                    uiEvents.add(currentEvent);
                }
                currentEvent = null;
            } else if (localName.equals(EVENT_ID_ELEMENT)) {

                currentEvent.setId(PlaylistStore.parseId(text));
            } else if (localName.equals(ENABLE_ELEMENT)) {

                // Only the text "1" enables the event, and "0" or "2" disables it. Text that is
                // not an integer throws NumberFormatException, which the catch below does not
                // handle, so it leaves this method before the buffer is cleared.
                currentEvent.setEnable(Integer.parseInt(text)==1);
            } else if (localName.equals(ACTION_ELEMENT)) {

                currentEvent.setType(Integer.parseInt(text));
            } else if (localName.equals(APP_BEHAVIOR_ELEMENT)) {

                // A code not in the enum, such as 9, becomes APP_BEHAVIOR_MAX through fromValue.
                currentEvent.setBehavior(AppBehavior.fromValue(Integer.parseInt(text)));
            } else if (localName.equals(DESCRIPTION_ELEMENT)) {

                currentEvent.setDescription(text);
            } else if (localName.equals(PARAM1_ELEMENT)) {

                inParam1 = false;
            } else if (localName.equals(PARAM2_ELEMENT)) {

                inParam2 = false;
            } else if (localName.equals(OBJ_PARAM_ELEMENT)) {

                inObjParam = false;
            } else if (localName.equals(ITEM_ELEMENT)) {

                // Param1 items become input params and Param2 items output params, each taking
                // this element's text as its value. The slot is then reset to null, so the next
                // item starts a fresh param.
                if (inParam1) {
                    currentParam1.setValue(text);
                    currentEvent.addInputParam(currentParam1);
                    currentParam1 = null;
                } else if (inParam2) {
                    currentParam2.setValue(text);
                    currentEvent.addOutputParam(currentParam2);
                    currentParam2 = null;
                }
            }
        } catch (NullPointerException e) {
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
            Logger.error(LOG_TAG, "Fail to set attribute for null pointer, please check.");
        }

        textBuffer.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may deliver one text node in several calls, so chunks are appended rather than
        // assigned.
        textBuffer.append(ch, start, length);
    }
}
