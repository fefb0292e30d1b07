/*
 * A tracked user action identified by a name and optional label, with an integer attribute and an
 * optional string map of extra parameters. It can be written to and rebuilt from a Parcel, so it
 * can cross processes inside an Intent. The constructors chain from fewest to most arguments, each
 * adding one field or parameter, and the identifier is derived from name and label.
 */
package com.jalderio.android.ubt;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UBT_Event implements Parcelable {
	
	/* User Behavior tracking */ 
	
	public String eventId;
	public String name;
	public String label;
	public int attr; // event value
	public Map<String,String> params;
	
	public static final int ATTR_0 = 0;
	public static final int ATTR_1 = 1;
	public static final int ATTR_2 = 2;

	public UBT_Event(String eventName){
		this.name = eventName;
		this.attr = ATTR_0;
		// Built here before any label is set, so the one-argument form gets the bare name; the
		// two-argument constructor rebuilds it once the label is known.
		this.eventId = this.buildId();
	}
	
	public UBT_Event (String event_name, String event_label){
		this(event_name);
		this.label = event_label;
		this.eventId = this.buildId();
	}
	
	public UBT_Event (String event_name, String event_label, int event_attr){
		this(event_name, event_label);
		this.attr = event_attr;
	}
	
	public UBT_Event (String event_name, String event_label, int event_attr, String event_param_key, String event_param_value){
		this(event_name, event_label, event_attr);
		this.putParam(event_param_key, event_param_value);
	}
	
	public UBT_Event (String event_name, String event_label, int event_attr, String param_key1, String param_value1, String param_key2, String param_value2){
		this(event_name, event_label, event_attr, param_key1, param_value1);
		this.putParam(param_key2, param_value2);
	}
	
	/**
	 * Name "play" with label "song" gives "play-song", a null or empty label gives "play", and a
	 * null or empty name gives null whatever the label.
	 */
	private String buildId(){
		String rc = null;
		
		if (this.name != null && this.name.length() > 0){
			rc = this.name;
			if (this.label != null && this.label.length() > 0){
				rc = String.format("%s-%s", this.name, this.label);
			}			
		}
		return rc;
	}
	
	public void putParam(String k, String v){
		if (this.params == null){
			this.params = new HashMap<String, String>();
		}
		this.params.put(k, v);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString(){
		return String.format("ID: %s, attr: %d, params: %s", this.eventId, this.attr, this.params != null ? params.toString() : "");
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.eventId);
		dest.writeString(this.name);
		dest.writeString(this.label);
		dest.writeInt(this.attr);
		
		// The count is written before the pairs so the reading constructor knows how many
		// key/value strings to consume; field order must match that constructor exactly.
		final int numOfParam = (this.params != null ? this.params.size() : 0);
		
		// write param length first, follow param items
		dest.writeInt(numOfParam);
		
		if (this.params != null){
			Iterator<String> iterator = this.params.keySet().iterator();
			
			for (; iterator.hasNext() ;){
				String k = iterator.next();
				dest.writeString(k);
				dest.writeString(this.params.get(k));
			}
			
		}				
	}
	
	public static final Parcelable.Creator<UBT_Event> CREATOR = new Creator<UBT_Event>() {
		
		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		@Override
		public UBT_Event[] newArray(int size) {
			return new UBT_Event[size];
		}
		
		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
		 */
		@Override
		public UBT_Event createFromParcel(Parcel source) {
			return new UBT_Event(source);
		}
	};
	
	private UBT_Event(final Parcel in){
		
		this.eventId = in.readString();
		this.name = in.readString();
		this.label = in.readString();
		this.attr = in.readInt();
		
		// The map is created only when at least one pair follows, so an event that had an empty
		// map arrives with params set to null.
		final int numOfParam = in.readInt();
		
		for (int i = 0; i < numOfParam; i++){
			if (this.params == null){
				this.params = new HashMap<String, String>();
			}
			
			String k = in.readString();
			String v = in.readString();
			
			this.params.put(k, v);
		}
	}
	
}
