/*
 * Turns a return-code XML document, fed through SAX callbacks, into a list of ReturnCodeItem
 * objects. startElement opens a new item at each RC tag and characters buffers text. endElement
 * trims that text onto the open item's fields and appends the item to the list when its RC tag
 * closes. The list fills as events arrive, so getReturnCodes is complete only after parsing ends.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior;
import net.drarevex.fetvod.tv.Tool.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析ReturnCode表，將ReturnCode表轉成ReturnCode list
 * 
 */
public class ReturnCodeXmlParser extends DefaultHandler {
	private static final String LOG_TAG = "ReturnCodeXMLAnalysis";
	private static final String TAG_RC = "RC";
	private static final String TAG_ERROR_CODE = "ErrorCode";
	private static final String TAG_ENABLE = "Enable";
	private static final String TAG_ACTION = "Action";
	private static final String TAG_APP_BEHAVIOR = "AppBehavior";
	private static final String TAG_DESCRIPTION = "Description";
	
	/**
	 * Holds the buffered text of the current element and is emptied after every end tag.
	 */
	private StringBuffer textBuffer;

	/** 解析結束後出現的errorcode list */
	private ArrayList<ReturnCodeItem> returnCodes;
	/** 目前解析的errorcode */
	private ReturnCodeItem currentItem = null;
	
	/**
	 * Constructor
	 */
	public ReturnCodeXmlParser(){
		returnCodes = new ArrayList<ReturnCodeItem>(); 	
		textBuffer = new StringBuffer();
	}
	

	/**
	 * 取得解析完成的RC list
	 * @return 解析完成的RC list
	 */
	public ArrayList<ReturnCodeItem> getReturnCodes(){
		return returnCodes;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		String value = textBuffer.toString();	
		value = value.trim();
		try {
			if (localName.equals(TAG_RC)) {
				returnCodes.add(currentItem);
				currentItem = null;
				
			} else if (localName.equals(TAG_ERROR_CODE)) {
				// Field tags that close outside an RC block find currentItem null; the exception
				// is caught and logged below.
				currentItem.setId(PlaylistStore.parseNumber(value));
				
			} else if (localName.equals(TAG_ENABLE)) {
				// Only the text 1 enables the return code; any other number disables it.
				currentItem.setEnable((Integer.parseInt(value) == 1));
				
			} else if (localName.equals(TAG_ACTION)) {
				currentItem.setType(Integer.parseInt(value));
				
			} else if (localName.equals(TAG_APP_BEHAVIOR)) {
				AppBehavior type;
				// The number is mapped through AppBehavior.fromValue, but ReturnCodeItem overrides
				// setBehavior with an empty body, so the mapped value is not kept on the item.
				type = AppBehavior.fromValue(Integer.parseInt(value));
				currentItem.setBehavior(type);
				
			} else if (localName.equals(TAG_DESCRIPTION)) {
				currentItem.setDescription(value);
			}
		} catch (NullPointerException e) {
			Logger.error(LOG_TAG, "Fail to set attribute for null pointer, please check.");
		}

		// Reset so that the next element's value does not include this element's text.
		textBuffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals(TAG_RC)) {
			currentItem = new ReturnCodeItem();
			
		}
	}
}
