/*
 * Turns an option-table XML document, fed through SAX callbacks, into fragment menus and a flat
 * list of option entries. startElement opens fragments, categories, option items and choices.
 * characters gathers text into one buffer, and endElement trims that text and stores it on
 * whichever object is open. Open option items sit on a stack so that nested ones are linked to
 * their parent, while fragment, category and choice state each live in a single field. The getters
 * return the lists as they stand, so the lists are complete only once the whole document has been
 * parsed.
 */
package net.drarevex.fetvod.tv.TVPlay.event;

import java.util.ArrayList;
import java.util.Stack;

import net.drarevex.fetvod.tv.Tool.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析option表，將option表轉成option menu所需的list array
 * 
 */
public class OptionXmlParser extends DefaultHandler {
	private static final String LOG_TAG = "OptionXMLAnalysis";
	private static final String TAG_FRAGMENT = "Fragment";
	private static final String TAG_FRAGMENT_TITLE = "FragmentTitle";
	private static final String TAG_PREFERENCE_CATEGORY  = "PreferenceCategory";
	private static final String TAG_PREFERENCE_CATEGORY_TITLE = "PreferenceCategoryTitle";
	private static final String TAG_OPTION_ITEM = "Optionitem";
	private static final String TAG_OPTION_ID = "OptionId";
	private static final String TAG_ENABLE = "Enable";
	private static final String TAG_PLATFORM = "Platform";
	private static final String TAG_TITLE = "Title";
	private static final String TAG_DESCRIPTION = "Description";
	private static final String TAG_UI_TYPE = "UIType";
	private static final String TAG_SELECTED = "Selected";
	private static final String TAG_DEFAULT_VALUE = "DefaultValue";
	private static final String TAG_ITEM = "item";
	private static final String TAG_ITEM_TITLE = "ItemTitle";
	private static final String TAG_VALUE = "Value"; 
	private static final String TAG_TEXT = "Text";
	
	/**
	 * Collects text across characters calls, since SAX may split one element's text over several
	 * calls; it is emptied only at each end tag, so whitespace before a child's start tag is kept
	 * and later removed by trim.
	 */
	private StringBuffer textBuffer;

	/** 解析結束後出現的fragment menu */
	private ArrayList<OptionFragment> fragments;
	/** 目前解析的fragment*/
	private OptionFragment currentFragment = null;
	/** 解析出來的option menu */
	private ArrayList<ActionEvent> options;
	/** 目前是否在PreferenceCategory block內 */
	private boolean inPreferenceCategory = false;
	/** 目前PreferenceCategory的標題 */
	private String currentCategoryTitle = null;
	/** 目前解析中的option item的stack*/
	private Stack<ActionEvent> optionStack;
	/** 目前解析中的item */
	private ActionEvent.ActionParam currentChoice = null;
	
	public OptionXmlParser(){
		fragments = new ArrayList<OptionFragment>();
		options = new ArrayList<ActionEvent>();
		
		textBuffer = new StringBuffer();
		optionStack = new Stack<ActionEvent>();
	}
	
	/** 
	 * 取得目前最上層的option item
	 * @return current option
	 */
	private ActionEvent peekCurrentOption(){
		// Returning null on an empty stack lets the callers in endElement fail with a
		// NullPointerException, which endElement catches and logs, instead of the
		// EmptyStackException that peek would throw.
		if (optionStack.empty())
			return null;
		
		ActionEvent item = optionStack.peek();
		return item;
	}
	
	/**
	 * 取得解析完成的fragment menus
	 * @return 解析完成的fragment menus
	 */
	public ArrayList<OptionFragment> getFragments(){
		return fragments;
	}
	
	/**
	 * 取得解析完成的option menus
	 * @return 解析完成的option menus
	 */
	public ArrayList<ActionEvent> getOptions(){
		return options;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		textBuffer.append(ch, start, length);
		
		super.characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// This is the trimmed text of the element just closed; for container tags such as Fragment
		// it is only leftover whitespace and is ignored.
		String value = textBuffer.toString();	
		value = value.trim();
		try {
			if (localName.equals(TAG_FRAGMENT)) {
				// A fragment reaches the result list only when its end tag is seen; resetting the
				// field makes startElement reject option items that appear outside any fragment.
				fragments.add(currentFragment);
				currentFragment = null;
				
			} else if (localName.equals(TAG_FRAGMENT_TITLE)) {
				if (currentFragment != null)
					currentFragment.setTitle(value);
				else
					Logger.error(LOG_TAG, "mOptionMenu is null when setting title");
				
			} else if (localName.equals(TAG_PREFERENCE_CATEGORY)) {
				 inPreferenceCategory = false;
				 currentCategoryTitle = null;
				 
			} else if (localName.equals(TAG_PREFERENCE_CATEGORY_TITLE)) {
				// The title is saved only inside a category block; option items started later in
				// the block copy it as their name, so the title element has to come before them.
				if (inPreferenceCategory)
					currentCategoryTitle = value;
				else 
					Logger.error(LOG_TAG, "Find preference title " + value + " but not in preference category block, skip");
				
			} else if (localName.equals(TAG_OPTION_ITEM)) {
				// Popping makes the enclosing option item, if any, current again, so the parent's
				// remaining child tags fill the parent.
				if (!optionStack.empty())
					optionStack.pop();
				else
					Logger.error(LOG_TAG, "Unknown level of option item");

				
			} else if (localName.equals(TAG_OPTION_ID)) {
				peekCurrentOption().setId(Integer.parseInt(value));
				
			} else if (localName.equals(TAG_ENABLE)) {
				// Only the text 1 enables the option; 0 or any other number disables it.
				peekCurrentOption().setEnable((Integer.parseInt(value) == 1));
				
			} else if (localName.equals(TAG_PLATFORM)) {
				int platform = Integer.parseInt(value);
				// Platform is shared by choices and options: inside an open item element it goes
				// to that choice, otherwise it becomes the flags of the option on top of the
				// stack.
				if (currentChoice != null)
					currentChoice.setPlatform(platform);
				else		
					peekCurrentOption().setFlags(platform);
				
			} else if (localName.equals(TAG_TITLE)) {
				peekCurrentOption().setTitle(value);
				
			} else if (localName.equals(TAG_DESCRIPTION)) {
				peekCurrentOption().setDescription(value);
				
			} else if (localName.equals(TAG_UI_TYPE)) {
				peekCurrentOption().setLevel(Integer.parseInt(value));
				
			} else if (localName.equals(TAG_SELECTED)) {
				peekCurrentOption().setPriority(Integer.parseInt(value));
				
			} else if (localName.equals(TAG_DEFAULT_VALUE)) {
				// The parsed default is cast to int and stored as text in the summary field.
				peekCurrentOption().setSummary(String.valueOf((int) PlaylistStore.parseNumber(value)));
				
			} else if (localName.equals(TAG_ITEM)) {
				// A finished choice is attached to the option on top of the stack, and the field
				// is cleared so that a later Platform tag applies to the option again.
				peekCurrentOption().addActionParam(currentChoice);
				currentChoice = null;
				
			} else if (localName.equals(TAG_ITEM_TITLE)) {
				// ItemTitle, Value and Text that close outside an item element find currentChoice
				// null; the resulting exception is caught below.
				currentChoice.setKey(value);
				
			} else if (localName.equals(TAG_VALUE)) {
				currentChoice.setMin((int) PlaylistStore.parseNumber(value));
				
			} else if (localName.equals(TAG_TEXT)) {
				currentChoice.setUnit(value);
				
			}
		} catch (NullPointerException e) {
			Logger.error(LOG_TAG, "Fail to set attribute for null pointer, please check.");
		}

		// Clearing here starts every element's text fresh; without it, the previous sibling's text
		// would be prepended.
		textBuffer.setLength(0);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals(TAG_FRAGMENT)) {
			currentFragment = new OptionFragment();
			
		} else if (localName.equals(TAG_PREFERENCE_CATEGORY)) {
			inPreferenceCategory = true;
			
		} else if (localName.equals(TAG_OPTION_ITEM)) {
			OptionFragment option = currentFragment;
			if (option == null) {
				Logger.error(LOG_TAG, "Found option item but not in fragment");
				return;
			}
			
			ArrayList<ActionEvent> list = option.getOptions();
			ActionEvent parent = peekCurrentOption();
			// Each new item goes into both the fragment's list and the flat options list, nested
			// items included, and is pushed so that its child tags and nested items find it.
			ActionEvent currentOption = new ActionEvent();
			optionStack.push(currentOption);
			
			// The name is the category title in effect at this moment, or null outside a category.
			currentOption.setName(currentCategoryTitle);
			list.add(currentOption);
			options.add(currentOption);
			
			// Linking runs both ways: the parent records the child as a param and the child points
			// back to the parent.
			if (parent != null) {
				parent.addParam(currentOption);
				currentOption.setParent(parent);
			}
		} else if (localName.equals(TAG_ITEM)) {
			// A choice is an inner instance bound to the option currently on top of the stack.
			currentChoice = peekCurrentOption().new ActionParam();
		}
	}
	
	/**
	 * 解析完成的fragment menus
	 */
	public class OptionFragment{
		/**
		 * Stays empty until a FragmentTitle closes inside this fragment.
		 */
		String title = "";
		ArrayList<ActionEvent> options = new ArrayList<ActionEvent>();
		
		/**
		 * Constructor
		 */
		public OptionFragment() {
			
		}
		
		/** 取得標題 */
		public String getTitle() {
			return title;
		}
		
		/** 取得option list */
		public ArrayList<ActionEvent> getOptions() {
			return options;
		}	
		
		/** 設定標題 */
		public void setTitle(String title) {
			this.title = title;
		}		
	}

}
